/*
 * ActiveAndroid table ScheduledCampaign, holding a campaign's schedule window, title, name, id and
 * type, with start and end stored in seconds. A row is filled from a ScheduledCampaignResponse,
 * from a FeaturedCampaign, or by setFields, and each source sets a different subset of columns.
 * isSameAs compares only the window, title and name.
 */
package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalvator.api.responses.FeaturedCampaign;
import com.jalvator.api.responses.ScheduledCampaignResponse;
import com.jalvator.util.DateFormatter;

@Table(id = "_id", name = "ScheduledCampaign")
public class ScheduledCampaignModel extends Model {

    @Column(name = "ScheduledEndDate")
    public long endDate;

    @Column(name = "ScheduledStartDate")
    public long startDate;

    @Column(name = "ScheduledCampaignTitle")
    public String title;

    @Column(name = "ScheduledCampaignName")
    public String campaignName;

    @Column(name = "CampaignId")
    public long campaignId;

    @Column(name = "CampaignType")
    public String campaignType;

    public ScheduledCampaignModel(){
        super();
    }

    public ScheduledCampaignModel(ScheduledCampaignResponse response) {
        super();
        populateFromResponse(response);
    }

    public ScheduledCampaignModel(FeaturedCampaign featuredCampaign) {
        super();
        populateFromFeaturedCampaign(featuredCampaign);
    }

    public void setFields(long startDate, long endDate, String title, String campaignName, long campaignId, String campaignType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.campaignName = campaignName;
        this.campaignId = campaignId;
        this.campaignType = campaignType;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public String getCampaignType() {
        return campaignType;
    }

    /**
     * True only when other is non-null and start, end, title and name all match. A null title or
     * name on this side never matches, even against null.
     */
    public boolean isSameAs(ScheduledCampaignModel other) {
        boolean isSame = false;
        if (other != null) {
            // Each check breaks out of this single-pass loop at the first mismatch, which leaves
            // isSame false.
            do {
                if (startDate != other.getStartDate()) {
                    break;
                }
                if (endDate != other.getEndDate()) {
                    break;
                }
                if (title == null || !title.equals(other.getTitle())) {
                    break;
                }
                if (campaignName == null || !campaignName.equals(other.getCampaignName())) {
                    break;
                }
                isSame = true;
            } while (false);
        }
        return isSame;
    }

    public void populateFromFeaturedCampaign(FeaturedCampaign featuredCampaign) {
        if (featuredCampaign != null) {
            // Converts milliseconds to seconds by integer division, so 1,700,999 ms gives 1700,
            // and a zero or negative input stores 0. The name column is not set on this path.
            endDate = (featuredCampaign.getEndDateMs() > 0 ? (featuredCampaign.getEndDateMs() / 1000) : 0);
            startDate = (featuredCampaign.getStartDateMs() > 0 ? (featuredCampaign.getStartDateMs() / 1000) : 0);
            // Title and campaign id come from the properties object. Without it, the title is null
            // and the id is 0.
            title = (featuredCampaign.getProperties() != null ? featuredCampaign.getProperties().getTabName() : null);
            campaignId = (featuredCampaign.getProperties() != null ? featuredCampaign.getProperties().getCampaignId() : 0);
            campaignType = featuredCampaign.getType();
        }
    }

    /**
     * Copies the response's dates without the division used on the featured path, and leaves
     * campaign id and type unchanged.
     */
    public void populateFromResponse(ScheduledCampaignResponse response) {
        if (response != null) {
            endDate = response.getEndDate();
            startDate = response.getStartDate();
            title = response.getTitle();
            campaignName = response.getCampaignName();
        }
    }

    @Override
    public String toString() {
        // Multiplies the stored seconds by 1000 to give formatDate a millisecond value.
        return "ScheduledCampaignResponse [endDate: " +
                DateFormatter.formatDate(endDate * 1000, "MM/dd/yyyy h:mm a") +
                ", startDate: " +
                DateFormatter.formatDate(startDate * 1000, "MM/dd/yyyy h:mm a") +
                ", title: " + title +
                ", campaignName: " + campaignName +
                ", campaignId: " + campaignId +
                ", campaignType: " + campaignType + "]";
    }
}
