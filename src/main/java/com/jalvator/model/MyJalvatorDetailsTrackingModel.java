/*
 * Tracking-ticket model that pages by month. The constructor starts at the current month in
 * yyyy-MM with zero offset and limit, and setters change page, month, offset and limit.
 * cancelRequest runs the parent's version, then starts a FetchMyJalvatorDetailsTrackingTask with
 * those four values. buildSections groups Ticket items into month sections held in a field.
 * canLoadMore allows more only while service is null and page is below 3.
 */
package com.jalvator.model;

import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.api.model.Ticket;
import com.jalvator.task.FetchMyJalvatorDetailsTrackingTask;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.StringHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyJalvatorDetailsTrackingModel extends MyJalvatorDetailsModel {

    public String month;
    public int pageOffset;
    public int pageLimit;
    public int page;
    /**
     * Kept across calls, so each buildSections adds the current items' rows on top of whatever
     * earlier calls left here.
     */
    public final LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> sections = new LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>>();

    public MyJalvatorDetailsTrackingModel(){
        // The quoted hyphen is literal, so the value is a four-digit year, a hyphen and a
        // two-digit month.
        month = DateFormatter.formatDate(System.currentTimeMillis(), "yyyy'-'MM");
        pageOffset = pageLimit = 0;
    }

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);

        service = new FetchMyJalvatorDetailsTrackingTask();
        ((FetchMyJalvatorDetailsTrackingTask)service).run(pageOffset, pageLimit, page, month);
    }

    @Override
    public boolean canLoadMore() {
        // Example: page 2 with no service allows loading; page 3, or any set service, does not.
        return service == null && page < 3;
    }

    @Override
    public LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> buildSections() {

        List<MyJalvatorDetailRowModel> sectionItems = null;
        MyJalvatorDetailsSection section = null;
        for (int i = 0; i < items.size(); i++) {
            Ticket receipt = (Ticket)items.get(i);
            // Section names use a different date pattern from the month field sent with requests;
            // tickets whose date formats as null are skipped.
            String month = receipt.getDate("yyyy年MM月");
            if (month != null) {

                // The existing section is looked up by name, so tickets of one month share a
                // section even when they are not adjacent in items.
                if (containsSection(month, sections)) {
                    //if section already exists, get it instead of creating a new one
                    section = findSection(month, sections);
                } else {
                    section = new MyJalvatorDetailsSection(month);
                    sections.put(section, new ArrayList<MyJalvatorDetailRowModel>());
                }
                sectionItems = sections.get(section);
                sectionItems.add(receipt);
                sections.put(section, sectionItems);
            }
        }

        return sections;
    }

    /**
     * Returns null when no name matches; buildSections calls it only after containsSection has
     * found a match.
     */
    public final MyJalvatorDetailsSection findSection(String month, LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> sections) {
        for (MyJalvatorDetailsSection section : sections.keySet()) {
            if (section.getName().equals(month)) {
                return section;
            }
        }
        return null;
    }

    @Override
    public String getDescription() {
        return StringHelper.getString(2131952824);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }
}
