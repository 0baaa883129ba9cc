/*
 * Binds the views of a detail item row with findViewById, on the section cursor adapter's
 * ViewHolder base. A lookup that finds nothing leaves its field null, so callers must allow for
 * views that a layout omits.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvator.R;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

public class MyJalvatorDetailsItemViewHolder extends ViewHolder
{

	public TextView titleTextView;
	public TextView valueTextView;
	public TextView amountTextView;
	public ImageView iconImageView;
	public ImageView arrowImageView;
	public TextView dateTextView;
	public TextView statusTextView;
	public ViewGroup contentLayout;
	public View dividerView;
	public View footerView;

	public MyJalvatorDetailsItemViewHolder(View view)
	{
		super(view);
		titleTextView = (TextView) view.findViewById(R.id.title_textview);
		valueTextView = (TextView) view.findViewById(2131362200);
		// amountTextView, not valueTextView, is the field bound to value_textview; valueTextView
		// uses a raw resource id.
		amountTextView = (TextView) view.findViewById(R.id.value_textview);
		iconImageView = (ImageView) view.findViewById(R.id.icon_imageview);
		arrowImageView = (ImageView) view.findViewById(R.id.arrow_imageview);
		dateTextView = (TextView) view.findViewById(R.id.date_textview);
		statusTextView = (TextView) view.findViewById(R.id.statusfont_textview);
		contentLayout = (ViewGroup) view.findViewById(R.id.info_layout);
		dividerView = view.findViewById(R.id.divider_view);
		footerView = view.findViewById(R.id.footer_view);
	}

}
