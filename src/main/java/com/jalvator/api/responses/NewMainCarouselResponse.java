/*
 * Wraps the "components" JSON array as a list of MainCarouselItem; Java serialization of it works
 * only if each item and its nested values are Serializable too.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class NewMainCarouselResponse implements Serializable {

    public static final int $stable = 8;
    @SerializedName("components")
    private List<MainCarouselItem> components;

    public final List<MainCarouselItem> getComponents() {
        return this.components;
    }

    public final void setComponents(List<MainCarouselItem> list) {
        this.components = list;
    }
}
