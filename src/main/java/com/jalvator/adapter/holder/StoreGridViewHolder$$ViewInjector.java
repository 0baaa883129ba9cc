/*
 * Binds the store layout, logo and cash back text of a grid cell into StoreGridViewHolder, each
 * through findRequiredView, so a missing id throws with its quoted description. reset nulls all
 * three fields.
 */
package com.jalvator.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class StoreGridViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final StoreGridViewHolder target, Object source)
    {
        // The layout is cast only to ViewGroup, so any container type passes the cast.
        target.storeLayout = (ViewGroup) finder.findRequiredView(source, R.id.store_layout, "field 'storeLayout'");
        target.storeLogoImageView = (ImageView) finder.findRequiredView(source, R.id.store_logo_imageview, "field 'storeLogoImageView'");
        target.cashBackTextView = (TextView) finder.findRequiredView(source, R.id.cushback_textview, "field 'cashBackTextView'");
    }

    public static void reset(StoreGridViewHolder target)
    {
        target.storeLayout = null;
        target.storeLogoImageView = null;
        target.cashBackTextView = null;
    }
}
