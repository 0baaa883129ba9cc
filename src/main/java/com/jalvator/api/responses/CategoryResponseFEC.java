/*
 * Flattens two levels of categories into one list. Each top-level category comes first and is
 * followed by its direct children, with parent ids assigned on the shared objects along the way.
 */
package com.jalvator.api.responses;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponseFEC extends CategoryResponse {

    private List<Category> categories;

    @Override
    public List<Category> getFlatCategories() {

        // Returns a new empty list, never null, when there are no categories.
        if (categories == null || categories.size() == 0) {
            return new ArrayList<>();
        }

        final List<Category> flatCategories = new ArrayList<>();

        // The loop variable shadows the field. For example, [A(1) with children B, C] becomes
        // [A(-1), B(1), C(1)]; the children's own children are not added.
        for (Category categories : categories) {

            categories.setParentCategoryId(-1); //There is no parent category id
            flatCategories.add(categories);

            if (categories.hasChildren()) {
                for (Category childCategories : categories.getChildCategories()) {
                    childCategories.setParentCategoryId(categories.getCategoryId());
                    flatCategories.add(childCategories);
                }
            }
        }


        return flatCategories;
    }
}
