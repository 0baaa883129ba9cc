/*
 * Requests the category list from the tuner API, caches the mapped categories when the response
 * has any, and announces the outcome on the event bus. run enqueues the call and keeps it in the
 * call field inherited from BaseService. The callback sends failures to the failed event and
 * successful responses to processCategories, which chooses between success and no-content.
 * Listeners can tell the three outcomes apart only by the type of event posted.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.CategoryResponse;
import com.jalvator.cache.CategoryModelManager;
import com.jalvator.mapper.CategoryModelMapper;
import com.jalvator.service.BaseService;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FetchCategoriesTask extends BaseService {

    @Override
    public void run(Object... params) {
        call = JalvatorUpdatedApis
            .getTunerApiFEC()
            .getCategoryList();
        call.enqueue(
            new BaseCallBack<CategoryResponse>() {

                @Override
                public void onCallBackFailure(
                    Call<CategoryResponse> call,
                    Response<CategoryResponse> response,
                    Throwable t) {

                    RxEventBus.post(new FetchCategoriesFailedEvent());
                }

                @Override
                public void onCallBackSuccess(
                    Call<CategoryResponse> call,
                    Response<CategoryResponse> response) {

                    processCategories(response);
                }
            });
    }

    public final void processCategories(
        Response<CategoryResponse> response) {

        // A null body and an empty flat list both lead to the no-content event rather than the
        // failed event, and the cache is left unchanged in either case.
        List<CategoryResponse.Category> categories = response.body() != null ? response.body().getFlatCategories() : null;
        if (!ArrayHelper.isCollectionEmpty(categories)) {

            // cache the categories
            CategoryModelManager.setCategories(CategoryModelMapper.INSTANCE.map(categories));
            // Posted only after the cache is set, so a listener that reads CategoryModelManager on
            // this event sees the new categories.
            RxEventBus.post(new FetchCategoriesSuccessEvent());
        } else {

            RxEventBus.post(new FetchCategoriesNoContentEvent());
        }
    }

    public static class FetchCategoriesSuccessEvent {}

    public static class FetchCategoriesNoContentEvent {}

    public static class FetchCategoriesFailedEvent {}
}
