/*
 * Binds the campaign view holder's fields: inject looks up each required view by resource id in
 * source and casts four of them to TextView, and reset nulls all five so the holder drops those
 * views.
 */
package com.jalvator.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class DebugViewCampaignAdapter$DebugViewCampaignViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugViewCampaignAdapter.DebugViewCampaignViewHolder target, Object source) {
    target.view = finder.findRequiredView(source, 2131362472, "field 'view'");
    target.titleTextView = (TextView) finder.findRequiredView(source, 2131362471, "field 'titleTextView'");
    target.nameTextView = (TextView) finder.findRequiredView(source, 2131362470, "field 'nameTextView'");
    target.teTextView = (TextView) finder.findRequiredView(source, 2131362474, "field 'teTextView'");
    target.endDateTextView = (TextView) finder.findRequiredView(source, 2131362473, "field 'endDateTextView'");
  }

  /**
   * Once this runs, the fields must be injected again before any bind reads them.
   */
  public static void reset(DebugViewCampaignAdapter.DebugViewCampaignViewHolder target) {
    target.view = null;
    target.titleTextView = null;
    target.nameTextView = null;
    target.teTextView = null;
    target.endDateTextView = null;
  }
}
