/*
 * Retrofit callback base that turns each outcome into one of two abstract hooks. Success is a 2xx
 * response. Failure covers a transport exception, a non-2xx response, or neither. Canceled calls
 * are dropped before logging or any hook runs. Subclasses implement only onCallBackSuccess and
 * onCallBackFailure, and they receive the Response only when the server actually answered with an
 * error status.
 */
package com.jalvator.api.responses;

import android.widget.Toast;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.util.ApiHelper;
import com.jalvator.util.TrackingHelper;

import java.security.cert.CertificateException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A base {@link Callback} class that handles and logs failure states.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    public abstract void onCallBackFailure(Call<T> call, Response<T> responseResponse, Throwable throwable);

    public abstract void onCallBackSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        handleCallBackFailure(call, null, throwable);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful is false for any code outside 200–299. Such a response goes down the
        // failure path, so onCallBackSuccess only ever sees 2xx.
        if (!response.isSuccessful()) {
            handleCallBackFailure(call, response, null);
        } else {
            onCallBackSuccess(call, response);
        }
    }

    public void handleCallBackFailure(Call<T> call, Response<T> response, Throwable throwable) {
        // Retrofit still reports a failure for a canceled call. Returning here keeps the
        // cancellation from being logged or reaching onCallBackFailure.
        if (call.isCanceled()) {
            return;
        }
        if (throwable != null) {
            // Only a CertificateException cause triggers the toast, on the application context.
            // The exception is still logged and forwarded after that.
            if (throwable.getCause() != null && throwable.getCause() instanceof CertificateException) {
                Toast.makeText(JalvatorApp.getInstance(), JalvatorApp.getInstance().getString(R.string.network_error_certificate), Toast.LENGTH_SHORT).show();
            }

            TrackingHelper.logException(throwable, ApiHelper.getCallUrl(call));
            onCallBackFailure(call, null, throwable);
        } else if (response != null) {
            // A non-null response here means an HTTP error. handleErrorMessages logs it and passes
            // it on, and subclasses can override it to handle specific codes.
            handleErrorMessages(call, response);
        } else {
            onCallBackFailure(call, null, null);
        }
    }

    public void handleErrorMessages(Call<T> call, Response<T> response) {
        TrackingHelper.logResponseError(response);
        onCallBackFailure(call, response, null);
    }

}
