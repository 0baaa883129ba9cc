package com.jalvator.view;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity view
 *
 * Sets the content view of the activity to the layout given by {@link #getLayoutId()}.
 */
public abstract class BaseActivityView extends ActivityView<AppCompatActivity> {

    public BaseActivityView(@NonNull AppCompatActivity activity) {
        // getLayoutId is called during construction, before subclass fields are initialized, so it
        // must not depend on them.
        super(activity);
        //set content view to the layout
        activity.setContentView(getLayoutId());
    }

    /**
     * @return the layout ID to inflate
     */
    public abstract int getLayoutId();
}
