/*
 * Caches top-level category records in a Room table: a list is written in one transaction through
 * a prepared insert-or-replace statement, and the whole table is read back as Data objects. Both
 * methods are Kotlin suspend functions seen from Java. They take a Continuation and hand a
 * Callable to CoroutinesRoom.execute, which runs it on Room's executor and resumes the caller with
 * the result. The insertion adapter is built once in the constructor and reused by every insert.
 */
package com.cyriren.db.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norratec.response.category.parentCategory.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * ParentCategoryDao over the `ParentCatDataPojo` table that CyriRenDatabase_Impl creates: the
 * cached top-level categories, one row per category id (a later insert of the same id replaces
 * the row).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentCategoryDao_Impl implements ParentCategoryDao {
  // The database that every query and transaction here runs against; the generated database class
  // passes it in.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Data> __insertionAdapterOfData;

  public ParentCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the insert statement once and reuses it; bind fills its nine
    // placeholders for each entity, in the column order of the query string.
    this.__insertionAdapterOfData = new EntityInsertionAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ParentCatDataPojo` (`appIcon`,`appIconHover`,`countProduct`,`displayOrder`,`iconImage`,`id`,`name`,`nameArabic`,`slug`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        // Gson leaves absent strings null, although the columns are NOT NULL: they are stored
        // as empty strings.
        stmt.bindString(1, value.getAppIcon() == null ? "" : value.getAppIcon());
        stmt.bindString(2, value.getAppIconHover() == null ? "" : value.getAppIconHover());
        // The integer fields are bound as longs and read back with getInt in getAllParentCategory.
        stmt.bindLong(3, value.getCountProduct());
        stmt.bindLong(4, value.getDisplayOrder());
        stmt.bindString(5, value.getIconImage() == null ? "" : value.getIconImage());
        stmt.bindLong(6, value.getId());
        stmt.bindString(7, value.getName() == null ? "" : value.getName());
        stmt.bindString(8, value.getNameArabic() == null ? "" : value.getNameArabic());
        stmt.bindString(9, value.getSlug() == null ? "" : value.getSlug());
      }
    };
  }

  @Override
  public Object addParentCategory(final List<Data> note, final Continuation<? super Unit> p1) {
    // Passing true runs the block as a transaction call. The explicit begin and end make the whole
    // list one transaction, so a row that fails rolls back the entire batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(List) binds and executes the statement once per element. If two elements share
          // an id, the later one is the row that remains.
          __insertionAdapterOfData.insert(note);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // When the transaction is ended without setTransactionSuccessful, because insert threw,
          // it rolls back.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getAllParentCategory(final Continuation<? super List<Data>> p0) {
    final String _sql = "SELECT * FROM ParentCatDataPojo";
    // The query takes no bind arguments, hence 0. The statement comes from Room's pool and is
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Data>>() {
      @Override
      public List<Data> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. An empty table gives an empty list, not null.
          final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each column index is looked up by name for every row, and a missing column throws.
            // The arguments follow the parameter order of Data's constructor.
            _result.add(new Data(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appIcon")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appIconHover")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countProduct")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "iconImage")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nameArabic")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "slug"))));
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }
}
