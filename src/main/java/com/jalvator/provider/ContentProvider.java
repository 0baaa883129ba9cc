package com.jalvator.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.jalvator.JalvatorApp;
import com.jalvator.database.CampaignCouponModel;
import com.jalvator.database.CouponDbModel;
import com.jalvator.database.CouponResultsModel;
import com.jalvator.database.FavoriteStoreModel;
import com.jalvator.database.StoreCategoryModel;
import com.jalvator.database.StoreDbModel;

/**
 * Custom ContentProvider class for JalvaTor app.
 */
public class ContentProvider extends com.activeandroid.content.ContentProvider {

    //
    // CONSTANTS to be used to match query uri patterns
    //
    private static final int FAVORITE_STORES_URI = 1;
    /**
     * The codes are also used as bare literals (0, 2, 5, 6, 7) in the switches below. Each must
     * stay distinct and match its addURI registration.
     */
    private static final int CAMPAIGN_COUPONS_URI = 3;
    private static final int COUPON_WITH_COUPON_RESULT_TABLE_URI = 9;
    private static final int STORE_CATEGORIES = 14;
    private static final int PERSONALIZED_PUSH_STORES_URI = 15;

    /**
     * Static so that the static notifyChangeForUri can match URIs without a provider instance.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Paths are lowercased table names under the "com.jalvator" authority. UriMatcher compares
        // segments exactly, so a path differing in case does not match.
        uriMatcher.addURI("com.jalvator", "Stores".toLowerCase(), 0);
        uriMatcher.addURI("com.jalvator", "FavoriteStores".toLowerCase(), FAVORITE_STORES_URI);
        uriMatcher.addURI("com.jalvator", "Coupons".toLowerCase(), 2);
        // "#" matches a numeric segment only. A non-numeric id gets NO_MATCH and falls through to
        // the base provider's query.
        uriMatcher.addURI("com.jalvator", "CampaignCoupons".toLowerCase() + "/#", CAMPAIGN_COUPONS_URI);
        uriMatcher.addURI("com.jalvator", "Coupons".toLowerCase() + "/#", 5);
        uriMatcher.addURI("com.jalvator", "SimilarStores".toLowerCase() + "/#", 6);
        uriMatcher.addURI("com.jalvator", "Stores".toLowerCase() + "/search_results", 7);
        uriMatcher.addURI("com.jalvator", "CouponResults".toLowerCase(), COUPON_WITH_COUPON_RESULT_TABLE_URI);
        uriMatcher.addURI("com.jalvator", "StoreCategories".toLowerCase(), STORE_CATEGORIES);
        uriMatcher.addURI("com.jalvator", "Stores".toLowerCase() + "/personalized_push_campaign", PERSONALIZED_PUSH_STORES_URI);
    }

    //
    // HELPER METHODS
    //

    /**
     * Helper which joins two tables
     * @param tableA first table
     * @param tableB second table
     * @param modelAFieldName first table's join field
     * @param modelBFieldName second table's join field
     * @return the join clause
     */
    public final String joinLeftOuter(String tableA, String tableB, String modelAFieldName, String modelBFieldName) {
        // Names are spliced in unquoted. For example, ("A", "B", "x", "y") gives "A LEFT OUTER
        // JOIN B ON (A.x = B.y)".
        return tableA + " LEFT OUTER JOIN " + tableB +
                " ON (" + tableA + "." + modelAFieldName + " = " + tableB + "." + modelBFieldName + ")";
    }

    /**
     * Utility method notifies Android OS that data associated with the uri has been changed. This will trigger any views using this cursor to be refreshed
     * otherwise they are unaware the underlying data has changed.
     *
     * @param uri The Uri that points to the item that had its state changed.
     */
    public static void notifyChangeForUri(Uri uri) {
        ContentResolver contentResolver = JalvatorApp.getInstance().getContentResolver();
        // The exact URI is always notified first. The switch then notifies the URIs whose queries
        // read the changed table, so their cursors requery.
        contentResolver.notifyChange(uri, null);
        switch (uriMatcher.match(uri)) {
            // Code 0 is the plain "stores" path. Every listed URI's query reads the Stores table,
            // so all of them are notified.
            case 0:
                // Store changes affect every table that is queried together with stores
                contentResolver.notifyChange(createUri(FavoriteStoreModel.class, null), null);
                contentResolver.notifyChange(createUri(CouponDbModel.class, null), null);
                // Only the campaign coupons URI with id 1 is notified here.
                contentResolver.notifyChange(createUri(CampaignCouponModel.class, 1L), null);
                contentResolver.notifyChange(Uri.withAppendedPath(createUri(StoreDbModel.class, null), "search_results"), null);
                contentResolver.notifyChange(createUri(CouponResultsModel.class, null), null);
                contentResolver.notifyChange(createUri(StoreCategoryModel.class, null), null);
                break;

            case FAVORITE_STORES_URI:
                // FavoriteStore change also changes StoreDbModel and CouponDbModel
                contentResolver.notifyChange(createUri(StoreDbModel.class, null), null);
                contentResolver.notifyChange(createUri(CouponDbModel.class, null), null);
                break;

            case 2:
                contentResolver.notifyChange(createUri(CampaignCouponModel.class, null), null);
                break;

            case CAMPAIGN_COUPONS_URI:
                // CampaignCoupons change also changes CampaignCouponsModel
                contentResolver.notifyChange(createUri(CampaignCouponModel.class, 1L), null);
                break;
            // Codes 5 and 6 are read paths; a write to them notifies only the exact URI.
            case 5:
            case 6:
            default:
                break;
        }
    }

    /**
     * Performs a join between two tables using query.
     * @param tableA table to query.
     * @param columnProjection the columns to retrieve.
     * @param whereCondition the where clause to use.
     * @param whereArgs any variables for the where clause.
     * @param orderBy the columns to use for ordering.
     * @param uri if changes occur to this uri, onChange will be triggered.
     * @return a Cursor pointing to the requested table, satisfying the query criteria provided.
     */
    public final Cursor queryWithBuilder(String tableA, String[] columnProjection, String whereCondition, String[] whereArgs, String orderBy, Uri uri) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(tableA);
        Cursor c = queryBuilder.query(ActiveAndroid.getDatabase(), columnProjection, whereCondition, whereArgs, null, null, orderBy);
        // Registers with the provider's own context resolver, while rawQueryCursor uses the
        // application's resolver.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Returns cursor for the query (join between two tables) represented by the query
     *
     * @param query the join query to use.
     * @param uri   if changes occur to this uri, onChange will be triggered.
     * @return a Cursor pointing to the requested table, satisfying the query criteria provided.
     */
    public final Cursor rawQueryCursor(String query, Uri uri) {
        ContentResolver contentResolver = JalvatorApp.getInstance().getContentResolver();
        // No bind arguments are passed, so every value must already be inside the query string.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, null);
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }

    //
    // OVERRIDEN Content provider methods - provides access to database.
    //

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every write notifies after the base provider finishes, even when zero rows changed.
        int rowsAffected = super.delete(uri, selection, selectionArgs);
        notifyChangeForUri(uri);
        return rowsAffected;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedRow = super.insert(uri, values);
        notifyChangeForUri(uri);
        return insertedRow;
    }

    @Override
    public Cursor query(Uri uri, String[] columnsToFetch, String whereCondition, String[] whereArgs, String orderByItemName) {
        // Only STORE_CATEGORIES passes projection, selection, args and order through. The raw
        // query branches take their SQL whole from ContentProviderQueries, and unmatched URIs go
        // to the base provider.
        Cursor ret = null;
        switch (uriMatcher.match(uri)) {
            case FAVORITE_STORES_URI:
                ret = rawQueryCursor(ContentProviderQueries.getFavoriteStoresQuery(), uri);
                break;
            case CAMPAIGN_COUPONS_URI:
                ret = rawQueryCursor(ContentProviderQueries.getCampaignCouponsQuery(uri), uri);
                break;
            case 5:
                // This cursor watches the Coupons URI, not the incoming one. Any coupon write, or
                // a store write, which also notifies Coupons, makes it requery.
                ret = rawQueryCursor(ContentProviderQueries.getStoreCouponsQuery(uri, whereCondition), createUri(CouponDbModel.class, null));
                break;
            case 6:
                ret = rawQueryCursor(ContentProviderQueries.getSimilarStoresQuery(uri), createUri(CouponDbModel.class, null));
                break;
            case COUPON_WITH_COUPON_RESULT_TABLE_URI:
                ret = rawQueryCursor(ContentProviderQueries.getCouponResultsQuery(uri), uri);
                break;
            case 7:
                // Watches the Stores URI, so any store write requeries the top stores list.
                ret = rawQueryCursor(ContentProviderQueries.getTopStoresQuery(uri), createUri(StoreDbModel.class, null));
                break;
            case STORE_CATEGORIES:
                // Builds "Stores LEFT OUTER JOIN StoreCategories ON (Stores.StoreId =
                // StoreCategories.StoreId)".
                ret = queryWithBuilder(joinLeftOuter("Stores", "StoreCategories", "StoreId", "StoreId"),
                        columnsToFetch, whereCondition, whereArgs, orderByItemName, uri);
                break;
            case PERSONALIZED_PUSH_STORES_URI:
                ret = rawQueryCursor(ContentProviderQueries.getPersonalizedPushStoresQuery(), uri);
                break;
            default:
                ret = super.query(uri, columnsToFetch, whereCondition, whereArgs, orderByItemName);
                break;
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsAffected = super.update(uri, values, selection, selectionArgs);
        notifyChangeForUri(uri);
        return rowsAffected;
    }

}
