/*
 * Stores and reads Preset rows through Room. The constructor builds two statements once, an insert
 * of every column and a delete by id, and each copies a Preset's getters into numbered
 * placeholders. insert and delete hand a callable to CoroutinesRoom.execute, which suspends the
 * caller until the callable returns Unit or throws. Each callable opens a transaction, runs one
 * statement and marks success, so a failed statement is rolled back by endTransaction. getAll
 * registers its query with the invalidation tracker for the Preset table, so a write to that table
 * makes the LiveData run the query again and emit a new list.
 */
package presets.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import audio.presets.Preset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * PresetDao in the form Room 2.4 generates: insert and delete run in a transaction on Room's
 * executor and resume the caller's coroutine; getAll queries again whenever the table changes.
 */
public final class PresetDaoImpl implements PresetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Preset> __insertionAdapterOfPreset;

    private final EntityDeletionOrUpdateAdapter<Preset> __deletionAdapterOfPreset;

    public PresetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPreset = new EntityInsertionAdapter<Preset>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: if the row breaks a table constraint, SQLite aborts this statement and
                // throws, so insert never reaches setTransactionSuccessful.
                return "INSERT OR ABORT INTO `Preset` (`id`,`description`,`frequency`,`waveform`,`gain`,`panning`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Preset value) {
                // Placeholders are 1-based and follow the column list in createQuery, so a new
                // column needs a matching index here and a place in that list.
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so a missing description is written as SQL
                // NULL.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // The float fields widen to double when bound, and getAll narrows them back with
                // getFloat.
                stmt.bindDouble(3, value.getFrequency());
                stmt.bindLong(4, value.getWaveform());
                stmt.bindDouble(5, value.getGain());
                stmt.bindDouble(6, value.getPanning());
            }
        };
        // Deletes by id alone. The other fields of the given Preset are never read, and an id that
        // has no row deletes nothing.
        this.__deletionAdapterOfPreset = new EntityDeletionOrUpdateAdapter<Preset>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Preset` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Preset value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object insert(final Preset preset, final Continuation<? super Unit> continuation) {
        // true asks Room to run the callable on its transaction executor. The returned Object is
        // how the coroutine suspends until call finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPreset.insert(preset);
                    // Reached only when the insert did not throw. Without this call,
                    // endTransaction rolls the insert back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs in every case. It commits after success, or rolls back after an
                    // exception, which then reaches the caller's coroutine.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final Preset preset, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfPreset.handle(preset);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Preset>> getAll() {
        final String _sql = "SELECT * FROM Preset";
        // There are no bind arguments. The pooled statement is held for as long as the callable
        // below lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false runs the query outside a transaction. Room calls the callable while the LiveData
        // is observed, and again after each change to Preset.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Preset"}, false, new Callable<List<Preset>>() {
            @Override
            public List<Preset> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in SELECT * does not matter. A
                    // missing column throws here, before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
                    final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
                    final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
                    final int _cursorIndexOfPanning = CursorUtil.getColumnIndexOrThrow(_cursor, "panning");
                    // The list is sized from the row count, so an empty table gives an empty list,
                    // never null.
                    final List<Preset> _result = new ArrayList<Preset>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Preset _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final float _tmpFrequency;
                        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
                        final int _tmpWaveform;
                        _tmpWaveform = _cursor.getInt(_cursorIndexOfWaveform);
                        final float _tmpGain;
                        _tmpGain = _cursor.getFloat(_cursorIndexOfGain);
                        final float _tmpPanning;
                        _tmpPanning = _cursor.getFloat(_cursorIndexOfPanning);
                        _item = new Preset(_tmpId,_tmpDescription,_tmpFrequency,_tmpWaveform,_tmpGain,_tmpPanning);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a lookup or a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to the pool only when the callable is collected, because
                // every re-query reuses it.
                _statement.release();
            }
        });
    }

    /**
     * The list is empty: every Preset field maps straight to an SQL type.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
