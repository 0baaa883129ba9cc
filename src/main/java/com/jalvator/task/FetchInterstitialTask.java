/*
 * Resolves a tracking number into a tracking ticket. It posts either a success event with the
 * ticket's link and cash-back details or a failure event carrying the raw response. run fails at
 * once, with a null response, when the tracking number is empty. A success event is posted only
 * for a valid TrackingTicketFEC on a call that was not canceled. A canceled call with a valid
 * ticket posts nothing.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.TrackingTicket;
import com.jalvator.api.model.TrackingTicketFEC;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.data.UserAccount;
import com.jalvator.model.SearchTrayManager;
import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.UscCashBackInfo;

import retrofit2.Call;
import retrofit2.Response;

public class FetchInterstitialTask extends BaseService {

    @Override
    public void run(Object... params) {

        // The first parameter must be a String or null; with no parameters this throws, and any
        // other type fails the cast.
        String trackingNumber = (String) params[0];
        if (!TextUtils.isEmpty(trackingNumber)) {
            // The token and target set are read from UserAccount when the request is built.
            call = JalvatorUpdatedApis.getShoppingApiFEC().getTrackingTicketDetails(UserAccount.getInstance().getTokenPreference(), trackingNumber, UserAccount.getInstance().getTargetSetPreference());
            call.enqueue(new BaseCallBack() {
                @Override
                public void onCallBackSuccess(Call call, Response response) {
                    Object trackingTicket = response.body();

                    if (trackingTicket != null) {
                        // Enabled whenever any body arrives, even if the ticket later turns out to
                        // be invalid or of another type.
                        SearchTrayManager.INSTANCE.setEnabled(true);
                        TrackingTicket ticket = trackingTicket instanceof TrackingTicketFEC ? ((TrackingTicketFEC) trackingTicket) : null;
                        // A body of another type becomes null through the conditional and is
                        // treated like an invalid ticket.
                        if (ticket == null || !ticket.isValid()) {
                            notifyFailure(response);
                        } else if (!call.isCanceled()) {
                            // The valid flag is always true on this path, since invalid tickets
                            // never reach it.
                            RxEventBus.post(new InterstitialUrlFetchedSuccessEvent(
                                    ticket.getLink(),
                                    ticket.getCashbackInfo(),
                                    ticket.getCashBackRange(),
                                    true,
                                    ticket.getTrackingNumber()));
                        }
                    } else {
                        notifyFailure(response);
                    }
                }

                @Override
                public void onCallBackFailure(Call call, Response response, Throwable t) {
                    notifyFailure(response);
                }
            });
        } else {
            // A null response tells listeners that no request was made.
            notifyFailure(null);
        }
    }

    public final void notifyFailure(Response response) {
        RxEventBus.post(new InterstitialUrlFetchedFailedEvent(response));
    }

    /**
     * response is null when the tracking number was empty; otherwise it is whatever the callback
     * received.
     */
    public static final class InterstitialUrlFetchedFailedEvent {

        public Response response;

        public InterstitialUrlFetchedFailedEvent(Response response) {
            this.response = response;
        }

        public Response getResponse() {
            return response;
        }
    }

    public static final class InterstitialUrlFetchedSuccessEvent {

        public String link;

        public float cashBackRange;

        public UscCashBackInfo cashbackInfo;

        public boolean valid;

        public String trackingNumber;

        public InterstitialUrlFetchedSuccessEvent(String link, UscCashBackInfo cashbackInfo, float cashBackRange, boolean valid, String trackingNumber) {

            this.link = link;
            this.cashBackRange = cashBackRange;
            this.cashbackInfo = cashbackInfo;
            this.valid = valid;
            this.trackingNumber=trackingNumber;
        }

        public UscCashBackInfo getCashbackInfo() {
            return cashbackInfo;
        }

        public float getCashBackRange() {
            return cashBackRange;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public String getLink() {
            return link;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
