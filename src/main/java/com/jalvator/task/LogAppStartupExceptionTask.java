/*
 * Sends one app startup error report to a Loggly endpoint. It reads a message, an error line and a
 * last-error code from the arguments, adds the user id, user agent, a seconds timestamp and the
 * tenant country code, and posts them asynchronously. The production or staging key is picked from
 * the endpoint manager's environment flag. Both handlers only write a debug line and then notify
 * the optional callback, so the caller learns that the attempt ended but not whether it worked.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.params.LogglyErrorFECParams;
import com.jalvator.api.params.LogglyErrorParams;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.LogglyApiResponse;
import com.jalvator.data.UserAccount;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This task logs any errors during app startup.
 */
public class LogAppStartupExceptionTask extends LogAPIErrorTask {
    /**
     * Notified after the log request ends, whether it succeeded or failed.
     */
    public interface LogAppStartupExceptionTaskCallback {
        void onComplete();
    }

    public LogAppStartupExceptionTaskCallback callback;

    //================================================================================
    // Task Implementation
    //================================================================================
    @Override
    public void run(Object... args) {
        // The arguments must be, in order, a String message, a String error line and an Integer
        // last-error code; a shorter array, another type or a null third value throws before any
        // request is made.
        String message = (String) args[0];
        String errorLine = (String) args[1];
        int lastError = (int) args[2];
        UserAccount account = UserAccount.getInstance();
        // Whole seconds since the epoch, truncated: 1,234,567 ms becomes 1234 and is sent as the
        // string "1234".
        long time = System.currentTimeMillis() / 1000;
        String timestamp = String.valueOf(time);
        String userId = String.valueOf(account.getUserIdPreference());
        String userAgent = JalvatorUpdatedApis.getUserAgent();
        LogglyErrorParams logglyParams =
                new LogglyErrorFECParams(
                        timestamp,
                        message,
                        "-900",
                        userId,
                        userAgent);
        logglyParams.setExtraParams(TenantManager.getInstance().getCountryCode(),
                errorLine,
                lastError);
        String logKey = EndpointManager.getInstance().isProductionEnvironment()
                ? "YOUR_PRODUCTION_LOGGLY_TOKEN"
                : "YOUR_STAGING_LOGGLY_TOKEN";
        call = JalvatorUpdatedApis.getLogglyApi().postErrorLogs(logglyParams, logKey);
        call.enqueue(new BaseCallBack<LogglyApiResponse>() {
            @Override
            public void onCallBackSuccess(Call<LogglyApiResponse> call, Response<LogglyApiResponse> response) {
                // A success with a null body is still logged as a failure, using the HTTP status
                // message.
                if (response.body() != null) {
                    Timber.d("*** App startup error log is SUCCESSFUL!");
                } else {
                    Timber.d("*** App startup error log failed!" + response.message());
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onCallBackFailure(Call<LogglyApiResponse> call, Response<LogglyApiResponse> response, Throwable t) {
                // If both response and throwable are null nothing is logged, but the callback
                // below still runs.
                if (response != null) {
                    Timber.d("*** App startup error log failed!" + response.message());
                } else if (t != null) {
                    Timber.d("*** App startup error log failed!" + t.getCause());
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public LogAppStartupExceptionTask(LogAppStartupExceptionTaskCallback callback){
        this.callback = callback;
    }
}
