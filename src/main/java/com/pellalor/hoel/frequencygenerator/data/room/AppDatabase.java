/*
 * Declares the database type: one accessor per DAO, a volatile shared instance slot, a companion,
 * and chained migrations stepping the schema from version 1 to 4.
 */
package com.pellalor.hoel.frequencygenerator.data.room;

import dao.BinauralDao;
import dao.MultiOscDao;
import dao.NoiseDao;
import dao.PresetDao;
import dao.SweepDao;

import migration.SchemaMigration;

import shared.DatabaseCompanion;

import storage.BaseDatabase;

public abstract class AppDatabase extends BaseDatabase {
    public abstract PresetDao presetDao();

    public abstract BinauralDao binauralDao();

    public abstract MultiOscDao multiOscDao();

    public abstract NoiseDao noiseDao();

    public abstract SweepDao sweepDao();

    /**
     * Volatile so an instance assigned on one thread is seen by others; it starts null.
     */
    public volatile static AppDatabase instance = null;

    public static final DatabaseCompanion companion = new DatabaseCompanion(7);

    // Schema migrations: (from version, to version, variant)
    public static final SchemaMigration migration1To2 = new SchemaMigration(1, 2, 7);

    public static final SchemaMigration migration2To3 = new SchemaMigration(2, 3, 8);

    public static final SchemaMigration migration3To4 = new SchemaMigration(3, 4, 9);
}
