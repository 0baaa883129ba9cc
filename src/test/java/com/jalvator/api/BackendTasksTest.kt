package com.jalvator.api

import backend.BackendServer
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.api.responses.Member
import com.jalvator.cache.CategoryModelManager
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.UserAccount
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository
import com.jalvator.model.StoreResultsModel
import com.jalvator.task.AddFavoriteStoreTask
import com.jalvator.task.FetchCategoriesTask
import com.jalvator.task.FetchFavoriteStoresTask
import com.jalvator.task.StoreSearchTask
import com.jalvator.util.RxEventBus
import com.jalvator.util.StoreSyncHelper
import com.jalvator.util.StoreSyncServiceHelper
import com.jalvator.util.managers.FavoriteApiManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import rx.Subscription
import java.util.Collections
import kotlin.concurrent.thread

/**
 * The app's own tasks against the backend stand-in, started as the app starts: each answer comes
 * from stubs/backend/data and reaches the app's caches and the event bus that the screens read.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackendTasksTest {

    companion object {
        private val backend by lazy { BackendServer.start() }
    }

    private val events = Collections.synchronizedList(mutableListOf<Any>())
    private lateinit var subscription: Subscription

    @Before
    fun startApp() {
        AppStart.startApp(backend = backend)
        // Subscribed as the presenters are; the subscription is made on another thread, so a probe
        // tells when the bus reaches it.
        subscription = RxEventBus.observeEvents().subscribe { events += it }
        val probe = Any()
        AppStart.settle { RxEventBus.post(probe); probe in events }
    }

    @After
    fun stop() = subscription.unsubscribe()

    private inline fun <reified T> await(): T {
        AppStart.settle { events.any { it is T } }
        return events.filterIsInstance<T>().single()
    }

    @Test
    fun categoriesAreCachedFromTheServer() {
        FetchCategoriesTask().run()

        await<FetchCategoriesTask.FetchCategoriesSuccessEvent>()
        assertEquals(listOf("Beauty & Health", "Books & Media", "Electronics", "Fashion", "Home & Living", "Travel"),
            CategoryModelManager.getCategoriesOfType(-1).map { it.categoryName })
        assertEquals(listOf("Audio", "Cameras", "Computers"), CategoryModelManager.getCategoriesOfType(2).map { it.categoryName })
    }

    @Test
    fun storeSearchAnswersTheServersMatch() {
        StoreSearchTask().run("kettle")

        assertEquals(listOf(115L), await<StoreSearchTask.StoreSearchSuccessEvent>().storeIds)
    }

    @Test
    fun aFavoriteAddedBySignedInMemberIsKeptByTheServer() {
        // Signed in as the app's login page does, with what the partner sign-in hands back
        UserAccount.fromMember(Member().apply {
            setUserToken("tok-700001-local")
            setUserId(700001)
            setEmailAddress("member@example.com")
            setAuthType(5)
        })

        // The stores come from the app's store sync, as StoreSyncJobIntentService runs it; the add
        // reads the store's name from there
        StoreSyncHelper.setStoreSyncEnabled(true)
        thread { StoreSyncServiceHelper.runStoreSync() }
        AppStart.settle { StoreModelManager.getStoreById(115) != null }
        StoreResultsModel(0).addFavorites(longArrayOf(115))
        await<AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent>()
        // Saved locally once the server has taken it
        AppStart.settle { FavoriteStoreLocalRepository.getInstance().getAllStores().any { it.storeId == 115L } }
        FavoriteApiManager.fetchFavoriteStoresIfLoggedIn()

        await<FetchFavoriteStoresTask.FetchFavoriteStoresSuccessEvent>()
        assertEquals(emptyList<Any>(), events.filterIsInstance<AddFavoriteStoreTask.AddFavoriteStoreFailedEvent>())
        assertEquals(setOf(101L, 107L, 112L, 115L), FavoriteModelManager.getFavoriteIds())
    }
}
