/*
 * TierAdapter that colours rows alternately, white for even rows and the tier background colour
 * for odd rows. It passes true to the parent and always reports itself as non-empty.
 */
package com.jalvator.adapter;

import com.jalvator.R;

import java.util.List;

public class StoreSummaryTierAdapter extends TierAdapter {

    public StoreSummaryTierAdapter(final List list) {
        super(list, true);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getEvenRowColor() {
        return R.color.x_jalvator_white;
    }

    @Override
    public int getOddRowColor() {
        return R.color.store_tier_story_background_color;
    }
}
