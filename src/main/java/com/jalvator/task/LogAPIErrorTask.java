/*
 * Sends an API error report to Loggly without telling the caller the result. run reads four
 * positional arguments and builds the error parameters from a timestamp in seconds, the user id
 * and the user agent. It then adds the log type, the country code, the PIN-filtered stack trace
 * and the response code, and enqueues the post with a key chosen by environment. The result
 * reaches only the debug log.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.params.LogglyErrorFECParams;
import com.jalvator.api.params.LogglyErrorParams;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.LogglyApiResponse;
import com.jalvator.data.UserAccount;
import com.jalvator.service.BaseService;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LogAPIErrorTask extends BaseService<LogglyApiResponse> {


    @Override
    public void run(Object... args) {

        // The arguments are, in order, the log type, the message, the stack trace and the response
        // code as an Integer. Fewer than four arguments throw ArrayIndexOutOfBoundsException.
        final String logMessage = (String) args[1];
        final String logType = (String) args[0];
        final String stacktraceMessage = (String) args[2];
        final int responseCode = (int) args[3];
        final String timestampValue = Long.toString((System.currentTimeMillis() / 1000L));  //need current time in seconds.
        final String userId = Long.toString(UserAccount.getInstance().getUserIdPreference());

        final LogglyErrorParams logglyErrorParams = new LogglyErrorFECParams(
                timestampValue,   //timestamp
                logMessage,   //message
                "-999",         //eid
                userId,
                JalvatorUpdatedApis.getUserAgent());

        logglyErrorParams.setExtraParams(logType, TenantManager.getInstance().getCountryCode(),
                stripPinLines(stacktraceMessage), responseCode);

        final String apiKey= (EndpointManager.getInstance().isProductionEnvironment())
                ? "YOUR_LOGGLY_PROD_TOKEN" : "YOUR_LOGGLY_DEV_TOKEN";

        call = JalvatorUpdatedApis.getLogglyApi().postErrorLogs(logglyErrorParams, apiKey);
        call.enqueue(new BaseCallBack<LogglyApiResponse>() {
            @Override
            public void onCallBackSuccess(Call<LogglyApiResponse> call, Response<LogglyApiResponse> response) {
                // Either outcome is only logged at debug level.
                if(response.body()!=null){
                    Timber.d("*** Response is SUCCESSFUL!");
                }else
                    Timber.d("*** Response is NULL!");
            }

            @Override
            public void onCallBackFailure(Call<LogglyApiResponse> call, Response<LogglyApiResponse> response, Throwable t) {
                //Ignore
            }
        });
    }


    //To remove lines mentioning a PIN from the stacktrace message
    public final String stripPinLines(String originalMessage){
        // Splits on newlines and drops every line whose lowercase text contains "pin", which also
        // catches words such as "spinner". Kept lines are joined with no separator, so "at a\nPIN
        // set\nat b" becomes "at aat b". A null or empty message gives an empty string.
        final StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(originalMessage)) {
            final String[] thisArray = originalMessage.split("\n");
            for (int i = 0; i < thisArray.length; i++) {
                if (!thisArray[i].toLowerCase().contains("pin")) {
                    builder.append(thisArray[i]);
                }
            }
        }
        return builder.toString();
    }


}
