/*
 * News feed model whose items come from NewsFeedController instead of a stored list. cancelRequest
 * runs the parent's version. It then starts a FetchNewsFeedTrackingTicketsTask for the current
 * page and month with zeroes as the middle arguments, but only while ArrayHelper reports ticketIds
 * as empty. isVisible reflects DisplayStateManager's display mode.
 */
package com.jalvator.model;

import com.jalvator.task.FetchNewsFeedTrackingTicketsTask;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.NewsFeedController;
import com.jalvator.util.managers.DisplayStateManager;

import java.util.List;

public class NewsFeedModel extends BaseModel {

    public String month;
    public int page;
    public List<Long> ticketIds;

    public NewsFeedModel(){
        month = DateFormatter.formatDate(System.currentTimeMillis(), "yyyy'-'MM");
        page = 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List getItems() {
        return NewsFeedController.getInstance().getFeedCardModels();
    }

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);
        // Once setTicketIds stores a list ArrayHelper treats as non-empty, later calls skip the
        // fetch; the task is not kept in service.
        if (ArrayHelper.isCollectionEmpty(ticketIds)) {
            new FetchNewsFeedTrackingTicketsTask().run(page, 0, 0, month);
        }
    }

    public List<Long> getTicketIds() {
        return this.ticketIds;
    }

    public void setTicketIds(List<Long> ticketIds) {
        this.ticketIds = ticketIds;
    }

    public boolean isVisible() {
        return DisplayStateManager.INSTANCE.isDisplayModeEnabled();
    }
}
