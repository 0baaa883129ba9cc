/*
 * Fetches the signed-in user's cash back payments and announces them on the RxEventBus. run checks
 * the stored token first, then enqueues an asynchronous request through the inherited call field.
 * The callback either posts a FetchMyJalvatorHistorySuccessEvent with the payment list or calls
 * postFailure.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.Payment;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.PaymentsResponseFEC;
import com.jalvator.data.UserAccount;
import com.jalvator.util.RxEventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FetchMyJalvatorHistoryTask extends BaseMyJalvatorDetailsTask {
    @Override
    public void run(Object... args) {

        String userToken = UserAccount.getInstance().getTokenPreference();
        // A null or empty token sends no request and leaves call unassigned.
        if (TextUtils.isEmpty(userToken)) {
            postFailure();
            return;
        }

        call = JalvatorUpdatedApis.getSecureApiFEC().getCashBackPayments(userToken);
        call.enqueue(new BaseCallBack<PaymentsResponseFEC>() {
            @Override
            public void onCallBackSuccess(Call<PaymentsResponseFEC> call, Response<PaymentsResponseFEC> response) {
                PaymentsResponseFEC fecResponse = response.body();
                // A missing body is not treated as a failure here: the success event is still
                // posted, carrying a null list.
                List<Payment> payments = (fecResponse != null) ? fecResponse.getPayments() : null;
                RxEventBus.post(new FetchMyJalvatorHistorySuccessEvent(payments));
            }

            @Override
            public void onCallBackFailure(Call<PaymentsResponseFEC> call, Response<PaymentsResponseFEC> response, Throwable t) {
                postFailure();
            }

        });
    }

    /**
     * Carries the payment list exactly as received, so it can be null.
     */
    public static class FetchMyJalvatorHistorySuccessEvent {
        public List<Payment> payments;

        public FetchMyJalvatorHistorySuccessEvent(List<Payment> payments) {
            this.payments = payments;
        }

        public List<Payment> getPayments() {
            return payments;
        }
    }
}
