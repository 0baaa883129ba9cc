package com.jalvator.util;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.jalvator.JalvatorApp;
import com.jalvator.cache.ModelCacheManager;
import com.jalvator.callback.OnCompleteCallBack;
import com.jalvator.database.CampaignCouponModel;
import com.jalvator.database.CouponDbModel;
import com.jalvator.database.CouponResultsModel;
import com.jalvator.database.FavoriteStoreModel;
import com.jalvator.database.GeofenceModel;
import com.jalvator.database.ProductHistoryModel;
import com.jalvator.database.ScheduledCampaignModel;
import com.jalvator.database.SearchKeywordHistoryModel;
import com.jalvator.database.SecondaryCampaignCouponDbModel;
import com.jalvator.database.SecondaryCouponDbModel;
import com.jalvator.database.SimilarStoreModel;
import com.jalvator.database.StoreBrowsingHistoryModel;
import com.jalvator.database.StoreCategoryModel;
import com.jalvator.database.StoreDbModel;
import com.jalvator.database.StoreHistoryModel;
import com.jalvator.database.StorePromotionModel;

import java.util.List;

import timber.log.Timber;

/**
 * Helper class to interact with ActiveAndroid library. Provides transactions, setup, queries
 *
 */
public final class ActiveAndroidHelper {


    /**
     * Helper method to compare the current and seeded database versions. If the seeded database is newer, than we delete the current database and initialize a new one.
     * @param configuration The current database configuration to use.
     */
    public static void checkDatabaseVersion(Configuration configuration) {
        int seededDbVersion = configuration.getDatabaseVersion();

        // Get the previous db version from the shared preferences.
        int currentDbVersion = SharedPreferencesHelper.getPreferences().getInt("dbVerison", 0);
        // Update the shared pref to reflect the new db version
        SharedPreferencesHelper.getPreferences().edit().putInt("dbVerison", seededDbVersion).apply();

        // A stored version of 0 means there is no previous version to compare with.
        if((seededDbVersion > currentDbVersion) && currentDbVersion > 0){
            Timber.d("Overriding current db with pre-seeded database.");
            deleteDatabase(configuration);
            initializeDatabase();
        }
    }


    /**
     * Helper method to generate new ActiveAndroid configuration.
     * @return the current ActiveAndroid configuration.
     */
    public static Configuration createConfiguration() {
        Configuration.Builder builder = new Configuration.Builder(JalvatorApp.getInstance().getApplicationContext());
        builder.addModelClasses(CampaignCouponModel.class,
                SecondaryCampaignCouponDbModel.class,
                CouponDbModel.class,
                SecondaryCouponDbModel.class,
                CouponResultsModel.class,
                FavoriteStoreModel.class,
                ScheduledCampaignModel.class,
                SimilarStoreModel.class,
                StoreCategoryModel.class,
                StoreHistoryModel.class,
                StoreBrowsingHistoryModel.class,
                StoreDbModel.class,
                StorePromotionModel.class,
                GeofenceModel.class,
                ProductHistoryModel.class,
                SearchKeywordHistoryModel.class);
        return builder.create();
    }



    public static CouponDbModel getCouponByCouponId(long couponId) {
        return new Select().from(CouponDbModel.class).where("CouponId = " + couponId).executeSingle();
    }



    /**
     * Helper function to initialize the database and ActiveAndroid.
     */
    public static void initializeDatabase() {
        Configuration configuration = createConfiguration();
        initializeActiveAndroid(configuration);
        checkDatabaseVersion(configuration);
    }



    /**
     * Helper function to initialize the ActiveAndroid library with a given configuration.
     * @param configuration the local configuration to install.
     */
    public static void initializeActiveAndroid(Configuration configuration) {
        ActiveAndroid.initialize(configuration);
        ActiveAndroid.getDatabase().enableWriteAheadLogging();
        ActiveAndroid.getDatabase().execSQL("PRAGMA foreign_keys=ON;");
    }



    /**
     * Helper method to reset entire all tables for the database.
     */
    public static void resetDatabase() {
        Configuration configuration = createConfiguration();
        deleteDatabase(configuration);
        initializeActiveAndroid(configuration);
        ModelCacheManager.clearAllCaches();
    }



    /**
     * Helper method to get all campaign coupon models
     *
     * @return a {@link List} of {@link CampaignCouponModel} objects in the database
     */
    public static List<CampaignCouponModel> getCampaignCoupons() {
        return new Select().from(CampaignCouponModel.class).orderBy("_id ASC").execute();
    }


    /**
     * Helper method to get all coupon models.
     *
     * @return a {@link List} of {@link CouponDbModel} objects in the database
     */
    public static List<CouponDbModel> getCoupons() {
        return new Select().from(CouponDbModel.class).execute();
    }



    /**
     * Helper method to get a favorite store by the StoreId.
     *
     * @param storeId the ID of the store
     *
     * @return the {@link FavoriteStoreModel} object in the database
     */
    public static FavoriteStoreModel getFavoriteStoreByStoreId(long storeId) {
        return new Select().from(FavoriteStoreModel.class).where("StoreId = " + storeId).executeSingle();
    }



    /**
     * Helper method to get all favorite stores.
     *
     * @return a {@link List} of {@link FavoriteStoreModel} objects in the database
     */
    public static List<FavoriteStoreModel> getFavoriteStores() {
        return new Select().from(FavoriteStoreModel.class).execute();
    }


    /**
     * Helper method to get all Product History models.
     *
     * @return a {@link List} of {@link ProductHistoryModel} objects in the database
     */
    public static List<ProductHistoryModel> getProductHistory() {
        try {
            return new Select().all().from(ProductHistoryModel.class).orderBy("Timestamp DESC").execute();
        }
        catch(Exception e) {
            return null;
        }
    }



    /**
     * Helper method to get all scheduled campaigns.
     *
     * @return a {@link List} of {@link ScheduledCampaignModel} objects in the database
     */
    public static List<ScheduledCampaignModel> getScheduledCampaigns() {
        return new Select().all().from(ScheduledCampaignModel.class).orderBy("ScheduledStartDate ASC").execute();
    }



    /**
     * Helper method to get the Search Keyword History.
     *
     * @return a {@link List} of {@link SearchKeywordHistoryModel} objects in the database
     */
    public static List<SearchKeywordHistoryModel> getSearchKeywordHistory() {
        try {
            return new Select().all().from(SearchKeywordHistoryModel.class).orderBy("Timestamp DESC").execute();
        }
        catch(Exception e) {
            return null;
        }
    }



    /**
     * Helper method to get secondary coupons.
     *
     * @return a {@link List} of {@link SecondaryCouponDbModel} objects in the database
     */
    public static List<SecondaryCouponDbModel> getSecondaryCoupons() {
        return new Select().from(SecondaryCouponDbModel.class).execute();
    }



    /**
     * Helper function to retrieve the Store Browsing History
     *
     * @return a {@link List} of {@link StoreBrowsingHistoryModel} objects in the database
     */
    public static List<StoreBrowsingHistoryModel> getStoreBrowsingHistory() {
        try {
            return new Select().all().from(StoreBrowsingHistoryModel.class).orderBy("Timestamp DESC").execute();
        }
        catch(Exception e) {
            return null;
        }
    }



    /**
     * Helper function to retrieve all StoreCategoryModel objects
     *
     * @return a {@link List} of {@link StoreCategoryModel} objects in the database
     */
    public static List<StoreCategoryModel> getStoreCategories() {
        return new Select().from(StoreCategoryModel.class).execute();
    }



    /**
     * Helper function to retrieve a list of all {@link StoreCategoryModel} objects in the database that match a particular StoreId
     *
     * @param storeId the id of the store for which to search
     *
     * @return a {@link List} of {@link StoreCategoryModel} objects in the database
     */
    public static List<StoreCategoryModel> getStoreCategoriesByStoreId(long storeId) {
        return new Select().from(StoreCategoryModel.class).where("StoreId = ?", storeId).execute();
    }



    /**
     * Helper method to get store from local database for given store Id.
     * @param storeId the ID of the store
     * @return the {@link StoreDbModel} object in the database
     */
    public static StoreDbModel getStore(long storeId) {
        return new Select().from(StoreDbModel.class).where("StoreId = ?", storeId).executeSingle();
    }


    /**
     * Helper function to get all StoreHistoryModel objects.
     *
     * @return a {@link List} of {@link StoreHistoryModel} objects in the database
     */
    public static List<StoreHistoryModel> getStoreHistory() {
        try {
            return new Select().all().from(StoreHistoryModel.class).orderBy("Timestamp DESC").execute();
        }
        catch(Exception e) {
            return null;
        }
    }



    /**
     * Helper method to retrive a store promotion from the database that matches the given StoreId.
     *
     * @param storeId the ID of the store to which the promotion is attached
     *
     * @return a {@link StorePromotionModel} object matching the given StoreId
     */
    public static StorePromotionModel getStorePromotionByStoreId(long storeId) {
        return new Select().from(StorePromotionModel.class).where("StoreId = ?", storeId).executeSingle();
    }



    /**
     * Helper method to get all StorePromotionModel objects
     *
     * @return a {@link List} of {@link StorePromotionModel} objects in the database
     */
    public static List<StorePromotionModel> getStorePromotions() {
        return new Select().from(StorePromotionModel.class).execute();
    }

    /**
     * Helper method to get all {@link StoreDbModel} objects
     *
     * @return a {@link List} of {@link StoreDbModel} objects in the database
     */
    public static List<StoreDbModel> getStores(String[] columns, String orderBy) {
        return new Select(columns).from(StoreDbModel.class).orderBy(orderBy).execute();
    }

    /**
     * Helper method to retrieve all {@link StoreDbModel} objects that matches given where clause and order by.
     *
     * @param where the parameters to filter on
     * @param orderBy the column identifier on which to order
     * @return a {@link List} of {@link StoreDbModel} objects in the database that match where
     */
    public static List<StoreDbModel> getFilteredStores(String[] columns, String where, String orderBy) {
        From from = new Select(columns).from(StoreDbModel.class);
        if(where != null) {
            from = from.where(where);
        }
        if(orderBy != null) {
            from = from.orderBy(orderBy);
        }
        return from.execute();
    }

    /**
     * Helper method to clear all local database data.
     */
    public static void clearAllData() {
        clearHistoryTables();
        clearUserDataTables();
    }

    public static void clearAllDataAsync() {
        clearAllDataAsync(null);
    }

    public static void clearAllDataAsync(final OnCompleteCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                clearAllData();
                if (callBack != null) {
                    callBack.onComplete();
                }
            }
        });
        thread.start();
    }

    /**
     * Helper method to clear the coupon, campaign, store and history tables.
     */
    public static void clearUserDataTables() {
        DbTransactionHelper.beginTransaction();
        try {
            new Delete().from(CouponDbModel.class).execute();
            new Delete().from(ScheduledCampaignModel.class).execute();
            new Delete().from(CampaignCouponModel.class).execute();
            new Delete().from(SecondaryCouponDbModel.class).execute();
            new Delete().from(SecondaryCampaignCouponDbModel.class).execute();
            new Delete().from(CouponResultsModel.class).execute();
            new Delete().from(SimilarStoreModel.class).execute();
            new Delete().from(StoreCategoryModel.class).execute();
            new Delete().from(StoreDbModel.class).execute();
            new Delete().from(StorePromotionModel.class).execute();
            new Delete().from(StoreHistoryModel.class).execute();
            new Delete().from(StoreBrowsingHistoryModel.class).execute();
            new Delete().from(ProductHistoryModel.class).execute();
            new Delete().from(SearchKeywordHistoryModel.class).execute();
            DbTransactionHelper.setTransactionSuccessful();
        } catch(IllegalStateException e) {
        } finally {
            DbTransactionHelper.endTransaction();
        }
    }



    /**
     * Helper method to clear Store Promotions
     */
    public static void clearStorePromotions() {
        new Delete().from(StorePromotionModel.class).execute();
    }

    /**
     * Helper method to clear the favorite store, geofence and history tables.
     */
    public static void clearHistoryTables() {
        DbTransactionHelper.beginTransaction();
        try {
            new Delete().from(FavoriteStoreModel.class).execute();
            new Delete().from(GeofenceModel.class).execute();
            new Delete().from(StoreHistoryModel.class).execute();
            new Delete().from(ProductHistoryModel.class).execute();
            new Delete().from(SearchKeywordHistoryModel.class).execute();
            DbTransactionHelper.setTransactionSuccessful();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            DbTransactionHelper.endTransaction();
        }
    }

    public static void clearHistoryAsync() {
        clearHistoryAsync(null);
    }

    public static void clearHistoryAsync(final OnCompleteCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                clearHistoryTables();
                if (callBack != null) {
                    callBack.onComplete();
                }
            }
        });
        thread.start();
    }


    /**
     * Helper method to clear the campaign coupons and coupons table.
     */
    public static void clearCampaignCoupons () {
        new Delete().from(CampaignCouponModel.class).execute();
        new Delete().from(CouponDbModel.class).execute();
    }


    /**
     * Helper method to disable ActiveAndroid and delete the database.
     * @param configuration the ActiveAndroid configuration to delete.
     */
    public static void deleteDatabase(Configuration configuration){
        String databaseName = configuration.getDatabaseName();
        ActiveAndroid.dispose();
        JalvatorApp.getInstance().deleteDatabase(databaseName);
    }


    /**
     * Helper method to delete the given favorite store.
     *
     * @param storeId the ID of the store to be deleted
     */
    public static void deleteFavoriteStore (long storeId) {
        new Delete().from(FavoriteStoreModel.class).where("StoreId = " + storeId).execute();
    }



    /**
     * Helper method to delete all the stores in the favorites table.
     */
    public static void deleteAllFavoriteStores () {
        new Delete().from(FavoriteStoreModel.class).execute();
    }



    /**
     * Helper method to delete a row in the ProductHistoryModel database that matches the given MerchantID.
     *
     * @param merchantId the id of the product merchant
     */
    public static void deleteProductHistoryByMerchantId (Long merchantId) {
        new Delete().from(ProductHistoryModel.class).where("MerchantId = ?", merchantId).execute();
    }



    /**
     * Helper method to delete rows in the ProductHistoryModel database that match the given list of IDs.
     *
     * @param productIds a string representing the list of list of IDs to be deleted
     */
    public static void deleteProductHistoryByIds(String productIds) {
        new Delete().from(ProductHistoryModel.class).where("ProductId IN " + productIds).execute();
    }



    /**
     * Helper function to delete all records in the Scheduled Campaigns table.
     */
    public static void deleteScheduledCampaigns () {
        new Delete().from(ScheduledCampaignModel.class).execute();
    }



    /**
     * Helper method to delete the given keyword from the history.
     *
     * @param keyword the keyword to delete
     */
    public static void deleteSearchKeyword (String keyword) {
        new Delete().from(SearchKeywordHistoryModel.class).where("Keyword = ?", keyword).execute();
    }



    /**
     * Helper method to delete rows in the SearchKeywordHistoryModel database that match the given list of keywords.
     *
     * @param keywords a string representing a list of keywords to be deleted
     */
    public static void deleteSearchKeywords (String keywords) {
        new Delete().from(SearchKeywordHistoryModel.class).where("Keyword IN " + keywords).execute();
    }


    /**
     * Helper method to delete the given store from the history without threading
     *
     * @param storeId the ID of the store to delete
     */
    public static void deleteStoreBrowsingHistory (long storeId) {
        new Delete().from(StoreBrowsingHistoryModel.class).where("StoreId = ?", storeId).execute();
    }



    /**
     * Helper method to delete all {@link StoreCategoryModel} objects matching the given StoreId.
     *
     * @param storeId the ID if the store to delete
     */
    public static void deleteStoreCategories (long storeId) {
        new Delete().from(StoreCategoryModel.class).where("StoreId = ?", storeId).execute();
    }



    /**
     * Helper method to delete the {@link StoreCategoryModel} that match both parameters.
     *
     * @param storeId the ID of the store for which to remove the category
     * @param categoryId the ID of the category that is to be disassociated with the store
     */
    public static void deleteStoreCategory(long storeId, Long categoryId) {
        new Delete().from(StoreCategoryModel.class).where("StoreId = ? AND CategoryId = ?", storeId, categoryId).execute();
    }



    /**
     * Helper method to delete all coupons that match the given storeId.
     *
     * @param storeId the ID of the store to be deleted
     */
    public static void deleteCouponsByStoreId(long storeId) {
        new Delete().from(CouponDbModel.class).where("CouponStoreId = ?", storeId).execute();
    }


    /**
     * Helper method to delete the given store from the history
     *
     * @param storeId the ID of the store to delete
     */
    public static void deleteStoreHistory (long storeId) {
        new Delete().from(StoreHistoryModel.class).where("StoreId = ?", storeId).execute();
    }



    /**
     * Helper method to delete rows in the StoreHistoryModel database that match the given list of store IDs.
     *
     * @param storeIds a string representing the list of store IDs to be deleted
     */
    public static void deleteStoreHistories(String storeIds) {
        new Delete().from(StoreHistoryModel.class).where("StoreId IN " + storeIds).execute();
    }



    /**
     * Helper method to delete all secondary coupons that match the given storeId.
     *
     * @param storeId the storeId for which to search
     */
    public static void deleteSecondaryCouponsByStoreId (long storeId) {
        new Delete().from(SecondaryCouponDbModel.class).where("CouponStoreId = ?", storeId).execute();
    }



    /**
     * Helper method to delete any row in the {@link StoreDbModel} table that matches the given store ID.
     *
     * @param storeId the ID of the store to delete
     */
    public static void deleteStore(long storeId) {
        new Delete().from(StoreDbModel.class).where("StoreId = ?", storeId).execute();
    }

    /**
     * Helper method to turn off Active Android.
     */
    public static void disposeActiveAndroid() {
        try {
            ActiveAndroid.dispose();
        }
        catch (NullPointerException e) {
            Timber.e("NullPointerException when disposing ActiveAndroid.");
        }
    }

}
