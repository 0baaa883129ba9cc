/*
 * Declares the binding for a debug status layout. It exposes the switch, four radio buttons, their
 * radio group and the submit button found in the inflated layout, plus one view model variable.
 * Inflation goes through the data binding framework with the default component. setViewModel is
 * abstract, so a subclass supplies it along with the binding work.
 */
package com.jalvator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvator.R;
import com.jalvator.viewmodel.DebugRakutenStatusViewModel;
import com.jalvator.widget.SolidTenantButton;

public abstract class FragmentDebugRakutenStatusBinding extends ViewDataBinding {
    public final Switch statusSwitch;
    public final RadioButton radioButtonOne;
    public final RadioButton radioButtonTwo;
    public final RadioButton radioButtonThree;
    public final RadioButton radioButtonFour;
    public final RadioGroup radioGroup;
    public final SolidTenantButton submitButton;
    /**
     * Null until setViewModel stores a value, while the view fields above are final and fixed at
     * construction.
     */
    public DebugRakutenStatusViewModel viewModel;

    public FragmentDebugRakutenStatusBinding(Object obj, View view, int i, Switch statusSwitch, RadioButton radioButtonOne,
                                             RadioButton radioButtonTwo, RadioButton radioButtonThree, RadioButton radioButtonFour,
                                             RadioGroup radioGroup, SolidTenantButton submitButton) {
        super(obj, view, i);
        this.statusSwitch = statusSwitch;
        this.radioButtonOne = radioButtonOne;
        this.radioButtonTwo = radioButtonTwo;
        this.radioButtonThree = radioButtonThree;
        this.radioButtonFour = radioButtonFour;
        this.radioGroup = radioGroup;
        this.submitButton = submitButton;
    }

    @Deprecated
    public static FragmentDebugRakutenStatusBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (FragmentDebugRakutenStatusBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_debug_rakuten_status, viewGroup, z, obj);
    }

    public static FragmentDebugRakutenStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(DebugRakutenStatusViewModel debugRakutenStatusViewModel);
}
