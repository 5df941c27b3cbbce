package keypad;

import app.generator.RunnerViewModel;
import app.model.ToneEngine;

/**
 * The DTMF keypad's runner: a key plays on the engine's two aux oscillators while held.
 */
public final class KeypadViewModel extends RunnerViewModel {
    @Override
    public void stop() {
        ToneEngine.instance.getAuxOscillatorA().stop();
        ToneEngine.instance.getAuxOscillatorB().stop();
    }
}
