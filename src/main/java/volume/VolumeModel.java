package volume;

import androidx.lifecycle.ViewModel;

import app.model.ChannelState;

/**
 * The volume dialog's model: the source whose gain and stereo balance the dialog shows, and the
 * scales of its two bars. The screen that opens the dialog hands it the source.
 */
public final class VolumeModel extends ViewModel {
    private ChannelState channelState;

    public ChannelState getChannelState() {
        return this.channelState;
    }

    public void setOscillator(ChannelState channelState) {
        this.channelState = channelState;
    }

    /** From the volume bar (the dialog's volumeSeekBar): the gain. */
    public void setGainFromProgress(int progress) {
        this.channelState.setGain(progress / getGainFactor());
    }

    /** From the stereo bar (the dialog's stereoSeekBar): the panning. */
    public void setPanningFromProgress(int progress) {
        this.channelState.setPanning((progress - 50) / getStereoFactor());
    }

    /** The stereo bar runs from 0 to 100 with its centre at 50: the panning -1..1 times 50. */
    public double getStereoFactor() {
        return 50.0;
    }

    /** The volume bar runs from 0 to 100: the gain 0..1 times 100. */
    public double getGainFactor() {
        return 100.0;
    }
}
