package sweep;

import app.model.OscillatorState;
import app.model.OutputState;

/**
 * The sources one screen can sound at once: a sweep, a single tone, or a pair of tones.
 */
public final class SweepGroup {
    private final OutputState sweep = new OutputState(20.0, 200.0, 10.0, false, new OscillatorState());
    private final OscillatorState single = new OscillatorState();
    private final OscillatorState first = new OscillatorState();
    private final OscillatorState second = new OscillatorState();

    public OutputState getSweep() {
        return this.sweep;
    }

    public OscillatorState getSingle() {
        return this.single;
    }

    public OscillatorState getFirst() {
        return this.first;
    }

    public OscillatorState getSecond() {
        return this.second;
    }
}
