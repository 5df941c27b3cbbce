/*
 * Stores and reads SweepPreset rows. Each row holds a start and end frequency, a duration, a
 * mirrored flag, a waveform, a gain and a panning. The constructor prepares an insert of all nine
 * columns and a delete by id. insert and delete each run their statement in a transaction through
 * CoroutinesRoom.execute and resume the caller's coroutine afterwards. getAll follows the
 * SweepPreset table through the invalidation tracker and re-reads it after each change. The
 * boolean mirrored flag is the one field that needs converting: it is written as 1 or 0 and read
 * back as a test against zero.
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

import audio.presets.SweepPreset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * SweepPresetDao in the form Room 2.4 generates: insert and delete run in a transaction on Room's
 * executor and resume the caller's coroutine; getAll queries again whenever the table changes.
 */
public final class SweepPresetDaoImpl implements SweepPresetDao {
    /**
     * The database behind both adapters, the suspending writes and the live query.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SweepPreset> __insertionAdapterOfSweepPreset;

    private final EntityDeletionOrUpdateAdapter<SweepPreset> __deletionAdapterOfSweepPreset;

    public SweepPresetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Reused for each insert. Only the nine values are rebound through bind.
        this.__insertionAdapterOfSweepPreset = new EntityInsertionAdapter<SweepPreset>(__db) {
            @Override
            public String createQuery() {
                // Column names are all lower case, and getAll looks columns up by these exact
                // names. A constraint failure aborts this statement and throws.
                return "INSERT OR ABORT INTO `SweepPreset` (`id`,`description`,`startfrequency`,`endfrequency`,`durationinseconds`,`mirrored`,`waveform`,`gain`,`panning`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SweepPreset value) {
                // Placeholders are 1-based and follow the column list above, with mirrored sixth
                // and panning ninth.
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so a missing description is bound as SQL NULL.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // The start frequency, end frequency and duration are floats, widened to double
                // for binding.
                stmt.bindDouble(3, value.getStartFrequency());
                stmt.bindDouble(4, value.getEndFrequency());
                stmt.bindDouble(5, value.getDurationInSeconds());
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                final int _tmp = value.isMirrored() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getWaveform());
                stmt.bindDouble(8, value.getGain());
                stmt.bindDouble(9, value.getPanning());
            }
        };
        // Deletes by id only, so the other fields are ignored. An id that matches no row deletes
        // nothing.
        this.__deletionAdapterOfSweepPreset = new EntityDeletionOrUpdateAdapter<SweepPreset>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SweepPreset` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SweepPreset value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object insert(final SweepPreset preset, final Continuation<? super Unit> continuation) {
        // true puts the callable on Room's transaction executor. The caller suspends on the
        // returned Object until call returns or throws.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSweepPreset.insert(preset);
                    // Without this mark, endTransaction rolls the insert back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always runs. It commits after success, or rolls back after an exception,
                    // which then reaches the caller's coroutine.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final SweepPreset preset, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the id and runs the delete once.
                    __deletionAdapterOfSweepPreset.handle(preset);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<SweepPreset>> getAll() {
        final String _sql = "SELECT * FROM SweepPreset";
        // No bind arguments. The statement is held until the callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction. Room reruns it while the LiveData
        // is observed and after each change to SweepPreset.
        return __db.getInvalidationTracker().createLiveData(new String[]{"SweepPreset"}, false, new Callable<List<SweepPreset>>() {
            @Override
            public List<SweepPreset> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so their order in SELECT * does not matter. A
                    // missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStartFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "startfrequency");
                    final int _cursorIndexOfEndFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "endfrequency");
                    final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationinseconds");
                    final int _cursorIndexOfMirrored = CursorUtil.getColumnIndexOrThrow(_cursor, "mirrored");
                    final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
                    final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
                    final int _cursorIndexOfPanning = CursorUtil.getColumnIndexOrThrow(_cursor, "panning");
                    // The list is sized from the row count. An empty table yields an empty list.
                    final List<SweepPreset> _result = new ArrayList<SweepPreset>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SweepPreset _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final float _tmpStartFrequency;
                        _tmpStartFrequency = _cursor.getFloat(_cursorIndexOfStartFrequency);
                        final float _tmpEndFrequency;
                        _tmpEndFrequency = _cursor.getFloat(_cursorIndexOfEndFrequency);
                        final float _tmpDurationInSeconds;
                        _tmpDurationInSeconds = _cursor.getFloat(_cursorIndexOfDurationInSeconds);
                        final boolean _tmpMirrored;
                        final int _tmp;
                        // Any nonzero value counts as true. Stored 1 or 2 gives true, and 0 gives
                        // false.
                        _tmp = _cursor.getInt(_cursorIndexOfMirrored);
                        _tmpMirrored = _tmp != 0;
                        final int _tmpWaveform;
                        _tmpWaveform = _cursor.getInt(_cursorIndexOfWaveform);
                        final float _tmpGain;
                        _tmpGain = _cursor.getFloat(_cursorIndexOfGain);
                        final float _tmpPanning;
                        _tmpPanning = _cursor.getFloat(_cursorIndexOfPanning);
                        // The argument order must match the constructor: the flag comes after the
                        // duration and before the waveform.
                        _item = new SweepPreset(_tmpId,_tmpDescription,_tmpStartFrequency,_tmpEndFrequency,_tmpDurationInSeconds,_tmpMirrored,_tmpWaveform,_tmpGain,_tmpPanning);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if a lookup or a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when the callable is collected, because
                // every re-query reuses it.
                _statement.release();
            }
        });
    }

    /**
     * Empty, because the boolean is converted inline and the other fields map straight to SQL
     * types.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
