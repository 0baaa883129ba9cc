/*
 * Observable holders for a dialog's title, subtitle, message, icon and button labels, some paired
 * with a visibility flag. The fields are final, so a layout bound through the getters keeps
 * observing the same instances and sees every later set() call. A new instance starts with every
 * ObservableBoolean false and every ObservableField null, so each part reads as hidden and empty
 * until a caller fills it.
 */
package com.jalvator.dialog;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public final class TwoButtonDialogViewModel {

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableField<String> message = new ObservableField<>();

    public final ObservableField<String> primaryButtonText = new ObservableField<>();

    /**
     * icon and tertiaryButtonText have no matching visibility flag in this class.
     */
    public final ObservableField<Drawable> icon = new ObservableField<>();

    public final ObservableField<String> secondaryButtonText = new ObservableField<>();

    public final ObservableField<String> tertiaryButtonText = new ObservableField<>();

    /**
     * The visibility flags are not linked to the text fields. Setting a text does not change its
     * flag, so callers set both.
     */
    public final ObservableBoolean titleVisible = new ObservableBoolean();

    public final ObservableBoolean messageVisible = new ObservableBoolean();

    public final ObservableBoolean primaryButtonVisible = new ObservableBoolean();

    public final ObservableBoolean secondaryButtonVisible = new ObservableBoolean();

    public final ObservableField<String> subtitle = new ObservableField<>();

    public final ObservableBoolean subtitleVisible = new ObservableBoolean();

    /**
     * Each getter returns the field instance itself, so a set() through it reaches every observer
     * of that field.
     */
    public final ObservableField<String> getTitle() {
        return title;
    }

    public final ObservableField<String> getMessage() {
        return message;
    }

    public final ObservableField<String> getPrimaryButtonText() {
        return primaryButtonText;
    }

    public final ObservableField<Drawable> getIcon() {
        return icon;
    }

    public final ObservableField<String> getSecondaryButtonText() {
        return secondaryButtonText;
    }

    public final ObservableField<String> getTertiaryButtonText() {
        return tertiaryButtonText;
    }

    public final ObservableBoolean getTitleVisible() {
        return titleVisible;
    }

    public final ObservableBoolean getMessageVisible() {
        return messageVisible;
    }

    public final ObservableBoolean getPrimaryButtonVisible() {
        return primaryButtonVisible;
    }

    public final ObservableBoolean getSecondaryButtonVisible() {
        return secondaryButtonVisible;
    }

    public final ObservableField<String> getSubtitle() {
        return subtitle;
    }

    public final ObservableBoolean getSubtitleVisible() {
        return subtitleVisible;
    }
}
