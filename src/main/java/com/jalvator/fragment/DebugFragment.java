/*
 * A debug screen built on BaseFragment; createPresenter makes a DebugPresenter over a new
 * DebugModel and a DebugView of this fragment on the first call and returns that same instance
 * afterwards.
 */
package com.jalvator.fragment;

import com.jalvator.model.DebugModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.DebugPresenter;
import com.jalvator.view.DebugView;

public class DebugFragment extends BaseFragment {

    public DebugPresenter debugPresenter;

    @Override
    public int getLayoutResId() {
        return 2131558501;
    }

    @Override
    public BasePresenter createPresenter() {
        if (debugPresenter == null) {
            debugPresenter = new DebugPresenter(new DebugModel(), new DebugView(this));
        }
        return debugPresenter;
    }

    @Override
    public int getTitleResId() {
        return 2131952190;
    }

}
