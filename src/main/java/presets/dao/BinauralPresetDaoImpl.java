/*
 * Maps BinauralPreset objects to rows of the BinauralPreset table through two statement adapters
 * built once in the constructor: one writes all six columns and one matches on id. The two write
 * methods wrap those adapters in a begin, mark-successful, end transaction, so an exception leaves
 * the table unchanged. The read builds a fresh list from a cursor each time it runs.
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

import audio.presets.BinauralPreset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * BinauralPresetDao in the form Room 2.4 generates: insert and delete run in a transaction on Room's
 * executor and resume the caller's coroutine; getAll queries again whenever the table changes.
 */
public final class BinauralPresetDaoImpl implements BinauralPresetDao {
    /**
     * Every adapter and query below runs against this database, and its invalidation tracker
     * drives the refreshes in getAll.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BinauralPreset> __insertionAdapterOfBinauralPreset;

    private final EntityDeletionOrUpdateAdapter<BinauralPreset> __deletionAdapterOfBinauralPreset;

    public BinauralPresetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBinauralPreset = new EntityInsertionAdapter<BinauralPreset>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict throw out of insert instead of
                // replacing or skipping the row. The column list fixes the order of the six bind
                // positions below.
                return "INSERT OR ABORT INTO `BinauralPreset` (`id`,`description`,`carrierfrequency`,`beatfrequency`,`waveform`,`gain`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BinauralPreset value) {
                // Positions are 1-based and follow the column list: id is 1 and gain is 6.
                stmt.bindLong(1, value.getId());
                // A null description must go through bindNull, since bindString takes no null.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                stmt.bindDouble(3, value.getCarrierFrequency());
                stmt.bindDouble(4, value.getBeatFrequency());
                stmt.bindLong(5, value.getWaveform());
                stmt.bindDouble(6, value.getGain());
            }
        };
        this.__deletionAdapterOfBinauralPreset = new EntityDeletionOrUpdateAdapter<BinauralPreset>(__db) {
            @Override
            public String createQuery() {
                // Only id identifies the row, so a preset with the same id but other fields still
                // deletes it. An id with no row deletes nothing.
                return "DELETE FROM `BinauralPreset` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BinauralPreset value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object insert(final BinauralPreset preset, final Continuation<? super Unit> continuation) {
        // The true flag has Room run the callable on its transaction executor, off the caller's
        // thread, and resume the continuation with the result or the exception.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBinauralPreset.insert(preset);
                    // Marking success before endTransaction makes the insert commit. If the insert
                    // throws, this line is skipped and endTransaction rolls back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final BinauralPreset preset, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the preset's id into the delete statement and runs it.
                    __deletionAdapterOfBinauralPreset.handle(preset);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<BinauralPreset>> getAll() {
        final String _sql = "SELECT * FROM BinauralPreset";
        // The query takes no arguments. Its pooled statement is kept for the LiveData's whole
        // life, because every refresh reuses it, and it is only given back in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs again whenever the tracker reports the BinauralPreset table changed.
        // The false flag means the read is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"BinauralPreset"}, false, new Callable<List<BinauralPreset>>() {
            @Override
            public List<BinauralPreset> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indices are looked up by name on each run, so the table's column order does
                    // not matter, and a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCarrierFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierfrequency");
                    final int _cursorIndexOfBeatFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "beatfrequency");
                    final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
                    final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<BinauralPreset> _result = new ArrayList<BinauralPreset>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BinauralPreset _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final float _tmpCarrierFrequency;
                        // Stored reals come back narrowed to float.
                        _tmpCarrierFrequency = _cursor.getFloat(_cursorIndexOfCarrierFrequency);
                        final float _tmpBeatFrequency;
                        _tmpBeatFrequency = _cursor.getFloat(_cursorIndexOfBeatFrequency);
                        final int _tmpWaveform;
                        _tmpWaveform = _cursor.getInt(_cursorIndexOfWaveform);
                        final float _tmpGain;
                        _tmpGain = _cursor.getFloat(_cursorIndexOfGain);
                        // The argument order must follow the constructor: id, description,
                        // carrier, beat, waveform, gain.
                        _item = new BinauralPreset(_tmpId,_tmpDescription,_tmpCarrierFrequency,_tmpBeatFrequency,_tmpWaveform,_tmpGain);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This runs when the callable is garbage-collected and returns the query to Room's
                // pool.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column maps to a primitive or a String.
        return Collections.emptyList();
    }
}
