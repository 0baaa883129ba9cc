/*
 * Header row used, for instance, by FavoriteStoresModel for its section titles. Which of title and
 * spannedTitle is set depends on the constructor: the String constructors leave spannedTitle null
 * and highlighted false, and the Spanned one leaves title null, so binding code has to check both.
 * Every header reports view type 3. launchEvent and selected are plain state set after
 * construction.
 */
package com.jalvator.model;

import android.text.Spanned;

import com.jalvator.event.LaunchFragmentEvent;

/**
 * Header row with either a plain or a spanned title. A highlighted header uses its own layout.
 */
public class MultiListHeaderModel extends MultiListModel {
    public String title;
    public Spanned spannedTitle;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    public int lineCount;
    public boolean highlighted;
    public LaunchFragmentEvent launchEvent;

    public boolean selected;

    public MultiListHeaderModel(String title) {
        this.title = title;
    }

    public MultiListHeaderModel(String title, int lineCount) {
        this.title = title;
        this.lineCount = lineCount;
    }

    public MultiListHeaderModel(Spanned spannedTitle, boolean isHighlighted, int lineCount) {
        this.spannedTitle = spannedTitle;
        this.highlighted = isHighlighted;
        this.lineCount = lineCount;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getLayoutResourceId() {
        // highlighted is set only by the Spanned constructor, so headers built from a String
        // always get the second layout.
        boolean useSearchDrawable = highlighted;
        return useSearchDrawable ? 2131558585 : 2131558583;
    }

    public Spanned getSpannedTitle() {
        return spannedTitle;
    }

    public String getTitle() {
        return title;
    }

    public LaunchFragmentEvent getLaunchEvent() {
        return launchEvent;
    }

    public void setLaunchEvent(LaunchFragmentEvent launchEvent) {
        this.launchEvent = launchEvent;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return this.selected;
    }

    /**
     * @return true if the header is highlighted/emphasized.
     */
    public boolean isHighlighted() {
        return highlighted;
    }
}
