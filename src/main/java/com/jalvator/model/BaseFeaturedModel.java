/*
 * A BaseModel that carries one featured flag, set at construction and read through isFeatured.
 */
package com.jalvator.model;

public class BaseFeaturedModel extends BaseModel {

    public boolean featured;

    public BaseFeaturedModel(boolean featured) {
        super();
        this.featured = featured;
    }

    public boolean isFeatured() {
        return featured;
    }
}
