/*
 * Adds no behaviour of its own; it builds a WebViewPresenter by passing the given model and view
 * straight to the parent.
 */
package com.jalvator.presenter.rebates;

import com.jalvator.model.WebViewModel;
import com.jalvator.presenter.WebViewPresenter;
import com.jalvator.view.WebViewView;

public class RebatesWebviewPresenter extends WebViewPresenter {

    public RebatesWebviewPresenter(WebViewModel model, WebViewView view) {
        super(model, view);
    }
}
