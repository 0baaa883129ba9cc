/*
 * Binds the ComposeView layout by finding the root frame by its tag and the ComposeView by its id.
 * There is nothing else to bind, so executeBindings() only clears the dirty flag.
 */
package com.jalvator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvator.R;

public class FragmentBaseComposableBindingImpl extends FragmentBaseComposableBinding  {

    /**
     * Maps R.id.compose_view to slot 1 so mapBindings finds that view by id. Slot 0, the root, is
     * found by its tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public  final FrameLayout rootLayout;
    /**
     * Starts non-zero so hasPendingBindings() reports true until the first executeBindings().
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.compose_view, 1);
    }

    public FragmentBaseComposableBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    public FragmentBaseComposableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable slots, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (ComposeView)bindings[1]);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough to make hasPendingBindings() report pending work until the first executeBindings().
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object o, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and this binding never sets the ComposeView's
            // content.
            dirtyFlags = 0L;
        }

    }
}
