/*
 * Pages through the member's shopping trips month by month and posts each page along with the
 * paging state needed for the next request. run reads four parameters into fields: tickets fetched
 * so far, the total, months already moved back, and the month. It sends them with a fixed 50.
 * handleTicketsResponse advances the count, keeps the total, lets moveToPreviousMonth step back
 * once a month is exhausted, and posts the new state with the tickets for the caller to feed into
 * the next run. Overlapping runs on one instance would overwrite each other's paging fields.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.TrackingTicketsResponse;
import com.jalvator.api.responses.TrackingTicketsResponseFEC;
import com.jalvator.data.UserAccount;
import com.jalvator.util.RxEventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/*****************************************
 * Fetch shopping trips history
 *****************************************/
public class FetchMyJalvatorDetailsTrackingTask extends BaseMyJalvatorDetailsTask {

    /**
     * Parses and formats the month strings; SimpleDateFormat is not thread-safe, and this instance
     * is shared by every call on the task.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy'-'MM", Locale.getDefault());

    public int ticketCount;

    public int total;

    public int monthsBack;

    public String month;


    public FetchMyJalvatorDetailsTrackingTask() {

        super();
    }

    @Override
    public void run(Object... params) {

        String token = UserAccount.getInstance()
                                  .getTokenPreference();
        if (!TextUtils.isEmpty(token)) {
            // Parameters must be Integer, Integer, Integer and String in that order; a wrong type
            // throws ClassCastException, and a null number throws when unboxed.
            ticketCount = (int) params[0];
            total = (int) params[1];
            monthsBack = (int) params[2];
            month = (String) params[3];
            // The running ticket count and a fixed 50 are sent with the month string.
            call = JalvatorUpdatedApis.getSecureApiFEC().getShoppingTrips(token, ticketCount, 50, month);
            call.enqueue(
                    new BaseCallBack<TrackingTicketsResponseFEC>() {

                        @Override
                        public void onCallBackSuccess(Call<TrackingTicketsResponseFEC> call,
                                                      Response<TrackingTicketsResponseFEC> response) {

                            // A null body is still handled here and leads to a success event with
                            // null tickets.
                            handleTicketsResponse(response.body());
                        }

                        @Override
                        public void onCallBackFailure(Call<TrackingTicketsResponseFEC> call,
                                                      Response<TrackingTicketsResponseFEC> response, Throwable t) {
                            postFailure();
                        }
                    });
        } else {
            // No Token - user must be logged out
            postFailure();
        }
    }

    /***********************************************************************************************
     * Moves the month parameter one month back once all tickets of the current month were
     * fetched, going back at most 3 months.
     ***********************************************************************************************/
    public final void moveToPreviousMonth() {
        // Starting from 0, at most three steps back are taken, because the step that makes
        // monthsBack equal to 3 is the last.
        if (monthsBack >= 3) {
            // No previous month to move to.
            return;
        }

        // The month moves only when all its tickets have arrived: 50 of 50 moves back, 30 of 50
        // stays. After a reset to 0 and 0, the condition also holds.
        if (!TextUtils.isEmpty(month) && ticketCount >= total) {
            try {
                //move the month parameter one month into the past
                Calendar previous = Calendar.getInstance();
                previous.setTime(monthFormat.parse(month));
                previous.add(Calendar.MONTH, -1);
                // Calendar handles the year boundary, so stepping back from January gives December
                // of the previous year.
                month = monthFormat.format(previous.getTime());
                // reset paging parameters for next transaction
                ticketCount = 0;
                total = 0;
                monthsBack++;
            } catch (ParseException e) {
                // On a parse failure, the month and the paging counters stay as they were.
                Timber.e(e, " Unable to parse the month", month);
            }
        }
    }

    public void handleTicketsResponse(TrackingTicketsResponse response) {
        if (response != null) {
            int previousTicketCount = ticketCount;
            ticketCount += response.getTicketCount();
            // For example, a count of 50 plus a response with 0 tickets resets both values to 0,
            // which then lets moveToPreviousMonth step back.
            if (previousTicketCount == ticketCount) {
                // no new tickets were returned, reset paging
                ticketCount = total = 0;
            }
            // total will remain what it was if the response does not update it
            if (response.getTotal() > 0 && previousTicketCount != ticketCount) {
                // For example, a count going from 0 to 20 with a response total of 45 leaves total
                // at 45.
                total = response.getTotal();
            }
        }

        // Runs even for a null response, so a month that already satisfies count >= total can
        // still move back.
        moveToPreviousMonth();
        // Built after the possible month change, so the event carries the paging state for the
        // next request together with the tickets of the month just fetched.
        FetchMyJalvatorDetailsTrackingSuccessEvent fetchMyJalvatorDetailsTrackingSuccessEvent =
                new FetchMyJalvatorDetailsTrackingSuccessEvent(ticketCount,
                        total,
                        monthsBack,
                        month,
                        response != null ? response.getTickets() : null);
        RxEventBus.post(fetchMyJalvatorDetailsTrackingSuccessEvent);
    }

    public static class FetchMyJalvatorDetailsTrackingSuccessEvent {
        public List tickets;

        public int ticketCount;

        public int total;

        public int monthsBack;

        public String month;

        public FetchMyJalvatorDetailsTrackingSuccessEvent(int ticketCount, int total, int monthsBack, String month, List tickets) {
            this.ticketCount = ticketCount;
            this.total = total;
            this.monthsBack = monthsBack;
            this.month = month;
            this.tickets = tickets;
        }

        public List getTickets() {
            return tickets;
        }

        public int getMonthsBack() {
            return monthsBack;
        }

        public String getMonth() {
            return month;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public int getTotal() {
            return total;
        }

    }
}
