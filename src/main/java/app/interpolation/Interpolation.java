package app.interpolation;

/**
 * How the plus and minus buttons step a frequency: by a fixed amount, or by a fixed ratio.
 */
public enum Interpolation {
    LINEAR,
    EXPONENTIAL
}
