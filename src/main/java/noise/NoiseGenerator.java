package noise;

import java.util.Random;

import app.model.ChannelState;

/**
 * Coloured noise. The colour is the exponent of its 1/f^colour spectrum: about 0 gives white
 * noise, about 1 pink noise and about 2 brown noise. Values are on the engine's raw scale, where
 * 100 is full scale.
 */
public final class NoiseGenerator extends ChannelState {
    private final Random random = new Random();
    private volatile double color;
    private double value;
    // pink noise filter state (Paul Kellet's economy filter)
    private double pink0;
    private double pink1;
    private double pink2;
    // brown noise integrator state
    private double brown;

    public NoiseGenerator() {
        super(0.0);
    }

    public double getColor() {
        return this.color;
    }

    public void setColor(double color) {
        this.color = color;
    }

    public double currentValue() {
        return this.value;
    }

    @Override
    public void step() {
        super.step();
        double white = this.random.nextGaussian() * 0.3;
        if (this.color < 0.5) {
            this.value = white * 100.0;
        } else if (this.color < 1.5) {
            this.pink0 = 0.99765 * this.pink0 + white * 0.0990460;
            this.pink1 = 0.96300 * this.pink1 + white * 0.2965164;
            this.pink2 = 0.57000 * this.pink2 + white * 1.0526913;
            this.value = (this.pink0 + this.pink1 + this.pink2 + white * 0.1848) * 0.25 * 100.0;
        } else {
            this.brown = (this.brown + 0.02 * white) / 1.02;
            this.value = this.brown * 3.5 * 100.0;
        }
    }
}
