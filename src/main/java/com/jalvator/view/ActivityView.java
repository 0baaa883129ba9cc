package com.jalvator.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Creates views that the developer wants to separate from the activities container
 */
public abstract class ActivityView<T extends AppCompatActivity> {

    /** The hosting activity reference **/
    @Nullable
    public WeakReference<T> activityRef;

    /**
     * Parameterized constructor
     * @param activity hosting activity reference
     */
    public ActivityView(@NonNull T activity){
        // Held weakly so this view never keeps a finished activity alive; callers must expect the
        // referent to disappear.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * @return the hosting activity
     */
    @Nullable
    public T getActivity(){
        // Returns null once the activity has been collected.
        return activityRef.get();
    }

    /**
     * @return true, if the referenced activity is alive ; otherwise return false
     */
    public boolean isActivityAlive(){
        return activityRef != null && activityRef.get() != null;
    }
}
