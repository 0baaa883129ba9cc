/*
 * Binds and clears the four view fields of TierAdapter.TierViewHolder. inject looks up each view
 * with findRequiredView, which throws with the quoted field description when an id is missing.
 * reset sets every field back to null.
 */
package com.jalvator.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class TierAdapter$TierViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final TierAdapter.TierViewHolder target, Object source)
    {
        target.tierView = finder.findRequiredView(source, R.id.tier_view, "field 'tierView'");
        target.tierLayout = (RelativeLayout) finder.findRequiredView(source, R.id.tier_layout, "field 'tierLayout'");
        // A view of a different widget type under these ids makes the cast throw
        // ClassCastException.
        target.tierNameTextView = (TextView) finder.findRequiredView(source, R.id.tier_name_textview, "field 'tierNameTextView'");
        target.tierCashbackTextView = (TextView) finder.findRequiredView(source, R.id.tier_cash_back_textview, "field 'tierCashbackTextView'");
    }

    public static void reset(TierAdapter.TierViewHolder target)
    {
        target.tierView = null;
        target.tierLayout = null;
        target.tierNameTextView = null;
        target.tierCashbackTextView = null;
    }
}
