/*
 * Base for fragments driven by a presenter. The subclass supplies the presenter through
 * createPresenter, and this class forwards lifecycle and options-menu callbacks to it. The
 * presenter outlives the view: onDestroyView stops and unbinds it but keeps the reference. The
 * next onActivityCreated therefore restarts and rebinds the same presenter instead of creating
 * another.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.jalvator.presenter.BasePresenter;

public abstract class BaseFragment extends BaseEventFragment {
    public BasePresenter presenter;

    public abstract BasePresenter createPresenter();

    public Bundle getArgs() {
        return null;
    }

    /**
     * The first pass creates the presenter and calls only onStart. Later passes, such as when the
     * view is rebuilt while the fragment is kept, call start and then onViewCreated with this
     * fragment and getArgs(). getArgs() returns null unless a subclass overrides it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.presenter == null) {
            this.presenter = createPresenter();
            this.presenter.onStart();
        } else {
            this.presenter.start();
            this.presenter.onViewCreated(this, getArgs());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The presenter adds its menu items only while isMenuShown() reports true.
        if (isMenuShown()) {
            BasePresenter basePresenter = this.presenter;
            if (basePresenter != null) {
                basePresenter.createOptionsMenu(menu, inflater);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped and then unbound, but the field keeps it so onActivityCreated
        // can reuse it.
        super.onDestroyView();
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.stop();
            this.presenter.unbindView();
        }
    }

    /**
     * onPause forwards onResumeView, onResume forwards showLoading and onStop forwards
     * hideLoading. Each null check covers callbacks that arrive before onActivityCreated has set
     * the presenter.
     */
    @Override
    public void onPause() {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.onResumeView();
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.prepareOptionsMenu(menu);
        }
    }

    @Override
    public void onResume() {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.showLoading();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.hideLoading();
        }
        super.onStop();
    }
}
