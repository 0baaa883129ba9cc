// Stand-in for the Appboy SDK (not served by any registry): an in-app message view, seen by the served Braze SDK as its own IInAppMessageView.
package com.appboy.ui.inappmessage;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface IInAppMessageView extends com.braze.ui.inappmessage.views.IInAppMessageView {

    @Override
    View getMessageClickableView();

    boolean hasAppliedWindowInsets();

    @Override
    void applyWindowInsets(WindowInsetsCompat windowInsets);

    @Override
    default boolean getHasAppliedWindowInsets() {
        return hasAppliedWindowInsets();
    }

    /**
     * The view itself answers hasAppliedWindowInsets, so nothing is stored here.
     */
    @Override
    default void setHasAppliedWindowInsets(boolean applied) {
    }
}
