package app.model;

import android.os.Looper;

import app.generator.NonNullLiveData;
import stereo.Channel;

/**
 * A sound source's output: whether it should be playing, its gain and its stereo panning
 * (-1 left .. 1 right), and a short fade-out. The engine calls step() once per sample.
 */
public abstract class ChannelState {
    /** Samples of a fade-out: 50 ms at 44.1 kHz. */
    private static final int FADE_SAMPLES = 2205;

    private final NonNullLiveData<Boolean> shouldBePlaying = new NonNullLiveData<>(false);
    private final NonNullLiveData<Double> gain = new NonNullLiveData<>(1.0);
    private final NonNullLiveData<Double> panning;
    private volatile double fade = 1.0;
    private volatile boolean fadingOut;

    protected ChannelState(double panning) {
        this.panning = new NonNullLiveData<>(panning);
    }

    public final NonNullLiveData<Boolean> getShouldBePlaying() {
        return this.shouldBePlaying;
    }

    public final NonNullLiveData<Double> getGain() {
        return this.gain;
    }

    public final NonNullLiveData<Double> getPanning() {
        return this.panning;
    }

    /** Callable from the audio thread too: there the value reaches the observers a moment later. */
    public final void setShouldBePlaying(boolean playing) {
        if (playing) {
            this.fadingOut = false;
            this.fade = 1.0;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.shouldBePlaying.setValue(playing);
        } else {
            this.shouldBePlaying.postValue(playing);
        }
    }

    public final void setGain(double gain) {
        this.gain.setValue(gain);
    }

    public final void setPanning(double panning) {
        this.panning.setValue(panning);
    }

    public void stop() {
        setShouldBePlaying(false);
    }

    /** Fades the output to silence over the next samples, then stops. */
    public final void fadeOut() {
        this.fadingOut = true;
    }

    /** The gain as it sounds now, with the fade applied. */
    public final double getAmplitude() {
        return this.gain.getValue() * this.fade;
    }

    public final boolean isAudible() {
        return getAmplitude() > 0.0;
    }

    /** Gain on one side: the panning keeps the near side at full level and lowers the far side. */
    public final double channelGain(Channel channel) {
        double pan = this.panning.getValue();
        double side = channel == Channel.LEFT ? 1.0 - pan : 1.0 + pan;
        return getAmplitude() * Math.max(0.0, Math.min(1.0, side));
    }

    /** One sample forward: advances a running fade-out. */
    public void step() {
        if (this.fadingOut) {
            this.fade = Math.max(0.0, this.fade - 1.0 / FADE_SAMPLES);
            if (this.fade == 0.0) {
                this.fadingOut = false;
                setShouldBePlaying(false);
            }
        }
    }
}
