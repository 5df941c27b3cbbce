/*
 * Builds and hands out one shared Room database for four preset tables, and upgrades older files
 * through two hand-written migrations. Callers go through Companion.getDatabase or its static
 * twin, which read and write the static instance field and build the database on first use. A
 * version-1 file runs MIGRATION_1_2 and then MIGRATION_2_3. When no migration path exists, Room
 * drops and recreates the tables instead.
 */
package com.pellalor.hoel.frequencygenerator.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import presets.dao.BinauralPresetDao;
import presets.dao.PresetDao;
import presets.dao.PresetMultiOscDao;
import presets.dao.SweepPresetDao;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract, because AppDatabase_Impl supplies the four DAO getters and the schema handling.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * volatile so that a thread reading it outside the lock in getDatabase sees a database another
     * thread has fully built.
     */
    private static volatile AppDatabase instance;

    public static final Companion companion = new Companion();

    public abstract BinauralPresetDao getBinauralPresetDao();

    public abstract PresetDao getPresetDao();

    public abstract PresetMultiOscDao getPresetMultiOscDao();

    public abstract SweepPresetDao getSweepPresetDao();

    /**
     * Creates the PresetMultiOsc, BinauralPreset and SweepPreset tables in their version-2 shape,
     * with no gain or panning columns. MIGRATION_2_3 adds those columns later, so both migrations
     * must run for a version-1 file.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
       @Override
       public void migrate(SupportSQLiteDatabase database) {
           Intrinsics.checkNotNullParameter(database, "database");
           database.execSQL("CREATE TABLE IF NOT EXISTS `PresetMultiOsc` (`id` INTEGER NOT NULL, `description` TEXT, `frequency0` REAL NOT NULL, `waveform0` INTEGER NOT NULL, `frequency1` REAL NOT NULL, `waveform1` INTEGER NOT NULL, `frequency2` REAL NOT NULL, `waveform2` INTEGER NOT NULL, PRIMARY KEY(`id`))");
           database.execSQL("CREATE TABLE IF NOT EXISTS `BinauralPreset` (`id` INTEGER NOT NULL, `description` TEXT, `carrierfrequency` REAL NOT NULL, `beatfrequency` REAL NOT NULL, `waveform` INTEGER NOT NULL, PRIMARY KEY(`id`))");
           database.execSQL("CREATE TABLE IF NOT EXISTS `SweepPreset` (`id` INTEGER NOT NULL, `description` TEXT, `startfrequency` REAL NOT NULL, `endfrequency` REAL NOT NULL, `durationinseconds` REAL NOT NULL, `mirrored` INTEGER NOT NULL, `waveform` INTEGER NOT NULL, PRIMARY KEY(`id`))");
       }
   };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // SQLite only adds a NOT NULL column if it has a non-null default. Existing rows get
            // gain 1.0 and panning 0.0, which are the defaults that createAllTables and
            // onValidateSchema in AppDatabase_Impl expect.
            database.execSQL("ALTER TABLE Preset ADD COLUMN gain REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE Preset ADD COLUMN panning REAL NOT NULL DEFAULT 0.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN gain0 REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN panning0 REAL NOT NULL DEFAULT 0.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN gain1 REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN panning1 REAL NOT NULL DEFAULT 0.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN gain2 REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE PresetMultiOsc ADD COLUMN panning2 REAL NOT NULL DEFAULT 0.0");
            // BinauralPreset gets only gain and no panning, which matches its version-3 table
            // definition.
            database.execSQL("ALTER TABLE BinauralPreset ADD COLUMN gain REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE SweepPreset ADD COLUMN gain REAL NOT NULL DEFAULT 1.0");
            database.execSQL("ALTER TABLE SweepPreset ADD COLUMN panning REAL NOT NULL DEFAULT 0.0");
        }
    };

    public static final class Companion {
        private Companion() {

        }

        /**
         * Double-checked locking. The unlocked read serves the common case, and the second read
         * inside the lock stops two threads that both saw null from building two databases.
         */
        public final AppDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppDatabase instance = AppDatabase.getInstance();
            if (instance == null) {
                // Locks on the single Companion object, so every caller shares one lock.
                synchronized (this) {
                    instance = AppDatabase.getInstance();
                    if (instance == null) {
                        instance = buildDatabase(context);
                        AppDatabase.setInstance(instance);
                        }
                    }
                }
                return instance;
        }

        /**
         * Only drops the shared reference, so the next getDatabase call builds a fresh database
         * object.
         */
        public final void clearInstance() {
            AppDatabase.setInstance(null);
        }

        private final AppDatabase buildDatabase(Context context) {
            // The application context keeps the database from holding an activity. If an upgrade
            // needs a step the two migrations don't cover, fallbackToDestructiveMigration makes
            // Room drop the tables and lose stored presets rather than fail.
            AppDatabase database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "frequency-generator-database")
                    .addMigrations(AppDatabase.getMigration1To2(), AppDatabase.getMigration2To3())
                    .fallbackToDestructiveMigration()
                    .build();
            Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context.\u2026\n                .build()");
            return database;
            }
        }

            public static final AppDatabase getInstance() {
        return instance;
        }

        public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
        }

        public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
        }

        public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
        }

        /** The Kotlin callers' static form of companion.getDatabase. */
        public static final AppDatabase getDatabase(Context context) {
        return companion.getDatabase(context);
        }
      }
