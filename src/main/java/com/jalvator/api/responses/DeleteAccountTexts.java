/*
 * Serializable Gson model of the texts for account deletion. It holds two DeleteAccount blocks,
 * three DialogMessage blocks and a list of confirm URLs, each read and replaced through plain
 * getters and setters. Nested types are Serializable too, so the whole object can be serialized
 * together. Any block whose key is missing stays null.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class DeleteAccountTexts implements Serializable {
    public static final int $stable = 8;
    /**
     * Both DeleteAccount fields have the same shape: title, description, url and button label.
     */
    @SerializedName("rebates")
    private DeleteAccount rebates;
    @SerializedName("rakuten")
    private DeleteAccount rakuten;
    /**
     * The three DialogMessage fields differ only by JSON key and each carries a title and
     * description.
     */
    @SerializedName("different")
    private DialogMessage different;
    /**
     * The setter stores the given list reference, so later changes to that list show up here.
     */
    @SerializedName("deleteConfirmUrls")
    private List<String> deleteConfirmUrls;
    @SerializedName("finished")
    private DialogMessage finished;
    @SerializedName("confirm")
    private DialogMessage confirm;


    public final DialogMessage getConfirm() {
        return this.confirm;
    }

    public final List<String> getDeleteConfirmUrls() {
        return this.deleteConfirmUrls;
    }

    public final DialogMessage getDifferent() {
        return this.different;
    }

    public final DialogMessage getFinished() {
        return this.finished;
    }

    public final DeleteAccount getRakuten() {
        return this.rakuten;
    }

    public final DeleteAccount getRebates() {
        return this.rebates;
    }

    public final void setConfirm(DialogMessage confirm) {
        this.confirm = confirm;
    }

    public final void setDeleteConfirmUrls(List<String> deleteConfirmUrls) {
        this.deleteConfirmUrls = deleteConfirmUrls;
    }

    public final void setDifferent(DialogMessage different) {
        this.different = different;
    }

    public final void setFinished(DialogMessage finished) {
        this.finished = finished;
    }

    public final void setRakuten(DeleteAccount rakuten) {
        this.rakuten = rakuten;
    }

    public final void setRebates(DeleteAccount rebates) {
        this.rebates = rebates;
    }

    /**
     * One account's deletion text, with a link and a button label besides title and description;
     * any missing key leaves its field null.
     */
    public static final class DeleteAccount implements Serializable {
        public static final int $stable = 8;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("url")
        private String url;
        @SerializedName("button")
        private String button;

        public final String getButton() {
            return button;
        }

        public final String getDescription() {
            return description;
        }

        public final String getTitle() {
            return title;
        }

        public final String getUrl() {
            return url;
        }

        public final void setButton(String button) {
            this.button = button;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Title and description for a single dialog step; missing keys leave the fields null.
     */
    public static final class DialogMessage implements Serializable {
        public static final int $stable = 8;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;

        public final String getDescription() {
            return this.description;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }
}
