/*
 * Binds a debug screen's views to a DebugRakutenStatusViewModel in both directions: a switch
 * mirrors the model's rakutenEnabled flag and writes user toggles back into it, while four radio
 * buttons and a submit button forward clicks to the model. Changes are recorded as bits in
 * mDirtyFlags under the object's lock and applied later in one pass by executeBindings. Setting
 * the view model, or a change to its observed flag, marks bits and requests a rebind. The first
 * full rebind after construction also attaches every listener, and all clicks arrive in
 * onViewClick keyed by a numeric source id.
 */
package com.jalvator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.jalvator.R;
import com.jalvator.generated.callback.OnClickListener;
import com.jalvator.viewmodel.DebugRakutenStatusViewModel;
import com.jalvator.widget.SolidTenantButton;

public class FragmentDebugRakutenStatusBindingImpl extends FragmentDebugRakutenStatusBinding implements OnClickListener.Listener {

    /**
     * Maps the one view that is found by id rather than by binding tag to slot 7 of the array that
     * mapBindings fills.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.radio_group_delay, 7);
    }
    // views
    public final ScrollView mboundView0;
    // variables
    public InverseBindingListener statusSwitchCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rakutenEnabled.get()
            boolean statusSwitchRakutenEnabledGet = statusSwitch.isChecked();
            DebugRakutenStatusViewModel viewModel = FragmentDebugRakutenStatusBindingImpl.this.viewModel;
            if (viewModel != null) {

                ObservableBoolean rakutenEnabled = viewModel.getRakutenEnabled();

                if (rakutenEnabled != null) {
                    rakutenEnabled.set(statusSwitchRakutenEnabledGet);
                }
            }
        }
    };
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    // dirty flags: 0x1L viewModel.rakutenEnabled, 0x2L viewModel, 0x4L full rebind
    public long mDirtyFlags = -1L;


    public FragmentDebugRakutenStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    public FragmentDebugRakutenStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can register, matching the single
        // slot 0 used for rakutenEnabled. Each cast assumes the layout's view sits at that array
        // index, with slot 0 holding the root ScrollView.
        super(bindingComponent, root, 1
            , (Switch) bindings[5]
            , (RadioButton) bindings[1]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioGroup) bindings[7]
            , (SolidTenantButton) bindings[6]
            );
        this.statusSwitch.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButtonOne.setTag(null);
        this.radioButtonTwo.setTag(null);
        this.radioButtonThree.setTag(null);
        this.radioButtonFour.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 5);
        // The number passed is the source id that onViewClick switches on, and it differs from
        // the field name. For example, mCallback3 carries id 1 and goes to radio one, and
        // mCallback4 carries id 5 and goes to submit.
        mCallback5 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 2);
        // Forces a full rebind, so the first executeBindings sets the switch state and attaches
        // the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the slot that updateRegistration in executeBindings uses for
            // rakutenEnabled.
            case 0 :
                return onChangeViewModelRakutenEnabled((ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelRakutenEnabled(ObservableBoolean ViewModelRakutenEnabled, int fieldId) {
        // Only property id 0 marks bit 0x1, and ObservableBoolean.set reports its change with that
        // id. Returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the property id of viewModel, the binding's only variable.
        if (variableId == 5) {
            setViewModel((DebugRakutenStatusViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DebugRakutenStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 5 that setVariable accepts. The rebind that follows re-reads
        // rakutenEnabled from the new model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a change that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DebugRakutenStatusViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelRakutenEnabled = null;
        boolean viewModelGetRakutenEnabled = false;

        // Any of the three bits re-reads the flag. updateRegistration moves the observer to the
        // current ObservableBoolean, or drops it when the model or flag is null, in which case the
        // switch is set unchecked.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelRakutenEnabled = (viewModel != null) ? viewModel.getRakutenEnabled() : null;

            updateRegistration(0, viewModelRakutenEnabled);

            if (viewModelRakutenEnabled != null) {
                viewModelGetRakutenEnabled = viewModelRakutenEnabled.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.statusSwitch, viewModelGetRakutenEnabled);
        }
        // Only a full rebind attaches the listeners; setViewModel alone does not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(statusSwitch, null, statusSwitchCheckedAttrChanged);
            // Each button gets the callback whose source id leads to its action in onViewClick:
            // one → id 1 → 0, two → id 4 → 1500, three → id 2 → 200, four → id 3 → 500, and submit
            // → id 5 → save().
            this.radioButtonOne.setOnClickListener(mCallback3);
            this.radioButtonTwo.setOnClickListener(mCallback2);
            this.radioButtonThree.setOnClickListener(mCallback1);
            this.radioButtonFour.setOnClickListener(mCallback5);
            this.submitButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        DebugRakutenStatusViewModel viewModel = this.viewModel;

        // Every case is skipped when viewModel is null, and ids not listed here are ignored.
        switch(sourceId) {
            case 3: {
                if (viewModel != null) {
                    viewModel.setSelectedStatus(500);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.setSelectedStatus(1500);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.setSelectedStatus(200);
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.save();
                }
                break;
            }
            case 1: {
                if (viewModel != null) {
                    viewModel.setSelectedStatus(0);
                }
                break;
            }
        }
    }
}
