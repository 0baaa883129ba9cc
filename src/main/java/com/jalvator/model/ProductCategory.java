/*
 * A mutable holder for a product category's name and selected state; the constructor's second
 * argument sets the initial selection, and setSelected changes it later.
 */
package com.jalvator.model;

public final class ProductCategory {
    public String name;
    public boolean selected;

    public ProductCategory(String name, boolean value) {
        this.name = name;
        selected = value;
    }

    public final String getName() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
