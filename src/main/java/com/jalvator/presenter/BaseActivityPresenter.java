package com.jalvator.presenter;

import android.content.Intent;

import com.jalvator.model.BaseActivityModel;
import com.jalvator.view.BaseActivityView;

public abstract class BaseActivityPresenter extends EventPresenter {

    public BaseActivityModel model;

    public BaseActivityView view;

    /**
     * Model and view are stored as given, with no null check.
     */
    public BaseActivityPresenter(BaseActivityModel model, BaseActivityView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Called when an Intent is used to reuse the activity
     *
     * @param intent the intent used to reuse the activity
     */
    public void onNewIntent(Intent intent) {

    }
}
