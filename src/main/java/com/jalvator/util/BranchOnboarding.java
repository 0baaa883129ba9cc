/*
 * Holds the onboarding content that BranchHelper.parseOnboarding reads from Branch parameters:
 * texts, an image, a deeplink path, a header type and two permission flags. It implements
 * Parcelable so it can travel in intents and bundles. The parcel constructor reads values in the
 * same fixed order that writeToParcel writes them, with each flag stored as one byte.
 */
package com.jalvator.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Onboarding data parsed from Branch link parameters.
 */
public class BranchOnboarding implements Parcelable {

    /**
     * Public and mutable. A field is null when its key was missing or empty, though bodyImage is
     * always set on objects returned by parseOnboarding.
     */
    public String bodyText;
    public String titleText;
    public String bodyImage;
    public String deeplinkPath;
    public String headerType;
    public boolean pushPermissionTrigger;
    public boolean geoPermissionTrigger;

    /**
     * Starts with null strings and false flags; parseOnboarding fills it through the setters.
     */
    public BranchOnboarding() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A field added or moved in only one of
     * the two shifts every later value into the wrong field.
     */
    private BranchOnboarding(Parcel source) {
        bodyText = source.readString();
        titleText = source.readString();
        bodyImage = source.readString();
        deeplinkPath = source.readString();
        headerType = source.readString();
        // Any non-zero byte reads back as true.
        pushPermissionTrigger = source.readByte() != 0;
        geoPermissionTrigger = source.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<BranchOnboarding> CREATOR = new Parcelable.Creator<BranchOnboarding>() {
        @Override
        public BranchOnboarding createFromParcel(Parcel source) {
            return new BranchOnboarding(source);
        }

        @Override
        public BranchOnboarding[] newArray(int size) {
            return new BranchOnboarding[size];
        }
    };

    public final void setPushPermissionTrigger(boolean pushPermissionTrigger) {
        this.pushPermissionTrigger = pushPermissionTrigger;
    }

    public final void setGeoPermissionTrigger(boolean geoPermissionTrigger) {
        this.geoPermissionTrigger = geoPermissionTrigger;
    }

    public final void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public final void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public final void setDeeplinkPath(String deeplinkPath) {
        this.deeplinkPath = deeplinkPath;
    }

    public final void setBodyImage(String bodyImage) {
        this.bodyImage = bodyImage;
    }

    public final void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bodyText);
        dest.writeString(titleText);
        dest.writeString(bodyImage);
        dest.writeString(deeplinkPath);
        dest.writeString(headerType);
        dest.writeByte((byte) (pushPermissionTrigger ? 1 : 0));
        dest.writeByte((byte) (geoPermissionTrigger ? 1 : 0));
    }

}
