package sweep;

import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.model.OutputState;
import app.model.ToneEngine;
import app.model.Waveform;

/**
 * The sweep screen's sweep; its play button commits the typed values and starts it, or stops it.
 */
public final class GeneratorViewModel extends RunnerViewModel {
    private final NonNullLiveData<Boolean> shouldUpdate = new NonNullLiveData<>(false);

    public OutputState getSweepState() {
        return ToneEngine.instance.getSweepA();
    }

    /** True asks the screen to commit its typed values; the screen sets it back to false. */
    public NonNullLiveData<Boolean> getShouldUpdate() {
        return this.shouldUpdate;
    }

    public void setWaveformIndex(int index) {
        getSweepState().getOscillator().getWaveform().setValue(Waveform.values()[index]);
    }

    public void togglePlayback() {
        OutputState sweep = getSweepState();
        if (sweep.getOscillator().getShouldBePlaying().getValue()) {
            sweep.stop();
        } else {
            this.shouldUpdate.setValue(true);
            sweep.getOscillator().setShouldBePlaying(true);
        }
    }

    @Override
    public void stop() {
        getSweepState().stop();
    }
}
