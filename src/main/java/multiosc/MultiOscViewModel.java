package multiosc;

import android.view.MotionEvent;
import android.view.View;

import app.generator.MathUtils;
import app.generator.NonNullLiveData;
import app.generator.StepRepeater;
import app.generator.RunnerViewModel;
import app.interpolation.Interpolation;
import app.model.OscillatorState;
import app.model.ToneEngine;
import app.model.Waveform;

/**
 * The three oscillators of the multi-oscillator screen. Each part's decrease button steps its
 * frequency down and its increase button steps it up; a long press
 * repeats the step every 50 ms until the finger is lifted.
 */
public final class MultiOscViewModel extends RunnerViewModel {
    private final StepRepeater repeater = new StepRepeater();
    private Interpolation interpolation = Interpolation.LINEAR;
    private final NonNullLiveData<Boolean> shouldUpdate = new NonNullLiveData<>(false);

    public OscillatorState[] getOscillators() {
        return ToneEngine.instance.getOscillators();
    }

    /** Raised before a part starts, so the fragment first applies the typed frequencies. */
    public NonNullLiveData<Boolean> getShouldUpdate() {
        return this.shouldUpdate;
    }

    /** True while another part plays: the running mix then takes this part in too. */
    public boolean canPlay(int index) {
        for (int i = 0; i < getOscillators().length; i++) {
            if (i != index && getOscillators()[i].getShouldBePlaying().getValue()) {
                return true;
            }
        }
        return false;
    }

    public void selectWaveform(int index, int waveformIndex) {
        getOscillators()[index].getWaveform().setValue(Waveform.values()[waveformIndex]);
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public void setOscillator(int index, double frequency, Waveform waveform, double gain, double panning) {
        getOscillators()[index].configure(frequency, waveform, gain, panning);
    }

    /** The frequency seek bar runs in steps of 1 Hz. */
    public int getProgressForFrequency(double frequency) {
        return MathUtils.roundToInt(frequency);
    }

    public void togglePlayback(int index) {
        OscillatorState oscillator = getOscillators()[index];
        if (oscillator.getShouldBePlaying().getValue()) {
            oscillator.stop();
        } else {
            this.shouldUpdate.setValue(true);
            oscillator.setShouldBePlaying(true);
        }
    }

    public void onDecreaseClick(int index) {
        getOscillators()[index].stepDown(this.interpolation);
    }

    public void onIncreaseClick(int index) {
        getOscillators()[index].stepUp(this.interpolation);
    }

    public boolean onDecreaseLongClick(View view, int index) {
        return this.repeater.repeat(() -> onDecreaseClick(index));
    }

    public boolean onIncreaseLongClick(View view, int index) {
        return this.repeater.repeat(() -> onIncreaseClick(index));
    }

    public boolean onDecreaseTouch(View view, MotionEvent event, int index) {
        return this.repeater.endRepeat(event);
    }

    public boolean onIncreaseTouch(View view, MotionEvent event, int index) {
        return this.repeater.endRepeat(event);
    }


    @Override
    public void stop() {
        for (OscillatorState oscillator : getOscillators()) {
            oscillator.stop();
        }
    }
}
