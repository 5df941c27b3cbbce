package binaural;

import android.view.MotionEvent;
import android.view.View;

import app.generator.NonNullLiveData;
import app.generator.StepRepeater;
import app.generator.RunnerViewModel;
import app.model.ChannelState;
import app.model.OscillatorState;
import app.model.ToneEngine;
import model.PresetsState;

/**
 * The binaural beats screen: the carrier and beat (delta) frequencies are the engine's centre
 * frequency and band width, and the left and right oscillators play the band's edges. Buttons
 * three and four step the carrier down and up, five and six the beat; a long press repeats the
 * step every 50 ms until the finger is lifted.
 */
public final class PresetsViewModel extends RunnerViewModel {
    private static final int MIN_CARRIER_FREQUENCY = 20;
    private static final int MAX_CARRIER_FREQUENCY = 1000;
    private static final double MAX_DELTA_FREQUENCY = 50.0;

    private final PresetsState presetsState = new PresetsState();
    private final NonNullLiveData<Boolean> shouldAddPreset = new NonNullLiveData<>(false);
    private final StepRepeater repeater = new StepRepeater();

    public NonNullLiveData<Double> getCarrierFrequency() {
        return ToneEngine.instance.getCenterFrequency();
    }

    public NonNullLiveData<Double> getDeltaFrequency() {
        return ToneEngine.instance.getBandWidth();
    }

    /** The carrier seek bar's progress counts from this frequency. */
    public int getMinCarrierFrequency() {
        return MIN_CARRIER_FREQUENCY;
    }

    /** Both sides play at the left oscillator's gain; its playing flag is the pair's. */
    public ChannelState getChannel() {
        return ToneEngine.instance.getLeftOscillator();
    }

    public PresetsState getPresetsState() {
        return this.presetsState;
    }

    /** True asks for a preset to be added; nothing in the code says what adding is, so nothing acts on it yet. */
    public NonNullLiveData<Boolean> getShouldAddPreset() {
        return this.shouldAddPreset;
    }

    public void addPreset() {
        this.shouldAddPreset.setValue(true);
    }

    public void onPlayButtonClick() {
        OscillatorState left = ToneEngine.instance.getLeftOscillator();
        OscillatorState right = ToneEngine.instance.getRightOscillator();
        if (left.getShouldBePlaying().getValue()) {
            stop();
        } else {
            ToneEngine.instance.updateBandRange();
            left.setShouldBePlaying(true);
            right.setShouldBePlaying(true);
        }
    }

    public void onButtonThreeClick() {
        stepCarrier(-1.0);
    }

    public void onButtonFourClick() {
        stepCarrier(1.0);
    }

    public void onButtonFiveClick() {
        stepDelta(-1.0);
    }

    public void onButtonSixClick() {
        stepDelta(1.0);
    }

    public boolean onButtonThreeLongClick(View view) {
        return this.repeater.repeat(this::onButtonThreeClick);
    }

    public boolean onButtonFourLongClick(View view) {
        return this.repeater.repeat(this::onButtonFourClick);
    }

    public boolean onButtonFiveLongClick(View view) {
        return this.repeater.repeat(this::onButtonFiveClick);
    }

    public boolean onButtonSixLongClick(View view) {
        return this.repeater.repeat(this::onButtonSixClick);
    }

    public boolean onButtonThreeTouch(View view, MotionEvent event) {
        return this.repeater.endRepeat(event);
    }

    public boolean onButtonFourTouch(View view, MotionEvent event) {
        return this.repeater.endRepeat(event);
    }

    public boolean onButtonFiveTouch(View view, MotionEvent event) {
        return this.repeater.endRepeat(event);
    }

    public boolean onButtonSixTouch(View view, MotionEvent event) {
        return this.repeater.endRepeat(event);
    }

    @Override
    public void stop() {
        ToneEngine.instance.getLeftOscillator().stop();
        ToneEngine.instance.getRightOscillator().stop();
    }

    /** Clamped to 20..1000 Hz; the left and right tones follow. */
    public void setCarrierFrequency(double frequency) {
        getCarrierFrequency().setValue(Math.max(MIN_CARRIER_FREQUENCY, Math.min(MAX_CARRIER_FREQUENCY, frequency)));
        ToneEngine.instance.updateBandRange();
    }

    /** Clamped to 0..50 Hz; the left and right tones follow. */
    public void setDeltaFrequency(double frequency) {
        getDeltaFrequency().setValue(Math.max(0.0, Math.min(MAX_DELTA_FREQUENCY, frequency)));
        ToneEngine.instance.updateBandRange();
    }

    private void stepCarrier(double step) {
        setCarrierFrequency(getCarrierFrequency().getValue() + step);
    }

    private void stepDelta(double step) {
        setDeltaFrequency(getDeltaFrequency().getValue() + step);
    }

}
