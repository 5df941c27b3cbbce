/*
 * Supplies the concrete database behind AppDatabase: lazily created DAO implementations, the
 * version-3 schema, and the checks Room runs when it opens the file. createOpenHelper wires a
 * RoomOpenHelper delegate that creates all tables on a new file and drops them on destructive
 * migration. After a migration it compares each table with the expected columns and stops at the
 * first mismatch. The identity hash that createAllTables writes into room_master_table is also
 * passed to RoomOpenHelper, which checks it against the stored value when the file is opened.
 */
package com.pellalor.hoel.frequencygenerator.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import presets.dao.BinauralPresetDao;
import presets.dao.BinauralPresetDaoImpl;
import presets.dao.PresetDao;
import presets.dao.PresetDaoImpl;
import presets.dao.PresetMultiOscDao;
import presets.dao.PresetMultiOscDaoImpl;
import presets.dao.SweepPresetDao;
import presets.dao.SweepPresetDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is created at most once and is volatile, so the unlocked null check in its
     * getter sees a fully constructed DAO.
     */
    private volatile PresetDao presetDao;

    private volatile PresetMultiOscDao presetMultiOscDao;

    private volatile BinauralPresetDao binauralPresetDao;

    private volatile SweepPresetDao sweepPresetDao;

    /**
     * Double-checked lazy creation, locked on this database. All four getters share the lock, so
     * creating one DAO briefly blocks creation of the others but not reads of DAOs already built.
     */
    @Override
    public BinauralPresetDao getBinauralPresetDao() {
        if (binauralPresetDao != null) {
            return binauralPresetDao;
        } else {
            synchronized (this) {
                if (binauralPresetDao == null) {
                    binauralPresetDao = new BinauralPresetDaoImpl(this);
                }
                return binauralPresetDao;
            }
        }
    }

    @Override
    public PresetDao getPresetDao() {
        if (presetDao != null) {
            return presetDao;
        } else {
            synchronized (this) {
                if(presetDao == null) {
                    presetDao = new PresetDaoImpl(this);
                }
                return presetDao;
            }
        }
    }

    @Override
    public PresetMultiOscDao getPresetMultiOscDao() {
        if (presetMultiOscDao != null) {
            return presetMultiOscDao;
        } else {
            synchronized (this) {
                if(presetMultiOscDao == null) {
                    presetMultiOscDao = new PresetMultiOscDaoImpl(this);
                }
                return presetMultiOscDao;
            }
        }
    }

    @Override
    public SweepPresetDao getSweepPresetDao() {
        if (sweepPresetDao != null) {
            return sweepPresetDao;
        } else {
            synchronized (this) {
                if(sweepPresetDao == null) {
                    sweepPresetDao = new SweepPresetDaoImpl(this);
                }
                return sweepPresetDao;
            }
        }
    }

    /**
     * Registers the four tables so that observers are told when writes touch them. The empty maps
     * mean there are no shadow tables and no views.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Preset","PresetMultiOsc","BinauralPreset","SweepPreset");
    }

    /**
     * Empties every table without dropping it, then compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the four deletes in one transaction makes the wipe all-or-nothing. If a
            // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls every
            // table back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Preset`");
            _db.execSQL("DELETE FROM `PresetMultiOsc`");
            _db.execSQL("DELETE FROM `BinauralPreset`");
            _db.execSQL("DELETE FROM `SweepPreset`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block also runs after a failed delete, so the transaction is always
            // closed before the checkpoint.
            super.endTransaction();
            // A full WAL checkpoint copies logged changes into the main file so that VACUUM can
            // reclaim their pages. The cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the step is skipped while an outer
            // transaction, such as one the caller opened, is still active.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 here must equal the end version of MIGRATION_2_3. The delegate's callbacks are
        // what Room runs to create, drop, open and validate the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // A new install gets the version-3 tables in one step. The column order differs
                // from the migrated order (here gain0 sits next to frequency0; after migration it
                // is appended at the end). Validation accepts both, because it compares columns by
                // name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preset` (`id` INTEGER NOT NULL, `description` TEXT, `frequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, `panning` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PresetMultiOsc` (`id` INTEGER NOT NULL, `description` TEXT, `frequency0` REAL NOT NULL, `waveform0` INTEGER NOT NULL, `gain0` REAL NOT NULL DEFAULT 1.0, `panning0` REAL NOT NULL DEFAULT 0.0, `frequency1` REAL NOT NULL, `waveform1` INTEGER NOT NULL, `gain1` REAL NOT NULL DEFAULT 1.0, `panning1` REAL NOT NULL DEFAULT 0.0, `frequency2` REAL NOT NULL, `waveform2` INTEGER NOT NULL, `gain2` REAL NOT NULL DEFAULT 1.0, `panning2` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BinauralPreset` (`id` INTEGER NOT NULL, `description` TEXT, `carrierfrequency` REAL NOT NULL, `beatfrequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SweepPreset` (`id` INTEGER NOT NULL, `description` TEXT, `startfrequency` REAL NOT NULL, `endfrequency` REAL NOT NULL, `durationinseconds` REAL NOT NULL, `mirrored` INTEGER NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, `panning` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                // The master table holds one row whose hash records the schema. INSERT OR REPLACE
                // keeps it a single row when createAllTables runs again after a destructive drop.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ddc7f3a0c3c18048d1e1be482ffba8bb')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the four preset tables and leaves room_master_table for
                // createAllTables to overwrite. Room uses this when it falls back to destructive
                // migration.
                db.execSQL("DROP TABLE IF EXISTS `Preset`");
                db.execSQL("DROP TABLE IF EXISTS `PresetMultiOsc`");
                db.execSQL("DROP TABLE IF EXISTS `BinauralPreset`");
                db.execSQL("DROP TABLE IF EXISTS `SweepPreset`");
                // When mCallbacks is null the loop is skipped.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after the tables exist on a new file, and passes the new database to any
            // callbacks registered on the builder.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is stored before the tracker is set up and before callbacks run, so
                // both already see the open connection.
                mDatabase = db;
                // Starts, on this connection, the change tracking for the tables that
                // createInvalidationTracker registered.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Removes Room's full-text-search sync triggers before any migration runs.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected schema of each table with the one found in the database
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (1 for
                // id, 0 otherwise) and expected default. gain and panning must therefore carry
                // DEFAULT 1.0 and 0.0, both in MIGRATION_2_3 and in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsPreset = new HashMap<>(6);
                _columnsPreset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPreset.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsPreset.put("frequency", new TableInfo.Column("frequency", "REAL", true, 0, null, 1));
                _columnsPreset.put("waveform", new TableInfo.Column("waveform", "INTEGER", true, 0, null, 1));
                _columnsPreset.put("gain", new TableInfo.Column("gain", "REAL", true, 0, "1.0", 1));
                _columnsPreset.put("panning", new TableInfo.Column("panning", "REAL", true, 0, "0.0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreset = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPreset = new HashSet<>(0);
                final TableInfo _infoPreset = new TableInfo("Preset", _columnsPreset, _foreignKeysPreset, _indicesPreset);
                // Reads the columns, foreign keys and indices that actually exist in the open
                // database, to compare with the expected shape.
                final TableInfo _existingPreset = TableInfo.read(db, "Preset");
                // Returns at the first mismatch, so later tables are not checked. The message
                // names the table and prints both shapes, and Room then rejects the open. For
                // example, a migration that left out panning2 would fail here on PresetMultiOsc.
                if (!_infoPreset.equals(_existingPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "Preset(com.pellalor.hoel.frequencygenerator.room.models.Preset).\n"
                            + " Expected:\n" + _infoPreset + "\n"
                            + " Found:\n" + _existingPreset);
                }
                // 14 columns: id, description, and frequency, waveform, gain and panning for each
                // of the suffixes 0 to 2.
                final HashMap<String, TableInfo.Column> _columnsPresetMultiOsc = new HashMap<>(14);
                _columnsPresetMultiOsc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPresetMultiOsc.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsPresetMultiOsc.put("frequency0", new TableInfo.Column("frequency0", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform0", new TableInfo.Column("waveform0", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain0", new TableInfo.Column("gain0", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning0", new TableInfo.Column("panning0", "REAL", true, 0, "0.0", 1));
                _columnsPresetMultiOsc.put("frequency1", new TableInfo.Column("frequency1", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform1", new TableInfo.Column("waveform1", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain1", new TableInfo.Column("gain1", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning1", new TableInfo.Column("panning1", "REAL", true, 0, "0.0", 1));
                _columnsPresetMultiOsc.put("frequency2", new TableInfo.Column("frequency2", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform2", new TableInfo.Column("waveform2", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain2", new TableInfo.Column("gain2", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning2", new TableInfo.Column("panning2", "REAL", true, 0, "0.0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPresetMultiOsc = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPresetMultiOsc = new HashSet<>(0);
                final TableInfo _infoPresetMultiOsc = new TableInfo("PresetMultiOsc", _columnsPresetMultiOsc, _foreignKeysPresetMultiOsc, _indicesPresetMultiOsc);
                final TableInfo _existingPresetMultiOsc = TableInfo.read(db, "PresetMultiOsc");
                if (!_infoPresetMultiOsc.equals(_existingPresetMultiOsc)) {
                    return new RoomOpenHelper.ValidationResult(false, "PresetMultiOsc(com.pellalor.hoel.frequencygenerator.room.models.PresetMultiOsc).\n"
                            + " Expected:\n" + _infoPresetMultiOsc + "\n"
                            + " Found:\n" + _existingPresetMultiOsc);
                }
                // BinauralPreset has no panning column, so its expected map has six entries.
                final HashMap<String, TableInfo.Column> _columnsBinauralPreset = new HashMap<>(6);
                _columnsBinauralPreset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBinauralPreset.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsBinauralPreset.put("carrierfrequency", new TableInfo.Column("carrierfrequency", "REAL", true, 0, null, 1));
                _columnsBinauralPreset.put("beatfrequency", new TableInfo.Column("beatfrequency", "REAL", true, 0, null, 1));
                _columnsBinauralPreset.put("waveform", new TableInfo.Column("waveform", "INTEGER", true, 0, null, 1));
                _columnsBinauralPreset.put("gain", new TableInfo.Column("gain", "REAL", true, 0, "1.0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBinauralPreset = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesBinauralPreset = new HashSet<>(0);
                final TableInfo _infoBinauralPreset = new TableInfo("BinauralPreset", _columnsBinauralPreset, _foreignKeysBinauralPreset, _indicesBinauralPreset);
                final TableInfo _existingBinauralPreset = TableInfo.read(db, "BinauralPreset");
                if (!_infoBinauralPreset.equals(_existingBinauralPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "BinauralPreset(com.pellalor.hoel.frequencygenerator.room.models.BinauralPreset).\n"
                            + " Expected:\n" + _infoBinauralPreset + "\n"
                            + " Found:\n" + _existingBinauralPreset);
                }
                final HashMap<String, TableInfo.Column> _columnsSweepPreset = new HashMap<>(9);
                _columnsSweepPreset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSweepPreset.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsSweepPreset.put("startfrequency", new TableInfo.Column("startfrequency", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("endfrequency", new TableInfo.Column("endfrequency", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("durationinseconds", new TableInfo.Column("durationinseconds", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("mirrored", new TableInfo.Column("mirrored", "INTEGER", true, 0, null, 1));
                _columnsSweepPreset.put("waveform", new TableInfo.Column("waveform", "INTEGER", true, 0, null, 1));
                _columnsSweepPreset.put("gain", new TableInfo.Column("gain", "REAL", true, 0, "1.0", 1));
                _columnsSweepPreset.put("panning", new TableInfo.Column("panning", "REAL", true, 0, "0.0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSweepPreset = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesSweepPreset = new HashSet<>(0);
                final TableInfo _infoSweepPreset = new TableInfo("SweepPreset", _columnsSweepPreset, _foreignKeysSweepPreset, _indicesSweepPreset);
                final TableInfo _existingSweepPreset = TableInfo.read(db, "SweepPreset");
                if (!_infoSweepPreset.equals(_existingSweepPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "SweepPreset(com.pellalor.hoel.frequencygenerator.room.models.SweepPreset).\n"
                            + " Expected:\n" + _infoSweepPreset + "\n"
                            + " Found:\n" + _existingSweepPreset);
                }
                // All four tables matched, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ddc7f3a0c3c18048d1e1be482ffba8bb", "c22132cf51b8aff000710593624029fb");
        // The file name comes from the configuration, which holds the name
        // AppDatabase.buildDatabase passed to the builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Uses whichever SQLite helper factory the configuration carries, with this delegate as
        // its callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No automatic migrations, so upgrades rely only on the two hand-written ones registered in
     * AppDatabase.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares, so that Room
     * can check they were supplied when the database is built.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PresetDao.class, PresetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PresetMultiOscDao.class, PresetMultiOscDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BinauralPresetDao.class, BinauralPresetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SweepPresetDao.class, SweepPresetDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
