package stereo;

/**
 * One side of the stereo output.
 */
public enum Channel {
    LEFT,
    RIGHT
}
