/*
 * Lets a view play a sound effect through the shared ToneEngine, with rapid repeats throttled.
 * playSfx runs only if isIntervalElapsed reports that at least minIntervalMs has passed since the
 * last accepted call. On success it raises the loading and playing flags, sets the effect type,
 * then pauses the track.
 */
package app.audio.sfx;

import androidx.annotation.NonNull;

import java.util.Calendar;

import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.model.ToneEngine;

import sfx.SfxGenerator;

public final class SfxViewModel extends RunnerViewModel {

    private NonNullLiveData<Boolean> playing = new NonNullLiveData<>(false);
    private NonNullLiveData<Boolean> loading = new NonNullLiveData<>(false);
    @NonNull
    public final NonNullLiveData<Boolean> getLoading() { return loading; }
    @NonNull
    public final NonNullLiveData<Boolean> getPlaying() { return playing; }

    /**
     * Minimum gap between accepted calls: with the last accepted call at 1000 ms, a call at 1100
     * is dropped (1100 < 1150), while one at 1150 is accepted.
     */
    private final int minIntervalMs = 150;
    private long lastSfxTime;   // time at which the last sound effect was played


    public SfxViewModel() {
        super();
    }

    public final void playSfx(@NonNull SfxGenerator.SfxType sfxType) {
        if (isIntervalElapsed()) {
            if (!getLoading().getValue())
                getLoading().setValue(true);
            ToneEngine toneEngine = ToneEngine.instance;
            toneEngine.setSfxType(sfxType);
            toneEngine.pauseTrack();
            getPlaying().setValue(true);
        }
    }

    private final boolean isIntervalElapsed() {
        long now = Calendar.getInstance().getTimeInMillis();
        // Rejected calls leave lastSfxTime untouched, so spacing is measured from the last
        // accepted call, not the last attempt.
        if (now >= (lastSfxTime + minIntervalMs))
        {
            lastSfxTime = now;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void stop() {

    }
}
