package sweep;

import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.model.OutputState;
import app.model.ToneEngine;

/**
 * The multi-sweep screen: its parts are the engine's sweeps, each started and stopped by its own
 * play button. Starting one asks the screen to start the playback service.
 */
public final class SettingsViewModel extends RunnerViewModel {
    private final NonNullLiveData<Boolean> shouldStartService = new NonNullLiveData<>(false);

    /** True asks the screen to start the playback service; the screen sets it back to false. */
    public NonNullLiveData<Boolean> getShouldStartService() {
        return this.shouldStartService;
    }

    public OutputState[] getOutputStates() {
        return ToneEngine.instance.getSweepArray();
    }

    public void onPlayClicked(int index) {
        OutputState sweep = getOutputStates()[index];
        if (sweep.getOscillator().getShouldBePlaying().getValue()) {
            sweep.stop();
        } else {
            sweep.getOscillator().setShouldBePlaying(true);
            this.shouldStartService.setValue(true);
        }
    }

    @Override
    public void stop() {
        for (OutputState sweep : getOutputStates()) {
            sweep.stop();
        }
    }
}
