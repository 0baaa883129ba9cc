/*
 * Maps StoreEntity objects to rows of the SQLite table Stores and back, through Room. The
 * constructor builds two entity adapters (an insert-or-replace and an update keyed on _id) and two
 * shared DELETE statements, and the write methods reuse them inside their own
 * beginTransaction/endTransaction bracket. The read methods run a SELECT, find each column's
 * position by name and rebuild a StoreEntity field by field, turning a SQL NULL into a Java null.
 * Every method except getStoreIds takes a Continuation and does its database work through
 * CoroutinesRoom.execute. getStoreIds runs and blocks on the calling thread.
 */
package com.jalvator.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every column of the Stores table is handled by position in four places that must agree: the
 * column list in the insert SQL, the bind indexes 1 to 73 in bind(), the name lookups in each query,
 * and the argument order of every StoreEntity constructor call. Adding, removing or reordering a
 * column means changing all four together. A mismatch in only one of them shows up as values
 * landing in the wrong field or the wrong column.
 */
public final class StoreDao_Impl implements StoreDao {
    /**
     * The database that every adapter, shared statement and query in this class is bound to. It is
     * passed to each adapter and statement in the constructor, the write methods open their
     * transactions on it, and the read methods query it directly. Because the field is final, one
     * StoreDao_Impl works against exactly one database for its whole life.
     */
    public final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE statement. Among the shown methods, insert is the one
     * that uses it, calling insertAndReturnId with one entity at a time. The statement text comes
     * from the createQuery defined in the constructor, and its 73 values come from the bind
     * defined there.
     */
    public final EntityInsertionAdapter<StoreEntity> __insertionAdapterOfStoreEntity;

    /**
     * Holds the UPDATE OR ABORT statement whose WHERE clause matches on _id. Its bind writes the
     * 73 column values at indexes 1 to 73 and then the entity's id again at index 74. A column
     * added to the table therefore pushes the WHERE placeholder to 75, and the SQL and the final
     * bind must move together.
     */
    public final EntityDeletionOrUpdateAdapter<StoreEntity> __updateAdapterOfStoreEntity;

    /**
     * Used by deleteByStoreId. Each call takes it with acquire() and hands it back with release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByStoreId;

    /**
     * Used by deleteAll, with the same acquire()/release() pairing as the statement above.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Creates the two entity adapters and the two shared DELETE statements once and keeps them in
     * final fields, so later calls reuse the same objects. Only anonymous subclasses are created
     * here. No SQL runs in this constructor; the createQuery strings are used later, when a
     * statement is first acquired.
     */
    public StoreDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // An anonymous subclass that supplies two things: the statement text and the way one
        // entity fills its placeholders. Room compiles the text when the statement is first
        // acquired, then calls bind for each entity before executing it, so the text and bind must
        // describe the same 73 positions.
        this.__insertionAdapterOfStoreEntity = new EntityInsertionAdapter<StoreEntity>(__db) {
            // The text returned here is the statement bind() binds into, and the two must agree
            // column for column.
            @Override
            public String createQuery() {
                // Columns and placeholders are counted separately: 73 columns, 73 "?" marks, and
                // bind() fills indexes 1 through 73. A 74th column needs a 74th "?" here and a bind
                // at index 74. INSERT OR REPLACE means that a row colliding with an existing row
                // on the primary key or a unique constraint deletes that row and writes this one
                // in its place, instead of failing the insert.
                return "INSERT OR REPLACE INTO `Stores` (`_id`,`StoreId`,`DetailEtag`,`RewardAmount`,`AttributeAvgCashback`,`AttributeDutyFees`,`MobileEnabled`,`LogoUrl`,`AttributeAvgReportingHrs`,`Thumbnail`,`Name`,`SmallLogoUrl`,`AttributeShowCreditCard`,`SecondaryDescription`,`AttributePrimaryCurrencyCode`,`ShoppingUrl`,`AttributeSecondaryCurrencyCode`,`AttributeFreeShipping`,`TrackableTablet`,`AttributeShowExclusiveStore`,`RewardConditions`,`TrackablePhone`,`InStoreEnabled`,`LargeLogoUrl`,`NeedsDetailsUpdate`,`OrderConfirmationDomRegex`,`Description`,`BannerStoreDetailUrl`,`LogoXXHDPIUrl`,`TargetSetExclusive`,`IconLogoUrl`,`BannerSmallUrl`,`LogoEmailUrl`,`AppAttributeIsAppMissionStore`,`AttributeShipsToTenant`,`ChannelExclusive`,`LogoMobileMDPIUrl`,`AppAttributeAndroidNativeAppId`,`IsDailyDouble`,`AttributeShowAlipay`,`AndroidTrackable`,`LogoMobileXXHDPIUrl`,`OrderConfirmationUrlRegex`,`AttributeShowLocalMerchant`,`MobileExclusive`,`NonRewardConditions`,`UrlName`,`AppAttributeIsDeepLinkingSupport`,`AttributeShowPayPal`,`LogoMDPIUrl`,`StoreStatus`,`AttributeTotalCashback`,`LogoXHDPIUrl`,`BannerLargeUrl`,`LogoMobileXHDPIUrl`,`TabletEnabled`,`AttributeDescriptionParameter`,`AttributeStoreNameEnglish`,`AttributeStoreNameHiragana`,`AttributeStoreNameKatakana`,`AttributeStoreNameKanji`,`AttributeStoreRewardText`,`AttributePointBackCondition`,`RewardDisplay`,`RewardDescription`,`RewardRangeHigh`,`RewardCurrencyCode`,`BaseRewardAmount`,`BaseRewardDisplay`,`BaseRewardDescription`,`BaseRewardRangeHigh`,`BaseRewardCurrencyCode`,`AttributeConsumptionBased`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one StoreEntity into the insert statement. Each field is tested for null
            // first, and only a non-null value reaches bindLong, bindString or bindDouble at that
            // field's index. Long and Integer getters go through bindLong, String getters through
            // bindString, and Float getters through bindDouble. A new column must use the branch
            // that matches its getter's type.
            @Override
            public void bind(SupportSQLiteStatement statement, StoreEntity value) {
                // Index 1 is the _id column. A null id goes through bindNull like any other null
                // field rather than being left out, so all 73 placeholders are still covered.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // Index 2 is StoreId, which getByStoreId filters on and getStoreList sorts by. A
                // null StoreId is stored as NULL. In getStoreList's ascending sort, SQLite places
                // such rows before every numeric StoreId.
                if (value.getStoreId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getStoreId());
                }
                // DetailEtag is bound as text exactly as the entity holds it. Only null takes the
                // bindNull branch, so any other String, whatever its length, is stored as text and
                // read back as the same String.
                if (value.getDetailEtag() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDetailEtag());
                }
                // RewardAmount is a Float, so a missing reward and a zero reward stay distinct:
                // null takes bindNull and 0.0f takes bindDouble.
                if (value.getRewardAmount() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getRewardAmount());
                }
                // AttributeAvgCashback is an Integer passed to bindLong, which widens it to a
                // long. Every int value fits, so 250 is stored as 250. The read methods bring it
                // back with getInt, matching the Integer width of the entity field.
                if (value.getAttributeAvgCashback() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getAttributeAvgCashback());
                }
                // The getter is getDutyFees, but the column at index 6 is AttributeDutyFees. The
                // read methods look the column up under that longer name and pass it as the sixth
                // constructor argument. Renaming either the getter or the column on one side alone
                // breaks the pairing.
                if (value.getDutyFees() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDutyFees());
                }
                if (value.getMobileEnabled() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getMobileEnabled());
                }
                // The logo and banner URL columns (indexes 8, 12, 24, 28, 29, 31, 32, 33, 37, 42,
                // 50, 53, 54 and 55) are independent nullable text columns. Nothing here requires
                // any of them, so an entity with every image URL null is stored without error.
                if (value.getLogoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLogoUrl());
                }
                // getAttributeReportingHrs writes the column named AttributeAvgReportingHrs. The
                // read side looks up that same column name and stores it in
                // _cursorIndexOfAttributeReportingHrs, so the name difference is consistent in
                // both directions.
                if (value.getAttributeReportingHrs() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getAttributeReportingHrs());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getThumbnail());
                }
                if (value.getName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getName());
                }
                if (value.getSmallLogoUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSmallLogoUrl());
                }
                // Several Integer getters write to columns that carry an Attribute prefix the
                // getter lacks: AttributeShowCreditCard here, and AttributeShowExclusiveStore,
                // AttributeShowAlipay and AttributeShowPayPal at 20, 40 and 49. Each goes through
                // bindLong, so a value such as 2 or -1 is stored unchanged; nothing here limits
                // these columns to 0 and 1.
                if (value.getShowCreditCard() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getShowCreditCard());
                }
                if (value.getSecondaryDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSecondaryDescription());
                }
                // getPrimaryCurrencyCode and, at index 17, getSecondaryCurrencyCode write the
                // columns AttributePrimaryCurrencyCode and AttributeSecondaryCurrencyCode. Their
                // text is stored as given; no length or format is checked here or when the rows
                // are read back.
                if (value.getPrimaryCurrencyCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getPrimaryCurrencyCode());
                }
                if (value.getShoppingUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getShoppingUrl());
                }
                if (value.getSecondaryCurrencyCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSecondaryCurrencyCode());
                }
                // Index 18, AttributeFreeShipping, is bound from a String through bindString,
                // unlike the Integer flag-like columns around it. It is read back with getString in
                // every query.
                if (value.getAttributeFreeShipping() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAttributeFreeShipping());
                }
                if (value.getTrackableTablet() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getTrackableTablet());
                }
                if (value.getShowExclusiveStore() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getShowExclusiveStore());
                }
                // RewardConditions here and NonRewardConditions at index 46 are separate text
                // columns. Each has its own null check, so either can be stored while the other is
                // null.
                if (value.getRewardConditions() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRewardConditions());
                }
                if (value.getTrackablePhone() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getTrackablePhone());
                }
                if (value.getInStoreEnabled() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getInStoreEnabled());
                }
                if (value.getLargeLogoUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getLargeLogoUrl());
                }
                // NeedsDetailsUpdate at index 25 is the column getStoreIds tests with = 1. A row
                // written with 1 is returned there. A row written with 0, 2 or null, which is
                // stored as NULL, is left out of that list.
                if (value.getNeedsDetailsUpdate() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getNeedsDetailsUpdate());
                }
                // OrderConfirmationDomRegex here and OrderConfirmationUrlRegex at index 43 are
                // stored as plain text. Nothing in this class compiles them as patterns or checks
                // their syntax, so a malformed pattern is written and read back without error.
                if (value.getOrderConfirmationDomRegex() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getOrderConfirmationDomRegex());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getDescription());
                }
                if (value.getBannerStoreDetailUrl() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getBannerStoreDetailUrl());
                }
                if (value.getLogoXXHDPIUrl() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getLogoXXHDPIUrl());
                }
                // getHasTargetSetExclusive writes the TargetSetExclusive column, and
                // getHasChannelExclusive at index 36 writes ChannelExclusive. The getter's Has
                // prefix is not part of either column name, and the read methods look up the short
                // names.
                if (value.getHasTargetSetExclusive() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getHasTargetSetExclusive());
                }
                if (value.getIconLogoUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getIconLogoUrl());
                }
                if (value.getBannerSmallUrl() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getBannerSmallUrl());
                }
                if (value.getLogoEmailUrl() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getLogoEmailUrl());
                }
                // isAppMissionStore returns a boxed number, not a boolean, because it is compared
                // with null and then passed to bindLong. Its column is
                // AppAttributeIsAppMissionStore. isDailyDouble at index 39 follows the same
                // pattern and is read back with getInt.
                if (value.isAppMissionStore() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.isAppMissionStore());
                }
                // getShipsToTenant is a String bound with bindString to AttributeShipsToTenant,
                // although the columns around it are Integer. The read methods use getString for
                // it, so the text form survives the round trip.
                if (value.getShipsToTenant() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getShipsToTenant());
                }
                if (value.getHasChannelExclusive() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.getHasChannelExclusive());
                }
                if (value.getLogoMobileMDPIUrl() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getLogoMobileMDPIUrl());
                }
                // getAndroidNativeAppPackageId is a String stored in the
                // AppAttributeAndroidNativeAppId column. It sits between Integer columns at 36 and
                // 39. Each column picks its bind call from its own getter's type, not from its
                // neighbours.
                if (value.getAndroidNativeAppPackageId() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getAndroidNativeAppPackageId());
                }
                if (value.isDailyDouble() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.isDailyDouble());
                }
                if (value.getShowAlipay() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.getShowAlipay());
                }
                // getTrackable fills the AndroidTrackable column. TrackableTablet at 19 and
                // TrackablePhone at 22 are separate Integer columns bound the same way, so the
                // three can hold different values for one store.
                if (value.getTrackable() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.getTrackable());
                }
                if (value.getLogoMobileXXHDPIUrl() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.getLogoMobileXXHDPIUrl());
                }
                if (value.getOrderConfirmationUrlRegex() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.getOrderConfirmationUrlRegex());
                }
                // Index 44 is the AttributeShowLocalMerchant column, written from
                // isLocalMerchant.
                if (value.isLocalMerchant() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, value.isLocalMerchant());
                }
                if (value.getMobileExclusive() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, value.getMobileExclusive());
                }
                if (value.getNonRewardConditions() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.getNonRewardConditions());
                }
                if (value.getUrlName() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, value.getUrlName());
                }
                // Index 48 is the AppAttributeIsDeepLinkingSupport column, written from
                // isDeepLinkingSupported.
                if (value.isDeepLinkingSupported() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, value.isDeepLinkingSupported());
                }
                if (value.getShowPayPal() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.getShowPayPal());
                }
                if (value.getLogoMDPIUrl() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.getLogoMDPIUrl());
                }
                // StoreStatus is stored as whatever string the entity holds. No set of allowed
                // values is enforced when it is written or when it is read back.
                if (value.getStoreStatus() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, value.getStoreStatus());
                }
                // AttributeTotalCashback here and AttributeAvgCashback at index 5 are both
                // Integers. Both are written through bindLong and read back through getInt, so
                // neither keeps a fractional part.
                if (value.getAttributeTotalCashback() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindLong(52, value.getAttributeTotalCashback());
                }
                if (value.getLogoXHDPIUrl() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.getLogoXHDPIUrl());
                }
                if (value.getBannerLargeUrl() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, value.getBannerLargeUrl());
                }
                if (value.getLogoMobileXHDPIUrl() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, value.getLogoMobileXHDPIUrl());
                }
                // TabletEnabled here, MobileEnabled at 7 and InStoreEnabled at 23 are three
                // separate Integer columns. One row can hold any combination of them, including
                // null for each, since every one has its own null branch.
                if (value.getTabletEnabled() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindLong(56, value.getTabletEnabled());
                }
                // getDescriptionParameter writes AttributeDescriptionParameter. The next four
                // indexes, 58 to 61, hold the store name in English, Hiragana, Katakana and Kanji
                // as separate nullable text columns. Each is bound on its own, so one of them can
                // be null while the others are set.
                if (value.getDescriptionParameter() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.getDescriptionParameter());
                }
                if (value.getAttributeStoreNameEnglish() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.getAttributeStoreNameEnglish());
                }
                if (value.getAttributeStoreNameHiragana() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, value.getAttributeStoreNameHiragana());
                }
                if (value.getAttributeStoreNameKatakana() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, value.getAttributeStoreNameKatakana());
                }
                if (value.getAttributeStoreNameKanji() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, value.getAttributeStoreNameKanji());
                }
                // Indexes 62 and 63 are text columns bound from getAttributeStoreRewardText and
                // getAttributePointBackCondition. Their column names match the getters apart from
                // the get prefix.
                if (value.getAttributeStoreRewardText() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, value.getAttributeStoreRewardText());
                }
                if (value.getAttributePointBackCondition() == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, value.getAttributePointBackCondition());
                }
                // Indexes 64 to 67 hold reward display, description, range high and currency code,
                // while the reward amount sits much earlier at index 4. Indexes 68 to 72 hold a
                // BaseReward group in the order amount, display, description, range high and
                // currency code, so the two groups are not laid out alike.
                if (value.getRewardDisplay() == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindString(64, value.getRewardDisplay());
                }
                if (value.getRewardDescription() == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, value.getRewardDescription());
                }
                // RewardRangeHigh is one of the four Float columns bound through bindDouble; the
                // others are at indexes 4, 68 and 71.
                if (value.getRewardRangeHigh() == null) {
                    statement.bindNull(66);
                } else {
                    statement.bindDouble(66, value.getRewardRangeHigh());
                }
                if (value.getRewardCurrencyCode() == null) {
                    statement.bindNull(67);
                } else {
                    statement.bindString(67, value.getRewardCurrencyCode());
                }
                // BaseRewardAmount is a Float that bindDouble widens to double. Widening a float
                // to a double is exact, and getFloat in the read methods narrows it back. For
                // example, 2.5f is bound as 2.5 and read back as 2.5f.
                if (value.getBaseRewardAmount() == null) {
                    statement.bindNull(68);
                } else {
                    statement.bindDouble(68, value.getBaseRewardAmount());
                }
                if (value.getBaseRewardDisplay() == null) {
                    statement.bindNull(69);
                } else {
                    statement.bindString(69, value.getBaseRewardDisplay());
                }
                if (value.getBaseRewardDescription() == null) {
                    statement.bindNull(70);
                } else {
                    statement.bindString(70, value.getBaseRewardDescription());
                }
                if (value.getBaseRewardRangeHigh() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindDouble(71, value.getBaseRewardRangeHigh());
                }
                if (value.getBaseRewardCurrencyCode() == null) {
                    statement.bindNull(72);
                } else {
                    statement.bindString(72, value.getBaseRewardCurrencyCode());
                }
                // Index 73 is the last placeholder. AttributeConsumptionBased is an Integer column
                // bound with bindLong. A column appended after it takes index 74 here and a 74th
                // entry in both the column list and the placeholder list.
                if (value.getAttributeConsumptionBased() == null) {
                    statement.bindNull(73);
                } else {
                    statement.bindLong(73, value.getAttributeConsumptionBased());
                }
            }
        };
        // The update adapter binds the same 73 values in the same order as the insertion adapter,
        // then binds _id again for its WHERE clause. Its bind body is a separate copy, so a change
        // to one adapter's column handling has to be repeated in the other by hand.
        this.__updateAdapterOfStoreEntity = new EntityDeletionOrUpdateAdapter<StoreEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets every column, _id included, on the row whose _id equals the 74th value. If
                // the new values break a constraint, SQLite aborts this statement, undoes its
                // changes and reports an error, instead of deleting the conflicting row as the
                // insert's OR REPLACE does. Index 1 binds the same id as index 74, so the matched
                // row keeps its key.
                return "UPDATE OR ABORT `Stores` SET `_id` = ?,`StoreId` = ?,`DetailEtag` = ?,`RewardAmount` = ?,`AttributeAvgCashback` = ?,`AttributeDutyFees` = ?,`MobileEnabled` = ?,`LogoUrl` = ?,`AttributeAvgReportingHrs` = ?,`Thumbnail` = ?,`Name` = ?,`SmallLogoUrl` = ?,`AttributeShowCreditCard` = ?,`SecondaryDescription` = ?,`AttributePrimaryCurrencyCode` = ?,`ShoppingUrl` = ?,`AttributeSecondaryCurrencyCode` = ?,`AttributeFreeShipping` = ?,`TrackableTablet` = ?,`AttributeShowExclusiveStore` = ?,`RewardConditions` = ?,`TrackablePhone` = ?,`InStoreEnabled` = ?,`LargeLogoUrl` = ?,`NeedsDetailsUpdate` = ?,`OrderConfirmationDomRegex` = ?,`Description` = ?,`BannerStoreDetailUrl` = ?,`LogoXXHDPIUrl` = ?,`TargetSetExclusive` = ?,`IconLogoUrl` = ?,`BannerSmallUrl` = ?,`LogoEmailUrl` = ?,`AppAttributeIsAppMissionStore` = ?,`AttributeShipsToTenant` = ?,`ChannelExclusive` = ?,`LogoMobileMDPIUrl` = ?,`AppAttributeAndroidNativeAppId` = ?,`IsDailyDouble` = ?,`AttributeShowAlipay` = ?,`AndroidTrackable` = ?,`LogoMobileXXHDPIUrl` = ?,`OrderConfirmationUrlRegex` = ?,`AttributeShowLocalMerchant` = ?,`MobileExclusive` = ?,`NonRewardConditions` = ?,`UrlName` = ?,`AppAttributeIsDeepLinkingSupport` = ?,`AttributeShowPayPal` = ?,`LogoMDPIUrl` = ?,`StoreStatus` = ?,`AttributeTotalCashback` = ?,`LogoXHDPIUrl` = ?,`BannerLargeUrl` = ?,`LogoMobileXHDPIUrl` = ?,`TabletEnabled` = ?,`AttributeDescriptionParameter` = ?,`AttributeStoreNameEnglish` = ?,`AttributeStoreNameHiragana` = ?,`AttributeStoreNameKatakana` = ?,`AttributeStoreNameKanji` = ?,`AttributeStoreRewardText` = ?,`AttributePointBackCondition` = ?,`RewardDisplay` = ?,`RewardDescription` = ?,`RewardRangeHigh` = ?,`RewardCurrencyCode` = ?,`BaseRewardAmount` = ?,`BaseRewardDisplay` = ?,`BaseRewardDescription` = ?,`BaseRewardRangeHigh` = ?,`BaseRewardCurrencyCode` = ?,`AttributeConsumptionBased` = ? WHERE `_id` = ?";
            }

            // Binds all 74 placeholders: the column values first, in SET order, and the key last.
            // A value placed at the wrong index would land in the neighbouring column instead of
            // failing, as long as SQLite accepts its type.
            @Override
            public void bind(SupportSQLiteStatement statement, StoreEntity value) {
                // Index 1 here is the value written to _id, and index 74 below is the _id used to
                // find the row. Both come from getId, so for a given entity they are equal.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // StoreId is an ordinary SET column here, not part of the match. An update can
                // therefore give a row a different StoreId while it keeps its _id, and
                // getByStoreId then finds it under the new StoreId.
                if (value.getStoreId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getStoreId());
                }
                if (value.getDetailEtag() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDetailEtag());
                }
                if (value.getRewardAmount() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getRewardAmount());
                }
                if (value.getAttributeAvgCashback() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getAttributeAvgCashback());
                }
                if (value.getDutyFees() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDutyFees());
                }
                if (value.getMobileEnabled() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getMobileEnabled());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLogoUrl());
                }
                if (value.getAttributeReportingHrs() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getAttributeReportingHrs());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getThumbnail());
                }
                if (value.getName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getName());
                }
                if (value.getSmallLogoUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSmallLogoUrl());
                }
                if (value.getShowCreditCard() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getShowCreditCard());
                }
                if (value.getSecondaryDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getSecondaryDescription());
                }
                if (value.getPrimaryCurrencyCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getPrimaryCurrencyCode());
                }
                if (value.getShoppingUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getShoppingUrl());
                }
                if (value.getSecondaryCurrencyCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSecondaryCurrencyCode());
                }
                if (value.getAttributeFreeShipping() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAttributeFreeShipping());
                }
                if (value.getTrackableTablet() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getTrackableTablet());
                }
                if (value.getShowExclusiveStore() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getShowExclusiveStore());
                }
                if (value.getRewardConditions() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRewardConditions());
                }
                if (value.getTrackablePhone() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getTrackablePhone());
                }
                if (value.getInStoreEnabled() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getInStoreEnabled());
                }
                if (value.getLargeLogoUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getLargeLogoUrl());
                }
                if (value.getNeedsDetailsUpdate() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getNeedsDetailsUpdate());
                }
                if (value.getOrderConfirmationDomRegex() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getOrderConfirmationDomRegex());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getDescription());
                }
                if (value.getBannerStoreDetailUrl() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getBannerStoreDetailUrl());
                }
                if (value.getLogoXXHDPIUrl() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getLogoXXHDPIUrl());
                }
                if (value.getHasTargetSetExclusive() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getHasTargetSetExclusive());
                }
                if (value.getIconLogoUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getIconLogoUrl());
                }
                if (value.getBannerSmallUrl() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getBannerSmallUrl());
                }
                if (value.getLogoEmailUrl() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getLogoEmailUrl());
                }
                if (value.isAppMissionStore() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.isAppMissionStore());
                }
                if (value.getShipsToTenant() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getShipsToTenant());
                }
                if (value.getHasChannelExclusive() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.getHasChannelExclusive());
                }
                if (value.getLogoMobileMDPIUrl() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getLogoMobileMDPIUrl());
                }
                if (value.getAndroidNativeAppPackageId() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getAndroidNativeAppPackageId());
                }
                if (value.isDailyDouble() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.isDailyDouble());
                }
                if (value.getShowAlipay() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.getShowAlipay());
                }
                if (value.getTrackable() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.getTrackable());
                }
                if (value.getLogoMobileXXHDPIUrl() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.getLogoMobileXXHDPIUrl());
                }
                if (value.getOrderConfirmationUrlRegex() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.getOrderConfirmationUrlRegex());
                }
                if (value.isLocalMerchant() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, value.isLocalMerchant());
                }
                if (value.getMobileExclusive() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, value.getMobileExclusive());
                }
                if (value.getNonRewardConditions() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.getNonRewardConditions());
                }
                if (value.getUrlName() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, value.getUrlName());
                }
                if (value.isDeepLinkingSupported() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, value.isDeepLinkingSupported());
                }
                if (value.getShowPayPal() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.getShowPayPal());
                }
                if (value.getLogoMDPIUrl() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.getLogoMDPIUrl());
                }
                if (value.getStoreStatus() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, value.getStoreStatus());
                }
                if (value.getAttributeTotalCashback() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindLong(52, value.getAttributeTotalCashback());
                }
                if (value.getLogoXHDPIUrl() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.getLogoXHDPIUrl());
                }
                if (value.getBannerLargeUrl() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, value.getBannerLargeUrl());
                }
                if (value.getLogoMobileXHDPIUrl() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, value.getLogoMobileXHDPIUrl());
                }
                if (value.getTabletEnabled() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindLong(56, value.getTabletEnabled());
                }
                if (value.getDescriptionParameter() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.getDescriptionParameter());
                }
                if (value.getAttributeStoreNameEnglish() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.getAttributeStoreNameEnglish());
                }
                if (value.getAttributeStoreNameHiragana() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, value.getAttributeStoreNameHiragana());
                }
                if (value.getAttributeStoreNameKatakana() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, value.getAttributeStoreNameKatakana());
                }
                if (value.getAttributeStoreNameKanji() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, value.getAttributeStoreNameKanji());
                }
                if (value.getAttributeStoreRewardText() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, value.getAttributeStoreRewardText());
                }
                if (value.getAttributePointBackCondition() == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, value.getAttributePointBackCondition());
                }
                if (value.getRewardDisplay() == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindString(64, value.getRewardDisplay());
                }
                if (value.getRewardDescription() == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, value.getRewardDescription());
                }
                if (value.getRewardRangeHigh() == null) {
                    statement.bindNull(66);
                } else {
                    statement.bindDouble(66, value.getRewardRangeHigh());
                }
                if (value.getRewardCurrencyCode() == null) {
                    statement.bindNull(67);
                } else {
                    statement.bindString(67, value.getRewardCurrencyCode());
                }
                if (value.getBaseRewardAmount() == null) {
                    statement.bindNull(68);
                } else {
                    statement.bindDouble(68, value.getBaseRewardAmount());
                }
                if (value.getBaseRewardDisplay() == null) {
                    statement.bindNull(69);
                } else {
                    statement.bindString(69, value.getBaseRewardDisplay());
                }
                if (value.getBaseRewardDescription() == null) {
                    statement.bindNull(70);
                } else {
                    statement.bindString(70, value.getBaseRewardDescription());
                }
                if (value.getBaseRewardRangeHigh() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindDouble(71, value.getBaseRewardRangeHigh());
                }
                if (value.getBaseRewardCurrencyCode() == null) {
                    statement.bindNull(72);
                } else {
                    statement.bindString(72, value.getBaseRewardCurrencyCode());
                }
                // Index 73 closes the SET list. The WHERE value follows at 74.
                if (value.getAttributeConsumptionBased() == null) {
                    statement.bindNull(73);
                } else {
                    statement.bindLong(73, value.getAttributeConsumptionBased());
                }
                // When getId is null, the WHERE clause becomes `_id` = NULL, which no row
                // satisfies, so the update changes nothing and raises no error. With an id of 7,
                // only the row whose _id is 7 is rewritten, if such a row exists.
                if (value.getId() == null) {
                    statement.bindNull(74);
                } else {
                    statement.bindLong(74, value.getId());
                }
            }
        };
        // Shared DELETE for one StoreId. Its SQL has a single placeholder, and deleteByStoreId
        // binds it on every call before running the statement.
        this.__preparedStmtOfDeleteByStoreId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Nothing in this statement limits it to one row, so every row carrying the given
                // StoreId is removed. For storeId 42 with three rows at 42, all three go.
                final String query = "DELETE FROM Stores WHERE StoreId = ?";
                return query;
            }
        };
        // Shared statement with no placeholders; deleteAll runs it without binding anything.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of Stores is deleted. The table itself
                // and its schema remain.
                final String query = "DELETE FROM Stores";
                return query;
            }
        };
    }

    /**
     * Suspending insert. The Long it resumes with is whatever insertAndReturnId(store) returns, and any exception
     * from it reaches the caller.
     */
    @Override
    public Object insert(final StoreEntity store,
            final Continuation<? super Long> continuation) {
        // CoroutinesRoom.execute runs the Callable away from the caller and resumes the
        // continuation with its result or its exception. The true argument marks the work as
        // transactional, so Room runs it on its transaction executor rather than the query
        // executor the reads use.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // beginTransaction() comes before the insert and is paired with endTransaction() in
                // the finally, so endTransaction() runs once for every beginTransaction(), whether
                // the insert returns or throws.
                __db.beginTransaction();
                try {
                    // insertAndReturnId binds store through the adapter's bind, runs the INSERT OR
                    // REPLACE and returns the row ID of the row it wrote, or -1 when SQLite
                    // reports the insert failed without throwing. When OR REPLACE removes a
                    // conflicting row first, the ID returned is the one of the newly written row.
                    final Long _result = __insertionAdapterOfStoreEntity.insertAndReturnId(store);
                    // This is reached only when insertAndReturnId(store) returns without throwing.
                    // On a throw it is skipped, and the exception leaves call() after the finally.
                    __db.setTransactionSuccessful();
                    // The value is returned from inside the try, so endTransaction in the finally
                    // still runs, after setTransactionSuccessful, and commits before the Long
                    // leaves call().
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row of Stores. On an empty table nothing is affected and the call still
     * completes with Unit.INSTANCE.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // Runs on the transaction executor, like insert, because the second argument is true. The
        // continuation resumes with Unit once the DELETE commits. If executeUpdateDelete throws,
        // endTransaction runs without a successful mark, the transaction rolls back and the
        // continuation receives the exception.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire() is called before the outer try, so release() in the outer finally only
                // ever receives a statement that acquire() actually returned.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    // Uses the same transaction bracket as insert. It is nested inside the
                    // statement's try, so endTransaction() runs before release().
                    __db.beginTransaction();
                    try {
                        // setTransactionSuccessful() follows executeUpdateDelete() only when the
                        // DELETE completed without throwing.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // The row count from executeUpdateDelete is dropped, so the caller gets
                        // Unit whether 0 or 500 rows were removed.
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // This sits in the outer finally, so the shared statement is handed back after
                    // endTransaction() whether executeUpdateDelete() returned or threw.
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * storeId is a primitive long, so this can only target non-null StoreIds. A call matching no
     * row completes normally with Unit.INSTANCE.
     */
    @Override
    public Object deleteByStoreId(final long storeId, final Continuation<? super Unit> continuation) {
        // Uses the same executor and transaction bracket as deleteAll. For storeId 42 the
        // statement run is DELETE FROM Stores WHERE StoreId = 42, and the continuation receives
        // Unit whether that removed no rows or several.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands back the statement shared with earlier calls when no other call
                // holds it, and a fresh one otherwise. Two deletes running at the same time
                // therefore do not overwrite each other's bound storeId.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStoreId.acquire();
                // Placeholder 1 is the only "?" in the shared statement. Every call binds its own
                // storeId before executeUpdateDelete() executes.
                _stmt.bindLong(1, storeId);
                try {
                    __db.beginTransaction();
                    try {
                        // The affected-row count is discarded here as well, so a storeId with no
                        // rows completes the same way as one with many.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // release marks the shared statement free for the next acquire. It runs after
                    // endTransaction because the transaction's try is nested inside this one.
                    __preparedStmtOfDeleteByStoreId.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Finds one store by StoreId and resumes with a StoreEntity, or with null when no row matches.
     * The query and its argument are prepared on the caller's thread before execute is called. The
     * cursor is then opened, read, closed and the query released inside call() on Room's query
     * executor.
     */
    @Override
    public Object getByStoreId(final long storeId,
            final Continuation<? super StoreEntity> continuation) {
        // LIMIT 1 caps the result at one row. If several rows share the StoreId, which one is
        // returned is left to SQLite, because the query has no ORDER BY.
        final String _sql = "SELECT * FROM Stores WHERE StoreId = ? LIMIT 1";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It must be
        // handed back with release after use, which the finally inside call() does once the cursor
        // is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Placeholder 1 receives storeId as a long. With storeId 42 the query becomes SELECT *
        // FROM Stores WHERE StoreId = 42 LIMIT 1.
        _statement.bindLong(_argIndex, storeId);
        // DBUtil.createCancellationSignal returns a CancellationSignal on platforms that have one
        // and null otherwise. It is handed to execute together with the Callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument marks this as a read outside a transaction, so Room runs it on its
        // query executor rather than on the transaction executor used by the writes.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StoreEntity>() {
            @Override
            public StoreEntity call() throws Exception {
                // Opens the cursor over the prepared query. The false argument means the cursor is
                // not first copied into memory, so rows are read from it directly.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column position is found by name instead of being assumed from the
                    // SELECT * order, so the reads still work if the table's columns are in a
                    // different order. getColumnIndexOrThrow throws IllegalArgumentException when
                    // a name is missing. That aborts the read, the finally still closes the
                    // cursor, and the exception reaches the caller through the continuation.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    final int _cursorIndexOfDetailEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailEtag");
                    final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardAmount");
                    final int _cursorIndexOfAttributeAvgCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgCashback");
                    // The local is named after the getter (DutyFees), while the string is the
                    // column name (AttributeDutyFees). The string decides which column is read;
                    // the variable name only has to match its use in the row-reading code below.
                    final int _cursorIndexOfDutyFees = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDutyFees");
                    final int _cursorIndexOfMobileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileEnabled");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoUrl");
                    final int _cursorIndexOfAttributeReportingHrs = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgReportingHrs");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfSmallLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SmallLogoUrl");
                    final int _cursorIndexOfShowCreditCard = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowCreditCard");
                    final int _cursorIndexOfSecondaryDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "SecondaryDescription");
                    final int _cursorIndexOfPrimaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePrimaryCurrencyCode");
                    final int _cursorIndexOfShoppingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingUrl");
                    final int _cursorIndexOfSecondaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeSecondaryCurrencyCode");
                    final int _cursorIndexOfAttributeFreeShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeFreeShipping");
                    final int _cursorIndexOfTrackableTablet = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackableTablet");
                    final int _cursorIndexOfShowExclusiveStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowExclusiveStore");
                    final int _cursorIndexOfRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardConditions");
                    final int _cursorIndexOfTrackablePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackablePhone");
                    final int _cursorIndexOfInStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "InStoreEnabled");
                    final int _cursorIndexOfLargeLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LargeLogoUrl");
                    final int _cursorIndexOfNeedsDetailsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NeedsDetailsUpdate");
                    final int _cursorIndexOfOrderConfirmationDomRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationDomRegex");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
                    final int _cursorIndexOfBannerStoreDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerStoreDetailUrl");
                    final int _cursorIndexOfLogoXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXXHDPIUrl");
                    // Column names and local names part ways in several places. TargetSetExclusive
                    // feeds _cursorIndexOfHasTargetSetExclusive, AppAttributeAndroidNativeAppId
                    // feeds _cursorIndexOfAndroidNativeAppPackageId, AndroidTrackable feeds
                    // _cursorIndexOfTrackable, and AttributeShowLocalMerchant feeds
                    // _cursorIndexOfIsLocalMerchant. Each pair follows the same getter-to-column
                    // mapping as the insert's bind, which is what keeps a value in the same entity
                    // field on the way in and out.
                    final int _cursorIndexOfHasTargetSetExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetSetExclusive");
                    final int _cursorIndexOfIconLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IconLogoUrl");
                    final int _cursorIndexOfBannerSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerSmallUrl");
                    final int _cursorIndexOfLogoEmailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoEmailUrl");
                    final int _cursorIndexOfIsAppMissionStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsAppMissionStore");
                    final int _cursorIndexOfShipsToTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShipsToTenant");
                    final int _cursorIndexOfHasChannelExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelExclusive");
                    final int _cursorIndexOfLogoMobileMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileMDPIUrl");
                    final int _cursorIndexOfAndroidNativeAppPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeAndroidNativeAppId");
                    final int _cursorIndexOfIsDailyDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDailyDouble");
                    final int _cursorIndexOfShowAlipay = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowAlipay");
                    final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "AndroidTrackable");
                    final int _cursorIndexOfLogoMobileXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXXHDPIUrl");
                    final int _cursorIndexOfOrderConfirmationUrlRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationUrlRegex");
                    final int _cursorIndexOfIsLocalMerchant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowLocalMerchant");
                    final int _cursorIndexOfMobileExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileExclusive");
                    final int _cursorIndexOfNonRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "NonRewardConditions");
                    final int _cursorIndexOfUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "UrlName");
                    final int _cursorIndexOfIsDeepLinkingSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsDeepLinkingSupport");
                    final int _cursorIndexOfShowPayPal = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowPayPal");
                    final int _cursorIndexOfLogoMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMDPIUrl");
                    final int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreStatus");
                    final int _cursorIndexOfAttributeTotalCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeTotalCashback");
                    final int _cursorIndexOfLogoXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXHDPIUrl");
                    final int _cursorIndexOfBannerLargeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerLargeUrl");
                    final int _cursorIndexOfLogoMobileXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXHDPIUrl");
                    final int _cursorIndexOfTabletEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "TabletEnabled");
                    final int _cursorIndexOfDescriptionParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDescriptionParameter");
                    final int _cursorIndexOfAttributeStoreNameEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameEnglish");
                    final int _cursorIndexOfAttributeStoreNameHiragana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameHiragana");
                    final int _cursorIndexOfAttributeStoreNameKatakana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKatakana");
                    final int _cursorIndexOfAttributeStoreNameKanji = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKanji");
                    final int _cursorIndexOfAttributeStoreRewardText = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreRewardText");
                    final int _cursorIndexOfAttributePointBackCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePointBackCondition");
                    final int _cursorIndexOfRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDisplay");
                    final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDescription");
                    final int _cursorIndexOfRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardRangeHigh");
                    final int _cursorIndexOfRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardCurrencyCode");
                    final int _cursorIndexOfBaseRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardAmount");
                    final int _cursorIndexOfBaseRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDisplay");
                    final int _cursorIndexOfBaseRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDescription");
                    final int _cursorIndexOfBaseRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardRangeHigh");
                    final int _cursorIndexOfBaseRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardCurrencyCode");
                    // Last of the 73 lookups, one for each column in the insert's column list.
                    final int _cursorIndexOfAttributeConsumptionBased = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeConsumptionBased");
                    // Declared final without a value, so each branch of the if below must assign
                    // it exactly once: either the entity built from the row or null.
                    final StoreEntity _result;
                    // moveToFirst returns false on an empty result, which sends control to the
                    // else branch, and the call resumes with null. For storeId 42 with no matching
                    // row, no column value is read at all.
                    if (_cursor.moveToFirst()) {
                        // _id comes back as the value stored for this row. The update adapter's
                        // WHERE clause matches on that value, so an entity read here and later
                        // passed to that adapter targets this same row.
                        final Long _tmpId;
                        // Every column is read in the same three steps: isNull on its index, then
                        // null into the boxed local if the value is NULL, otherwise the typed
                        // getter. getLong returns a primitive and cannot yield null, so without
                        // the isNull test a NULL would come back as a number.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        // A non-null StoreId comes back as the stored long. For the row found by
                        // storeId 42, this value is 42 again, because the WHERE clause matched on
                        // it.
                        final Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                        }
                        final String _tmpDetailEtag;
                        if (_cursor.isNull(_cursorIndexOfDetailEtag)) {
                            _tmpDetailEtag = null;
                        } else {
                            _tmpDetailEtag = _cursor.getString(_cursorIndexOfDetailEtag);
                        }
                        // Float columns come back through getFloat, which narrows the stored
                        // double to float before it is boxed. A stored 2.5 becomes 2.5f.
                        final Float _tmpRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfRewardAmount)) {
                            _tmpRewardAmount = null;
                        } else {
                            _tmpRewardAmount = _cursor.getFloat(_cursorIndexOfRewardAmount);
                        }
                        // Integer columns are read with getInt into a boxed Integer. The writes
                        // store an Integer's value through bindLong, so a value written by this
                        // class fits back into an int.
                        final Integer _tmpAttributeAvgCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeAvgCashback)) {
                            _tmpAttributeAvgCashback = null;
                        } else {
                            _tmpAttributeAvgCashback = _cursor.getInt(_cursorIndexOfAttributeAvgCashback);
                        }
                        final String _tmpDutyFees;
                        if (_cursor.isNull(_cursorIndexOfDutyFees)) {
                            _tmpDutyFees = null;
                        } else {
                            _tmpDutyFees = _cursor.getString(_cursorIndexOfDutyFees);
                        }
                        final Integer _tmpMobileEnabled;
                        if (_cursor.isNull(_cursorIndexOfMobileEnabled)) {
                            _tmpMobileEnabled = null;
                        } else {
                            _tmpMobileEnabled = _cursor.getInt(_cursorIndexOfMobileEnabled);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final Integer _tmpAttributeReportingHrs;
                        if (_cursor.isNull(_cursorIndexOfAttributeReportingHrs)) {
                            _tmpAttributeReportingHrs = null;
                        } else {
                            _tmpAttributeReportingHrs = _cursor.getInt(_cursorIndexOfAttributeReportingHrs);
                        }
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSmallLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfSmallLogoUrl)) {
                            _tmpSmallLogoUrl = null;
                        } else {
                            _tmpSmallLogoUrl = _cursor.getString(_cursorIndexOfSmallLogoUrl);
                        }
                        final Integer _tmpShowCreditCard;
                        if (_cursor.isNull(_cursorIndexOfShowCreditCard)) {
                            _tmpShowCreditCard = null;
                        } else {
                            _tmpShowCreditCard = _cursor.getInt(_cursorIndexOfShowCreditCard);
                        }
                        final String _tmpSecondaryDescription;
                        if (_cursor.isNull(_cursorIndexOfSecondaryDescription)) {
                            _tmpSecondaryDescription = null;
                        } else {
                            _tmpSecondaryDescription = _cursor.getString(_cursorIndexOfSecondaryDescription);
                        }
                        final String _tmpPrimaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfPrimaryCurrencyCode)) {
                            _tmpPrimaryCurrencyCode = null;
                        } else {
                            _tmpPrimaryCurrencyCode = _cursor.getString(_cursorIndexOfPrimaryCurrencyCode);
                        }
                        final String _tmpShoppingUrl;
                        if (_cursor.isNull(_cursorIndexOfShoppingUrl)) {
                            _tmpShoppingUrl = null;
                        } else {
                            _tmpShoppingUrl = _cursor.getString(_cursorIndexOfShoppingUrl);
                        }
                        final String _tmpSecondaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfSecondaryCurrencyCode)) {
                            _tmpSecondaryCurrencyCode = null;
                        } else {
                            _tmpSecondaryCurrencyCode = _cursor.getString(_cursorIndexOfSecondaryCurrencyCode);
                        }
                        final String _tmpAttributeFreeShipping;
                        if (_cursor.isNull(_cursorIndexOfAttributeFreeShipping)) {
                            _tmpAttributeFreeShipping = null;
                        } else {
                            _tmpAttributeFreeShipping = _cursor.getString(_cursorIndexOfAttributeFreeShipping);
                        }
                        final Integer _tmpTrackableTablet;
                        if (_cursor.isNull(_cursorIndexOfTrackableTablet)) {
                            _tmpTrackableTablet = null;
                        } else {
                            _tmpTrackableTablet = _cursor.getInt(_cursorIndexOfTrackableTablet);
                        }
                        final Integer _tmpShowExclusiveStore;
                        if (_cursor.isNull(_cursorIndexOfShowExclusiveStore)) {
                            _tmpShowExclusiveStore = null;
                        } else {
                            _tmpShowExclusiveStore = _cursor.getInt(_cursorIndexOfShowExclusiveStore);
                        }
                        final String _tmpRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfRewardConditions)) {
                            _tmpRewardConditions = null;
                        } else {
                            _tmpRewardConditions = _cursor.getString(_cursorIndexOfRewardConditions);
                        }
                        final Integer _tmpTrackablePhone;
                        if (_cursor.isNull(_cursorIndexOfTrackablePhone)) {
                            _tmpTrackablePhone = null;
                        } else {
                            _tmpTrackablePhone = _cursor.getInt(_cursorIndexOfTrackablePhone);
                        }
                        final Integer _tmpInStoreEnabled;
                        if (_cursor.isNull(_cursorIndexOfInStoreEnabled)) {
                            _tmpInStoreEnabled = null;
                        } else {
                            _tmpInStoreEnabled = _cursor.getInt(_cursorIndexOfInStoreEnabled);
                        }
                        final String _tmpLargeLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLargeLogoUrl)) {
                            _tmpLargeLogoUrl = null;
                        } else {
                            _tmpLargeLogoUrl = _cursor.getString(_cursorIndexOfLargeLogoUrl);
                        }
                        // NeedsDetailsUpdate comes back as the boxed Integer that was stored, so
                        // 1, 0 and null stay distinct in the entity even though getStoreIds only
                        // asks whether the column equals 1.
                        final Integer _tmpNeedsDetailsUpdate;
                        if (_cursor.isNull(_cursorIndexOfNeedsDetailsUpdate)) {
                            _tmpNeedsDetailsUpdate = null;
                        } else {
                            _tmpNeedsDetailsUpdate = _cursor.getInt(_cursorIndexOfNeedsDetailsUpdate);
                        }
                        final String _tmpOrderConfirmationDomRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationDomRegex)) {
                            _tmpOrderConfirmationDomRegex = null;
                        } else {
                            _tmpOrderConfirmationDomRegex = _cursor.getString(_cursorIndexOfOrderConfirmationDomRegex);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpBannerStoreDetailUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerStoreDetailUrl)) {
                            _tmpBannerStoreDetailUrl = null;
                        } else {
                            _tmpBannerStoreDetailUrl = _cursor.getString(_cursorIndexOfBannerStoreDetailUrl);
                        }
                        final String _tmpLogoXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXXHDPIUrl)) {
                            _tmpLogoXXHDPIUrl = null;
                        } else {
                            _tmpLogoXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXXHDPIUrl);
                        }
                        final Integer _tmpHasTargetSetExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasTargetSetExclusive)) {
                            _tmpHasTargetSetExclusive = null;
                        } else {
                            _tmpHasTargetSetExclusive = _cursor.getInt(_cursorIndexOfHasTargetSetExclusive);
                        }
                        final String _tmpIconLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfIconLogoUrl)) {
                            _tmpIconLogoUrl = null;
                        } else {
                            _tmpIconLogoUrl = _cursor.getString(_cursorIndexOfIconLogoUrl);
                        }
                        final String _tmpBannerSmallUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerSmallUrl)) {
                            _tmpBannerSmallUrl = null;
                        } else {
                            _tmpBannerSmallUrl = _cursor.getString(_cursorIndexOfBannerSmallUrl);
                        }
                        final String _tmpLogoEmailUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoEmailUrl)) {
                            _tmpLogoEmailUrl = null;
                        } else {
                            _tmpLogoEmailUrl = _cursor.getString(_cursorIndexOfLogoEmailUrl);
                        }
                        final Integer _tmpIsAppMissionStore;
                        if (_cursor.isNull(_cursorIndexOfIsAppMissionStore)) {
                            _tmpIsAppMissionStore = null;
                        } else {
                            _tmpIsAppMissionStore = _cursor.getInt(_cursorIndexOfIsAppMissionStore);
                        }
                        final String _tmpShipsToTenant;
                        if (_cursor.isNull(_cursorIndexOfShipsToTenant)) {
                            _tmpShipsToTenant = null;
                        } else {
                            _tmpShipsToTenant = _cursor.getString(_cursorIndexOfShipsToTenant);
                        }
                        final Integer _tmpHasChannelExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasChannelExclusive)) {
                            _tmpHasChannelExclusive = null;
                        } else {
                            _tmpHasChannelExclusive = _cursor.getInt(_cursorIndexOfHasChannelExclusive);
                        }
                        final String _tmpLogoMobileMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileMDPIUrl)) {
                            _tmpLogoMobileMDPIUrl = null;
                        } else {
                            _tmpLogoMobileMDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileMDPIUrl);
                        }
                        final String _tmpAndroidNativeAppPackageId;
                        if (_cursor.isNull(_cursorIndexOfAndroidNativeAppPackageId)) {
                            _tmpAndroidNativeAppPackageId = null;
                        } else {
                            _tmpAndroidNativeAppPackageId = _cursor.getString(_cursorIndexOfAndroidNativeAppPackageId);
                        }
                        final Integer _tmpIsDailyDouble;
                        if (_cursor.isNull(_cursorIndexOfIsDailyDouble)) {
                            _tmpIsDailyDouble = null;
                        } else {
                            _tmpIsDailyDouble = _cursor.getInt(_cursorIndexOfIsDailyDouble);
                        }
                        final Integer _tmpShowAlipay;
                        if (_cursor.isNull(_cursorIndexOfShowAlipay)) {
                            _tmpShowAlipay = null;
                        } else {
                            _tmpShowAlipay = _cursor.getInt(_cursorIndexOfShowAlipay);
                        }
                        final Integer _tmpTrackable;
                        if (_cursor.isNull(_cursorIndexOfTrackable)) {
                            _tmpTrackable = null;
                        } else {
                            _tmpTrackable = _cursor.getInt(_cursorIndexOfTrackable);
                        }
                        final String _tmpLogoMobileXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXXHDPIUrl)) {
                            _tmpLogoMobileXXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXXHDPIUrl);
                        }
                        final String _tmpOrderConfirmationUrlRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationUrlRegex)) {
                            _tmpOrderConfirmationUrlRegex = null;
                        } else {
                            _tmpOrderConfirmationUrlRegex = _cursor.getString(_cursorIndexOfOrderConfirmationUrlRegex);
                        }
                        final Integer _tmpIsLocalMerchant;
                        if (_cursor.isNull(_cursorIndexOfIsLocalMerchant)) {
                            _tmpIsLocalMerchant = null;
                        } else {
                            _tmpIsLocalMerchant = _cursor.getInt(_cursorIndexOfIsLocalMerchant);
                        }
                        final Integer _tmpMobileExclusive;
                        if (_cursor.isNull(_cursorIndexOfMobileExclusive)) {
                            _tmpMobileExclusive = null;
                        } else {
                            _tmpMobileExclusive = _cursor.getInt(_cursorIndexOfMobileExclusive);
                        }
                        final String _tmpNonRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfNonRewardConditions)) {
                            _tmpNonRewardConditions = null;
                        } else {
                            _tmpNonRewardConditions = _cursor.getString(_cursorIndexOfNonRewardConditions);
                        }
                        final String _tmpUrlName;
                        if (_cursor.isNull(_cursorIndexOfUrlName)) {
                            _tmpUrlName = null;
                        } else {
                            _tmpUrlName = _cursor.getString(_cursorIndexOfUrlName);
                        }
                        final Integer _tmpIsDeepLinkingSupported;
                        if (_cursor.isNull(_cursorIndexOfIsDeepLinkingSupported)) {
                            _tmpIsDeepLinkingSupported = null;
                        } else {
                            _tmpIsDeepLinkingSupported = _cursor.getInt(_cursorIndexOfIsDeepLinkingSupported);
                        }
                        final Integer _tmpShowPayPal;
                        if (_cursor.isNull(_cursorIndexOfShowPayPal)) {
                            _tmpShowPayPal = null;
                        } else {
                            _tmpShowPayPal = _cursor.getInt(_cursorIndexOfShowPayPal);
                        }
                        final String _tmpLogoMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMDPIUrl)) {
                            _tmpLogoMDPIUrl = null;
                        } else {
                            _tmpLogoMDPIUrl = _cursor.getString(_cursorIndexOfLogoMDPIUrl);
                        }
                        final String _tmpStoreStatus;
                        if (_cursor.isNull(_cursorIndexOfStoreStatus)) {
                            _tmpStoreStatus = null;
                        } else {
                            _tmpStoreStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                        }
                        final Integer _tmpAttributeTotalCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeTotalCashback)) {
                            _tmpAttributeTotalCashback = null;
                        } else {
                            _tmpAttributeTotalCashback = _cursor.getInt(_cursorIndexOfAttributeTotalCashback);
                        }
                        final String _tmpLogoXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXHDPIUrl)) {
                            _tmpLogoXHDPIUrl = null;
                        } else {
                            _tmpLogoXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXHDPIUrl);
                        }
                        final String _tmpBannerLargeUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerLargeUrl)) {
                            _tmpBannerLargeUrl = null;
                        } else {
                            _tmpBannerLargeUrl = _cursor.getString(_cursorIndexOfBannerLargeUrl);
                        }
                        final String _tmpLogoMobileXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXHDPIUrl)) {
                            _tmpLogoMobileXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXHDPIUrl);
                        }
                        final Integer _tmpTabletEnabled;
                        if (_cursor.isNull(_cursorIndexOfTabletEnabled)) {
                            _tmpTabletEnabled = null;
                        } else {
                            _tmpTabletEnabled = _cursor.getInt(_cursorIndexOfTabletEnabled);
                        }
                        final String _tmpDescriptionParameter;
                        if (_cursor.isNull(_cursorIndexOfDescriptionParameter)) {
                            _tmpDescriptionParameter = null;
                        } else {
                            _tmpDescriptionParameter = _cursor.getString(_cursorIndexOfDescriptionParameter);
                        }
                        final String _tmpAttributeStoreNameEnglish;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameEnglish)) {
                            _tmpAttributeStoreNameEnglish = null;
                        } else {
                            _tmpAttributeStoreNameEnglish = _cursor.getString(_cursorIndexOfAttributeStoreNameEnglish);
                        }
                        final String _tmpAttributeStoreNameHiragana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameHiragana)) {
                            _tmpAttributeStoreNameHiragana = null;
                        } else {
                            _tmpAttributeStoreNameHiragana = _cursor.getString(_cursorIndexOfAttributeStoreNameHiragana);
                        }
                        final String _tmpAttributeStoreNameKatakana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKatakana)) {
                            _tmpAttributeStoreNameKatakana = null;
                        } else {
                            _tmpAttributeStoreNameKatakana = _cursor.getString(_cursorIndexOfAttributeStoreNameKatakana);
                        }
                        final String _tmpAttributeStoreNameKanji;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKanji)) {
                            _tmpAttributeStoreNameKanji = null;
                        } else {
                            _tmpAttributeStoreNameKanji = _cursor.getString(_cursorIndexOfAttributeStoreNameKanji);
                        }
                        final String _tmpAttributeStoreRewardText;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreRewardText)) {
                            _tmpAttributeStoreRewardText = null;
                        } else {
                            _tmpAttributeStoreRewardText = _cursor.getString(_cursorIndexOfAttributeStoreRewardText);
                        }
                        final String _tmpAttributePointBackCondition;
                        if (_cursor.isNull(_cursorIndexOfAttributePointBackCondition)) {
                            _tmpAttributePointBackCondition = null;
                        } else {
                            _tmpAttributePointBackCondition = _cursor.getString(_cursorIndexOfAttributePointBackCondition);
                        }
                        final String _tmpRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfRewardDisplay)) {
                            _tmpRewardDisplay = null;
                        } else {
                            _tmpRewardDisplay = _cursor.getString(_cursorIndexOfRewardDisplay);
                        }
                        final String _tmpRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfRewardDescription)) {
                            _tmpRewardDescription = null;
                        } else {
                            _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
                        }
                        final Float _tmpRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfRewardRangeHigh)) {
                            _tmpRewardRangeHigh = null;
                        } else {
                            _tmpRewardRangeHigh = _cursor.getFloat(_cursorIndexOfRewardRangeHigh);
                        }
                        final String _tmpRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfRewardCurrencyCode)) {
                            _tmpRewardCurrencyCode = null;
                        } else {
                            _tmpRewardCurrencyCode = _cursor.getString(_cursorIndexOfRewardCurrencyCode);
                        }
                        final Float _tmpBaseRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardAmount)) {
                            _tmpBaseRewardAmount = null;
                        } else {
                            _tmpBaseRewardAmount = _cursor.getFloat(_cursorIndexOfBaseRewardAmount);
                        }
                        final String _tmpBaseRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDisplay)) {
                            _tmpBaseRewardDisplay = null;
                        } else {
                            _tmpBaseRewardDisplay = _cursor.getString(_cursorIndexOfBaseRewardDisplay);
                        }
                        final String _tmpBaseRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDescription)) {
                            _tmpBaseRewardDescription = null;
                        } else {
                            _tmpBaseRewardDescription = _cursor.getString(_cursorIndexOfBaseRewardDescription);
                        }
                        final Float _tmpBaseRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardRangeHigh)) {
                            _tmpBaseRewardRangeHigh = null;
                        } else {
                            _tmpBaseRewardRangeHigh = _cursor.getFloat(_cursorIndexOfBaseRewardRangeHigh);
                        }
                        final String _tmpBaseRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardCurrencyCode)) {
                            _tmpBaseRewardCurrencyCode = null;
                        } else {
                            _tmpBaseRewardCurrencyCode = _cursor.getString(_cursorIndexOfBaseRewardCurrencyCode);
                        }
                        final Integer _tmpAttributeConsumptionBased;
                        if (_cursor.isNull(_cursorIndexOfAttributeConsumptionBased)) {
                            _tmpAttributeConsumptionBased = null;
                        } else {
                            _tmpAttributeConsumptionBased = _cursor.getInt(_cursorIndexOfAttributeConsumptionBased);
                        }
                        // Arguments are passed by position in the order of the constructor's
                        // parameters, which is the insert's column order. Two neighbouring
                        // arguments of the same type, such as two String URLs, could be swapped
                        // without a compile error, so this list must be kept in step with
                        // StoreEntity's parameters by eye.
                        _result = new StoreEntity(_tmpId,_tmpStoreId,_tmpDetailEtag,_tmpRewardAmount,_tmpAttributeAvgCashback,_tmpDutyFees,_tmpMobileEnabled,_tmpLogoUrl,_tmpAttributeReportingHrs,_tmpThumbnail,_tmpName,_tmpSmallLogoUrl,_tmpShowCreditCard,_tmpSecondaryDescription,_tmpPrimaryCurrencyCode,_tmpShoppingUrl,_tmpSecondaryCurrencyCode,_tmpAttributeFreeShipping,_tmpTrackableTablet,_tmpShowExclusiveStore,_tmpRewardConditions,_tmpTrackablePhone,_tmpInStoreEnabled,_tmpLargeLogoUrl,_tmpNeedsDetailsUpdate,_tmpOrderConfirmationDomRegex,_tmpDescription,_tmpBannerStoreDetailUrl,_tmpLogoXXHDPIUrl,_tmpHasTargetSetExclusive,_tmpIconLogoUrl,_tmpBannerSmallUrl,_tmpLogoEmailUrl,_tmpIsAppMissionStore,_tmpShipsToTenant,_tmpHasChannelExclusive,_tmpLogoMobileMDPIUrl,_tmpAndroidNativeAppPackageId,_tmpIsDailyDouble,_tmpShowAlipay,_tmpTrackable,_tmpLogoMobileXXHDPIUrl,_tmpOrderConfirmationUrlRegex,_tmpIsLocalMerchant,_tmpMobileExclusive,_tmpNonRewardConditions,_tmpUrlName,_tmpIsDeepLinkingSupported,_tmpShowPayPal,_tmpLogoMDPIUrl,_tmpStoreStatus,_tmpAttributeTotalCashback,_tmpLogoXHDPIUrl,_tmpBannerLargeUrl,_tmpLogoMobileXHDPIUrl,_tmpTabletEnabled,_tmpDescriptionParameter,_tmpAttributeStoreNameEnglish,_tmpAttributeStoreNameHiragana,_tmpAttributeStoreNameKatakana,_tmpAttributeStoreNameKanji,_tmpAttributeStoreRewardText,_tmpAttributePointBackCondition,_tmpRewardDisplay,_tmpRewardDescription,_tmpRewardRangeHigh,_tmpRewardCurrencyCode,_tmpBaseRewardAmount,_tmpBaseRewardDisplay,_tmpBaseRewardDescription,_tmpBaseRewardRangeHigh,_tmpBaseRewardCurrencyCode,_tmpAttributeConsumptionBased);
                    } else {
                        // Reached when the cursor has no row. The continuation then resumes with
                        // null rather than with an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query object is released. Both steps run
                    // whether the read returned or threw, including a throw from
                    // getColumnIndexOrThrow.
                    _cursor.close();
                    // Returns the RoomSQLiteQuery to Room's pool; _statement must not be used
                    // after this line.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads every row of Stores into a list sorted by StoreId. The per-row reading matches
     * getByStoreId's, but it loops over all rows and never returns null. An empty table yields an
     * empty list.
     */
    @Override
    public Object getStoreList(final Continuation<? super List<StoreEntity>> continuation) {
        // ASC sorts StoreIds from smallest to largest, and SQLite places rows with a NULL StoreId
        // first. Rows with equal StoreIds have no defined order among themselves.
        final String _sql = "SELECT * FROM Stores ORDER BY StoreId ASC";
        // Zero arguments: the SQL has no placeholder, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StoreEntity>>() {
            @Override
            public List<StoreEntity> call() throws Exception {
                // Opened on the query executor that execute selected through its false flag, as in
                // getByStoreId.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column lookups run once, before the loop, and their indexes are reused
                    // for every row, because the cursor's column layout is the same on every row.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    final int _cursorIndexOfDetailEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailEtag");
                    final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardAmount");
                    final int _cursorIndexOfAttributeAvgCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgCashback");
                    final int _cursorIndexOfDutyFees = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDutyFees");
                    final int _cursorIndexOfMobileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileEnabled");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoUrl");
                    final int _cursorIndexOfAttributeReportingHrs = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgReportingHrs");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfSmallLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SmallLogoUrl");
                    final int _cursorIndexOfShowCreditCard = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowCreditCard");
                    final int _cursorIndexOfSecondaryDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "SecondaryDescription");
                    final int _cursorIndexOfPrimaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePrimaryCurrencyCode");
                    final int _cursorIndexOfShoppingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingUrl");
                    final int _cursorIndexOfSecondaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeSecondaryCurrencyCode");
                    final int _cursorIndexOfAttributeFreeShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeFreeShipping");
                    final int _cursorIndexOfTrackableTablet = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackableTablet");
                    final int _cursorIndexOfShowExclusiveStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowExclusiveStore");
                    final int _cursorIndexOfRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardConditions");
                    final int _cursorIndexOfTrackablePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackablePhone");
                    final int _cursorIndexOfInStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "InStoreEnabled");
                    final int _cursorIndexOfLargeLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LargeLogoUrl");
                    final int _cursorIndexOfNeedsDetailsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NeedsDetailsUpdate");
                    final int _cursorIndexOfOrderConfirmationDomRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationDomRegex");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
                    final int _cursorIndexOfBannerStoreDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerStoreDetailUrl");
                    final int _cursorIndexOfLogoXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXXHDPIUrl");
                    final int _cursorIndexOfHasTargetSetExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetSetExclusive");
                    final int _cursorIndexOfIconLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IconLogoUrl");
                    final int _cursorIndexOfBannerSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerSmallUrl");
                    final int _cursorIndexOfLogoEmailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoEmailUrl");
                    final int _cursorIndexOfIsAppMissionStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsAppMissionStore");
                    final int _cursorIndexOfShipsToTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShipsToTenant");
                    final int _cursorIndexOfHasChannelExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelExclusive");
                    final int _cursorIndexOfLogoMobileMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileMDPIUrl");
                    final int _cursorIndexOfAndroidNativeAppPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeAndroidNativeAppId");
                    final int _cursorIndexOfIsDailyDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDailyDouble");
                    final int _cursorIndexOfShowAlipay = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowAlipay");
                    final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "AndroidTrackable");
                    final int _cursorIndexOfLogoMobileXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXXHDPIUrl");
                    final int _cursorIndexOfOrderConfirmationUrlRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationUrlRegex");
                    final int _cursorIndexOfIsLocalMerchant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowLocalMerchant");
                    final int _cursorIndexOfMobileExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileExclusive");
                    final int _cursorIndexOfNonRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "NonRewardConditions");
                    final int _cursorIndexOfUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "UrlName");
                    final int _cursorIndexOfIsDeepLinkingSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsDeepLinkingSupport");
                    final int _cursorIndexOfShowPayPal = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowPayPal");
                    final int _cursorIndexOfLogoMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMDPIUrl");
                    final int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreStatus");
                    final int _cursorIndexOfAttributeTotalCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeTotalCashback");
                    final int _cursorIndexOfLogoXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXHDPIUrl");
                    final int _cursorIndexOfBannerLargeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerLargeUrl");
                    final int _cursorIndexOfLogoMobileXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXHDPIUrl");
                    final int _cursorIndexOfTabletEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "TabletEnabled");
                    final int _cursorIndexOfDescriptionParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDescriptionParameter");
                    final int _cursorIndexOfAttributeStoreNameEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameEnglish");
                    final int _cursorIndexOfAttributeStoreNameHiragana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameHiragana");
                    final int _cursorIndexOfAttributeStoreNameKatakana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKatakana");
                    final int _cursorIndexOfAttributeStoreNameKanji = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKanji");
                    final int _cursorIndexOfAttributeStoreRewardText = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreRewardText");
                    final int _cursorIndexOfAttributePointBackCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePointBackCondition");
                    final int _cursorIndexOfRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDisplay");
                    final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDescription");
                    final int _cursorIndexOfRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardRangeHigh");
                    final int _cursorIndexOfRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardCurrencyCode");
                    final int _cursorIndexOfBaseRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardAmount");
                    final int _cursorIndexOfBaseRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDisplay");
                    final int _cursorIndexOfBaseRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDescription");
                    final int _cursorIndexOfBaseRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardRangeHigh");
                    final int _cursorIndexOfBaseRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardCurrencyCode");
                    final int _cursorIndexOfAttributeConsumptionBased = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeConsumptionBased");
                    // getCount sets the list's starting capacity. For 300 stores the list starts
                    // with room for 300 and does not grow during the loop; for an empty table it
                    // starts at 0.
                    final List<StoreEntity> _result = new ArrayList<StoreEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0, and the loop ends after the last row returns false. For 3 rows the body
                    // runs 3 times.
                    while(_cursor.moveToNext()) {
                        // _item is declared again on each pass, so every pass builds a new
                        // StoreEntity and no entity is shared between two list positions.
                        final StoreEntity _item;
                        final Long _tmpId;
                        // Each isNull test and getter here reads the cursor's current row, the one
                        // the latest moveToNext reached.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                        }
                        final String _tmpDetailEtag;
                        if (_cursor.isNull(_cursorIndexOfDetailEtag)) {
                            _tmpDetailEtag = null;
                        } else {
                            _tmpDetailEtag = _cursor.getString(_cursorIndexOfDetailEtag);
                        }
                        final Float _tmpRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfRewardAmount)) {
                            _tmpRewardAmount = null;
                        } else {
                            _tmpRewardAmount = _cursor.getFloat(_cursorIndexOfRewardAmount);
                        }
                        final Integer _tmpAttributeAvgCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeAvgCashback)) {
                            _tmpAttributeAvgCashback = null;
                        } else {
                            _tmpAttributeAvgCashback = _cursor.getInt(_cursorIndexOfAttributeAvgCashback);
                        }
                        final String _tmpDutyFees;
                        if (_cursor.isNull(_cursorIndexOfDutyFees)) {
                            _tmpDutyFees = null;
                        } else {
                            _tmpDutyFees = _cursor.getString(_cursorIndexOfDutyFees);
                        }
                        final Integer _tmpMobileEnabled;
                        if (_cursor.isNull(_cursorIndexOfMobileEnabled)) {
                            _tmpMobileEnabled = null;
                        } else {
                            _tmpMobileEnabled = _cursor.getInt(_cursorIndexOfMobileEnabled);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final Integer _tmpAttributeReportingHrs;
                        if (_cursor.isNull(_cursorIndexOfAttributeReportingHrs)) {
                            _tmpAttributeReportingHrs = null;
                        } else {
                            _tmpAttributeReportingHrs = _cursor.getInt(_cursorIndexOfAttributeReportingHrs);
                        }
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSmallLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfSmallLogoUrl)) {
                            _tmpSmallLogoUrl = null;
                        } else {
                            _tmpSmallLogoUrl = _cursor.getString(_cursorIndexOfSmallLogoUrl);
                        }
                        final Integer _tmpShowCreditCard;
                        if (_cursor.isNull(_cursorIndexOfShowCreditCard)) {
                            _tmpShowCreditCard = null;
                        } else {
                            _tmpShowCreditCard = _cursor.getInt(_cursorIndexOfShowCreditCard);
                        }
                        final String _tmpSecondaryDescription;
                        if (_cursor.isNull(_cursorIndexOfSecondaryDescription)) {
                            _tmpSecondaryDescription = null;
                        } else {
                            _tmpSecondaryDescription = _cursor.getString(_cursorIndexOfSecondaryDescription);
                        }
                        final String _tmpPrimaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfPrimaryCurrencyCode)) {
                            _tmpPrimaryCurrencyCode = null;
                        } else {
                            _tmpPrimaryCurrencyCode = _cursor.getString(_cursorIndexOfPrimaryCurrencyCode);
                        }
                        final String _tmpShoppingUrl;
                        if (_cursor.isNull(_cursorIndexOfShoppingUrl)) {
                            _tmpShoppingUrl = null;
                        } else {
                            _tmpShoppingUrl = _cursor.getString(_cursorIndexOfShoppingUrl);
                        }
                        final String _tmpSecondaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfSecondaryCurrencyCode)) {
                            _tmpSecondaryCurrencyCode = null;
                        } else {
                            _tmpSecondaryCurrencyCode = _cursor.getString(_cursorIndexOfSecondaryCurrencyCode);
                        }
                        final String _tmpAttributeFreeShipping;
                        if (_cursor.isNull(_cursorIndexOfAttributeFreeShipping)) {
                            _tmpAttributeFreeShipping = null;
                        } else {
                            _tmpAttributeFreeShipping = _cursor.getString(_cursorIndexOfAttributeFreeShipping);
                        }
                        final Integer _tmpTrackableTablet;
                        if (_cursor.isNull(_cursorIndexOfTrackableTablet)) {
                            _tmpTrackableTablet = null;
                        } else {
                            _tmpTrackableTablet = _cursor.getInt(_cursorIndexOfTrackableTablet);
                        }
                        final Integer _tmpShowExclusiveStore;
                        if (_cursor.isNull(_cursorIndexOfShowExclusiveStore)) {
                            _tmpShowExclusiveStore = null;
                        } else {
                            _tmpShowExclusiveStore = _cursor.getInt(_cursorIndexOfShowExclusiveStore);
                        }
                        final String _tmpRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfRewardConditions)) {
                            _tmpRewardConditions = null;
                        } else {
                            _tmpRewardConditions = _cursor.getString(_cursorIndexOfRewardConditions);
                        }
                        final Integer _tmpTrackablePhone;
                        if (_cursor.isNull(_cursorIndexOfTrackablePhone)) {
                            _tmpTrackablePhone = null;
                        } else {
                            _tmpTrackablePhone = _cursor.getInt(_cursorIndexOfTrackablePhone);
                        }
                        final Integer _tmpInStoreEnabled;
                        if (_cursor.isNull(_cursorIndexOfInStoreEnabled)) {
                            _tmpInStoreEnabled = null;
                        } else {
                            _tmpInStoreEnabled = _cursor.getInt(_cursorIndexOfInStoreEnabled);
                        }
                        final String _tmpLargeLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLargeLogoUrl)) {
                            _tmpLargeLogoUrl = null;
                        } else {
                            _tmpLargeLogoUrl = _cursor.getString(_cursorIndexOfLargeLogoUrl);
                        }
                        final Integer _tmpNeedsDetailsUpdate;
                        if (_cursor.isNull(_cursorIndexOfNeedsDetailsUpdate)) {
                            _tmpNeedsDetailsUpdate = null;
                        } else {
                            _tmpNeedsDetailsUpdate = _cursor.getInt(_cursorIndexOfNeedsDetailsUpdate);
                        }
                        final String _tmpOrderConfirmationDomRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationDomRegex)) {
                            _tmpOrderConfirmationDomRegex = null;
                        } else {
                            _tmpOrderConfirmationDomRegex = _cursor.getString(_cursorIndexOfOrderConfirmationDomRegex);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpBannerStoreDetailUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerStoreDetailUrl)) {
                            _tmpBannerStoreDetailUrl = null;
                        } else {
                            _tmpBannerStoreDetailUrl = _cursor.getString(_cursorIndexOfBannerStoreDetailUrl);
                        }
                        final String _tmpLogoXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXXHDPIUrl)) {
                            _tmpLogoXXHDPIUrl = null;
                        } else {
                            _tmpLogoXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXXHDPIUrl);
                        }
                        final Integer _tmpHasTargetSetExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasTargetSetExclusive)) {
                            _tmpHasTargetSetExclusive = null;
                        } else {
                            _tmpHasTargetSetExclusive = _cursor.getInt(_cursorIndexOfHasTargetSetExclusive);
                        }
                        final String _tmpIconLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfIconLogoUrl)) {
                            _tmpIconLogoUrl = null;
                        } else {
                            _tmpIconLogoUrl = _cursor.getString(_cursorIndexOfIconLogoUrl);
                        }
                        final String _tmpBannerSmallUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerSmallUrl)) {
                            _tmpBannerSmallUrl = null;
                        } else {
                            _tmpBannerSmallUrl = _cursor.getString(_cursorIndexOfBannerSmallUrl);
                        }
                        final String _tmpLogoEmailUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoEmailUrl)) {
                            _tmpLogoEmailUrl = null;
                        } else {
                            _tmpLogoEmailUrl = _cursor.getString(_cursorIndexOfLogoEmailUrl);
                        }
                        final Integer _tmpIsAppMissionStore;
                        if (_cursor.isNull(_cursorIndexOfIsAppMissionStore)) {
                            _tmpIsAppMissionStore = null;
                        } else {
                            _tmpIsAppMissionStore = _cursor.getInt(_cursorIndexOfIsAppMissionStore);
                        }
                        final String _tmpShipsToTenant;
                        if (_cursor.isNull(_cursorIndexOfShipsToTenant)) {
                            _tmpShipsToTenant = null;
                        } else {
                            _tmpShipsToTenant = _cursor.getString(_cursorIndexOfShipsToTenant);
                        }
                        final Integer _tmpHasChannelExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasChannelExclusive)) {
                            _tmpHasChannelExclusive = null;
                        } else {
                            _tmpHasChannelExclusive = _cursor.getInt(_cursorIndexOfHasChannelExclusive);
                        }
                        final String _tmpLogoMobileMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileMDPIUrl)) {
                            _tmpLogoMobileMDPIUrl = null;
                        } else {
                            _tmpLogoMobileMDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileMDPIUrl);
                        }
                        final String _tmpAndroidNativeAppPackageId;
                        if (_cursor.isNull(_cursorIndexOfAndroidNativeAppPackageId)) {
                            _tmpAndroidNativeAppPackageId = null;
                        } else {
                            _tmpAndroidNativeAppPackageId = _cursor.getString(_cursorIndexOfAndroidNativeAppPackageId);
                        }
                        final Integer _tmpIsDailyDouble;
                        if (_cursor.isNull(_cursorIndexOfIsDailyDouble)) {
                            _tmpIsDailyDouble = null;
                        } else {
                            _tmpIsDailyDouble = _cursor.getInt(_cursorIndexOfIsDailyDouble);
                        }
                        final Integer _tmpShowAlipay;
                        if (_cursor.isNull(_cursorIndexOfShowAlipay)) {
                            _tmpShowAlipay = null;
                        } else {
                            _tmpShowAlipay = _cursor.getInt(_cursorIndexOfShowAlipay);
                        }
                        final Integer _tmpTrackable;
                        if (_cursor.isNull(_cursorIndexOfTrackable)) {
                            _tmpTrackable = null;
                        } else {
                            _tmpTrackable = _cursor.getInt(_cursorIndexOfTrackable);
                        }
                        final String _tmpLogoMobileXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXXHDPIUrl)) {
                            _tmpLogoMobileXXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXXHDPIUrl);
                        }
                        final String _tmpOrderConfirmationUrlRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationUrlRegex)) {
                            _tmpOrderConfirmationUrlRegex = null;
                        } else {
                            _tmpOrderConfirmationUrlRegex = _cursor.getString(_cursorIndexOfOrderConfirmationUrlRegex);
                        }
                        final Integer _tmpIsLocalMerchant;
                        if (_cursor.isNull(_cursorIndexOfIsLocalMerchant)) {
                            _tmpIsLocalMerchant = null;
                        } else {
                            _tmpIsLocalMerchant = _cursor.getInt(_cursorIndexOfIsLocalMerchant);
                        }
                        final Integer _tmpMobileExclusive;
                        if (_cursor.isNull(_cursorIndexOfMobileExclusive)) {
                            _tmpMobileExclusive = null;
                        } else {
                            _tmpMobileExclusive = _cursor.getInt(_cursorIndexOfMobileExclusive);
                        }
                        final String _tmpNonRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfNonRewardConditions)) {
                            _tmpNonRewardConditions = null;
                        } else {
                            _tmpNonRewardConditions = _cursor.getString(_cursorIndexOfNonRewardConditions);
                        }
                        final String _tmpUrlName;
                        if (_cursor.isNull(_cursorIndexOfUrlName)) {
                            _tmpUrlName = null;
                        } else {
                            _tmpUrlName = _cursor.getString(_cursorIndexOfUrlName);
                        }
                        final Integer _tmpIsDeepLinkingSupported;
                        if (_cursor.isNull(_cursorIndexOfIsDeepLinkingSupported)) {
                            _tmpIsDeepLinkingSupported = null;
                        } else {
                            _tmpIsDeepLinkingSupported = _cursor.getInt(_cursorIndexOfIsDeepLinkingSupported);
                        }
                        final Integer _tmpShowPayPal;
                        if (_cursor.isNull(_cursorIndexOfShowPayPal)) {
                            _tmpShowPayPal = null;
                        } else {
                            _tmpShowPayPal = _cursor.getInt(_cursorIndexOfShowPayPal);
                        }
                        final String _tmpLogoMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMDPIUrl)) {
                            _tmpLogoMDPIUrl = null;
                        } else {
                            _tmpLogoMDPIUrl = _cursor.getString(_cursorIndexOfLogoMDPIUrl);
                        }
                        final String _tmpStoreStatus;
                        if (_cursor.isNull(_cursorIndexOfStoreStatus)) {
                            _tmpStoreStatus = null;
                        } else {
                            _tmpStoreStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                        }
                        final Integer _tmpAttributeTotalCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeTotalCashback)) {
                            _tmpAttributeTotalCashback = null;
                        } else {
                            _tmpAttributeTotalCashback = _cursor.getInt(_cursorIndexOfAttributeTotalCashback);
                        }
                        final String _tmpLogoXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXHDPIUrl)) {
                            _tmpLogoXHDPIUrl = null;
                        } else {
                            _tmpLogoXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXHDPIUrl);
                        }
                        final String _tmpBannerLargeUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerLargeUrl)) {
                            _tmpBannerLargeUrl = null;
                        } else {
                            _tmpBannerLargeUrl = _cursor.getString(_cursorIndexOfBannerLargeUrl);
                        }
                        final String _tmpLogoMobileXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXHDPIUrl)) {
                            _tmpLogoMobileXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXHDPIUrl);
                        }
                        final Integer _tmpTabletEnabled;
                        if (_cursor.isNull(_cursorIndexOfTabletEnabled)) {
                            _tmpTabletEnabled = null;
                        } else {
                            _tmpTabletEnabled = _cursor.getInt(_cursorIndexOfTabletEnabled);
                        }
                        final String _tmpDescriptionParameter;
                        if (_cursor.isNull(_cursorIndexOfDescriptionParameter)) {
                            _tmpDescriptionParameter = null;
                        } else {
                            _tmpDescriptionParameter = _cursor.getString(_cursorIndexOfDescriptionParameter);
                        }
                        final String _tmpAttributeStoreNameEnglish;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameEnglish)) {
                            _tmpAttributeStoreNameEnglish = null;
                        } else {
                            _tmpAttributeStoreNameEnglish = _cursor.getString(_cursorIndexOfAttributeStoreNameEnglish);
                        }
                        final String _tmpAttributeStoreNameHiragana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameHiragana)) {
                            _tmpAttributeStoreNameHiragana = null;
                        } else {
                            _tmpAttributeStoreNameHiragana = _cursor.getString(_cursorIndexOfAttributeStoreNameHiragana);
                        }
                        final String _tmpAttributeStoreNameKatakana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKatakana)) {
                            _tmpAttributeStoreNameKatakana = null;
                        } else {
                            _tmpAttributeStoreNameKatakana = _cursor.getString(_cursorIndexOfAttributeStoreNameKatakana);
                        }
                        final String _tmpAttributeStoreNameKanji;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKanji)) {
                            _tmpAttributeStoreNameKanji = null;
                        } else {
                            _tmpAttributeStoreNameKanji = _cursor.getString(_cursorIndexOfAttributeStoreNameKanji);
                        }
                        final String _tmpAttributeStoreRewardText;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreRewardText)) {
                            _tmpAttributeStoreRewardText = null;
                        } else {
                            _tmpAttributeStoreRewardText = _cursor.getString(_cursorIndexOfAttributeStoreRewardText);
                        }
                        final String _tmpAttributePointBackCondition;
                        if (_cursor.isNull(_cursorIndexOfAttributePointBackCondition)) {
                            _tmpAttributePointBackCondition = null;
                        } else {
                            _tmpAttributePointBackCondition = _cursor.getString(_cursorIndexOfAttributePointBackCondition);
                        }
                        final String _tmpRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfRewardDisplay)) {
                            _tmpRewardDisplay = null;
                        } else {
                            _tmpRewardDisplay = _cursor.getString(_cursorIndexOfRewardDisplay);
                        }
                        final String _tmpRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfRewardDescription)) {
                            _tmpRewardDescription = null;
                        } else {
                            _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
                        }
                        final Float _tmpRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfRewardRangeHigh)) {
                            _tmpRewardRangeHigh = null;
                        } else {
                            _tmpRewardRangeHigh = _cursor.getFloat(_cursorIndexOfRewardRangeHigh);
                        }
                        final String _tmpRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfRewardCurrencyCode)) {
                            _tmpRewardCurrencyCode = null;
                        } else {
                            _tmpRewardCurrencyCode = _cursor.getString(_cursorIndexOfRewardCurrencyCode);
                        }
                        final Float _tmpBaseRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardAmount)) {
                            _tmpBaseRewardAmount = null;
                        } else {
                            _tmpBaseRewardAmount = _cursor.getFloat(_cursorIndexOfBaseRewardAmount);
                        }
                        final String _tmpBaseRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDisplay)) {
                            _tmpBaseRewardDisplay = null;
                        } else {
                            _tmpBaseRewardDisplay = _cursor.getString(_cursorIndexOfBaseRewardDisplay);
                        }
                        final String _tmpBaseRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDescription)) {
                            _tmpBaseRewardDescription = null;
                        } else {
                            _tmpBaseRewardDescription = _cursor.getString(_cursorIndexOfBaseRewardDescription);
                        }
                        final Float _tmpBaseRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardRangeHigh)) {
                            _tmpBaseRewardRangeHigh = null;
                        } else {
                            _tmpBaseRewardRangeHigh = _cursor.getFloat(_cursorIndexOfBaseRewardRangeHigh);
                        }
                        final String _tmpBaseRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardCurrencyCode)) {
                            _tmpBaseRewardCurrencyCode = null;
                        } else {
                            _tmpBaseRewardCurrencyCode = _cursor.getString(_cursorIndexOfBaseRewardCurrencyCode);
                        }
                        final Integer _tmpAttributeConsumptionBased;
                        if (_cursor.isNull(_cursorIndexOfAttributeConsumptionBased)) {
                            _tmpAttributeConsumptionBased = null;
                        } else {
                            _tmpAttributeConsumptionBased = _cursor.getInt(_cursorIndexOfAttributeConsumptionBased);
                        }
                        // The same positional constructor call as in getByStoreId. A change to
                        // StoreEntity's parameters has to be made in all three read methods.
                        _item = new StoreEntity(_tmpId,_tmpStoreId,_tmpDetailEtag,_tmpRewardAmount,_tmpAttributeAvgCashback,_tmpDutyFees,_tmpMobileEnabled,_tmpLogoUrl,_tmpAttributeReportingHrs,_tmpThumbnail,_tmpName,_tmpSmallLogoUrl,_tmpShowCreditCard,_tmpSecondaryDescription,_tmpPrimaryCurrencyCode,_tmpShoppingUrl,_tmpSecondaryCurrencyCode,_tmpAttributeFreeShipping,_tmpTrackableTablet,_tmpShowExclusiveStore,_tmpRewardConditions,_tmpTrackablePhone,_tmpInStoreEnabled,_tmpLargeLogoUrl,_tmpNeedsDetailsUpdate,_tmpOrderConfirmationDomRegex,_tmpDescription,_tmpBannerStoreDetailUrl,_tmpLogoXXHDPIUrl,_tmpHasTargetSetExclusive,_tmpIconLogoUrl,_tmpBannerSmallUrl,_tmpLogoEmailUrl,_tmpIsAppMissionStore,_tmpShipsToTenant,_tmpHasChannelExclusive,_tmpLogoMobileMDPIUrl,_tmpAndroidNativeAppPackageId,_tmpIsDailyDouble,_tmpShowAlipay,_tmpTrackable,_tmpLogoMobileXXHDPIUrl,_tmpOrderConfirmationUrlRegex,_tmpIsLocalMerchant,_tmpMobileExclusive,_tmpNonRewardConditions,_tmpUrlName,_tmpIsDeepLinkingSupported,_tmpShowPayPal,_tmpLogoMDPIUrl,_tmpStoreStatus,_tmpAttributeTotalCashback,_tmpLogoXHDPIUrl,_tmpBannerLargeUrl,_tmpLogoMobileXHDPIUrl,_tmpTabletEnabled,_tmpDescriptionParameter,_tmpAttributeStoreNameEnglish,_tmpAttributeStoreNameHiragana,_tmpAttributeStoreNameKatakana,_tmpAttributeStoreNameKanji,_tmpAttributeStoreRewardText,_tmpAttributePointBackCondition,_tmpRewardDisplay,_tmpRewardDescription,_tmpRewardRangeHigh,_tmpRewardCurrencyCode,_tmpBaseRewardAmount,_tmpBaseRewardDisplay,_tmpBaseRewardDescription,_tmpBaseRewardRangeHigh,_tmpBaseRewardCurrencyCode,_tmpAttributeConsumptionBased);
                        // Entities are added in cursor order, so the list keeps the ORDER BY
                        // StoreId ASC sequence, with NULL StoreIds first.
                        _result.add(_item);
                    }
                    // Returned only after every row has been read. The finally closes the cursor
                    // before the list reaches the continuation.
                    return _result;
                } finally {
                    // Closes the cursor whether the loop finished or threw partway through a row.
                    // The query object is released after that.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads every row of Stores, like getStoreList, but without ORDER BY, so the list comes back
     * in whatever order SQLite returns the rows. The row-to-entity code is a third copy of the one
     * in the other two reads and must change with them.
     */
    @Override
    public Object getAll(final Continuation<? super List<StoreEntity>> continuation) {
        // A plain SELECT * with no WHERE and no ORDER BY, so all rows are returned in no promised
        // order.
        final String _sql = "SELECT * FROM Stores";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs on the read executor again because of the false flag, with the cancellation signal
        // created just above on the caller's thread.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StoreEntity>>() {
            @Override
            public List<StoreEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    final int _cursorIndexOfDetailEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailEtag");
                    final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardAmount");
                    final int _cursorIndexOfAttributeAvgCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgCashback");
                    final int _cursorIndexOfDutyFees = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDutyFees");
                    final int _cursorIndexOfMobileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileEnabled");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoUrl");
                    final int _cursorIndexOfAttributeReportingHrs = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeAvgReportingHrs");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfSmallLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SmallLogoUrl");
                    final int _cursorIndexOfShowCreditCard = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowCreditCard");
                    final int _cursorIndexOfSecondaryDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "SecondaryDescription");
                    final int _cursorIndexOfPrimaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePrimaryCurrencyCode");
                    final int _cursorIndexOfShoppingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingUrl");
                    final int _cursorIndexOfSecondaryCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeSecondaryCurrencyCode");
                    final int _cursorIndexOfAttributeFreeShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeFreeShipping");
                    final int _cursorIndexOfTrackableTablet = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackableTablet");
                    final int _cursorIndexOfShowExclusiveStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowExclusiveStore");
                    final int _cursorIndexOfRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardConditions");
                    final int _cursorIndexOfTrackablePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackablePhone");
                    final int _cursorIndexOfInStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "InStoreEnabled");
                    final int _cursorIndexOfLargeLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LargeLogoUrl");
                    final int _cursorIndexOfNeedsDetailsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NeedsDetailsUpdate");
                    final int _cursorIndexOfOrderConfirmationDomRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationDomRegex");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
                    final int _cursorIndexOfBannerStoreDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerStoreDetailUrl");
                    final int _cursorIndexOfLogoXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXXHDPIUrl");
                    final int _cursorIndexOfHasTargetSetExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetSetExclusive");
                    final int _cursorIndexOfIconLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IconLogoUrl");
                    final int _cursorIndexOfBannerSmallUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerSmallUrl");
                    final int _cursorIndexOfLogoEmailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoEmailUrl");
                    final int _cursorIndexOfIsAppMissionStore = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsAppMissionStore");
                    final int _cursorIndexOfShipsToTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShipsToTenant");
                    final int _cursorIndexOfHasChannelExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelExclusive");
                    final int _cursorIndexOfLogoMobileMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileMDPIUrl");
                    final int _cursorIndexOfAndroidNativeAppPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeAndroidNativeAppId");
                    final int _cursorIndexOfIsDailyDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDailyDouble");
                    final int _cursorIndexOfShowAlipay = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowAlipay");
                    final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "AndroidTrackable");
                    final int _cursorIndexOfLogoMobileXXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXXHDPIUrl");
                    final int _cursorIndexOfOrderConfirmationUrlRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderConfirmationUrlRegex");
                    final int _cursorIndexOfIsLocalMerchant = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowLocalMerchant");
                    final int _cursorIndexOfMobileExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileExclusive");
                    final int _cursorIndexOfNonRewardConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "NonRewardConditions");
                    final int _cursorIndexOfUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "UrlName");
                    final int _cursorIndexOfIsDeepLinkingSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "AppAttributeIsDeepLinkingSupport");
                    final int _cursorIndexOfShowPayPal = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeShowPayPal");
                    final int _cursorIndexOfLogoMDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMDPIUrl");
                    final int _cursorIndexOfStoreStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreStatus");
                    final int _cursorIndexOfAttributeTotalCashback = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeTotalCashback");
                    final int _cursorIndexOfLogoXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoXHDPIUrl");
                    final int _cursorIndexOfBannerLargeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BannerLargeUrl");
                    final int _cursorIndexOfLogoMobileXHDPIUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoMobileXHDPIUrl");
                    final int _cursorIndexOfTabletEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "TabletEnabled");
                    final int _cursorIndexOfDescriptionParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeDescriptionParameter");
                    final int _cursorIndexOfAttributeStoreNameEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameEnglish");
                    final int _cursorIndexOfAttributeStoreNameHiragana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameHiragana");
                    final int _cursorIndexOfAttributeStoreNameKatakana = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKatakana");
                    final int _cursorIndexOfAttributeStoreNameKanji = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreNameKanji");
                    final int _cursorIndexOfAttributeStoreRewardText = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeStoreRewardText");
                    final int _cursorIndexOfAttributePointBackCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributePointBackCondition");
                    final int _cursorIndexOfRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDisplay");
                    final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardDescription");
                    final int _cursorIndexOfRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardRangeHigh");
                    final int _cursorIndexOfRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "RewardCurrencyCode");
                    final int _cursorIndexOfBaseRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardAmount");
                    final int _cursorIndexOfBaseRewardDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDisplay");
                    final int _cursorIndexOfBaseRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardDescription");
                    final int _cursorIndexOfBaseRewardRangeHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardRangeHigh");
                    final int _cursorIndexOfBaseRewardCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRewardCurrencyCode");
                    final int _cursorIndexOfAttributeConsumptionBased = CursorUtil.getColumnIndexOrThrow(_cursor, "AttributeConsumptionBased");
                    // Capacity comes from getCount, as in getStoreList, so an empty table gives an
                    // empty list with capacity 0.
                    final List<StoreEntity> _result = new ArrayList<StoreEntity>(_cursor.getCount());
                    // Builds one StoreEntity per row, exactly as getStoreList does.
                    while(_cursor.moveToNext()) {
                        final StoreEntity _item;
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                        }
                        final String _tmpDetailEtag;
                        if (_cursor.isNull(_cursorIndexOfDetailEtag)) {
                            _tmpDetailEtag = null;
                        } else {
                            _tmpDetailEtag = _cursor.getString(_cursorIndexOfDetailEtag);
                        }
                        final Float _tmpRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfRewardAmount)) {
                            _tmpRewardAmount = null;
                        } else {
                            _tmpRewardAmount = _cursor.getFloat(_cursorIndexOfRewardAmount);
                        }
                        final Integer _tmpAttributeAvgCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeAvgCashback)) {
                            _tmpAttributeAvgCashback = null;
                        } else {
                            _tmpAttributeAvgCashback = _cursor.getInt(_cursorIndexOfAttributeAvgCashback);
                        }
                        final String _tmpDutyFees;
                        if (_cursor.isNull(_cursorIndexOfDutyFees)) {
                            _tmpDutyFees = null;
                        } else {
                            _tmpDutyFees = _cursor.getString(_cursorIndexOfDutyFees);
                        }
                        final Integer _tmpMobileEnabled;
                        if (_cursor.isNull(_cursorIndexOfMobileEnabled)) {
                            _tmpMobileEnabled = null;
                        } else {
                            _tmpMobileEnabled = _cursor.getInt(_cursorIndexOfMobileEnabled);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final Integer _tmpAttributeReportingHrs;
                        if (_cursor.isNull(_cursorIndexOfAttributeReportingHrs)) {
                            _tmpAttributeReportingHrs = null;
                        } else {
                            _tmpAttributeReportingHrs = _cursor.getInt(_cursorIndexOfAttributeReportingHrs);
                        }
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSmallLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfSmallLogoUrl)) {
                            _tmpSmallLogoUrl = null;
                        } else {
                            _tmpSmallLogoUrl = _cursor.getString(_cursorIndexOfSmallLogoUrl);
                        }
                        final Integer _tmpShowCreditCard;
                        if (_cursor.isNull(_cursorIndexOfShowCreditCard)) {
                            _tmpShowCreditCard = null;
                        } else {
                            _tmpShowCreditCard = _cursor.getInt(_cursorIndexOfShowCreditCard);
                        }
                        final String _tmpSecondaryDescription;
                        if (_cursor.isNull(_cursorIndexOfSecondaryDescription)) {
                            _tmpSecondaryDescription = null;
                        } else {
                            _tmpSecondaryDescription = _cursor.getString(_cursorIndexOfSecondaryDescription);
                        }
                        final String _tmpPrimaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfPrimaryCurrencyCode)) {
                            _tmpPrimaryCurrencyCode = null;
                        } else {
                            _tmpPrimaryCurrencyCode = _cursor.getString(_cursorIndexOfPrimaryCurrencyCode);
                        }
                        final String _tmpShoppingUrl;
                        if (_cursor.isNull(_cursorIndexOfShoppingUrl)) {
                            _tmpShoppingUrl = null;
                        } else {
                            _tmpShoppingUrl = _cursor.getString(_cursorIndexOfShoppingUrl);
                        }
                        final String _tmpSecondaryCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfSecondaryCurrencyCode)) {
                            _tmpSecondaryCurrencyCode = null;
                        } else {
                            _tmpSecondaryCurrencyCode = _cursor.getString(_cursorIndexOfSecondaryCurrencyCode);
                        }
                        final String _tmpAttributeFreeShipping;
                        if (_cursor.isNull(_cursorIndexOfAttributeFreeShipping)) {
                            _tmpAttributeFreeShipping = null;
                        } else {
                            _tmpAttributeFreeShipping = _cursor.getString(_cursorIndexOfAttributeFreeShipping);
                        }
                        final Integer _tmpTrackableTablet;
                        if (_cursor.isNull(_cursorIndexOfTrackableTablet)) {
                            _tmpTrackableTablet = null;
                        } else {
                            _tmpTrackableTablet = _cursor.getInt(_cursorIndexOfTrackableTablet);
                        }
                        final Integer _tmpShowExclusiveStore;
                        if (_cursor.isNull(_cursorIndexOfShowExclusiveStore)) {
                            _tmpShowExclusiveStore = null;
                        } else {
                            _tmpShowExclusiveStore = _cursor.getInt(_cursorIndexOfShowExclusiveStore);
                        }
                        final String _tmpRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfRewardConditions)) {
                            _tmpRewardConditions = null;
                        } else {
                            _tmpRewardConditions = _cursor.getString(_cursorIndexOfRewardConditions);
                        }
                        final Integer _tmpTrackablePhone;
                        if (_cursor.isNull(_cursorIndexOfTrackablePhone)) {
                            _tmpTrackablePhone = null;
                        } else {
                            _tmpTrackablePhone = _cursor.getInt(_cursorIndexOfTrackablePhone);
                        }
                        final Integer _tmpInStoreEnabled;
                        if (_cursor.isNull(_cursorIndexOfInStoreEnabled)) {
                            _tmpInStoreEnabled = null;
                        } else {
                            _tmpInStoreEnabled = _cursor.getInt(_cursorIndexOfInStoreEnabled);
                        }
                        final String _tmpLargeLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLargeLogoUrl)) {
                            _tmpLargeLogoUrl = null;
                        } else {
                            _tmpLargeLogoUrl = _cursor.getString(_cursorIndexOfLargeLogoUrl);
                        }
                        final Integer _tmpNeedsDetailsUpdate;
                        if (_cursor.isNull(_cursorIndexOfNeedsDetailsUpdate)) {
                            _tmpNeedsDetailsUpdate = null;
                        } else {
                            _tmpNeedsDetailsUpdate = _cursor.getInt(_cursorIndexOfNeedsDetailsUpdate);
                        }
                        final String _tmpOrderConfirmationDomRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationDomRegex)) {
                            _tmpOrderConfirmationDomRegex = null;
                        } else {
                            _tmpOrderConfirmationDomRegex = _cursor.getString(_cursorIndexOfOrderConfirmationDomRegex);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpBannerStoreDetailUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerStoreDetailUrl)) {
                            _tmpBannerStoreDetailUrl = null;
                        } else {
                            _tmpBannerStoreDetailUrl = _cursor.getString(_cursorIndexOfBannerStoreDetailUrl);
                        }
                        final String _tmpLogoXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXXHDPIUrl)) {
                            _tmpLogoXXHDPIUrl = null;
                        } else {
                            _tmpLogoXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXXHDPIUrl);
                        }
                        final Integer _tmpHasTargetSetExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasTargetSetExclusive)) {
                            _tmpHasTargetSetExclusive = null;
                        } else {
                            _tmpHasTargetSetExclusive = _cursor.getInt(_cursorIndexOfHasTargetSetExclusive);
                        }
                        final String _tmpIconLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfIconLogoUrl)) {
                            _tmpIconLogoUrl = null;
                        } else {
                            _tmpIconLogoUrl = _cursor.getString(_cursorIndexOfIconLogoUrl);
                        }
                        final String _tmpBannerSmallUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerSmallUrl)) {
                            _tmpBannerSmallUrl = null;
                        } else {
                            _tmpBannerSmallUrl = _cursor.getString(_cursorIndexOfBannerSmallUrl);
                        }
                        final String _tmpLogoEmailUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoEmailUrl)) {
                            _tmpLogoEmailUrl = null;
                        } else {
                            _tmpLogoEmailUrl = _cursor.getString(_cursorIndexOfLogoEmailUrl);
                        }
                        final Integer _tmpIsAppMissionStore;
                        if (_cursor.isNull(_cursorIndexOfIsAppMissionStore)) {
                            _tmpIsAppMissionStore = null;
                        } else {
                            _tmpIsAppMissionStore = _cursor.getInt(_cursorIndexOfIsAppMissionStore);
                        }
                        final String _tmpShipsToTenant;
                        if (_cursor.isNull(_cursorIndexOfShipsToTenant)) {
                            _tmpShipsToTenant = null;
                        } else {
                            _tmpShipsToTenant = _cursor.getString(_cursorIndexOfShipsToTenant);
                        }
                        final Integer _tmpHasChannelExclusive;
                        if (_cursor.isNull(_cursorIndexOfHasChannelExclusive)) {
                            _tmpHasChannelExclusive = null;
                        } else {
                            _tmpHasChannelExclusive = _cursor.getInt(_cursorIndexOfHasChannelExclusive);
                        }
                        final String _tmpLogoMobileMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileMDPIUrl)) {
                            _tmpLogoMobileMDPIUrl = null;
                        } else {
                            _tmpLogoMobileMDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileMDPIUrl);
                        }
                        final String _tmpAndroidNativeAppPackageId;
                        if (_cursor.isNull(_cursorIndexOfAndroidNativeAppPackageId)) {
                            _tmpAndroidNativeAppPackageId = null;
                        } else {
                            _tmpAndroidNativeAppPackageId = _cursor.getString(_cursorIndexOfAndroidNativeAppPackageId);
                        }
                        final Integer _tmpIsDailyDouble;
                        if (_cursor.isNull(_cursorIndexOfIsDailyDouble)) {
                            _tmpIsDailyDouble = null;
                        } else {
                            _tmpIsDailyDouble = _cursor.getInt(_cursorIndexOfIsDailyDouble);
                        }
                        final Integer _tmpShowAlipay;
                        if (_cursor.isNull(_cursorIndexOfShowAlipay)) {
                            _tmpShowAlipay = null;
                        } else {
                            _tmpShowAlipay = _cursor.getInt(_cursorIndexOfShowAlipay);
                        }
                        final Integer _tmpTrackable;
                        if (_cursor.isNull(_cursorIndexOfTrackable)) {
                            _tmpTrackable = null;
                        } else {
                            _tmpTrackable = _cursor.getInt(_cursorIndexOfTrackable);
                        }
                        final String _tmpLogoMobileXXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXXHDPIUrl)) {
                            _tmpLogoMobileXXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXXHDPIUrl);
                        }
                        final String _tmpOrderConfirmationUrlRegex;
                        if (_cursor.isNull(_cursorIndexOfOrderConfirmationUrlRegex)) {
                            _tmpOrderConfirmationUrlRegex = null;
                        } else {
                            _tmpOrderConfirmationUrlRegex = _cursor.getString(_cursorIndexOfOrderConfirmationUrlRegex);
                        }
                        final Integer _tmpIsLocalMerchant;
                        if (_cursor.isNull(_cursorIndexOfIsLocalMerchant)) {
                            _tmpIsLocalMerchant = null;
                        } else {
                            _tmpIsLocalMerchant = _cursor.getInt(_cursorIndexOfIsLocalMerchant);
                        }
                        final Integer _tmpMobileExclusive;
                        if (_cursor.isNull(_cursorIndexOfMobileExclusive)) {
                            _tmpMobileExclusive = null;
                        } else {
                            _tmpMobileExclusive = _cursor.getInt(_cursorIndexOfMobileExclusive);
                        }
                        final String _tmpNonRewardConditions;
                        if (_cursor.isNull(_cursorIndexOfNonRewardConditions)) {
                            _tmpNonRewardConditions = null;
                        } else {
                            _tmpNonRewardConditions = _cursor.getString(_cursorIndexOfNonRewardConditions);
                        }
                        final String _tmpUrlName;
                        if (_cursor.isNull(_cursorIndexOfUrlName)) {
                            _tmpUrlName = null;
                        } else {
                            _tmpUrlName = _cursor.getString(_cursorIndexOfUrlName);
                        }
                        final Integer _tmpIsDeepLinkingSupported;
                        if (_cursor.isNull(_cursorIndexOfIsDeepLinkingSupported)) {
                            _tmpIsDeepLinkingSupported = null;
                        } else {
                            _tmpIsDeepLinkingSupported = _cursor.getInt(_cursorIndexOfIsDeepLinkingSupported);
                        }
                        final Integer _tmpShowPayPal;
                        if (_cursor.isNull(_cursorIndexOfShowPayPal)) {
                            _tmpShowPayPal = null;
                        } else {
                            _tmpShowPayPal = _cursor.getInt(_cursorIndexOfShowPayPal);
                        }
                        final String _tmpLogoMDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMDPIUrl)) {
                            _tmpLogoMDPIUrl = null;
                        } else {
                            _tmpLogoMDPIUrl = _cursor.getString(_cursorIndexOfLogoMDPIUrl);
                        }
                        final String _tmpStoreStatus;
                        if (_cursor.isNull(_cursorIndexOfStoreStatus)) {
                            _tmpStoreStatus = null;
                        } else {
                            _tmpStoreStatus = _cursor.getString(_cursorIndexOfStoreStatus);
                        }
                        final Integer _tmpAttributeTotalCashback;
                        if (_cursor.isNull(_cursorIndexOfAttributeTotalCashback)) {
                            _tmpAttributeTotalCashback = null;
                        } else {
                            _tmpAttributeTotalCashback = _cursor.getInt(_cursorIndexOfAttributeTotalCashback);
                        }
                        final String _tmpLogoXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoXHDPIUrl)) {
                            _tmpLogoXHDPIUrl = null;
                        } else {
                            _tmpLogoXHDPIUrl = _cursor.getString(_cursorIndexOfLogoXHDPIUrl);
                        }
                        final String _tmpBannerLargeUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerLargeUrl)) {
                            _tmpBannerLargeUrl = null;
                        } else {
                            _tmpBannerLargeUrl = _cursor.getString(_cursorIndexOfBannerLargeUrl);
                        }
                        final String _tmpLogoMobileXHDPIUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoMobileXHDPIUrl)) {
                            _tmpLogoMobileXHDPIUrl = null;
                        } else {
                            _tmpLogoMobileXHDPIUrl = _cursor.getString(_cursorIndexOfLogoMobileXHDPIUrl);
                        }
                        final Integer _tmpTabletEnabled;
                        if (_cursor.isNull(_cursorIndexOfTabletEnabled)) {
                            _tmpTabletEnabled = null;
                        } else {
                            _tmpTabletEnabled = _cursor.getInt(_cursorIndexOfTabletEnabled);
                        }
                        final String _tmpDescriptionParameter;
                        if (_cursor.isNull(_cursorIndexOfDescriptionParameter)) {
                            _tmpDescriptionParameter = null;
                        } else {
                            _tmpDescriptionParameter = _cursor.getString(_cursorIndexOfDescriptionParameter);
                        }
                        final String _tmpAttributeStoreNameEnglish;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameEnglish)) {
                            _tmpAttributeStoreNameEnglish = null;
                        } else {
                            _tmpAttributeStoreNameEnglish = _cursor.getString(_cursorIndexOfAttributeStoreNameEnglish);
                        }
                        final String _tmpAttributeStoreNameHiragana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameHiragana)) {
                            _tmpAttributeStoreNameHiragana = null;
                        } else {
                            _tmpAttributeStoreNameHiragana = _cursor.getString(_cursorIndexOfAttributeStoreNameHiragana);
                        }
                        final String _tmpAttributeStoreNameKatakana;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKatakana)) {
                            _tmpAttributeStoreNameKatakana = null;
                        } else {
                            _tmpAttributeStoreNameKatakana = _cursor.getString(_cursorIndexOfAttributeStoreNameKatakana);
                        }
                        final String _tmpAttributeStoreNameKanji;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreNameKanji)) {
                            _tmpAttributeStoreNameKanji = null;
                        } else {
                            _tmpAttributeStoreNameKanji = _cursor.getString(_cursorIndexOfAttributeStoreNameKanji);
                        }
                        final String _tmpAttributeStoreRewardText;
                        if (_cursor.isNull(_cursorIndexOfAttributeStoreRewardText)) {
                            _tmpAttributeStoreRewardText = null;
                        } else {
                            _tmpAttributeStoreRewardText = _cursor.getString(_cursorIndexOfAttributeStoreRewardText);
                        }
                        final String _tmpAttributePointBackCondition;
                        if (_cursor.isNull(_cursorIndexOfAttributePointBackCondition)) {
                            _tmpAttributePointBackCondition = null;
                        } else {
                            _tmpAttributePointBackCondition = _cursor.getString(_cursorIndexOfAttributePointBackCondition);
                        }
                        final String _tmpRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfRewardDisplay)) {
                            _tmpRewardDisplay = null;
                        } else {
                            _tmpRewardDisplay = _cursor.getString(_cursorIndexOfRewardDisplay);
                        }
                        final String _tmpRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfRewardDescription)) {
                            _tmpRewardDescription = null;
                        } else {
                            _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
                        }
                        final Float _tmpRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfRewardRangeHigh)) {
                            _tmpRewardRangeHigh = null;
                        } else {
                            _tmpRewardRangeHigh = _cursor.getFloat(_cursorIndexOfRewardRangeHigh);
                        }
                        final String _tmpRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfRewardCurrencyCode)) {
                            _tmpRewardCurrencyCode = null;
                        } else {
                            _tmpRewardCurrencyCode = _cursor.getString(_cursorIndexOfRewardCurrencyCode);
                        }
                        final Float _tmpBaseRewardAmount;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardAmount)) {
                            _tmpBaseRewardAmount = null;
                        } else {
                            _tmpBaseRewardAmount = _cursor.getFloat(_cursorIndexOfBaseRewardAmount);
                        }
                        final String _tmpBaseRewardDisplay;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDisplay)) {
                            _tmpBaseRewardDisplay = null;
                        } else {
                            _tmpBaseRewardDisplay = _cursor.getString(_cursorIndexOfBaseRewardDisplay);
                        }
                        final String _tmpBaseRewardDescription;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardDescription)) {
                            _tmpBaseRewardDescription = null;
                        } else {
                            _tmpBaseRewardDescription = _cursor.getString(_cursorIndexOfBaseRewardDescription);
                        }
                        final Float _tmpBaseRewardRangeHigh;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardRangeHigh)) {
                            _tmpBaseRewardRangeHigh = null;
                        } else {
                            _tmpBaseRewardRangeHigh = _cursor.getFloat(_cursorIndexOfBaseRewardRangeHigh);
                        }
                        final String _tmpBaseRewardCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfBaseRewardCurrencyCode)) {
                            _tmpBaseRewardCurrencyCode = null;
                        } else {
                            _tmpBaseRewardCurrencyCode = _cursor.getString(_cursorIndexOfBaseRewardCurrencyCode);
                        }
                        final Integer _tmpAttributeConsumptionBased;
                        if (_cursor.isNull(_cursorIndexOfAttributeConsumptionBased)) {
                            _tmpAttributeConsumptionBased = null;
                        } else {
                            _tmpAttributeConsumptionBased = _cursor.getInt(_cursorIndexOfAttributeConsumptionBased);
                        }
                        // Must match the other two constructor calls argument for argument.
                        _item = new StoreEntity(_tmpId,_tmpStoreId,_tmpDetailEtag,_tmpRewardAmount,_tmpAttributeAvgCashback,_tmpDutyFees,_tmpMobileEnabled,_tmpLogoUrl,_tmpAttributeReportingHrs,_tmpThumbnail,_tmpName,_tmpSmallLogoUrl,_tmpShowCreditCard,_tmpSecondaryDescription,_tmpPrimaryCurrencyCode,_tmpShoppingUrl,_tmpSecondaryCurrencyCode,_tmpAttributeFreeShipping,_tmpTrackableTablet,_tmpShowExclusiveStore,_tmpRewardConditions,_tmpTrackablePhone,_tmpInStoreEnabled,_tmpLargeLogoUrl,_tmpNeedsDetailsUpdate,_tmpOrderConfirmationDomRegex,_tmpDescription,_tmpBannerStoreDetailUrl,_tmpLogoXXHDPIUrl,_tmpHasTargetSetExclusive,_tmpIconLogoUrl,_tmpBannerSmallUrl,_tmpLogoEmailUrl,_tmpIsAppMissionStore,_tmpShipsToTenant,_tmpHasChannelExclusive,_tmpLogoMobileMDPIUrl,_tmpAndroidNativeAppPackageId,_tmpIsDailyDouble,_tmpShowAlipay,_tmpTrackable,_tmpLogoMobileXXHDPIUrl,_tmpOrderConfirmationUrlRegex,_tmpIsLocalMerchant,_tmpMobileExclusive,_tmpNonRewardConditions,_tmpUrlName,_tmpIsDeepLinkingSupported,_tmpShowPayPal,_tmpLogoMDPIUrl,_tmpStoreStatus,_tmpAttributeTotalCashback,_tmpLogoXHDPIUrl,_tmpBannerLargeUrl,_tmpLogoMobileXHDPIUrl,_tmpTabletEnabled,_tmpDescriptionParameter,_tmpAttributeStoreNameEnglish,_tmpAttributeStoreNameHiragana,_tmpAttributeStoreNameKatakana,_tmpAttributeStoreNameKanji,_tmpAttributeStoreRewardText,_tmpAttributePointBackCondition,_tmpRewardDisplay,_tmpRewardDescription,_tmpRewardRangeHigh,_tmpRewardCurrencyCode,_tmpBaseRewardAmount,_tmpBaseRewardDisplay,_tmpBaseRewardDescription,_tmpBaseRewardRangeHigh,_tmpBaseRewardCurrencyCode,_tmpAttributeConsumptionBased);
                        _result.add(_item);
                    }
                    // Never null: an empty table returns an empty ArrayList.
                    return _result;
                } finally {
                    // The cursor is closed, then the pooled query released, on every exit from the
                    // try.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the StoreId of every row whose NeedsDetailsUpdate is exactly 1, as a List<Long>.
     * Unlike the other methods it is not a suspending call: it runs and blocks on the calling
     * thread, with no transaction and no cancellation signal. The query has no ORDER BY, so the
     * list's order is not fixed.
     */
    @Override
    public List<Long> getStoreIds() {
        // Only StoreId is selected, so the cursor has a single column at index 0. NULL = 1 is not
        // true in SQL, so a row whose NeedsDetailsUpdate is NULL is left out, just like one
        // holding 0.
        final String _sql = "SELECT StoreId FROM Stores WHERE NeedsDetailsUpdate = 1";
        // No arguments to bind. The pooled query is released in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // assertNotSuspendingTransaction throws IllegalStateException when this blocking call is
        // made from inside a coroutine-based Room transaction. It runs before the query, so in
        // that case no cursor is opened.
        __db.assertNotSuspendingTransaction();
        // Runs the query right here on the caller's thread. The false argument again means the
        // cursor is read in place rather than copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the number of matching rows. With no matches the list is empty, not null.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // Reads column 0, the only column, as a long and boxes it into a Long.
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every exit, whether the loop
            // completed or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column in this class maps directly between a Java type
     * (Long, Integer, Float or String) and a bind call or cursor getter. Room reads this list to
     * learn which type converter classes the DAO depends on, and here there are none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
