/*
 * Replaces the base web view setup with a TopLevelWebViewPresenter built on the raw argument URL,
 * without the token, hidden navigation and tracking parameters the base class adds; the URL is
 * loaded on every call.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import com.jalvator.model.WebViewModel;
import com.jalvator.presenter.TopLevelWebViewPresenter;
import com.jalvator.view.WebViewView;

public class TopLevelWebViewFragment extends WebViewFragment
{

    @Override
    public void initPresenter(Bundle savedInstanceState)
    {
        if (presenter == null)
        {
            WebViewModel model = new WebViewModel(getUrl(), shouldOpenLinksInBrowser());
            presenter = new TopLevelWebViewPresenter(model, new WebViewView(this, enableLocalStorage, enableChatbotSupport, false, true));
        }
        presenter.loadUrl();
    }
}
