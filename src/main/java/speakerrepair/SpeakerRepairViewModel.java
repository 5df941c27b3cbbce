package speakerrepair;

import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.model.ToneEngine;

/**
 * The speaker cleaner: ready, then running the engine's cleaning sequence, then done. The
 * progress is the engine's, in tenths of a percent.
 */
public final class SpeakerRepairViewModel extends RunnerViewModel {
    private static final int READY = 0;
    private static final int RUNNING = 1;
    private static final int DONE = 2;

    private final NonNullLiveData<Integer> state = new NonNullLiveData<>(READY);

    public NonNullLiveData<Integer> getProgress() {
        return ToneEngine.instance.getProgress();
    }

    public NonNullLiveData<Integer> getState() {
        return this.state;
    }

    public int getReadyState() {
        return READY;
    }

    public int getRunningState() {
        return RUNNING;
    }

    public int getDoneState() {
        return DONE;
    }

    /**
     * Ready to running: the sequence begins with its sweep. A stop request left after the last run
     * (the playback service asks one when it ends) is dropped, or it would end this run at once.
     */
    public void onStartClick() {
        ToneEngine.instance.setStopRequested(false);
        ToneEngine.instance.getSweepB().getOscillator().setShouldBePlaying(true);
        this.state.setValue(RUNNING);
    }

    /** Running: the engine stops the sequence at its next block. */
    public void onStopClick() {
        ToneEngine.instance.setStopRequested(true);
        this.state.setValue(READY);
    }

    /** Done, back to ready. */
    public void onResetClick() {
        this.state.setValue(READY);
    }

    /** The screen is left: a running sequence stops. */
    @Override
    public void stop() {
        if (this.state.getValue() == RUNNING) {
            onStopClick();
        }
    }
}
