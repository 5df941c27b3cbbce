package notes;

import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.model.OscillatorState;
import app.model.ToneEngine;

/**
 * The musical notes screen: the chosen note's label and the oscillator that plays it. The play
 * button starts and stops that oscillator.
 */
public final class MusicalNotesViewModel extends RunnerViewModel {
    private final NonNullLiveData<String> label = new NonNullLiveData<>("");

    public NonNullLiveData<String> getLabel() {
        return this.label;
    }

    public OscillatorState getChannelState() {
        return ToneEngine.instance.getAuxOscillator();
    }

    public void onPlayClick() {
        OscillatorState oscillator = getChannelState();
        if (oscillator.getShouldBePlaying().getValue()) {
            oscillator.stop();
        } else {
            oscillator.setShouldBePlaying(true);
        }
    }

    @Override
    public void stop() {
        getChannelState().stop();
    }
}
