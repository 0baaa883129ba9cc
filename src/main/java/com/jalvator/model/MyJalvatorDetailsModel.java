/*
 * Abstract base for the detail screen models. Subclasses supply buildSections and getDescription.
 * This class holds the title and loading flag and returns defaults: null subtitle, no load-more
 * and balance not hidden. containsSection lets subclasses check by name whether a grouping key
 * already has a section.
 */
package com.jalvator.model;

import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MyJalvatorDetailRowModel;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class MyJalvatorDetailsModel extends BaseModel {

    public String title;
    public boolean loading = false;
    public boolean empty = false;

    public abstract LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> buildSections();

    /**
     * Matches on getName only, so a different section object with the same name still counts as
     * present; the scan is linear in the number of sections.
     */
    public boolean containsSection(String year, LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> sections) {
        boolean containsSection = false;

        for (MyJalvatorDetailsSection section : sections.keySet()) {
            if (section.getName().equals(year)) {
                containsSection = true;
                break;
            }
        }

        return containsSection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return null;
    }

    public abstract String getDescription();

    public boolean canLoadMore() {
        return false;
    }

    public boolean isBalanceHidden(){
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
