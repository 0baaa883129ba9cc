/*
 * Declares the binding for the two-button alert dialog layout. It holds the seven views found in
 * the inflated layout and the five variables the layout reads, while a subclass supplies the
 * setters and the work of pushing values into views. Callers inflate through inflate(), which goes
 * to the data binding framework with the default component, then set the view model, the dialog
 * view and the three click listeners.
 */
package com.jalvator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvator.R;
import com.jalvator.dialog.AlertDialogListener;
import com.jalvator.dialog.TwoButtonDialogView;
import com.jalvator.dialog.TwoButtonDialogViewModel;
import com.jalvator.widget.HollowTenantButton;
import com.jalvator.widget.SolidTenantButton;

public abstract class AlertDialogTwoButtonsBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final SolidTenantButton solidButton;
    public final FrameLayout  frameLayout;
    public final HollowTenantButton hollowButton;
    public final TextView messageView;
    public final TextView subtitleView;
    /**
     * These variable fields hold the values last passed to the setters below, and the
     * implementation reads them when binding and when a click arrives.
     */
    public AlertDialogListener frameListener;
    public TwoButtonDialogView dialogView;
    public AlertDialogListener solidButtonListener;
    public AlertDialogListener hollowButtonListener;
    public TwoButtonDialogViewModel viewModel;

    /**
     * i is the number of observable slots, and the implementation passes 9.
     */
    public AlertDialogTwoButtonsBinding(Object obj, View view, int i, ImageView icon, TextView titleView,
                                        SolidTenantButton solidButton, FrameLayout frameLayout, HollowTenantButton hollowButton,
                                        TextView messageView, TextView subtitleView) {
        super(obj, view, i);
        this.iconView = icon;
        this.titleView = titleView;
        this.solidButton = solidButton;
        this.frameLayout = frameLayout;
        this.hollowButton = hollowButton;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
    }

    @Deprecated
    public static AlertDialogTwoButtonsBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                               boolean attachToParent, Object component) {
        // The layout resource decides which binding class the framework creates, and the generic
        // return type lets it come back as this type without a cast.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.alert_dialog_two_buttons, viewGroup, attachToParent, component);
    }

    public static AlertDialogTwoButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The implementation stores each value in the matching field above and then requests a rebind.
     */
    public abstract void setFrameListener(AlertDialogListener frameListener);

    public abstract void setDialogView(TwoButtonDialogView dialogView);

    public abstract void setSolidButtonListener(AlertDialogListener listener);

    public abstract void setHollowButtonListener(AlertDialogListener listener);

    public abstract void setViewModel(TwoButtonDialogViewModel viewModel);

    /**
     * Returns the field as it was last set, which is null until setViewModel is called.
     */
    public TwoButtonDialogViewModel getViewModel() {
        return viewModel;
    }
}
