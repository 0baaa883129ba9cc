/*
 * Mutable record of one browsed shop item. The constructor fixes its id, title, url, category and
 * description. Position counters, timing, the flag and tracking data are attached afterwards
 * through setters, and they stay at 0, false or null until then.
 */
package com.jalvator.data;

import com.jalvator.tracking.TrackingData;

public class BrowserShopEventModel {

    public String title;
    public String url;
    public long id;

    public int index;
    public int pageNumber;
    public int count;

    public long startTime;
    public long endTime;

    public String category;
    public String description;
    public TrackingData trackingData;
    public boolean flagged;

    public BrowserShopEventModel(long id, String title, String url, String category, String description) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.category = category;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Replaces all five counter and timing values together without checking them. A caller that
     * changes one must still pass the others, and an endTime earlier than startTime is stored as
     * given.
     */
    public void setCounters(int index, int pageNumber, int count, long startTime, long endTime) {
        this.index = index;
        this.pageNumber = pageNumber;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setFlagged(boolean clicked) {
        this.flagged = clicked;
    }

    public void setTrackingData(TrackingData data) {
        this.trackingData = data;
    }
}
