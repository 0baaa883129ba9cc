/*
 * Sends an order confirmation capture request built from ten positional arguments. When the call
 * succeeds, it posts FetchCaptureCommerceSuccessEvent on BusProvider; a failed call posts nothing.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.params.OrderConfirmationParams;
import com.jalvator.api.responses.ApiResponse;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.service.BaseService;
import com.twotoasters.servos.util.otto.BusProvider;

import retrofit2.Call;
import retrofit2.Response;

public class FetchCaptureCommerceTask extends BaseService<ApiResponse> {

    @Override
    public void run(Object... args) {
        // Arguments 0 to 7 must be Strings and arguments 8 and 9 boxed Longs, in this order. A
        // shorter array, a null id or any other type throws before a request is built.
        String storeName = (String) args[0];
        String signingSecret = (String) args[1];
        String versionNumber = (String) args[2];
        String token = (String) args[3];
        String publicKey = (String) args[4];
        String iv = (String) args[5];
        String hmac = (String) args[6];
        String cybsMerchantId = (String) args[7];
        long storeId = (long) args[8];
        long userId = (long) args[9];

        final OrderConfirmationParams orderConfirmationParams = new OrderConfirmationParams(storeName, signingSecret, versionNumber, token);

        orderConfirmationParams.setExtraParams(publicKey, iv, hmac, cybsMerchantId, storeId, userId, 7L);
        call = JalvatorUpdatedApis.getCommerceCaptureApi().captureCommerce(orderConfirmationParams);
        call.enqueue(new BaseCallBack<ApiResponse>() {
            @Override
            public void onCallBackSuccess(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Success goes to BusProvider, not RxEventBus, so listeners must subscribe there.
                // The response body is not read.
                BusProvider.post(new FetchCaptureCommerceSuccessEvent());
            }

            @Override
            public void onCallBackFailure(Call<ApiResponse> call, Response<ApiResponse> response,
                                          Throwable t) {
            }
        });
    }

    public static class FetchCaptureCommerceSuccessEvent {
    }
}
