package noise;

import app.generator.RunnerViewModel;
import app.model.ToneEngine;

/**
 * The noise screen: each noise row plays the engine's noise in its colour, and reset stops it.
 */
public final class MainViewModel extends RunnerViewModel {

    public NoiseGenerator getChannelState() {
        return ToneEngine.instance.getNoiseGenerator();
    }

    /** The row's noise colour: 0 white, 1 pink, 1.99 brown. */
    public void playColor(double color) {
        getChannelState().setColor(color);
        getChannelState().setShouldBePlaying(true);
    }

    public void reset() {
        getChannelState().stop();
    }

    @Override
    public void stop() {
        getChannelState().stop();
    }
}
