/*
 * Stores and reads PresetMultiOsc rows, where one row carries three oscillators numbered 0, 1 and
 * 2. Each oscillator has a frequency, a waveform, a gain and a panning. The constructor builds an
 * insert of all fourteen columns and a delete by id. insert and delete each run one of these
 * statements inside its own transaction through CoroutinesRoom.execute, which resumes the caller's
 * coroutine when the statement finishes. getAll ties its query to the invalidation tracker for the
 * PresetMultiOsc table. Any write there, including the two above, makes the LiveData re-read every
 * row and rebuild each object from the fourteen columns.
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

import audio.presets.PresetMultiOsc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * PresetMultiOscDao in the form Room 2.4 generates: insert and delete run in a transaction on Room's
 * executor and resume the caller's coroutine; getAll queries again whenever the table changes.
 */
public final class PresetMultiOscDaoImpl implements PresetMultiOscDao {
    /**
     * The one database used by both adapters, the suspending writes and the live query.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PresetMultiOsc> __insertionAdapterOfPresetMultiOsc;

    private final EntityDeletionOrUpdateAdapter<PresetMultiOsc> __deletionAdapterOfPresetMultiOsc;

    public PresetMultiOscDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter keeps its statement and reuses it, so each insert only rebinds the fourteen
        // values through bind.
        this.__insertionAdapterOfPresetMultiOsc = new EntityInsertionAdapter<PresetMultiOsc>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw and undo only this statement. The
                // surrounding transaction is then rolled back, because success is never marked.
                return "INSERT OR ABORT INTO `PresetMultiOsc` (`id`,`description`,`frequency0`,`waveform0`,`gain0`,`panning0`,`frequency1`,`waveform1`,`gain1`,`panning1`,`frequency2`,`waveform2`,`gain2`,`panning2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PresetMultiOsc value) {
                // After id and description, the placeholders come in blocks of four, one block per
                // oscillator. Oscillator k fills slots 3+4k to 6+4k in the order frequency,
                // waveform, gain, panning. For example, oscillator 2's gain is 3+8+2 = 13.
                stmt.bindLong(1, value.getId());
                // A null description is bound as SQL NULL, because bindString does not accept
                // null.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // Frequency, gain and panning are floats widened to double here. Waveform is an
                // int bound as a long.
                stmt.bindDouble(3, value.getFrequency0());
                stmt.bindLong(4, value.getWaveform0());
                stmt.bindDouble(5, value.getGain0());
                stmt.bindDouble(6, value.getPanning0());
                stmt.bindDouble(7, value.getFrequency1());
                stmt.bindLong(8, value.getWaveform1());
                stmt.bindDouble(9, value.getGain1());
                stmt.bindDouble(10, value.getPanning1());
                stmt.bindDouble(11, value.getFrequency2());
                stmt.bindLong(12, value.getWaveform2());
                stmt.bindDouble(13, value.getGain2());
                stmt.bindDouble(14, value.getPanning2());
            }
        };
        // Only the id is bound, so the other thirteen fields of the passed object have no effect.
        // An id with no row deletes nothing.
        this.__deletionAdapterOfPresetMultiOsc = new EntityDeletionOrUpdateAdapter<PresetMultiOsc>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PresetMultiOsc` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PresetMultiOsc value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object insert(final PresetMultiOsc preset, final Continuation<? super Unit> continuation) {
        // true runs the callable on Room's transaction executor. The caller suspends on the
        // returned Object until the callable finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPresetMultiOsc.insert(preset);
                    // Marks the insert for commit. If the insert throws, this line is skipped and
                    // endTransaction rolls back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs whether or not the insert threw. After a throw, it rolls back and the
                    // exception is passed on to the coroutine.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final PresetMultiOsc preset, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the id and runs the delete once.
                    __deletionAdapterOfPresetMultiOsc.handle(preset);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Commits the delete only if setTransactionSuccessful was reached, and rolls
                    // it back otherwise.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<PresetMultiOsc>> getAll() {
        final String _sql = "SELECT * FROM PresetMultiOsc";
        // The statement takes no arguments, so it is never rebound. It is held until the callable
        // is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names what to watch. false means each run is not wrapped in a
        // transaction. Every change to PresetMultiOsc produces a fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PresetMultiOsc"}, false, new Callable<List<PresetMultiOsc>>() {
            @Override
            public List<PresetMultiOsc> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All fourteen indices are resolved by name before any row is read. A renamed
                    // column throws here rather than being read from the wrong slot.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfFrequency0 = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency0");
                    final int _cursorIndexOfWaveform0 = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform0");
                    final int _cursorIndexOfGain0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gain0");
                    final int _cursorIndexOfPanning0 = CursorUtil.getColumnIndexOrThrow(_cursor, "panning0");
                    final int _cursorIndexOfFrequency1 = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency1");
                    final int _cursorIndexOfWaveform1 = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform1");
                    final int _cursorIndexOfGain1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gain1");
                    final int _cursorIndexOfPanning1 = CursorUtil.getColumnIndexOrThrow(_cursor, "panning1");
                    final int _cursorIndexOfFrequency2 = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency2");
                    final int _cursorIndexOfWaveform2 = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform2");
                    final int _cursorIndexOfGain2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gain2");
                    final int _cursorIndexOfPanning2 = CursorUtil.getColumnIndexOrThrow(_cursor, "panning2");
                    // The list is sized to the row count. With no rows, it comes back empty.
                    final List<PresetMultiOsc> _result = new ArrayList<PresetMultiOsc>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PresetMultiOsc _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDescription;
                        // A NULL description becomes a null field. Every other column is read as
                        // stored.
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final float _tmpFrequency0;
                        _tmpFrequency0 = _cursor.getFloat(_cursorIndexOfFrequency0);
                        final int _tmpWaveform0;
                        _tmpWaveform0 = _cursor.getInt(_cursorIndexOfWaveform0);
                        final float _tmpGain0;
                        _tmpGain0 = _cursor.getFloat(_cursorIndexOfGain0);
                        final float _tmpPanning0;
                        _tmpPanning0 = _cursor.getFloat(_cursorIndexOfPanning0);
                        final float _tmpFrequency1;
                        _tmpFrequency1 = _cursor.getFloat(_cursorIndexOfFrequency1);
                        final int _tmpWaveform1;
                        _tmpWaveform1 = _cursor.getInt(_cursorIndexOfWaveform1);
                        final float _tmpGain1;
                        _tmpGain1 = _cursor.getFloat(_cursorIndexOfGain1);
                        final float _tmpPanning1;
                        _tmpPanning1 = _cursor.getFloat(_cursorIndexOfPanning1);
                        final float _tmpFrequency2;
                        _tmpFrequency2 = _cursor.getFloat(_cursorIndexOfFrequency2);
                        final int _tmpWaveform2;
                        _tmpWaveform2 = _cursor.getInt(_cursorIndexOfWaveform2);
                        final float _tmpGain2;
                        _tmpGain2 = _cursor.getFloat(_cursorIndexOfGain2);
                        final float _tmpPanning2;
                        _tmpPanning2 = _cursor.getFloat(_cursorIndexOfPanning2);
                        // The constructor's argument order must match the per-oscillator order
                        // used in bind: frequency, waveform, gain, panning for oscillators 0, 1
                        // and 2.
                        _item = new PresetMultiOsc(_tmpId,_tmpDescription,_tmpFrequency0,_tmpWaveform0,_tmpGain0,_tmpPanning0,_tmpFrequency1,_tmpWaveform1,_tmpGain1,_tmpPanning1,_tmpFrequency2,_tmpWaveform2,_tmpGain2,_tmpPanning2);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when an index lookup or a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement once the callable is collected, because every
                // re-query reuses it until then.
                _statement.release();
            }
        });
    }

    /**
     * No type converters are needed, since every field is a long, string, float or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
