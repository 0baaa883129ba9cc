package com.jalvator.view;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalvator.activity.JalvatorActivity;
import com.jalvator.event.ShowMessageDialogEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.fragment.JalvatorFragment;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.Snack;
import com.jalvator.util.ViewUtils;
import com.jalvator.widget.EmptyView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Class to derive all views from.  It is responsible for defining views, instantiating them, and
 * controlling their state.
 */
public class FragmentView<T extends Fragment>
{
    // View References (Passed in from Fragment)
    public WeakReference<T> fragmentRef;
    /**
     * Starts as an empty reference, so get() returns null until an empty view is set.
     */
    public WeakReference<EmptyView> emptyViewRef = new WeakReference<>(null);
    public WeakReference<Toolbar> toolbarRef;

    /**
     * The fragment and toolbar are held weakly so this object does not keep them alive.
     */
    public FragmentView(T fragment)
    {
        setFragment(fragment);

        //Save reference to the toolbar/actionbar if the fragment is attached to the JalvatorActivity
        if (fragment.getActivity() instanceof JalvatorActivity) {
            // The toolbar is captured only here and only for an JalvatorActivity host. Otherwise
            // getToolbar always returns null.
            toolbarRef = new WeakReference<>(((JalvatorActivity) getActivity()).getToolbar());
        }
    }

    @Deprecated
    public void setViewVisibility(final View view, final int visibility)
    {
        if (!isFragmentActive() || view == null)
        {
            return;
        }

        // Skips the call when the visibility already matches.
        if (view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
        }
    }

    /**
     * Pushes the request status into the empty view, if there is one.
     */
    public void setRequestStatus(EmptyView.ApiRequestStatus requestStatus)
    {
        EmptyView emptyView = emptyViewRef.get();
        if (emptyView != null)
        {
            emptyView.updateStateFromAdapter(requestStatus);
        }
    }

    public void releaseViews()
    {
        clearViewFields();
    }

    /**
     * Covers only fields declared by the runtime class itself, not inherited ones, and nulls only
     * those whose current value is a View.
     */
    public final void clearViewFields()
    {
        // Use reflection to null out all view properties
        for (Field field : getClass().getDeclaredFields())
        {
            try
            {
                // GC will clean up the object once the reference falls off the stack
                field.setAccessible(true);
                if (field.get(this) instanceof View)
                {
                    field.set(this, null);
                }
            }
            catch (IllegalAccessException e)
            {
                Timber.e(e, "Error setting hard view field reference to null");
            }
        }
    }

    public void showErrorSnackbar(int titleResId)
    {
        Snack snack = new Snack.Builder(titleResId)
                .setStyle(Snack.Style.ERROR)
                .build();

        RxEventBus.post(new ShowSnackbarEvent(snack));
    }

    public void showMessageDialog(int titleResId, int messageResId)
    {
        RxEventBus.post(new ShowMessageDialogEvent(titleResId, messageResId));
    }

    //
    // Simple Helper Methods
    //

    /**
     * @param id the id of the {@link View} to be found
     * @return the {@link View} if one is found and the fragment is active; otherwise null
     */
    @SuppressWarnings( "unchecked" )
    @Deprecated
    public <T extends View> T findViewSafely(int id) {
        // Returns null when the fragment is inactive or has no view yet.
        if (isFragmentActive()) {
            View fragmentView = getFragmentView();
            if (fragmentView != null) {
                return (T) fragmentView.findViewById(id);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id)
    {
        View fragmentView = getFragmentView();
        if (fragmentView != null)
        {
            return (T) fragmentView.findViewById(id);
        }
        else
        {
            return null;
        }
    }

    public View findViewInFragment(int id)
    {
        return findViewById(id);
    }

    public int getStatusBarHeight()
    {
        AppCompatActivity activity = getActivity();
        if (activity != null)
        {
            // Returns 0 when detached, and layout math using it then falls back to no status bar
            // offset.
            return ViewUtils.getStatusBarHeight(activity);
        }

        return 0;
    }

    /**
     * @return an instance of the Fragment's host activity if the Fragment has not been destroyed; otherwise returns null
     */
    @SuppressWarnings( "unchecked" )
    public AppCompatActivity getActivity()
    {
        // Null after the fragment is removed, so callers must check for it.
        if (isFragmentActive()) {
            return (AppCompatActivity) getFragment().getActivity();
        }
        return null;
    }

    /**
     * @return the referenced fragment, or null if it has been collected
     */
    public T getFragment() {
        // May be null once the fragment is collected. Most callers check isFragmentActive first.
        return fragmentRef.get();
    }

    /**
     * @return the fragment View if the fragment is active; otherwise null
     */
    public View getFragmentView() {
        if (isFragmentActive()) {
            return getFragment().getView();
        }
        return null;
    }

    public Resources getResources() {
        if (isFragmentActive()) {
            return getFragment().getResources();
        }
        return null;
    }

    public ActionBar getActionBar()
    {
        AppCompatActivity activity = getActivity();
        if (activity != null)
        {
            return activity.getSupportActionBar();
        }

        return null;
    }

    public Toolbar getToolbar()
    {
        //only return a non-null toolbar if a weak reference was initialized in the constructor
        return toolbarRef != null ? toolbarRef.get() : null;
    }

    /**
     * @return true if a {@link WeakReference} to the underlying {@link Fragment} is not null
     *         and the reference returns a Fragment that is added
     */
    public boolean isFragmentActive()
    {
        // Also false after the fragment is detached, even while the reference is still alive.
        return fragmentRef != null &&
               fragmentRef.get() != null &&
               fragmentRef.get().isAdded();
    }

    public void requestUpButton()
    {
        RxEventBus.post(new DrawerView.UpButtonRequestedEvent());
    }

    public void setTitle(String title)
    {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(title);
        }
    }

    public void setSubtitle(String subtitle)
    {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setSubtitle(subtitle);
        }
    }

    public void clearTitles()
    {
        // Empty strings clear both lines rather than leaving the previous titles.
        setTitleAndSubtitle("", "");
    }

    public void setTitleAndSubtitle(String title, String subtitle)
    {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    public void setFragment(T fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void setToolbar(Toolbar toolbar)
    {
        AppCompatActivity activity = getActivity();
        if (activity != null)
        {
            activity.setSupportActionBar(toolbar);
        }
    }

    public void applyFragmentToolbar(int color)
    {
        // Does nothing unless a toolbar was captured in the constructor.
        if (getToolbar() != null)
        {
            T fragment = getFragment();

            if (fragment instanceof JalvatorFragment)
            {
                ((JalvatorFragment) fragment).setToolbarSubtitleColor(color);
            }
        }
    }

    public void setToolbarColor(int color)
    {
        final View toolbar = getToolbar();
        if (toolbar != null)
        {
            toolbar.setBackgroundColor(color);
        }
    }

    public void applyFragmentTheme(int color)
    {
        // Does nothing unless a toolbar was captured in the constructor.
        if (getToolbar() != null)
        {
            final T fragment = getFragment();
            if (fragment instanceof JalvatorFragment)
            {
                JalvatorFragment androidFragment = (JalvatorFragment) fragment;
                androidFragment.setToolbarTextColor(color);
            }
        }
    }

    /**
     * Tints the action bar icon.
     */
    public void applyFragmentLayout(int color)
    {
        if (isFragmentActive())
        {
            T fragment = getFragment();
            if (fragment instanceof JalvatorFragment)
            {
                JalvatorFragment jalvatorFragment = (JalvatorFragment) fragment;

                jalvatorFragment.tintActionBarIcon(color);
            }
        }
    }
}
