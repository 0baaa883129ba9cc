package com.jalvator.model;

/**
 * Base class for the rows of a multi-type list; each row supplies its view type and layout.
 */
public abstract class MultiListModel {

    /**
     * Each subclass returns a fixed value. The subclasses here use 0 to 6, 12 and 18.
     */
    public abstract int getType();

    public abstract int getLayoutResourceId();
}
