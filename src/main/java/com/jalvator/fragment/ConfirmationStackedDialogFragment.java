package com.jalvator.fragment;

/**
 * Like {@link ConfirmationDialogFragment}, but with buttons stacked on top of each other.
 */
public class ConfirmationStackedDialogFragment extends ConfirmationDialogFragment {

    /**
     * Only the layout differs. Arguments, results and button handling all come from the parent
     * dialog.
     */
    @Override
    public boolean isMatchParentWidth() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 2131558520;
    }

}
