package com.jalvator.widget;

import android.content.Context;
import android.text.TextUtils;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.jalvator.R;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.ViewUtils;

/**
 * Switch view that displays the display title text and allows the user to modify the setting.
 */
public class PreferenceSwitch extends LinearLayout{

    /**
     * Called only after the new value has been written to preferences, so a listener that reads
     * the preference sees the updated value.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View dividerView;
    /**
     * Null until bindPreference gets a non-null key. While it is null, flipping the switch writes
     * nothing and only notifies checkedChangeListener.
     */
    public String preferenceKey;
    public SwitchCompat switchView;
    public TextView subtitleView;
    public TextView titleView;

    public PreferenceSwitch(final Context context) {
        this(context, null);
    }

    public PreferenceSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs, 0);
    }

    public void setText(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A zero resource id is skipped rather than passed on, because TextView cannot resolve id 0 to
     * a string.
     */
    public void setText(@StringRes int title) {
        if(titleView != null  && title != 0) {
            titleView.setText(title);
        }
    }

    /**
     * The order matters. The layout must be inflated before the lookups. Attributes are read
     * before the switch listener is attached, so the initial setChecked and bindPreference calls
     * neither write preferences nor notify checkedChangeListener.
     */
    public final void initView(final Context context, final AttributeSet attrs, final int defStyle) {
        // attachToRoot is true, so the children become part of this layout and findViewById on
        // this finds them.
        LayoutInflater.from(context).inflate(R.layout.preference_switch, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subtitleView = (TextView) findViewById(R.id.tvSubtitle);
        switchView = (SwitchCompat) findViewById(R.id.switchView);
        dividerView = findViewById(R.id.divider);
        setOrientation(LinearLayout.VERTICAL);
        readAttributes(attrs, defStyle);
        setupSwitchListener();
        setupClickListener();
    }

    /**
     * Checks if switch button is checked.
     *
     * @return {@code true}, if is checked
     */
    public boolean isChecked() {
        // Returns false when the layout has no switch view.
        return switchView != null && switchView.isChecked();
    }

    public final void setupSwitchListener() {
        if(switchView != null) {
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if(preferenceKey != null) {
                        SharedPreferencesHelper.getPreferences().edit().putBoolean(preferenceKey, isChecked).apply();
                    }
                    if(checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
        }
    }

    public final void setupClickListener() {
        // A tap anywhere on the clickable row toggles the switch. Because toggle goes through
        // setChecked, it takes the same persist-then-notify path as flipping the switch directly.
        // If the layout has no such view, the row is not clickable.
        final View clickableView = findViewById(R.id.clickable);
        if(clickableView != null) {
            clickableView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    toggle();
                }
            });
        }
    }

    /**
     * Set shared preferences key and listener to automatically update preferences when switch is flipped.
     */
    public void bindPreference(final String preferenceKey, final boolean defaultValue) {
        // A null key leaves any earlier key in place.
        if(preferenceKey != null) {
            this.preferenceKey = preferenceKey;
        }
        if(switchView != null) {
            // After initView, this setChecked fires the switch listener if the stored value
            // differs from the current state. That writes the same value back and notifies
            // checkedChangeListener.
            switchView.setChecked(SharedPreferencesHelper.getPreferences().getBoolean(this.preferenceKey, defaultValue));
        }
    }

    /**
     * Read XML attributes and assign values to the appropriate objects.
     */
    public final void readAttributes(final AttributeSet attrs, final int defStyle) {
        // Indices 0 to 3 are positions within the PreferenceSwitch styleable, so they must follow
        // the order of its attributes.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PreferenceSwitch, defStyle, 0);
        final String title = array.getString(3);
        // In the layout editor preview these attributes are not applied, which keeps preview
        // rendering away from SharedPreferencesHelper.
        if(!isInEditMode() && title != null) {
            setText(title);
        }
        final boolean isEnabled = array.getBoolean(0, true);
        if(!isInEditMode()) {
            setSwitchEnabled(isEnabled);
        }
        // The checked attribute also serves as the default for the bound preference, so a stored
        // value overrides it.
        final boolean isChecked = array.getBoolean(2, false);
        if(!isInEditMode()) {
            setChecked(isChecked);
        }
        final String key =  array.getString(1);
        if(!isInEditMode() && key != null) {
            bindPreference(key, isChecked);
        }
        // Recycled only after the last read, because a TypedArray cannot be read after recycle.
        array.recycle();
    }

    /**
     * Toggle the switch.
     */
    public void toggle() {
        // With no switch view this reads false and then tries to set true, which has no effect.
        setChecked(!isChecked());
    }

    /**
     * Set checked state.
     */
    public void setChecked(boolean isChecked) {
        if(switchView != null) {
            switchView.setChecked(isChecked);
        }
    }

    /**
     * Set visibility for the divider view.
     */
    public void setDividerVisibility(final int visibility) {
        ViewUtils.setViewVisibility(dividerView, visibility);
    }

    /**
     * Set on checked change listener.  This listener will be called after the preferences is
     * set with the new value.
     */
    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Set secondary text view's text
     * @param textResId - the new text's resource id
     */
    public void setSecondaryText(@StringRes int textResId) {
        // A zero id hides the subtitle instead of setting empty text.
        if(textResId != 0) {
            ViewUtils.setViewShown(subtitleView, true);
            subtitleView.setText(textResId);
        } else {
            ViewUtils.setViewShown(subtitleView, false);
        }
    }

    /**
     * Set secondary text view's text; an empty text hides it.
     */
    public void setSecondaryText(String text) {
        if(!TextUtils.isEmpty(text)) {
            ViewUtils.setViewShown(subtitleView, true);
            subtitleView.setText(text);
        } else {
            ViewUtils.setViewShown(subtitleView, false);
        }
    }

    /**
     * Set the subtitle text, and whether it is shown.
     */
    public void setSubtitle(String subtitle, boolean shown) {
        if(subtitleView != null) {
            subtitleView.setText(subtitle);
            ViewUtils.setViewShown(subtitleView, shown);
        }
    }

    /**
     * Set drawables (resource ids, 0 for none) around the title.
     */
    public void setDrawables(int left, int top, int right, int bottom) {
        if(titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * Set visibility of subtitle text view
     */
    public void setSubtitleTextViewVisibility(final int visibility) {
        ViewUtils.setViewVisibility(subtitleView, visibility);
    }

    /**
     * Set visibility of type switch button
     */
    public void setSwitchButtonVisibility(final int visibility) {
        ViewUtils.setViewVisibility(switchView, visibility);
    }

    /**
     * Update whether or not the switch is enabled.
     *
     * @param isEnabled The switch state.
     */
    public void setSwitchEnabled(boolean isEnabled) {
        if(switchView != null) {
            switchView.setEnabled(isEnabled);
        }
    }

    /**
     * Set text color.
     */
    public void setTextColor(final int colorRes) {
        // Takes a color resource id, not a color value; it is resolved against this view's
        // context.
        if(titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
