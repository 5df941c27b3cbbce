package com.pellalor.hoel.frequencygenerator.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import v0.g_2;

import x0.j_2;
import x0.k_2;

/**
 * Concrete database: lazily built DAOs, the version 3 schema used for new installs, and the check
 * that an opened database matches that schema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile PresetDao presetDao;

    private volatile PresetMultiOscDao presetMultiOscDao;

    private volatile BinauralPresetDao binauralPresetDao;

    private volatile SweepPresetDao sweepPresetDao;

    /**
     * All four getters follow one pattern. The unlocked read returns an existing DAO cheaply, and
     * the recheck inside the lock keeps a race from creating two, so each database object hands
     * out one DAO per type.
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

    @Override
    protected InvalidationTracker g() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only the tables listed here are tracked, so a new table must be added to this list.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Preset","PresetMultiOsc","BinauralPreset","SweepPreset");
    }

    @Override
    protected k_2 h(DatabaseConfiguration configuration) {
        // The 3 must equal the last migration target, since MIGRATION_2_3 ends at 3. Otherwise an
        // upgraded database has no path to this version.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void a(j_2 db) {
                // Fresh installs get every version 3 column here, with the same types, nullability
                // and defaults the migrations produce, so new and upgraded databases face the same
                // check below. Column order differs from upgraded tables, where the added columns
                // come last.
                db.i("CREATE TABLE IF NOT EXISTS `Preset` (`id` INTEGER NOT NULL, `description` TEXT, `frequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, `panning` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                db.i("CREATE TABLE IF NOT EXISTS `PresetMultiOsc` (`id` INTEGER NOT NULL, `description` TEXT, `frequency0` REAL NOT NULL, `waveform0` INTEGER NOT NULL, `gain0` REAL NOT NULL DEFAULT 1.0, `panning0` REAL NOT NULL DEFAULT 0.0, `frequency1` REAL NOT NULL, `waveform1` INTEGER NOT NULL, `gain1` REAL NOT NULL DEFAULT 1.0, `panning1` REAL NOT NULL DEFAULT 0.0, `frequency2` REAL NOT NULL, `waveform2` INTEGER NOT NULL, `gain2` REAL NOT NULL DEFAULT 1.0, `panning2` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                db.i("CREATE TABLE IF NOT EXISTS `BinauralPreset` (`id` INTEGER NOT NULL, `description` TEXT, `carrierfrequency` REAL NOT NULL, `beatfrequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, PRIMARY KEY(`id`))");
                db.i("CREATE TABLE IF NOT EXISTS `SweepPreset` (`id` INTEGER NOT NULL, `description` TEXT, `startfrequency` REAL NOT NULL, `endfrequency` REAL NOT NULL, `durationinseconds` REAL NOT NULL, `mirrored` INTEGER NOT NULL, `waveform` INTEGER NOT NULL, `gain` REAL NOT NULL DEFAULT 1.0, `panning` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. The hash written
                // must be the same literal as the first string passed after this delegate.
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ddc7f3a0c3c18048d1e1be482ffba8bb')");
            }

            @Override
            public void b(j_2 db) {
                // Every table created above is dropped here, so a table added later must be
                // dropped here too.
                db.i("DROP TABLE IF EXISTS `Preset`");
                db.i("DROP TABLE IF EXISTS `PresetMultiOsc`");
                db.i("DROP TABLE IF EXISTS `BinauralPreset`");
                db.i("DROP TABLE IF EXISTS `SweepPreset`");
                // When h is null the loop is skipped.
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).b(db);
                    }
                }
            }

            @Override
            protected void c(j_2 db) {
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(j_2 db) {
                AppDatabase_Impl.this.a = db;
                w(db);
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(j_2 db) {
            }

            @Override
            public void f(j_2 db) {
                v0.c_2.a(db);
            }

            // Compares the expected schema of each table with the one found in the database
            @Override
            protected RoomOpenHelper.ValidationResult g(j_2 db) {
                // Returns on the first table that differs, so the message names only that table.
                // The result is true only when all four match. Every entry, including the default
                // strings "1.0" and "0.0", must stay in step with the CREATE and ALTER statements.
                final HashMap<String, g_2.a_2> _columnsPreset = new HashMap<>(6);
                _columnsPreset.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPreset.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsPreset.put("frequency", new g_2.a_2("frequency", "REAL", true, 0, null, 1));
                _columnsPreset.put("waveform", new g_2.a_2("waveform", "INTEGER", true, 0, null, 1));
                _columnsPreset.put("gain", new g_2.a_2("gain", "REAL", true, 0, "1.0", 1));
                _columnsPreset.put("panning", new g_2.a_2("panning", "REAL", true, 0, "0.0", 1));
                final HashSet<g_2.b_2> _foreignKeysPreset = new HashSet<>(0);
                final HashSet<g_2.d_2> _indicesPreset = new HashSet<>(0);
                final g_2 _infoPreset = new g_2("Preset", _columnsPreset, _foreignKeysPreset, _indicesPreset);
                final g_2 _existingPreset = g_2.a(db, "Preset");
                if (!_infoPreset.equals(_existingPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "Preset(com.pellalor.hoel.frequencygenerator.room.models.Preset).\n"
                            + " Expected:\n" + _infoPreset + "\n"
                            + " Found:\n" + _existingPreset);
                }
                // Capacity 14 is the column count: id and description plus frequency, waveform,
                // gain and panning for each of three oscillators, so 2 + 3 × 4.
                final HashMap<String, g_2.a_2> _columnsPresetMultiOsc = new HashMap<>(14);
                _columnsPresetMultiOsc.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPresetMultiOsc.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsPresetMultiOsc.put("frequency0", new g_2.a_2("frequency0", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform0", new g_2.a_2("waveform0", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain0", new g_2.a_2("gain0", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning0", new g_2.a_2("panning0", "REAL", true, 0, "0.0", 1));
                _columnsPresetMultiOsc.put("frequency1", new g_2.a_2("frequency1", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform1", new g_2.a_2("waveform1", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain1", new g_2.a_2("gain1", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning1", new g_2.a_2("panning1", "REAL", true, 0, "0.0", 1));
                _columnsPresetMultiOsc.put("frequency2", new g_2.a_2("frequency2", "REAL", true, 0, null, 1));
                _columnsPresetMultiOsc.put("waveform2", new g_2.a_2("waveform2", "INTEGER", true, 0, null, 1));
                _columnsPresetMultiOsc.put("gain2", new g_2.a_2("gain2", "REAL", true, 0, "1.0", 1));
                _columnsPresetMultiOsc.put("panning2", new g_2.a_2("panning2", "REAL", true, 0, "0.0", 1));
                final HashSet<g_2.b_2> _foreignKeysPresetMultiOsc = new HashSet<>(0);
                final HashSet<g_2.d_2> _indicesPresetMultiOsc = new HashSet<>(0);
                final g_2 _infoPresetMultiOsc = new g_2("PresetMultiOsc", _columnsPresetMultiOsc, _foreignKeysPresetMultiOsc, _indicesPresetMultiOsc);
                final g_2 _existingPresetMultiOsc = g_2.a(db, "PresetMultiOsc");
                if (!_infoPresetMultiOsc.equals(_existingPresetMultiOsc)) {
                    return new RoomOpenHelper.ValidationResult(false, "PresetMultiOsc(com.pellalor.hoel.frequencygenerator.room.models.PresetMultiOsc).\n"
                            + " Expected:\n" + _infoPresetMultiOsc + "\n"
                            + " Found:\n" + _existingPresetMultiOsc);
                }
                // Capacity 6 here omits panning, unlike Preset, whose 6 columns include it.
                final HashMap<String, g_2.a_2> _columnsBinauralPreset = new HashMap<>(6);
                _columnsBinauralPreset.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsBinauralPreset.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsBinauralPreset.put("carrierfrequency", new g_2.a_2("carrierfrequency", "REAL", true, 0, null, 1));
                _columnsBinauralPreset.put("beatfrequency", new g_2.a_2("beatfrequency", "REAL", true, 0, null, 1));
                _columnsBinauralPreset.put("waveform", new g_2.a_2("waveform", "INTEGER", true, 0, null, 1));
                _columnsBinauralPreset.put("gain", new g_2.a_2("gain", "REAL", true, 0, "1.0", 1));
                final HashSet<g_2.b_2> _foreignKeysBinauralPreset = new HashSet<>(0);
                final HashSet<g_2.d_2> _indicesBinauralPreset = new HashSet<>(0);
                final g_2 _infoBinauralPreset = new g_2("BinauralPreset", _columnsBinauralPreset, _foreignKeysBinauralPreset, _indicesBinauralPreset);
                final g_2 _existingBinauralPreset = g_2.a(db, "BinauralPreset");
                if (!_infoBinauralPreset.equals(_existingBinauralPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "BinauralPreset(com.pellalor.hoel.frequencygenerator.room.models.BinauralPreset).\n"
                            + " Expected:\n" + _infoBinauralPreset + "\n"
                            + " Found:\n" + _existingBinauralPreset);
                }
                // Capacity 9: id, description, five sweep columns, gain and panning.
                final HashMap<String, g_2.a_2> _columnsSweepPreset = new HashMap<>(9);
                _columnsSweepPreset.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsSweepPreset.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsSweepPreset.put("startfrequency", new g_2.a_2("startfrequency", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("endfrequency", new g_2.a_2("endfrequency", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("durationinseconds", new g_2.a_2("durationinseconds", "REAL", true, 0, null, 1));
                _columnsSweepPreset.put("mirrored", new g_2.a_2("mirrored", "INTEGER", true, 0, null, 1));
                _columnsSweepPreset.put("waveform", new g_2.a_2("waveform", "INTEGER", true, 0, null, 1));
                _columnsSweepPreset.put("gain", new g_2.a_2("gain", "REAL", true, 0, "1.0", 1));
                _columnsSweepPreset.put("panning", new g_2.a_2("panning", "REAL", true, 0, "0.0", 1));
                final HashSet<g_2.b_2> _foreignKeysSweepPreset = new HashSet<>(0);
                final HashSet<g_2.d_2> _indicesSweepPreset = new HashSet<>(0);
                final g_2 _infoSweepPreset = new g_2("SweepPreset", _columnsSweepPreset, _foreignKeysSweepPreset, _indicesSweepPreset);
                final g_2 _existingSweepPreset = g_2.a(db, "SweepPreset");
                if (!_infoSweepPreset.equals(_existingSweepPreset)) {
                    return new RoomOpenHelper.ValidationResult(false, "SweepPreset(com.pellalor.hoel.frequencygenerator.room.models.SweepPreset).\n"
                            + " Expected:\n" + _infoSweepPreset + "\n"
                            + " Found:\n" + _existingSweepPreset);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ddc7f3a0c3c18048d1e1be482ffba8bb", "c22132cf51b8aff000710593624029fb");
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final k_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<u0.b_2> j(Map<Class<? extends u0.a_2>, u0.a_2> autoMigrationSpecsMap) {
        // No automatic migrations, so upgrades rely only on the two manual migrations passed to
        // the builder.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends u0.a_2>> p() {
        // Empty, matching the empty list above: there are no auto-migration specs.
        final HashSet<Class<? extends u0.a_2>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // One entry per DAO, so a DAO added to the database needs its converters listed here too.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PresetDao.class, PresetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PresetMultiOscDao.class, PresetMultiOscDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BinauralPresetDao.class, BinauralPresetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SweepPresetDao.class, SweepPresetDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
