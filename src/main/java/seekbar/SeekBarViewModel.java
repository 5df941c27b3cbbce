package seekbar;

import androidx.lifecycle.ViewModel;

import app.model.ChannelState;
import app.model.ToneEngine;

/**
 * The binaural volume dialog's model: the binaural channel (the left oscillator carries the gain
 * both sides play at) and the scale of its bar.
 */
public final class SeekBarViewModel extends ViewModel {

    public ChannelState getChannel() {
        return ToneEngine.instance.getLeftOscillator();
    }

    /** The bar runs from 0 to 100: the gain 0..1 times 100. */
    public double getVolumeScale() {
        return 100.0;
    }

    /** The dialog's bar: progress over the scale is the gain of both sides. */
    public void setBeatFrequency(int progress) {
        ToneEngine.instance.getLeftOscillator().setGain(progress / getVolumeScale());
        ToneEngine.instance.getRightOscillator().setGain(progress / getVolumeScale());
    }
}
