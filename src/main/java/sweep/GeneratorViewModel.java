package sweep;

import app.generator.RunnerViewModel;
import app.model.OutputState;
import app.model.ToneEngine;

/**
 * The sweep screen's sweep; its play button starts and stops it.
 */
public final class GeneratorViewModel extends RunnerViewModel {

    public OutputState getSweepState() {
        return ToneEngine.instance.getSweepA();
    }

    public void togglePlayback() {
        OutputState sweep = getSweepState();
        if (sweep.getOscillator().getShouldBePlaying().getValue()) {
            sweep.stop();
        } else {
            sweep.getOscillator().setShouldBePlaying(true);
        }
    }

    @Override
    public void stop() {
        getSweepState().stop();
    }
}
