/*
 * Gson-mapped alert with a title and a description; the no-arg constructor sets both to empty
 * strings, so they read as empty rather than null unless deserialization fills them.
 */
package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class StoreAlert implements Serializable {

    @SerializedName("description")
    private final String description;

    @SerializedName("title")
    private final String title;

    public StoreAlert() {
        title = "";
        description = "";
    }

    public final String getDescription() {return this.description;}

    public final String getTitle() {return this.title;}
}
