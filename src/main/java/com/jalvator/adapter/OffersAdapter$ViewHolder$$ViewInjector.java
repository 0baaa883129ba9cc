/*
 * ButterKnife view injector for OffersAdapter$ViewHolder; inject uses the Finder to look up the
 * required offerLayout view from source, and the lookup fails with that field's name when the view
 * is absent.
 */
package com.jalvator.adapter;

import android.view.ViewGroup;

import com.jalvator.R;

import butterknife.ButterKnife;

public class OffersAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final OffersAdapter$ViewHolder target, Object source)
    {
        ViewGroup view = (ViewGroup) finder.findRequiredView(source, R.id.offerLayout, "field 'offerLayout'");
        throw null;
    }

    public static void reset(OffersAdapter$ViewHolder target)
    {
        throw null;
    }
}
