/*
 * Lists category names, keeping each row's holder in the view tag. Rows are inflated once and
 * bound by ButterKnife into CategoryViewHolder, and later binds only set the text.
 */
package com.jalvator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalvator.data.CategoryModel;
import com.jalvator.widget.BadgedStoreNameWidget;

public class CategoryAdapter extends BaseListAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        // A new row is inflated and its holder stored in the tag; recycled rows reuse that holder,
        // so view lookups happen once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131558557, parent, false);
            categoryViewHolder = new CategoryViewHolder(convertView);
            convertView.setTag(categoryViewHolder);

        } else {
            categoryViewHolder = (CategoryViewHolder)convertView.getTag();
        }

        // Items must be CategoryModel instances; anything else in the list fails this cast.
        final CategoryModel categoryModel = (CategoryModel) getItem(position);
        categoryViewHolder.categoryNameTextView.setText(categoryModel.getCategoryName());
        // the divider is always hidden
        categoryViewHolder.dividerView.setVisibility(View.GONE);
        return convertView;
    }

    public class CategoryViewHolder {

        public BadgedStoreNameWidget categoryNameTextView;
        public View dividerView;

        /**
         * ButterKnife fills the fields through the
         * CategoryAdapter$CategoryViewHolder$$ViewInjector bindings.
         */
        public CategoryViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
