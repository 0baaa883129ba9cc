/*
 * Links a dialog view to an optional model and manages their lifetime. onStart registers with the
 * Otto bus, onStop cancels the model's request, onDestroy unregisters and clears the Rx
 * subscriptions, and onDismiss closes the model and releases the view. The subscriptions container
 * is created in the constructor, so onDestroy can clear it without a null check.
 */
package com.jalvator.presenter;

import android.app.Dialog;

import com.jalvator.model.BaseDialogModel;
import com.jalvator.view.BaseDialogView;
import com.twotoasters.servos.util.otto.BusProvider;

import rx.subscriptions.CompositeSubscription;

public class BaseDialogPresenter {

    public BaseDialogModel model;

    public final BaseDialogView view;

    public CompositeSubscription subscriptions;

    public BaseDialogPresenter(BaseDialogModel model, BaseDialogView view) {
        // Delegates to the view-only constructor first, so the subscriptions exist before the
        // model is set.
        this(view);
        this.model = model;
    }

    public BaseDialogPresenter(BaseDialogView view) {
        this.view = view;
        initSubscriptions();
    }

    public void onDismiss() {
        if (model != null) {
            model.close();
        }
        view.release();
    }

    public void onViewCreated() {
    }

    public void onStart() {
        BusProvider.register(this);
        onStartSubscriptions();
    }

    public void onStartSubscriptions() {
    }

    public final void initSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    public void onStop() {
        if (model != null) {
            model.cancelRequest();
        }
    }

    public void onDestroy() {
        BusProvider.unregister(this);
        subscriptions.clear();
    }

    public void showContent() {
        view.close();
    }

    public void hideContent() {
        view.onShow();
    }

    public void showError() {
        view.onHide();
    }

    /**
     * The dialog is handed to the view before init runs.
     */
    public void showDialog(Dialog dialog) {
        view.setDialog(dialog);
        view.init();
    }
}
