/*
 * WebViewFragment that calls initPresenter with the saved state after the parent's
 * onActivityCreated has finished, so this setup also runs on restore.
 */
package com.jalvator.fragment;

import android.os.Bundle;

public final class BlockingWebViewFragment extends WebViewFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter(savedInstanceState);
    }
}
