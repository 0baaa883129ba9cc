/*
 * Abstract category response whose subclasses turn a category tree into a flat list. Category
 * fields map by their own names because they carry no annotations. parentCategoryId is not set
 * from a key of its own; the flattening step assigns it through setParentCategoryId.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class CategoryResponse {

    public abstract List<Category> getFlatCategories();

    public static class Category {

        private String categoryName;
        private int categoryId;
        private CategoryImages images;
        /**
         * -1 marks a top-level category once the list has been flattened.
         */
        private int parentCategoryId;
        private List<Category> childCategories;

        public int getCategoryId() {
            return categoryId;
        }

        public void setParentCategoryId(int parentCategoryId) {
            this.parentCategoryId = parentCategoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public CategoryImages getImages() {
            return images;
        }

        public int getParentCategoryId() {
            return parentCategoryId;
        }

        public List<Category> getChildCategories() {
            return childCategories;
        }

        /**
         * A null list and an empty list both count as having no children.
         */
        public boolean hasChildren() {
            return childCategories != null && !childCategories.isEmpty();
        }

        /**
         * Needs a positive id and a non-empty name, so id 0 or a null name makes the category
         * invalid.
         */
        public boolean isValid() {
            return categoryId > 0 && !TextUtils.isEmpty(categoryName);
        }

    }

    public class CategoryImages implements Serializable {

        /**
         * Reads the image path from the JSON key that names the mobile background image.
         */
        @SerializedName("mobileBackground-590x264")
        public String categoryImage;

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
