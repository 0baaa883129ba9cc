package com.jalvator.database.room

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalvator.util.SharedPreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Raising version needs a migration ending at the new number added in getInstance; otherwise Room
 * throws on open when no chain of migrations reaches it from the installed version.
 */
@Database(
    entities = [FavoriteStoreEntity::class, CouponEntity::class, CampaignCouponEntity::class, StoreEntity::class,
        StorePromotionEntity::class, ScheduledCampaignEntity::class, StoreHistoryEntity::class,
        ProductHistoryEntity::class, SearchKeywordHistoryEntity::class, StoreCategoryEntity::class],
    version = 10
)
/**
 * The app's single Room database; obtain it through getInstance instead of building another
 * instance on the same file.
 */
abstract class RebatesRoomDatabase : RoomDatabase() {

    abstract val favoriteStoreDao: FavoriteStoreDao
    abstract val couponDao: CouponDao
    abstract val campaignCouponDao: CampaignCouponDao
    abstract val storeDao: StoreDao
    abstract val storeCategoryDao: StoreCategoryDao
    abstract val storePromotionDao: StorePromotionDao
    abstract val scheduledCampaignDao: ScheduledCampaignDao
    abstract val storeHistoryDao: StoreHistoryDao
    abstract val productHistoryDao: ProductHistoryDao
    abstract val searchKeywordHistoryDao: SearchKeywordHistoryDao



    companion object {
        /**
         * Volatile so a thread reading INSTANCE outside the lock sees the fully built database.
         */
        @Volatile
        private var INSTANCE: RebatesRoomDatabase? = null

        fun getInstance(context: Context): RebatesRoomDatabase {
            // The fast path reads INSTANCE without locking; building is serialized on the
            // companion object.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context outlives any Activity passed in, so the singleton never
                // holds an Activity.
                val appContext = context.applicationContext
                // Migrations run in sequence from the installed version, e.g. a version 7 file
                // runs 7to8, then 8to9, then 9to10.
                val instance = configurePrepopulatedDatabase(
                    Room.databaseBuilder(
                        appContext,
                        RebatesRoomDatabase::class.java,
                        "rebatesjp_room.db"
                    ).addMigrations(
                        migration1to2,
                        migration2to3,
                        migration3to4,
                        migration4to5,
                        migration5to6,
                        migration6to7,
                        migration7to8,
                        migration8to9,
                        migration9to10
                    ), context
                )
                instance.build().also { INSTANCE = it }
            }
        }

        /**
         * ALTER TABLE leaves the new column NULL on every existing row; the flag update then marks
         * all stores, not only some.
         */
        private val migration9to10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add column for store point back condition string
                db.execSQL("ALTER TABLE Stores ADD COLUMN AttributePointBackCondition TEXT;")

                // reset store needs update flag
                db.execSQL("UPDATE Stores SET NeedsDetailsUpdate = 1;")
            }
        }

        /**
         * IF EXISTS lets this step succeed on files where any of these tables were never created.
         */
        private val migration8to9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                    // drop tables
                    db.execSQL("DROP TABLE IF EXISTS CouponResults")
                    db.execSQL("DROP TABLE IF EXISTS Geofence")
                    db.execSQL("DROP TABLE IF EXISTS SecondaryCampaignCoupons")
                    db.execSQL("DROP TABLE IF EXISTS SecondaryCoupon")
                    db.execSQL("DROP TABLE IF EXISTS SimilarStores")
                    db.execSQL("DROP TABLE IF EXISTS StoreBrowsingHistory")
            }
        }

        private val migration7to8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add column to stores table for checking if should be treated as an app mission store
                db.execSQL("ALTER TABLE Stores ADD COLUMN AppAttributeIsAppMissionStore INTEGER;")
            }
        }

        /**
         * After migrating, Room checks each entity table against its entity, so these CREATE
         * statements must match the history entities or opening fails.
         */
        private val migration6to7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                    // create new table for storing product history
                    db.run {
                        execSQL(
                            "CREATE TABLE IF NOT EXISTS ProductHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId Text, " +
                                    "MerchantId INTEGER, ProductName Text, ShoppingUrl Text, Description Text, ImageUrl Text, SkuNumber Text, " +
                                    "Price INTEGER, Availability INTEGER, Timestamp INTEGER);"
                        )
                    }

                    // create new table for storing keyword search history
                    db.run {
                        execSQL(
                            "CREATE TABLE IF NOT EXISTS SearchKeywordHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, Keyword Text, " +
                                    "Timestamp INTEGER);"
                        )
                    }

                    // add column to stores table for store reward text
                    db.execSQL("ALTER TABLE Stores ADD COLUMN AttributeStoreRewardText Text;")
            }
        }

        private val migration5to6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                    // add column to stores table for icon logo url
                    db.execSQL("ALTER TABLE Stores ADD COLUMN IconLogoUrl Text;")
            }
        }

        private val migration4to5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                    // add columns to stores table for holding app properties
                    db.execSQL("ALTER TABLE Stores ADD COLUMN AppAttributeIsDeepLinkingSupport INTEGER;")
                    db.execSQL("ALTER TABLE Stores ADD COLUMN AppAttributeAndroidNativeAppId Text;")
            }
        }

        private val migration3to4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add columns to stores table for holding allowed trackable devices
                db.execSQL("ALTER TABLE Stores ADD COLUMN TrackablePhone INTEGER;")
                db.execSQL("ALTER TABLE Stores ADD COLUMN TrackableTablet INTEGER;")

                // add integer timestamp columns
                db.execSQL("ALTER TABLE StoreHistory ADD COLUMN Timestamp INTEGER;")
                // ALTER TABLE fails on a missing table, so StoreBrowsingHistory must exist at
                // version 3; migration8to9 drops it later.
                db.execSQL("ALTER TABLE StoreBrowsingHistory ADD COLUMN Timestamp INTEGER;")
            }
        }

        private val migration2to3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // create a store status column on stores table
                db.execSQL("ALTER TABLE Stores ADD COLUMN StoreStatus Text;")
            }
        }

        /**
         * SQLite adds one column per ALTER TABLE statement, hence four separate calls.
         */
        private val migration1to2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add store name columns for alternate languages
                db.execSQL("ALTER TABLE Stores ADD COLUMN AttributeStoreNameEnglish Text;")
                db.execSQL("ALTER TABLE Stores ADD COLUMN AttributeStoreNameHiragana Text;")
                db.execSQL("ALTER TABLE Stores ADD COLUMN AttributeStoreNameKatakana Text;")
                db.execSQL("ALTER TABLE Stores ADD COLUMN AttributeStoreNameKanji Text;")
            }
        }

        /**
         * Room copies a prepackaged source only when its own file doesn't exist yet, so this
         * choice matters on first creation only. A leftover rebatesjp_dev.db takes priority over
         * the bundled asset.
         */
        private fun configurePrepopulatedDatabase(builder: RoomDatabase.Builder<RebatesRoomDatabase>, context: Context): RoomDatabase.Builder<RebatesRoomDatabase> {
            var friendlyBuilder = builder

            // check if we have old database to load
            val oldDatabase = context.getDatabasePath("rebatesjp_dev.db")

            // if not, prepopulate from the bundled asset database
            if(!oldDatabase.exists()) {
                friendlyBuilder = builder.createFromAsset("rebatesjp.db")
            } else {
                // A failure here is only recorded; the old file is still used as the copy source
                // below.
                try {
                    // open the old database via sqlite
                    val sqlDb = SQLiteDatabase.openDatabase(oldDatabase.path, null, SQLiteDatabase.OPEN_READWRITE)

                    // enable WAL mode
                    sqlDb.execSQL("PRAGMA journal_mode=WAL;")

                    // close the database
                    sqlDb.close()

                    FirebaseCrashlytics.getInstance().log("Opened, set WAL mode, and closed old database successfully.")
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }

                // The callback runs on Room's copy, so deleting the source there is allowed;
                // afterwards the asset branch is taken, which Room ignores because its file
                // exists.
                friendlyBuilder = builder.createFromFile(
                    oldDatabase,
                    object : RoomDatabase.PrepackagedDatabaseCallback() {
                        // A failed delete is only logged; the old file would then be opened and
                        // set to WAL again on each launch.
                        override fun onOpenPrepackagedDatabase(db: SupportSQLiteDatabase) {
                            super.onOpenPrepackagedDatabase(db)

                            // delete old database file
                            val deleteResult = oldDatabase.delete()

                            // clear the database version from shared prefs
                            val prefs: SharedPreferences = SharedPreferencesHelper.getPreferences()
                            val editor = prefs.edit()
                            editor.remove("dbVerison")
                            // commit() writes synchronously, so the key is gone before the
                            // callback returns.
                            editor.commit()

                            FirebaseCrashlytics.getInstance().log("Deleted old database file: $deleteResult")
                        }
                    }
                )
            }

            // return the configured builder
            return friendlyBuilder
        }
    }
}
