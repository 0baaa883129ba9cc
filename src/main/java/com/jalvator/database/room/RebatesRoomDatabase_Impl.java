/*
 * Defines a Room database of ten tables and hands out one lazily built DAO object per table.
 * createOpenHelper wraps a RoomOpenHelper delegate, which creates, drops, validates and opens the
 * schema, and the configured factory builds the SQLite helper around that delegate. When the
 * database opens, the delegate stores the handle and starts the invalidation tracker. The same ten
 * table names appear in the create, drop, delete, validation and tracker code. A schema change
 * therefore has to touch all of those places together, plus the version and the identity hash
 * written to room_master_table.
 */
package com.jalvator.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RebatesRoomDatabase_Impl extends RebatesRoomDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter below, under the lock on this
   * object. Because the field is volatile, a thread doing the unlocked first read sees a fully
   * constructed instance that another thread stored.
   */
  public volatile CampaignCouponDao _campaignCouponDao;

  public volatile CouponDao _couponDao;

  public volatile FavoriteStoreDao _favoriteStoreDao;

  public volatile ProductHistoryDao _productHistoryDao;

  public volatile ScheduledCampaignDao _scheduledCampaignDao;

  public volatile SearchKeywordHistoryDao _searchKeywordHistoryDao;

  public volatile StoreCategoryDao _storeCategoryDao;

  public volatile StoreHistoryDao _storeHistoryDao;

  public volatile StorePromotionDao _storePromotionDao;

  public volatile StoreDao _storeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between fresh creation, running migrations and destructive recreation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every table uses _id INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out ids that are
        // not reused after rows are deleted. Every other column is declared without NOT NULL, so
        // all of them accept nulls.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CampaignCoupons` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `CouponId` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Coupons` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Score` INTEGER, `CouponId` INTEGER, `Expires` INTEGER, `CouponStoreId` INTEGER, `Code` TEXT, `CouponDescription` TEXT, `CouponType` TEXT, `Scope` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteStores` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `StoreId` INTEGER)");
        // _id sits in the middle of this column list. Its position does not matter to schema
        // validation, which matches columns by name rather than by order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductHistory` (`ProductId` TEXT, `SkuNumber` TEXT, `Price` INTEGER, `ImageUrl` TEXT, `ShoppingUrl` TEXT, `MerchantId` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Timestamp` INTEGER, `Description` TEXT, `ProductName` TEXT, `Availability` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduledCampaign` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ScheduledCampaignTitle` TEXT, `ScheduledCampaignName` TEXT, `ScheduledStartDate` INTEGER, `ScheduledEndDate` INTEGER, `CampaignId` INTEGER, `CampaignType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchKeywordHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Keyword` TEXT, `Timestamp` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoreCategories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `StoreId` INTEGER, `CategoryId` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoreHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `StoreId` INTEGER, `Timestamp` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StorePromotion` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `StoreId` INTEGER, `PrimaryEssential` INTEGER)");
        // Each Stores column here needs an entry with the same name and type in the Stores block
        // of onValidateSchema, or validation fails when the file is opened. The amount and range
        // columns use REAL; the flag-like columns use INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Stores` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `StoreId` INTEGER, `DetailEtag` TEXT, `RewardAmount` REAL, `AttributeAvgCashback` INTEGER, `AttributeDutyFees` TEXT, `MobileEnabled` INTEGER, `LogoUrl` TEXT, `AttributeAvgReportingHrs` INTEGER, `Thumbnail` TEXT, `Name` TEXT, `SmallLogoUrl` TEXT, `AttributeShowCreditCard` INTEGER, `SecondaryDescription` TEXT, `AttributePrimaryCurrencyCode` TEXT, `ShoppingUrl` TEXT, `AttributeSecondaryCurrencyCode` TEXT, `AttributeFreeShipping` TEXT, `TrackableTablet` INTEGER, `AttributeShowExclusiveStore` INTEGER, `RewardConditions` TEXT, `TrackablePhone` INTEGER, `InStoreEnabled` INTEGER, `LargeLogoUrl` TEXT, `NeedsDetailsUpdate` INTEGER, `OrderConfirmationDomRegex` TEXT, `Description` TEXT, `BannerStoreDetailUrl` TEXT, `LogoXXHDPIUrl` TEXT, `TargetSetExclusive` INTEGER, `IconLogoUrl` TEXT, `BannerSmallUrl` TEXT, `LogoEmailUrl` TEXT, `AppAttributeIsAppMissionStore` INTEGER, `AttributeShipsToTenant` TEXT, `ChannelExclusive` INTEGER, `LogoMobileMDPIUrl` TEXT, `AppAttributeAndroidNativeAppId` TEXT, `IsDailyDouble` INTEGER, `AttributeShowAlipay` INTEGER, `AndroidTrackable` INTEGER, `LogoMobileXXHDPIUrl` TEXT, `OrderConfirmationUrlRegex` TEXT, `AttributeShowLocalMerchant` INTEGER, `MobileExclusive` INTEGER, `NonRewardConditions` TEXT, `UrlName` TEXT, `AppAttributeIsDeepLinkingSupport` INTEGER, `AttributeShowPayPal` INTEGER, `LogoMDPIUrl` TEXT, `StoreStatus` TEXT, `AttributeTotalCashback` INTEGER, `LogoXHDPIUrl` TEXT, `BannerLargeUrl` TEXT, `LogoMobileXHDPIUrl` TEXT, `TabletEnabled` INTEGER, `AttributeDescriptionParameter` TEXT, `AttributeStoreNameEnglish` TEXT, `AttributeStoreNameHiragana` TEXT, `AttributeStoreNameKatakana` TEXT, `AttributeStoreNameKanji` TEXT, `AttributeStoreRewardText` TEXT, `AttributePointBackCondition` TEXT, `RewardDisplay` TEXT, `RewardDescription` TEXT, `RewardRangeHigh` REAL, `RewardCurrencyCode` TEXT, `BaseRewardAmount` REAL, `BaseRewardDisplay` TEXT, `BaseRewardDescription` TEXT, `BaseRewardRangeHigh` REAL, `BaseRewardCurrencyCode` TEXT, `AttributeConsumptionBased` INTEGER)");
        // The master table is created after the entity tables. If any statement above throws, the
        // hash row below is never written.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The literal matches the first hash string passed when the delegate is constructed.
        // INSERT OR REPLACE on the fixed id keeps exactly one row, so running this again
        // overwrites the stored hash instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd7597d7d68ca80687e1082c9cac6fb6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drop order does not matter, because none of these tables declares a foreign key.
        db.execSQL("DROP TABLE IF EXISTS `CampaignCoupons`");
        db.execSQL("DROP TABLE IF EXISTS `Coupons`");
        db.execSQL("DROP TABLE IF EXISTS `FavoriteStores`");
        db.execSQL("DROP TABLE IF EXISTS `ProductHistory`");
        db.execSQL("DROP TABLE IF EXISTS `ScheduledCampaign`");
        db.execSQL("DROP TABLE IF EXISTS `SearchKeywordHistory`");
        db.execSQL("DROP TABLE IF EXISTS `StoreCategories`");
        db.execSQL("DROP TABLE IF EXISTS `StoreHistory`");
        db.execSQL("DROP TABLE IF EXISTS `StorePromotion`");
        db.execSQL("DROP TABLE IF EXISTS `Stores`");
        // mCallbacks is null when the builder registered no callbacks, which is why it is guarded
        // here. The indexed loop calls the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Records the open handle on this RoomDatabase before the tracker setup and callbacks
        // below run.
        mDatabase = db;
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker. This happens before any user callback runs.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial map capacity of 2 is only a sizing hint. A wrong capacity would cost some
        // resizing but would not change the comparison.
        final HashMap<String, TableInfo.Column> _columnsCampaignCoupons = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, declared type, not-null flag, primary-key position,
        // default value and origin. Position 1 marks _id as the only key column and 0 marks a
        // non-key column. The false not-null flag matches the nullable columns in the CREATE
        // statement.
        _columnsCampaignCoupons.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaignCoupons.put("CouponId", new TableInfo.Column("CouponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets state that this entity declares none.
        // TableInfo.equals compares these sets along with the columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampaignCoupons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampaignCoupons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampaignCoupons = new TableInfo("CampaignCoupons", _columnsCampaignCoupons, _foreignKeysCampaignCoupons, _indicesCampaignCoupons);
        final TableInfo _existingCampaignCoupons = TableInfo.read(db, "CampaignCoupons");
        // The column map is compared by key. A missing, extra or retyped column causes a mismatch,
        // but column order does not.
        if (! _infoCampaignCoupons.equals(_existingCampaignCoupons)) {
          // The message holds the table, its entity class, then the expected and found shapes.
          // Room raises it as an error while opening, so the database does not open with a
          // mismatched table.
          return new RoomOpenHelper.ValidationResult(false, "CampaignCoupons(com.jalvator.database.room.CampaignCouponEntity).\n"
                  + " Expected:\n" + _infoCampaignCoupons + "\n"
                  + " Found:\n" + _existingCampaignCoupons);
        }
        // Capacity 9 equals the number of Coupons columns put below.
        final HashMap<String, TableInfo.Column> _columnsCoupons = new HashMap<String, TableInfo.Column>(9);
        _columnsCoupons.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("Score", new TableInfo.Column("Score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("CouponId", new TableInfo.Column("CouponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("Expires", new TableInfo.Column("Expires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("CouponStoreId", new TableInfo.Column("CouponStoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("Code", new TableInfo.Column("Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("CouponDescription", new TableInfo.Column("CouponDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("CouponType", new TableInfo.Column("CouponType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupons.put("Scope", new TableInfo.Column("Scope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupons = new TableInfo("Coupons", _columnsCoupons, _foreignKeysCoupons, _indicesCoupons);
        // Same check as for CampaignCoupons. A Coupons mismatch stops validation before
        // FavoriteStores is examined.
        final TableInfo _existingCoupons = TableInfo.read(db, "Coupons");
        if (! _infoCoupons.equals(_existingCoupons)) {
          return new RoomOpenHelper.ValidationResult(false, "Coupons(com.jalvator.database.room.CouponEntity).\n"
                  + " Expected:\n" + _infoCoupons + "\n"
                  + " Found:\n" + _existingCoupons);
        }
        // FavoriteStores expects only _id and StoreId, with no index on StoreId.
        final HashMap<String, TableInfo.Column> _columnsFavoriteStores = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteStores.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStores.put("StoreId", new TableInfo.Column("StoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteStores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteStores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteStores = new TableInfo("FavoriteStores", _columnsFavoriteStores, _foreignKeysFavoriteStores, _indicesFavoriteStores);
        final TableInfo _existingFavoriteStores = TableInfo.read(db, "FavoriteStores");
        if (! _infoFavoriteStores.equals(_existingFavoriteStores)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteStores(com.jalvator.database.room.FavoriteStoreEntity).\n"
                  + " Expected:\n" + _infoFavoriteStores + "\n"
                  + " Found:\n" + _existingFavoriteStores);
        }
        // Eleven ProductHistory columns follow. _id is put seventh, as in the CREATE statement;
        // the order of puts has no effect on the result.
        final HashMap<String, TableInfo.Column> _columnsProductHistory = new HashMap<String, TableInfo.Column>(11);
        _columnsProductHistory.put("ProductId", new TableInfo.Column("ProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("SkuNumber", new TableInfo.Column("SkuNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("Price", new TableInfo.Column("Price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("ShoppingUrl", new TableInfo.Column("ShoppingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("MerchantId", new TableInfo.Column("MerchantId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("Timestamp", new TableInfo.Column("Timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("ProductName", new TableInfo.Column("ProductName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductHistory.put("Availability", new TableInfo.Column("Availability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductHistory = new TableInfo("ProductHistory", _columnsProductHistory, _foreignKeysProductHistory, _indicesProductHistory);
        final TableInfo _existingProductHistory = TableInfo.read(db, "ProductHistory");
        if (! _infoProductHistory.equals(_existingProductHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductHistory(com.jalvator.database.room.ProductHistoryEntity).\n"
                  + " Expected:\n" + _infoProductHistory + "\n"
                  + " Found:\n" + _existingProductHistory);
        }
        // Both schedule date columns are checked as INTEGER, as declared in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsScheduledCampaign = new HashMap<String, TableInfo.Column>(7);
        _columnsScheduledCampaign.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("ScheduledCampaignTitle", new TableInfo.Column("ScheduledCampaignTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("ScheduledCampaignName", new TableInfo.Column("ScheduledCampaignName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("ScheduledStartDate", new TableInfo.Column("ScheduledStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("ScheduledEndDate", new TableInfo.Column("ScheduledEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("CampaignId", new TableInfo.Column("CampaignId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledCampaign.put("CampaignType", new TableInfo.Column("CampaignType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledCampaign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledCampaign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledCampaign = new TableInfo("ScheduledCampaign", _columnsScheduledCampaign, _foreignKeysScheduledCampaign, _indicesScheduledCampaign);
        final TableInfo _existingScheduledCampaign = TableInfo.read(db, "ScheduledCampaign");
        if (! _infoScheduledCampaign.equals(_existingScheduledCampaign)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduledCampaign(com.jalvator.database.room.ScheduledCampaignEntity).\n"
                  + " Expected:\n" + _infoScheduledCampaign + "\n"
                  + " Found:\n" + _existingScheduledCampaign);
        }
        // SearchKeywordHistory and StoreHistory both expect a Timestamp column of type INTEGER,
        // alongside their own key or id columns.
        final HashMap<String, TableInfo.Column> _columnsSearchKeywordHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchKeywordHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchKeywordHistory.put("Keyword", new TableInfo.Column("Keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchKeywordHistory.put("Timestamp", new TableInfo.Column("Timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchKeywordHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchKeywordHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchKeywordHistory = new TableInfo("SearchKeywordHistory", _columnsSearchKeywordHistory, _foreignKeysSearchKeywordHistory, _indicesSearchKeywordHistory);
        final TableInfo _existingSearchKeywordHistory = TableInfo.read(db, "SearchKeywordHistory");
        if (! _infoSearchKeywordHistory.equals(_existingSearchKeywordHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchKeywordHistory(com.jalvator.database.room.SearchKeywordHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchKeywordHistory + "\n"
                  + " Found:\n" + _existingSearchKeywordHistory);
        }
        // StoreCategories expects a StoreId and CategoryId pair with no unique index, so duplicate
        // pairs are allowed by the schema.
        final HashMap<String, TableInfo.Column> _columnsStoreCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreCategories.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreCategories.put("StoreId", new TableInfo.Column("StoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreCategories.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreCategories = new TableInfo("StoreCategories", _columnsStoreCategories, _foreignKeysStoreCategories, _indicesStoreCategories);
        final TableInfo _existingStoreCategories = TableInfo.read(db, "StoreCategories");
        if (! _infoStoreCategories.equals(_existingStoreCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "StoreCategories(com.jalvator.database.room.StoreCategoryEntity).\n"
                  + " Expected:\n" + _infoStoreCategories + "\n"
                  + " Found:\n" + _existingStoreCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreHistory.put("StoreId", new TableInfo.Column("StoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreHistory.put("Timestamp", new TableInfo.Column("Timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreHistory = new TableInfo("StoreHistory", _columnsStoreHistory, _foreignKeysStoreHistory, _indicesStoreHistory);
        final TableInfo _existingStoreHistory = TableInfo.read(db, "StoreHistory");
        if (! _infoStoreHistory.equals(_existingStoreHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "StoreHistory(com.jalvator.database.room.StoreHistoryEntity).\n"
                  + " Expected:\n" + _infoStoreHistory + "\n"
                  + " Found:\n" + _existingStoreHistory);
        }
        // StorePromotion stores PrimaryEssential as INTEGER, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStorePromotion = new HashMap<String, TableInfo.Column>(3);
        _columnsStorePromotion.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorePromotion.put("StoreId", new TableInfo.Column("StoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorePromotion.put("PrimaryEssential", new TableInfo.Column("PrimaryEssential", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorePromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorePromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorePromotion = new TableInfo("StorePromotion", _columnsStorePromotion, _foreignKeysStorePromotion, _indicesStorePromotion);
        final TableInfo _existingStorePromotion = TableInfo.read(db, "StorePromotion");
        if (! _infoStorePromotion.equals(_existingStorePromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "StorePromotion(com.jalvator.database.room.StorePromotionEntity).\n"
                  + " Expected:\n" + _infoStorePromotion + "\n"
                  + " Found:\n" + _existingStorePromotion);
        }
        // Seventy-three entries follow, one for each Stores column in the CREATE statement. A
        // column added to one list but not the other fails validation on the next open.
        final HashMap<String, TableInfo.Column> _columnsStores = new HashMap<String, TableInfo.Column>(73);
        _columnsStores.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("StoreId", new TableInfo.Column("StoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("DetailEtag", new TableInfo.Column("DetailEtag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // RewardAmount is expected as REAL. A file where this column was declared INTEGER would
        // fail the comparison here.
        _columnsStores.put("RewardAmount", new TableInfo.Column("RewardAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeAvgCashback", new TableInfo.Column("AttributeAvgCashback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeDutyFees", new TableInfo.Column("AttributeDutyFees", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("MobileEnabled", new TableInfo.Column("MobileEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoUrl", new TableInfo.Column("LogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeAvgReportingHrs", new TableInfo.Column("AttributeAvgReportingHrs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("Thumbnail", new TableInfo.Column("Thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("SmallLogoUrl", new TableInfo.Column("SmallLogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShowCreditCard", new TableInfo.Column("AttributeShowCreditCard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("SecondaryDescription", new TableInfo.Column("SecondaryDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributePrimaryCurrencyCode", new TableInfo.Column("AttributePrimaryCurrencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("ShoppingUrl", new TableInfo.Column("ShoppingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeSecondaryCurrencyCode", new TableInfo.Column("AttributeSecondaryCurrencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeFreeShipping", new TableInfo.Column("AttributeFreeShipping", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("TrackableTablet", new TableInfo.Column("TrackableTablet", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShowExclusiveStore", new TableInfo.Column("AttributeShowExclusiveStore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("RewardConditions", new TableInfo.Column("RewardConditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("TrackablePhone", new TableInfo.Column("TrackablePhone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("InStoreEnabled", new TableInfo.Column("InStoreEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LargeLogoUrl", new TableInfo.Column("LargeLogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("NeedsDetailsUpdate", new TableInfo.Column("NeedsDetailsUpdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("OrderConfirmationDomRegex", new TableInfo.Column("OrderConfirmationDomRegex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BannerStoreDetailUrl", new TableInfo.Column("BannerStoreDetailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoXXHDPIUrl", new TableInfo.Column("LogoXXHDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("TargetSetExclusive", new TableInfo.Column("TargetSetExclusive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("IconLogoUrl", new TableInfo.Column("IconLogoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BannerSmallUrl", new TableInfo.Column("BannerSmallUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoEmailUrl", new TableInfo.Column("LogoEmailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AppAttributeIsAppMissionStore", new TableInfo.Column("AppAttributeIsAppMissionStore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShipsToTenant", new TableInfo.Column("AttributeShipsToTenant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("ChannelExclusive", new TableInfo.Column("ChannelExclusive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoMobileMDPIUrl", new TableInfo.Column("LogoMobileMDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AppAttributeAndroidNativeAppId", new TableInfo.Column("AppAttributeAndroidNativeAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("IsDailyDouble", new TableInfo.Column("IsDailyDouble", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShowAlipay", new TableInfo.Column("AttributeShowAlipay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AndroidTrackable", new TableInfo.Column("AndroidTrackable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoMobileXXHDPIUrl", new TableInfo.Column("LogoMobileXXHDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("OrderConfirmationUrlRegex", new TableInfo.Column("OrderConfirmationUrlRegex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShowLocalMerchant", new TableInfo.Column("AttributeShowLocalMerchant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("MobileExclusive", new TableInfo.Column("MobileExclusive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("NonRewardConditions", new TableInfo.Column("NonRewardConditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("UrlName", new TableInfo.Column("UrlName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AppAttributeIsDeepLinkingSupport", new TableInfo.Column("AppAttributeIsDeepLinkingSupport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeShowPayPal", new TableInfo.Column("AttributeShowPayPal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoMDPIUrl", new TableInfo.Column("LogoMDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("StoreStatus", new TableInfo.Column("StoreStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeTotalCashback", new TableInfo.Column("AttributeTotalCashback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoXHDPIUrl", new TableInfo.Column("LogoXHDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BannerLargeUrl", new TableInfo.Column("BannerLargeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("LogoMobileXHDPIUrl", new TableInfo.Column("LogoMobileXHDPIUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("TabletEnabled", new TableInfo.Column("TabletEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeDescriptionParameter", new TableInfo.Column("AttributeDescriptionParameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeStoreNameEnglish", new TableInfo.Column("AttributeStoreNameEnglish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeStoreNameHiragana", new TableInfo.Column("AttributeStoreNameHiragana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeStoreNameKatakana", new TableInfo.Column("AttributeStoreNameKatakana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeStoreNameKanji", new TableInfo.Column("AttributeStoreNameKanji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeStoreRewardText", new TableInfo.Column("AttributeStoreRewardText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributePointBackCondition", new TableInfo.Column("AttributePointBackCondition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("RewardDisplay", new TableInfo.Column("RewardDisplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("RewardDescription", new TableInfo.Column("RewardDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("RewardRangeHigh", new TableInfo.Column("RewardRangeHigh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("RewardCurrencyCode", new TableInfo.Column("RewardCurrencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BaseRewardAmount", new TableInfo.Column("BaseRewardAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BaseRewardDisplay", new TableInfo.Column("BaseRewardDisplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BaseRewardDescription", new TableInfo.Column("BaseRewardDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BaseRewardRangeHigh", new TableInfo.Column("BaseRewardRangeHigh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("BaseRewardCurrencyCode", new TableInfo.Column("BaseRewardCurrencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("AttributeConsumptionBased", new TableInfo.Column("AttributeConsumptionBased", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStores = new TableInfo("Stores", _columnsStores, _foreignKeysStores, _indicesStores);
        final TableInfo _existingStores = TableInfo.read(db, "Stores");
        if (! _infoStores.equals(_existingStores)) {
          return new RoomOpenHelper.ValidationResult(false, "Stores(com.jalvator.database.room.StoreEntity).\n"
                  + " Expected:\n" + _infoStores + "\n"
                  + " Found:\n" + _existingStores);
        }
        // Reached only after all ten tables matched. A successful result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cd7597d7d68ca80687e1082c9cac6fb6", "3e903ff327ad696ddf5e8bc0dd1ad9d9");
    // Carries the app context and the file name from the builder. In the SupportSQLite API a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied by the builder chooses the SQLite implementation. This class reaches
    // the database only through the lifecycle events routed to _openCallback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, the checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    // Gets the writable handle before the transaction starts. Getting it may open, create or
    // migrate the file if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the RoomDatabase wrapper instead of _db, so Room's own
      // transaction handling covers these deletes.
      super.beginTransaction();
      // DELETE without WHERE removes every row. AUTOINCREMENT counters are not reset, so new _id
      // values continue from the old maximum.
      _db.execSQL("DELETE FROM `CampaignCoupons`");
      _db.execSQL("DELETE FROM `Coupons`");
      _db.execSQL("DELETE FROM `FavoriteStores`");
      _db.execSQL("DELETE FROM `ProductHistory`");
      _db.execSQL("DELETE FROM `ScheduledCampaign`");
      _db.execSQL("DELETE FROM `SearchKeywordHistory`");
      _db.execSQL("DELETE FROM `StoreCategories`");
      _db.execSQL("DELETE FROM `StoreHistory`");
      _db.execSQL("DELETE FROM `StorePromotion`");
      _db.execSQL("DELETE FROM `Stores`");
      // Without this mark, endTransaction rolls back every DELETE above.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. On failure it rolls back, and the exception still
      // propagates after the cleanup steps below.
      super.endTransaction();
      // Runs a full WAL checkpoint so the deletions reach the main database file before VACUUM.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example one the caller started around this method.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String,String> _shadowTablesMap = new HashMap<String,String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CampaignCoupons","Coupons","FavoriteStores","ProductHistory","ScheduledCampaign","SearchKeywordHistory","StoreCategories","StoreHistory","StorePromotion","Stores");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CampaignCouponDao.class, CampaignCouponDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CouponDao.class, CouponDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteStoreDao.class, FavoriteStoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductHistoryDao.class, ProductHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduledCampaignDao.class, ScheduledCampaignDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchKeywordHistoryDao.class, SearchKeywordHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoreCategoryDao.class, StoreCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoreHistoryDao.class, StoreHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StorePromotionDao.class, StorePromotionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoreDao.class, StoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CampaignCouponDao getCampaignCouponDao() {
    if (_campaignCouponDao != null) {
      return _campaignCouponDao;
    } else {
      // Locks on the database object itself, so all ten getters share one monitor. While one DAO
      // is being built, creation of any other DAO waits.
      synchronized(this) {
        if(_campaignCouponDao == null) {
          _campaignCouponDao = new CampaignCouponDao_Impl(this);
        }
        // Returned inside the lock, so the caller receives whichever instance was stored first: by
        // this thread or by the thread that got the lock earlier.
        return _campaignCouponDao;
      }
    }
  }

  @Override
  public CouponDao getCouponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  @Override
  public FavoriteStoreDao getFavoriteStoreDao() {
    if (_favoriteStoreDao != null) {
      return _favoriteStoreDao;
    } else {
      synchronized(this) {
        if(_favoriteStoreDao == null) {
          _favoriteStoreDao = new FavoriteStoreDao_Impl(this);
        }
        return _favoriteStoreDao;
      }
    }
  }

  @Override
  public ProductHistoryDao getProductHistoryDao() {
    if (_productHistoryDao != null) {
      return _productHistoryDao;
    } else {
      synchronized(this) {
        if(_productHistoryDao == null) {
          _productHistoryDao = new ProductHistoryDao_Impl(this);
        }
        return _productHistoryDao;
      }
    }
  }

  @Override
  public ScheduledCampaignDao getScheduledCampaignDao() {
    if (_scheduledCampaignDao != null) {
      return _scheduledCampaignDao;
    } else {
      synchronized(this) {
        if(_scheduledCampaignDao == null) {
          _scheduledCampaignDao = new ScheduledCampaignDao_Impl(this);
        }
        return _scheduledCampaignDao;
      }
    }
  }

  @Override
  public SearchKeywordHistoryDao getSearchKeywordHistoryDao() {
    if (_searchKeywordHistoryDao != null) {
      return _searchKeywordHistoryDao;
    } else {
      synchronized(this) {
        if(_searchKeywordHistoryDao == null) {
          _searchKeywordHistoryDao = new SearchKeywordHistoryDao_Impl(this);
        }
        return _searchKeywordHistoryDao;
      }
    }
  }

  @Override
  public StoreCategoryDao getStoreCategoryDao() {
    if (_storeCategoryDao != null) {
      return _storeCategoryDao;
    } else {
      synchronized(this) {
        if(_storeCategoryDao == null) {
          _storeCategoryDao = new StoreCategoryDao_Impl(this);
        }
        return _storeCategoryDao;
      }
    }
  }

  @Override
  public StoreDao getStoreDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }

  @Override
  public StoreHistoryDao getStoreHistoryDao() {
    if (_storeHistoryDao != null) {
      return _storeHistoryDao;
    } else {
      synchronized(this) {
        if(_storeHistoryDao == null) {
          _storeHistoryDao = new StoreHistoryDao_Impl(this);
        }
        return _storeHistoryDao;
      }
    }
  }

  @Override
  public StorePromotionDao getStorePromotionDao() {
    if (_storePromotionDao != null) {
      return _storePromotionDao;
    } else {
      synchronized(this) {
        if(_storePromotionDao == null) {
          _storePromotionDao = new StorePromotionDao_Impl(this);
        }
        return _storePromotionDao;
      }
    }
  }
}
