/*
 * Runs ActiveAndroid under Robolectric with the two app models registered, set up before each test
 * and disposed after it. Rows are saved through the models' own save() and read or deleted through
 * ActiveAndroidHelper's static queries.
 */
package com.jalvator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.activeandroid.Configuration;
import com.jalvator.database.FavoriteStoreModel;
import com.jalvator.database.StoreCategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own ActiveAndroid models, stored and read back through ActiveAndroidHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveAndroidHelperTest {

    @Before
    public void openDatabase() {
        // Both model classes are registered in the Configuration; rows of a model that is not
        // registered here cannot be saved or queried.
        ActiveAndroidHelper.initializeActiveAndroid(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(StoreCategoryModel.class, FavoriteStoreModel.class).create());
    }

    @After
    public void closeDatabase() {
        // Disposing here lets the next test's setup initialize ActiveAndroid again.
        ActiveAndroidHelper.disposeActiveAndroid();
    }

    @Test
    public void storeCategoriesAreReadAndDeletedPerStore() {
        new StoreCategoryModel(5, 1).save();
        new StoreCategoryModel(5, 2).save();
        // Store 6 shares category 1 with store 5, so the check on store 6 after the delete shows
        // that the delete matches the store as well as the category.
        new StoreCategoryModel(6, 1).save();

        // The lists are compared in order, so the rows must come back in the order they were
        // saved: 1, then 2.
        assertEquals(List.of(1L, 2L), categoryIds(ActiveAndroidHelper.getStoreCategoriesByStoreId(5)));
        ActiveAndroidHelper.deleteStoreCategory(5, 1L);
        assertEquals(List.of(2L), categoryIds(ActiveAndroidHelper.getStoreCategoriesByStoreId(5)));
        assertEquals(List.of(1L), categoryIds(ActiveAndroidHelper.getStoreCategoriesByStoreId(6)));
    }

    @Test
    public void aStoreIsAFavoriteOnce() {
        // The same store id is saved twice, yet the check below expects a single favorite.
        for (int i = 0; i < 2; i++) {
            FavoriteStoreModel favorite = new FavoriteStoreModel();
            favorite.setStoreId(5);
            favorite.save();
        }

        assertEquals(1, ActiveAndroidHelper.getFavoriteStores().size());
        assertNotNull(ActiveAndroidHelper.getFavoriteStoreByStoreId(5));
        ActiveAndroidHelper.deleteFavoriteStore(5);
        assertNull(ActiveAndroidHelper.getFavoriteStoreByStoreId(5));
    }

    /**
     * Reduces the rows to their category ids so they can be compared with List.of values.
     */
    private static List<Long> categoryIds(List<StoreCategoryModel> rows) {
        List<Long> ids = new ArrayList<>();
        for (StoreCategoryModel row : rows) {
            ids.add(row.categoryId);
        }
        return ids;
    }
}
