/*
 * Builds the Room database for two tables, category rows and saved search titles, and supplies
 * their data access objects. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops
 * and validates the schema at version 1 and records the schema hash in room_master_table. On open,
 * the delegate stores the database and starts the invalidation tracker before the registered
 * callbacks run. The tracker watches both tables, clearAllTables empties them in one transaction,
 * and each DAO getter creates its implementation lazily once per database instance.
 */
package com.cyriren.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyriren.db.dao.ParentCategoryDao;
import com.cyriren.db.dao.ParentCategoryDao_Impl;
import com.cyriren.db.dao.SearchDao;
import com.cyriren.db.dao.SearchDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CyriRenDatabase_Impl extends CyriRenDatabase {
  /**
   * Volatile so that the unsynchronized read in the getter sees a DAO that another thread has
   * fully published.
   */
  private volatile ParentCategoryDao _parentCategoryDao;

  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings at the end are the identity hash and a legacy hash, which RoomOpenHelper
    // checks against the value stored in room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is a plain primary key without autoincrement, so
        // inserting a row with an id that already exists conflicts on that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParentCatDataPojo` (`appIcon` TEXT NOT NULL, `appIconHover` TEXT NOT NULL, `countProduct` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `iconImage` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameArabic` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids that never reuse those of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that must match the one passed to RoomOpenHelper below for a
        // later open to accept this file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16b33f60904d34f5fbb1d9a902d39587\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table stays, and createAllTables rewrites
        // its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `ParentCatDataPojo`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Runs before the user callbacks, so the tracker is already set up on this connection when
        // they first see the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the full-text sync triggers before a migration changes any tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected table shape column by column. The last argument is the column's
        // position in the primary key, where 0 means it is not part of the key, so only id gets 1.
        final HashMap<String, TableInfo.Column> _columnsParentCatDataPojo = new HashMap<String, TableInfo.Column>(9);
        _columnsParentCatDataPojo.put("appIcon", new TableInfo.Column("appIcon", "TEXT", true, 0));
        _columnsParentCatDataPojo.put("appIconHover", new TableInfo.Column("appIconHover", "TEXT", true, 0));
        _columnsParentCatDataPojo.put("countProduct", new TableInfo.Column("countProduct", "INTEGER", true, 0));
        _columnsParentCatDataPojo.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0));
        _columnsParentCatDataPojo.put("iconImage", new TableInfo.Column("iconImage", "TEXT", true, 0));
        _columnsParentCatDataPojo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsParentCatDataPojo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsParentCatDataPojo.put("nameArabic", new TableInfo.Column("nameArabic", "TEXT", true, 0));
        _columnsParentCatDataPojo.put("slug", new TableInfo.Column("slug", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentCatDataPojo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentCatDataPojo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentCatDataPojo = new TableInfo("ParentCatDataPojo", _columnsParentCatDataPojo, _foreignKeysParentCatDataPojo, _indicesParentCatDataPojo);
        final TableInfo _existingParentCatDataPojo = TableInfo.read(_db, "ParentCatDataPojo");
        // Compares the expected table with what TableInfo.read finds in the file. Any difference
        // in columns, types, nullability or key aborts the open, and the message shows both
        // descriptions.
        if (! _infoParentCatDataPojo.equals(_existingParentCatDataPojo)) {
          throw new IllegalStateException("Migration didn't properly handle ParentCatDataPojo(com.norratec.response.category.parentCategory.Data).\n"
                  + " Expected:\n" + _infoParentCatDataPojo + "\n"
                  + " Found:\n" + _existingParentCatDataPojo);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchData = new HashMap<String, TableInfo.Column>(2);
        // id is the only key column, so it gets position 1, matching the primary key declared in
        // createAllTables.
        _columnsSearchData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchData.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchData = new TableInfo("SearchData", _columnsSearchData, _foreignKeysSearchData, _indicesSearchData);
        final TableInfo _existingSearchData = TableInfo.read(_db, "SearchData");
        if (! _infoSearchData.equals(_existingSearchData)) {
          throw new IllegalStateException("Migration didn't properly handle SearchData(com.cyriren.db.entity.SearchData).\n"
                  + " Expected:\n" + _infoSearchData + "\n"
                  + " Found:\n" + _existingSearchData);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "16b33f60904d34f5fbb1d9a902d39587", "b7ecbf1fb3cef6257d70404b1c3d0f28");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no database views to
    // map onto base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ParentCatDataPojo","SearchData");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because deleting, checkpointing and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second rolls back the first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ParentCatDataPojo`");
      _db.execSQL("DELETE FROM `SearchData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if a delete failed. The full checkpoint copies the
      // write-ahead log into the main file, and VACUUM then shrinks it, but only outside a
      // transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ParentCategoryDao getParentCategoryDao() {
    // Takes a fast path without locking once the DAO exists; the second null check inside the lock
    // stops two threads from each creating one.
    if (_parentCategoryDao != null) {
      return _parentCategoryDao;
    } else {
      synchronized(this) {
        if(_parentCategoryDao == null) {
          _parentCategoryDao = new ParentCategoryDao_Impl(this);
        }
        return _parentCategoryDao;
      }
    }
  }

  @Override
  public SearchDao getSearchDao() {
    // Uses the same double-checked pattern as the category DAO, so only one SearchDao_Impl exists
    // per database instance.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
