/*
 * Turns the API's tab response into tab data models inside a cold flow. The request runs again
 * each time the flow is collected. Any exception from the API call reaches the collector.
 */
package com.jalvator.fragment.top

import com.jalvator.api.JalvatorTunerApiFECKt
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository responsible for fetching the top page tab list from the FEC Tuner API
 */
class TopPageRepository @Inject constructor(
    private val api: JalvatorTunerApiFECKt
) {

    /**
     * see {@link api.getTabs()}
     */
    fun getTabs(): Flow<TopPageTabsDataModel> {
        return flow {
            emit(
                TopPageTabsDataModel(
                    api.getTabs()
                        .tabs
                        ?.mapNotNull { tabItem ->
                            with(tabItem) {
                                // An item missing id, title or componentId is dropped rather than
                                // failing the whole list. A null tabs list gives an empty model.
                                if (id != null &&
                                    title != null &&
                                    componentId != null
                                ) {
                                    TopPageTabItemDataModel(id, title, componentId)
                                } else {
                                    null
                                }
                            }
                        } ?: emptyList()
                )
            )
        }
    }
}
