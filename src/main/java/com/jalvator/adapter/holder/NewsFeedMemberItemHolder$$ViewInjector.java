/*
 * Binds eight views of a member news feed card into NewsFeedMemberItemHolder: the card, header,
 * subheader, title, description, a store ListView, a find stores button and an unread marker.
 * inject looks each one up with findRequiredView in field order. The first missing id throws with
 * its quoted description and leaves the later fields unset, and a view of the wrong widget type
 * fails its cast. reset nulls all eight fields, which drops every view reference the holder had.
 */
package com.jalvator.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class NewsFeedMemberItemHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewsFeedMemberItemHolder target, Object source)
    {
        target.cardLayout = finder.findRequiredView(source, R.id.cardview_view, "field 'cardLayout'");
        target.headerTextView = (TextView) finder.findRequiredView(source, R.id.header_textview, "field 'headerTextView'");
        target.subheaderTextView = (TextView) finder.findRequiredView(source, R.id.subheader_textview, "field 'subheaderTextView'");
        target.titleTextView = (TextView) finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.descriptionTextView = (TextView) finder.findRequiredView(source, R.id.desc_textview, "field 'descriptionTextView'");
        target.storeListView = (ListView) finder.findRequiredView(source, R.id.store_listview, "field 'storeListView'");
        target.findStoresButton = (Button) finder.findRequiredView(source, R.id.findstore_button, "field 'findStoresButton'");
        target.unreadImageView = (ImageView) finder.findRequiredView(source, R.id.unread_imageview, "field 'unreadImageView'");
    }

    public static void reset(NewsFeedMemberItemHolder target)
    {
        target.cardLayout = null;
        target.headerTextView = null;
        target.subheaderTextView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.storeListView = null;
        target.findStoresButton = null;
        target.unreadImageView = null;
    }
}
