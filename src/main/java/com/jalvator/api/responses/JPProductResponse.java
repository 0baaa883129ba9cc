/*
 * Gson model pairing a list of category names with a list of JPProduct items from the "categories"
 * and "products" keys. The setters let code replace either list after parsing, and the getters
 * return whatever reference is stored, null if the key was absent.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class JPProductResponse {
    public static final int $stable = 8;

    @SerializedName("categories")
    private List<String> categories;
    @SerializedName("products")
    private List<JPProduct> products;

    public final List<String> getCategories() {
        return this.categories;
    }

    public final List<JPProduct> getProducts() {
        return this.products;
    }

    public final void setCategories(List<String> list) {
        this.categories = list;
    }

    public final void setProducts(List<JPProduct> list) {
        this.products = list;
    }
}
