/*
 * Concrete database that keeps each of its five DAOs in a LazyValue from Lazies.create, each
 * wrapping a DaoFactory with its own integer argument from 0 to 4. Each accessor reads its holder
 * and casts the value to the DAO type. The other overrides supply an open delegate, no
 * auto-migrations, a table tracker over the five preset tables, and a converter map with one empty
 * entry per DAO.
 */
package com.pellalor.hoel.frequencygenerator.data.room;

import collections.EmptyValues;

import dao.BinauralDao;
import dao.MultiOscDao;
import dao.NoiseDao;
import dao.PresetDao;
import dao.SweepDao;

import generated.AppDatabaseOpenDelegate;
import generated.DaoFactory;

import lazy.Lazies;
import lazy.LazyValue;

import reflect.ClassRefs;

import storage.DatabaseOpenDelegate;
import storage.TableTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Holders and accessors must stay paired: binauralDao casts this holder's value to
     * BinauralDao.
     */
    public final LazyValue binauralDaoHolder = Lazies.create(new DaoFactory(this, 0));

    public final LazyValue multiOscDaoHolder = Lazies.create(new DaoFactory(this, 1));

    public final LazyValue presetDaoHolder = Lazies.create(new DaoFactory(this, 2));

    public final LazyValue noiseDaoHolder = Lazies.create(new DaoFactory(this, 3));

    public final LazyValue sweepDaoHolder = Lazies.create(new DaoFactory(this, 4));

    @Override
    public final DatabaseOpenDelegate createOpenHelper() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // Returns a new empty list and ignores the map argument, so no auto-migrations are
        // declared.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final TableTracker createInvalidationTracker() {
        final LinkedHashMap _shadowTablesMap = new LinkedHashMap();
        final LinkedHashMap _viewTables = new LinkedHashMap();
        // Both maps stay empty, so the tracker gets no shadow or view tables, only these five
        // table names.
        return new TableTracker(this, _shadowTablesMap, _viewTables, "Preset", "PresetMultiOsc", "BinauralPreset", "SweepPreset", "NoisePreset");
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap();
        // Every DAO is keyed to the same EmptyValues.INSTANCE, so none lists a required converter.
        _typeConvertersMap.put(ClassRefs.of(BinauralDao.class), EmptyValues.INSTANCE);
        _typeConvertersMap.put(ClassRefs.of(MultiOscDao.class), EmptyValues.INSTANCE);
        _typeConvertersMap.put(ClassRefs.of(PresetDao.class), EmptyValues.INSTANCE);
        _typeConvertersMap.put(ClassRefs.of(NoiseDao.class), EmptyValues.INSTANCE);
        _typeConvertersMap.put(ClassRefs.of(SweepDao.class), EmptyValues.INSTANCE);
        return _typeConvertersMap;
    }

    @Override
    public final PresetDao presetDao() {
        // This cast must match presetDaoHolder's factory argument; a mismatch throws
        // ClassCastException when this accessor is called.
        return (PresetDao) presetDaoHolder.getValue();
    }

    @Override
    public final SweepDao sweepDao() {
        return (SweepDao) sweepDaoHolder.getValue();
    }

    @Override
    public final BinauralDao binauralDao() {
        return (BinauralDao) binauralDaoHolder.getValue();
    }

    @Override
    public final MultiOscDao multiOscDao() {
        return (MultiOscDao) multiOscDaoHolder.getValue();
    }

    @Override
    public final NoiseDao noiseDao() {
        return (NoiseDao) noiseDaoHolder.getValue();
    }
}
