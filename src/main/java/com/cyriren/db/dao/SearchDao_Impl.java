/*
 * Stores saved search titles in a Room table: it inserts them, updates them by id and reads them
 * back with the highest id first. Each method hands a Callable to CoroutinesRoom.execute and
 * resumes the caller's Continuation with the result. The writes pass true and wrap their adapter
 * call in an explicit transaction. The read releases its pooled statement when it is done. Both
 * adapters are built once in the constructor and reused for every call.
 */
package com.cyriren.db.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyriren.db.entity.SearchData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * SearchDao over the `SearchData` table that CyriRenDatabase_Impl creates. Writes run in a
 * transaction; every call runs off the main thread through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  // Uses insert-or-replace, so inserting an id that already exists replaces that row instead of
  // failing.
  private final EntityInsertionAdapter<SearchData> __insertionAdapterOfSearchData;

  private final EntityDeletionOrUpdateAdapter<SearchData> __updateAdapterOfSearchData;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchData = new EntityInsertionAdapter<SearchData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite hands out the next autoincrement id.
        return "INSERT OR REPLACE INTO `SearchData` (`title`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchData value) {
        stmt.bindString(1, value.getTitle());
        // An id of 0 is sent as 0 and nullif turns it into NULL in SQL. Any other id either
        // inserts a row at that id or replaces the row already there.
        stmt.bindLong(2, value.getId());
      }
    };
    // The update is keyed on id. SET writes the same id back, so only the title changes.
    this.__updateAdapterOfSearchData = new EntityDeletionOrUpdateAdapter<SearchData>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint failure throws. The transaction is then ended without success
        // and rolls back.
        return "UPDATE OR ABORT `SearchData` SET `title` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchData value) {
        stmt.bindString(1, value.getTitle());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public Object addNote(final SearchData note, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchData.insert(note);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object updateNote(final SearchData note, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, and that number is dropped. An id with no
          // row changes nothing and raises no error.
          __updateAdapterOfSearchData.handle(note);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getAllNotes(final Continuation<? super List<SearchData>> p0) {
    // Rows come out with the highest id first, so rows that got new ids from nullif on insert come
    // first.
    final String _sql = "SELECT * FROM SearchData ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SearchData>>() {
      @Override
      public List<SearchData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column indexes are resolved once, before the loop, and reused for every row.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // SearchData's constructor takes only the title, so the id is set on the item
            // afterwards.
            final SearchData _item = new SearchData(_cursor.getString(_cursorIndexOfTitle));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }
}
