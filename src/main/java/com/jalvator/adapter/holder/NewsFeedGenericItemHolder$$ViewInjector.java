/*
 * Binds the six views of a generic news feed card into NewsFeedGenericItemHolder, and clears them
 * again. inject resolves each id with findRequiredView, so a layout missing any of them throws
 * with the quoted field description before the later fields are set. A view of another widget type
 * fails its cast. reset nulls all six fields so the holder drops its view references.
 */
package com.jalvator.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class NewsFeedGenericItemHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewsFeedGenericItemHolder target, Object source)
    {
        target.cardLayout = finder.findRequiredView(source, R.id.cardview_view, "field 'cardLayout'");
        target.titleTextView = (TextView) finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.bannerImageView = (ImageView) finder.findRequiredView(source, R.id.banner_imageview, "field 'bannerImageView'");
        target.descriptionTextView = (TextView) finder.findRequiredView(source, R.id.desc_textview, "field 'descriptionTextView'");
        target.buttonCopy = (Button) finder.findRequiredView(source, R.id.button_copy, "field 'buttonCopy'");
        target.unreadImageView = (ImageView) finder.findRequiredView(source, R.id.unread_imageview, "field 'unreadImageView'");
    }

    public static void reset(NewsFeedGenericItemHolder target)
    {
        target.cardLayout = null;
        target.titleTextView = null;
        target.bannerImageView = null;
        target.descriptionTextView = null;
        target.buttonCopy = null;
        target.unreadImageView = null;
    }
}
