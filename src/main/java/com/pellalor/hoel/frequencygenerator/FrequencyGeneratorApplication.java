/*
 * Starts the app process: it builds the dependency component, takes the IapRepository from it,
 * records a startup timestamp, starts the repository and adds process and activity lifecycle
 * observers. A single ComponentHolder made in the constructor backs both initializeComponent and
 * getComponent through getOrCreate, so callers share that holder.
 */
package com.pellalor.hoel.frequencygenerator;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.AppComponent;
import app.AppComponentImpl;
import app.AppLifecycleObserver;

import billing.IapRepository;

import callbacks.ActivityCallbacks;

import component.ComponentProvider;

import inject.ComponentHolder;

import observers.StartupObserver;

import supplier.ComponentSupplier;

public final class FrequencyGeneratorApplication extends Application implements ComponentProvider {
    public final ComponentHolder appComponent;
    public IapRepository iapRepository;
    /**
     * Guards only the repository lookup; super.onCreate still runs on every call to
     * initializeComponent.
     */
    public boolean initialized;
    public static long startElapsedRealtime;

    public FrequencyGeneratorApplication() {
        this.initialized = false;
        this.appComponent = new ComponentHolder(new ComponentSupplier(this));
    }

    // Injects the repository once, then runs the platform onCreate.
    public final void initializeComponent() {
        if (!this.initialized) {
            this.initialized = true;
            this.iapRepository = (IapRepository) ((AppComponentImpl) (AppComponent) this.appComponent.getOrCreate()).iapRepositoryProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final Object getComponent() {
        return this.appComponent.getOrCreate();
    }

    @Override
    public final void onCreate() {
        this.initializeComponent();
        // Read after component setup and super.onCreate, so that work happens before the timestamp
        // is taken.
        FrequencyGeneratorApplication.startElapsedRealtime = SystemClock.elapsedRealtime();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(StartupObserver.INSTANCE);
        // Must follow initializeComponent, since iapRepository is null until that first call
        // assigns it.
        this.iapRepository.initialize();
        this.registerActivityLifecycleCallbacks(new ActivityCallbacks(1, this));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }
}
