/*
 * Builds the raw SQL SELECT strings that ContentProvider runs through rawQueryCursor for its
 * matched URIs. Each static method builds one statement in a fresh StringBuffer; the class holds
 * no state, so calls can come in any order. Every query keeps only rows whose
 * AppAttributeAndroidNativeAppId is 1, and most also require AndroidTrackable = 1. Store and
 * campaign ids are read from URI path segments and written into the SQL text as they are, with no
 * bind arguments. Store flags such as IsFavorite come from a LEFT OUTER JOIN on FavoriteStores.
 */
package com.jalvator.provider;

import android.net.Uri;

import com.jalvator.database.StoreDbModel;

import java.util.ArrayList;

/**
 * Utility class with query methods needed for ContentProvider access.
 */

public final class ContentProviderQueries {

    /**
     * Returns the query for all coupons for a given store
     * @param uri the uri to use for parsing the storeId to use
     * @param searchPhrase selection passed to the provider; not used in the query
     * @return query string
     */
    public static String getStoreCouponsQuery(Uri uri, String searchPhrase) {
        // For "coupons/42" this gives "42". The provider's "#" pattern admits only digits here; a
        // null result would be appended as the text null, and "= null" matches no rows.
        final String storeId = ContentProviderQueries.getLastPathSegment(uri);
        // Adds constant columns ItemType 1 and IsStoreTrackable 1 to every coupon. The sort puts
        // coupons with a non-empty Code first; a NULL Code fails "<> ''" and so sorts with the
        // empty ones. Within each group, rows are ordered by Expires ascending.
        return new StringBuffer()
                    .append(" select ").append("Coupons").append(".*, ")
                    .append(1)
                    .append(" as ").append("ItemType")
                    .append(", 1 as ").append("IsStoreTrackable")
                    .append(" from ").append("Coupons")
                    .append(" inner join ").append("Stores")
                    .append(" on ").append("Coupons").append(".").append("CouponStoreId")
                    .append(" = ").append("Stores").append(".").append("StoreId")
                    .append(" where ").append("Stores").append(".").append("StoreId")
                    .append(" = ").append(storeId)
                    .append(" and ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" order by ( case when ").append("Coupons").append(".").append("Code").append(" <> '' then 1 else 0 end) DESC, ")
                        .append("Coupons").append(".").append("Expires")
                .toString();
    }

    /**
     * Returns a query for favorite stores.
     *
     * @return query string
     */
    public static String getFavoriteStoresQuery() {
        // The inner join drops favorite rows that have no matching store. Sorting on lower(Name)
        // makes the order ignore case, so "apple" and "Apple" sort together.
        return new StringBuffer()
                    .append(" select ").append("Stores").append(".*")
                    .append(" from ").append("FavoriteStores")
                    .append(" inner join ").append("Stores")
                    .append(" on ").append("FavoriteStores").append(".").append("StoreId")
                    .append(" = ").append("Stores").append(".").append("StoreId")
                    .append(" where ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" order by lower(").append("Name").append(")")
                .toString();
    }

    /**
     * Returns query for the coupons of a given campaign
     * @param uri the uri to use for extracting the campaignId
     * @return query string
     */
    public static String getCampaignCouponsQuery(Uri uri) {
        // Reads the second path segment, so "campaigncoupons/7" gives "7". The URI must have at
        // least two segments, or get(1) throws; the provider's matching pattern guarantees this.
        final String campaignId = uri.getPathSegments().get(1);
        // Both inner joins must succeed, so a coupon is returned only if its store row also
        // exists. Rows follow the campaign's own SortOrder, not any coupon field.
        return new StringBuffer()
                    .append(" select ").append("Coupons").append(".* ")
                    .append("from ").append("CampaignCoupons")
                    .append(" inner join ").append("Coupons")
                    .append(" on ").append("CampaignCoupons").append(".").append("CouponId")
                    .append(" = ").append("Coupons").append(".").append("CouponId")
                    .append(" inner join ").append("Stores")
                    .append(" on ").append("Coupons").append(".").append("CouponStoreId")
                    .append(" = ").append("Stores").append(".").append("StoreId")
                    .append(" where ").append("CampaignCoupons").append(".").append("CampaignId")
                    .append(" = ").append(campaignId)
                    .append(" and ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" and ").append("AndroidTrackable").append(" = 1")
                    .append(" order by ").append("CampaignCoupons").append(".").append("SortOrder")
                .toString();
    }

    /**
     * Returns a query for the coupons in the coupon results table, in result order
     *
     * @param uri incoming uri (not used)
     * @return query string
     */
    public static String getCouponResultsQuery(Uri uri) {
        // CouponResults decides which coupons appear and in what order, ascending by its
        // SortOrder. The store join lets the filters on store columns apply.
        return new StringBuffer()
                    .append(" select ").append("Coupons").append(".* ")
                    .append(" from ").append("Coupons")
                    .append(" inner join ").append("CouponResults")
                    .append(" on ").append("Coupons").append(".").append("CouponId")
                    .append(" = ").append("CouponResults").append(".").append("CouponId")
                    .append(" inner join ").append("Stores")
                    .append(" on ").append("Coupons").append(".").append("CouponStoreId")
                    .append(" = ").append("Stores").append(".").append("StoreId")
                    .append(" where ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" AND ").append("AndroidTrackable").append(" = 1")
                    .append(" order by ").append("CouponResults").append(".").append("SortOrder").append(" ASC")
                .toString();
    }

    /**
     * Returns a query for the top stores
     * @param uri incoming uri (not used)
     * @return query string
     */
    public static String getTopStoresQuery(Uri uri) {
        // Only stores with SortOrder above 0 are returned; rows with 0, a negative value or NULL
        // are left out. IsFavorite is 1 when the left join found a FavoriteStores row, so its _id
        // is non-null, and 0 otherwise.
        return new StringBuffer()
                    .append(" select ").append("Stores").append(".*")
                    .append(", (case when ").append("FavoriteStores").append(".").append("_id")
                    .append(" is not null then 1 else 0 end) as ").append("IsFavorite")
                    .append(" from ").append("Stores")
                    .append(" left outer join ").append("FavoriteStores")
                    .append(" on ").append("Stores").append(".").append("StoreId")
                    .append(" = ").append("FavoriteStores").append(".").append("StoreId")
                    .append(" where ").append("Stores").append(".").append("SortOrder")
                    .append(" > 0")
                    .append(" and ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" order by ").append("Stores").append(".").append("SortOrder").append(" ASC")
                .toString();
    }

    /**
     * Returns a query for the stores similar to the store id in the incoming uri
     *
     * @param uri incoming uri
     * @return query string
     */
    public static String getSimilarStoresQuery(Uri uri) {
        // For "similarstores/42" this gives "42", the store whose similar stores are wanted.
        final String storeId = ContentProviderQueries.getLastPathSegment(uri);
        // The subquery collects the SimilarStoreId values listed for the given store; only those
        // stores are returned, with IsFavorite as the first column before Stores.*. The results
        // are sorted by name, ignoring case.
        return new StringBuffer().append(" select (case when ").append("FavoriteStores").append(".").append("_id")
                    .append(" is not null then 1 else 0 end) as ").append("IsFavorite").append(", ")
                    .append("Stores").append(".* ")
                    .append(" from ").append("Stores")
                    .append(" left outer join ").append("FavoriteStores")
                    .append(" on ").append("Stores").append(".").append("StoreId")
                    .append(" = ").append("FavoriteStores").append(".").append("StoreId")
                    .append(" where ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                    .append(" and ").append("AndroidTrackable").append(" = 1")
                    .append(" and ").append("Stores").append(".").append("StoreId")
                    .append(" in (select ").append("SimilarStoreId")
                        .append(" from ").append("SimilarStores")
                        .append(" where ").append("StoreId")
                        .append(" = ").append(storeId).append(")")
                    .append(" order by lower(").append("Name").append(")")
                .toString();
    }

    /**
     * get the last segment of uri
     *
     * @param uri URI object
     * @return path segment string
     */
    public static String getLastPathSegment(Uri uri) {
        // A null uri falls through to the null return.
        if (uri != null) {
            // Works on a new list holding the URI's path segments.
            ArrayList<String> segments = new ArrayList<String>(uri.getPathSegments());
            // A URI with no path, such as one with only an authority, has no segments and also
            // returns null.
            if (!segments.isEmpty()) {
                // For segments ["coupons", "42"], size is 2, so index 1 gives "42".
                return segments.get(segments.size() - 1);
            }
        }
        // Callers above append this value directly to their SQL text.
        return null;
    }


    /**
     * Static personalized push rebates campaign stores query.
     *
     * @return query string
     */
    public static String getPersonalizedPushStoresQuery() {
        // Returns stores whose PersonalizedPushCampaignStore column is set, each with the same
        // IsFavorite flag as the top-stores query. There is no ORDER BY, so SQLite sets the row
        // order.
        return new StringBuffer().append(" select ").append("Stores").append(".*")
                .append(", (case when ").append("FavoriteStores").append(".").append("_id")
                .append(" is not null then 1 else 0 end) as ").append("IsFavorite")
                .append(" from ").append("Stores")
                .append(" left outer join ").append("FavoriteStores")
                .append(" on ").append("Stores").append(".").append("StoreId")
                .append(" = ").append("FavoriteStores").append(".").append("StoreId")
                .append(" where ").append("PersonalizedPushCampaignStore")
                .append(" is not null")
                .append(" and ").append("AppAttributeAndroidNativeAppId").append(" = 1")
                .append(" and ").append("AndroidTrackable").append(" = 1").toString();
    }
}// end class
