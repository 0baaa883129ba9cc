/*
 * Base for dialog fragments driven by a BaseDialogPresenter. The presenter is created once the
 * activity exists and then receives the dialog and the lifecycle calls. Back presses, pause,
 * resume and view teardown are forwarded to it rather than handled here.
 */
package com.jalvator.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.presenter.BaseDialogPresenter;

public abstract class BaseDialogFragment extends JalvatorDialogFragment {
    public BaseDialogPresenter presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These calls run in a fixed order on each onActivityCreated: create the presenter,
        // showDialog with the fragment's dialog, onStart, onStop, then onViewCreated.
        this.presenter = createPresenter();
        this.presenter.showDialog(getDialog());
        this.presenter.onStart();
        this.presenter.onStop();
        this.presenter.onViewCreated();
    }

    public abstract BaseDialogPresenter createPresenter();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onBackPressed is overridden without calling super, so the dialog's default back handling
        // does not run; only presenter.showContent is called.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                BaseDialogFragment.this.presenter.showContent();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract int getLayoutResId();

    @Override
    public void onDestroyView() {
        // Expects onActivityCreated to have set the presenter; onDismiss and onDestroy run before
        // the parent tears down the view.
        this.presenter.onDismiss();
        this.presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The null checks cover pause or resume before onActivityCreated has set the presenter.
        // Pause calls hideContent, and resume calls showError.
        BaseDialogPresenter baseDialogPresenter = this.presenter;
        if (baseDialogPresenter != null) {
            baseDialogPresenter.hideContent();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        BaseDialogPresenter baseDialogPresenter = this.presenter;
        if (baseDialogPresenter != null) {
            baseDialogPresenter.showError();
        }
        super.onResume();
    }
}
