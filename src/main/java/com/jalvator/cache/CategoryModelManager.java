/*
 * Holds the app's categories in a static map that is swapped atomically as a whole, keyed by
 * category id and ordered by category name. setCategories builds that map from a list through
 * sortCategoriesByName, clear installs an empty one, and the getters read whichever map is
 * current. Until setCategories or clear runs, getCategoryMap returns null, and getCategory and
 * getCategoriesOfType throw NullPointerException.
 */
package com.jalvator.cache;

import com.jalvator.data.CategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class CategoryModelManager {
    /**
     * Readers get the whole map installed last; this class never changes a stored map in place.
     */
    public static AtomicReference<Map<Long, CategoryModel>> categoryMap = new AtomicReference<>();

    public static Map<Long, CategoryModel> getCategoryMap() {
        return categoryMap.get();
    }

    /**
     * Returns null for an id that is not in the map.
     */
    public static CategoryModel getCategory(long categoryId) {
        return categoryMap.get().get(categoryId);
    }

    /**
     * Scans every entry; matches keep the map's name order, and an empty list comes back when
     * nothing matches.
     */
    public static List<CategoryModel> getCategoriesOfType(int parentCategoryId) {
        List<CategoryModel> categories = new ArrayList<>();
        for (Map.Entry<Long, CategoryModel> entry : getCategoryMap().entrySet()) {
            if (parentCategoryId == entry.getValue().getParentCategoryId()) {
                categories.add(entry.getValue());
            }
        }
        return categories;
    }

    public static void clear() {
        categoryMap.set(new HashMap<>());
    }

    /**
     * Returns the same entries ordered by category name and empties the passed map as a side
     * effect. Example: {1: Shoes, 2: Books} gives {2: Books, 1: Shoes}.
     */
    public static LinkedHashMap sortCategoriesByName(Map<Long, CategoryModel> map) {
        List<Long> categoryIds = new ArrayList<>(map.keySet());
        List<CategoryModel> categories = new ArrayList<>(map.values());
        Collections.sort(categoryIds);
        // compareTo is case-sensitive and needs every name to be non-null.
        Collections.sort(categories, new Comparator<CategoryModel>() {
            @Override
            public int compare(CategoryModel categoryModel, CategoryModel otherCategoryModel) {
                return categoryModel.getCategoryName().compareTo(otherCategoryModel.getCategoryName());
            }
        });
        LinkedHashMap<Long, CategoryModel> sortedMap = new LinkedHashMap<>();
        for (CategoryModel categoryModel : categories) {
            // For each name-sorted model, finds the key whose entry has the same id; the match is
            // removed from the input map and the id list so it cannot be taken twice, and break
            // leaves the loop right after the list changes.
            for (Long categoryId : categoryIds) {
                if ((long) map.get(categoryId).getCategoryId() == categoryModel.getCategoryId()) {
                    map.remove(categoryId);
                    categoryIds.remove(categoryId);
                    sortedMap.put(categoryId, categoryModel);
                    break;
                }
            }
        }
        return sortedMap;
    }

    /**
     * A null list yields an empty map, null items are skipped, and for duplicate ids the later
     * item wins.
     */
    public static void setCategories(List<CategoryModel> list) {
        Map<Long, CategoryModel> categoriesById = new HashMap<>();
        if (list != null) {
            for (CategoryModel categoryModel : list) {
                if (categoryModel != null) {
                    categoriesById.put((long) categoryModel.getCategoryId(), categoryModel);
                }
            }
        }
        categoryMap.set(sortCategoriesByName(categoriesById));
    }
}
