/*
 * Base dialog fragment that ties a set of Rx subscriptions to its lifecycle and sizes its window
 * when it starts. Subclasses add subscriptions in onSubscribe. By default that runs on every
 * resume, and the set is cleared on each pause. When isUnsubscribeOnDestroy returns true, the pair
 * moves to view creation and view destruction instead. The instance is retained, so the
 * subscription set made in onCreate persists across configuration changes. applyWindowSize runs
 * from onStart, after the dialog exists, and picks one of three sizing rules.
 */
package com.jalvator.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.jalvator.R;
import com.jalvator.util.ScreenHelper;
import com.jalvator.util.ViewUtils;

import rx.subscriptions.CompositeSubscription;

public class JalvatorDialogFragment extends DialogFragment {
    public CompositeSubscription subscriptions;

    /**
     * Percentages of screen width and height, used only on the percent branch of applyWindowSize;
     * 100 means the full dimension.
     */
    public int widthPercent = 100;
    public int heightPercent = 100;

    public boolean usesPercentLayout() {
        return false;
    }

    public boolean isMatchParentWidth() {
        return false;
    }

    public Pair<Integer, Integer> getSizePercent() {
        return new Pair<>(widthPercent, heightPercent);
    }

    /**
     * If true, the dialog won't unsubscribe the rx subscriptions
     * until the dialog is destroyed.
     *
     * @return boolean
     */
    public boolean isUnsubscribeOnDestroy() {
        return false;
    }

    /**
     * Sizes the dialog window: a fixed width, the full width, or a percentage of the screen.
     */
    public void applyWindowSize() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The branches are exclusive and ordered: phone layout wins over match-parent
                // width, which wins over percent sizing, and when none applies the window keeps
                // its size. Percent example: a 1080 by 1920 screen at 80 and 50 percent gives 864
                // by 960, multiplying before dividing so integer division does not truncate to
                // zero.
                if (ViewUtils.isPhoneLayout()) {
                    int width = getResources().getDimensionPixelSize(R.dimen.event_dialog_width);
                    int height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setLayout(width, height);
                } else if (isMatchParentWidth()) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                } else if (usesPercentLayout() && getActivity() != null) {
                    final Pair<Integer, Integer> sizePercent = getSizePercent();
                    int width = ScreenHelper.getScreenSize(getActivity()).x * sizePercent.first / 100;
                    int height = ScreenHelper.getScreenSize(getActivity()).y * sizePercent.second / 100;
                    window.setLayout(width, height);
                }
            }
        }
    }

    public void onSubscribe() {}

    @Override
    public void onCreate(Bundle bundle) {
        setRetainInstance(true);
        super.onCreate(bundle);

        // The null check keeps any existing set instead of replacing it and losing its
        // subscriptions.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isUnsubscribeOnDestroy()) {
            onSubscribe();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (this.getDialog() != null && getRetainInstance()) {
            // With the listener removed, dismissing the retained dialog as its view goes away no
            // longer reaches this fragment's dismiss handling.
            this.getDialog().setOnDismissListener(null);
        }

        if (isUnsubscribeOnDestroy()) {
            // clear unsubscribes everything but keeps the set usable, so the next onSubscribe can
            // add to it again.
            subscriptions.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (!isUnsubscribeOnDestroy()) {
            subscriptions.clear();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isUnsubscribeOnDestroy()) {
            onSubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        applyWindowSize();
    }
}
