/*
 * Runs a started-only service that plays one signal type at a time on a background thread.
 * onStartCommand either reuses a live worker of the same type or builds a new one chained to the
 * old. The new worker cancels and joins the old one before it sets up the shared ToneEngine, so
 * two loops do not render at the same time. Each worker polls its sources and its own cancel flag,
 * then releases the audio track and asks the service to stop under the newest start id.
 */
package app.generator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.model.ChannelState;
import app.model.OutputState;
import app.model.ToneEngine;
import sweep.SweepGroup;

/**
 * The playback service. Each start names a signal type; a worker thread sets the engine up, renders
 * that type's blocks while its source plays, then releases the track. A start for another type
 * ends the running loop first.
 */
public final class GeneratorService extends Service {
    /**
     * Intent extra holding a SignalType name, read back with valueOf.
     */
    public static final String EXTRA_SIGNAL_TYPE = "signal_type";
    private static final int SAMPLE_RATE = 44100;
    /** 10 ms per block at 44.1 kHz. */
    private static final int FRAMES_PER_BLOCK = 441;

    /**
     * The newest worker, read and replaced only in onStartCommand and onDestroy.
     */
    private Worker worker;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // valueOf throws if the extra is missing or names no SignalType constant.
        SignalType type = SignalType.valueOf(intent.getStringExtra(EXTRA_SIGNAL_TYPE));
        // A loop of the same type that still renders already plays what was asked; an effect plays
        // once per start.
        if (this.worker == null || this.worker.rendered || this.worker.type != type || type == SignalType.SFX) {
            // The old worker, if any, is handed over so the new thread can stop it and wait for it
            // before touching the engine.
            this.worker = new Worker(type, this.worker, startId);
            this.worker.start();
        } else {
            // the running loop stops the service under the latest start
            this.worker.startId = startId;
        }
        // After the process is killed, the service is not recreated unless new starts are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only the newest worker is cancelled here; each worker cancels its own predecessor when
        // it runs.
        if (this.worker != null) {
            this.worker.cancel();
        }
        super.onDestroy();
    }

    private final class Worker extends Thread {
        final SignalType type;
        private final Worker previous;
        /**
         * Volatile because onStartCommand updates it on the main thread while the worker reads it
         * at the end of run.
         */
        volatile int startId;
        /**
         * Written by cancel from other threads and polled by every loop in render.
         */
        private volatile boolean cancelled;
        /** Set once the loop ended: a start after that needs a new worker. */
        volatile boolean rendered;

        Worker(SignalType type, Worker previous, int startId) {
            super("GeneratorService-" + type);
            this.type = type;
            this.previous = previous;
            this.startId = startId;
        }

        void cancel() {
            this.cancelled = true;
            // The speaker-cleaner sequence does not poll plays, so the engine's own stop flag ends
            // it.
            if (this.type == SignalType.SPEAKERCLEANER) {
                ToneEngine.instance.setStopRequested(true);
            }
        }

        private boolean plays(ChannelState source) {
            // A source counts as playing only while this worker is not cancelled and the source's
            // shouldBePlaying LiveData holds true.
            return !this.cancelled && source.getShouldBePlaying().getValue();
        }

        @Override
        public void run() {
            if (this.previous != null) {
                this.previous.cancel();
                try {
                    this.previous.join();
                } catch (InterruptedException e) {
                    return;
                }
            }
            ToneEngine engine = ToneEngine.instance;
            engine.setSampleRate(SAMPLE_RATE);
            engine.initialize(256, 1.0f, FRAMES_PER_BLOCK);
            render(engine);
            // Set before the track is released, so a start that arrives during release builds a
            // new worker, and that worker waits for this one through join.
            this.rendered = true;
            engine.releaseTrack();
            // stopSelfResult stops the service only when this id belongs to the newest start; a
            // start that made a newer worker leaves the service running for it.
            stopSelfResult(this.startId);
        }

        private void render(ToneEngine engine) {
            switch (this.type) {
                case SINGLEOSC:
                    while (plays(engine.getOscillatorA())) {
                        engine.renderSingle(engine.getOscillatorA());
                    }
                    break;
                case MULTIOSC:
                    // Mixes until the engine reports no active oscillator or the worker is
                    // cancelled.
                    while (!this.cancelled && engine.isAnyActive()) {
                        engine.mixOscillators();
                    }
                    break;
                case MUSICALNOTES:
                    while (plays(engine.getAuxOscillator())) {
                        engine.renderSingle(engine.getAuxOscillator());
                    }
                    break;
                case BINAURAL:
                    // Keeps rendering while either side plays, so one side alone still sounds.
                    while (plays(engine.getLeftOscillator()) || plays(engine.getRightOscillator())) {
                        engine.renderStereoOscillators();
                    }
                    break;
                case SWEEP:
                    OutputState sweep = engine.getSweepA();
                    sweep.setSampleRate(SAMPLE_RATE);
                    while (plays(sweep.getOscillator())) {
                        engine.renderSweep(sweep);
                    }
                    break;
                case MULTISWEEP:
                    OutputState[] sweeps = engine.getSweepArray();
                    sweeps[0].setSampleRate(SAMPLE_RATE);
                    sweeps[1].setSampleRate(SAMPLE_RATE);
                    while (plays(sweeps[0].getOscillator()) || plays(sweeps[1].getOscillator())) {
                        engine.renderSweeps();
                    }
                    break;
                case NOISE:
                    while (plays(engine.getNoiseGenerator())) {
                        engine.renderNoise();
                    }
                    break;
                case SPEAKERCLEANER:
                    engine.getSweepB().setSampleRate(SAMPLE_RATE);
                    // A single call runs the whole sequence; cancel ends it through
                    // setStopRequested.
                    engine.runSequence();
                    break;
                case DTMF:
                    while (plays(engine.getAuxOscillatorA()) || plays(engine.getAuxOscillatorB())) {
                        engine.renderPair(engine.getAuxOscillatorA(), engine.getAuxOscillatorB());
                    }
                    break;
                case SFX:
                    // A single call with no loop; every SFX start makes a new worker.
                    engine.playSfx();
                    break;
                case SUBWOOFERTEST:
                    SweepGroup group = engine.getSweepGroup();
                    // && binds tighter than ||, so the first and second sources count only
                    // together. If first plays while second is stopped, the loop ends unless the
                    // sweep or the single source plays.
                    while (plays(group.getSweep().getOscillator()) || plays(group.getSingle())
                            || plays(group.getFirst()) && plays(group.getSecond())) {
                        engine.renderActive();
                    }
                    break;
            }
        }
    }
}
