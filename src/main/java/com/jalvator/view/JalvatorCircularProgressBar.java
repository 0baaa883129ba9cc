/*
 * A circular progress spinner whose indeterminate drawable is rebuilt in the tenant's secondary
 * color. Stroke width, sweep and rotation speeds and arc angles come from style attributes,
 * falling back to app resources. applyTenantColor and setSecondaryColor both reuse those stored
 * values when they rebuild the drawable.
 */
package com.jalvator.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.TenantManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import fr.castorflex.android.circularprogressbar.R.styleable;

public class JalvatorCircularProgressBar extends CircularProgressBar
{
    public float strokeWidth;
    public float sweepSpeed;
    public float rotationSpeed;
    public int minArcAngle;
    public int arcCount;
    public int secondaryColor;

    public JalvatorCircularProgressBar(Context context, AttributeSet attrs)
    {
        // Uses cpbStyle as the default style attribute.
        this(context, attrs, R.attr.cpbStyle);
    }

    public JalvatorCircularProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // In the layout editor the attributes are not read, so these fields keep their zero
        // defaults.
        if (!isInEditMode())
        {
            Resources res = context.getResources();

            TypedArray a = context.obtainStyledAttributes(attrs, styleable.CircularProgressBar, defStyle, 0);

            strokeWidth = a.getDimension(styleable.CircularProgressBar_cpb_stroke_width, res.getDimension(R.dimen.spinning_wheel_stroke_size));
            // The fallback speeds are string resources parsed with Float.parseFloat, which throws
            // on a non-numeric string.
            sweepSpeed = a.getFloat(styleable.CircularProgressBar_cpb_sweep_speed, Float.parseFloat(res.getString(R.string.spinning_wheel_sweep_speed)));
            rotationSpeed = a.getFloat(styleable.CircularProgressBar_cpb_rotation_speed, Float.parseFloat(res.getString(R.string.spinning_wheel_rotation_speed)));
            minArcAngle = a.getInteger(styleable.CircularProgressBar_cpb_min_sweep_angle, res.getInteger(R.integer.spinning_wheel_min_sweep_angle));
            // The value read from the max sweep angle attribute is kept in arcCount and later
            // passed to maxSweepAngle.
            arcCount = a.getInteger(styleable.CircularProgressBar_cpb_max_sweep_angle, res.getInteger(R.integer.spinning_wheel_arc_count));

            // The TypedArray has to be recycled once its values are read.
            a.recycle();
        }

        // This runs in edit mode as well.
        applyTenantColor();
    }

    public final void applyTenantColor()
    {
        final int secondaryColor = TenantManager.getInstance().getSecondaryColor();
        // A color of 0 leaves the superclass's drawable in place and secondaryColor unchanged.
        if (secondaryColor != 0)
        {
            this.secondaryColor = secondaryColor;

            CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(JalvatorApp.getInstance());
            builder.sweepSpeed(sweepSpeed);
            builder.rotationSpeed(rotationSpeed);
            builder.strokeWidth(strokeWidth);
            builder.minSweepAngle(minArcAngle);
            builder.maxSweepAngle(arcCount);
            builder.color(this.secondaryColor);

            setIndeterminateDrawable(builder.build());
        }
    }

    public void setSecondaryColor(int secondaryColor)
    {
        // Same rule as applyTenantColor: 0 is ignored, and any other color rebuilds the drawable
        // from the stored stroke, speed and angle values.
        if (secondaryColor != 0)
        {
            this.secondaryColor = secondaryColor;

            CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(JalvatorApp.getInstance());
            builder.sweepSpeed(sweepSpeed);
            builder.rotationSpeed(rotationSpeed);
            builder.strokeWidth(strokeWidth);
            builder.minSweepAngle(minArcAngle);
            builder.maxSweepAngle(arcCount);
            builder.color(this.secondaryColor);

            setIndeterminateDrawable(builder.build());
        }
    }
}
