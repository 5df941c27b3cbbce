/*
 * Singleton holding logarithmic step sizes, computed once when the class loads.
 */
package app.generator;

public final class LogSweepConstants {
    private static final double logStep;
    private static final double logStepSmall;
    public static final LogSweepConstants INSTANCE;

    public final double getLogStepSmall() {
        return logStepSmall;
    }

    private LogSweepConstants() {
    }

    static {
        LogSweepConstants instance = new LogSweepConstants();
        INSTANCE = instance;
        // Spans 1 to 22000 in 150 equal steps of natural log: (9.9988 − 0) / 150 ≈ 0.06666, a
        // factor of about 1.069 per step. The small step is 5% of that, ≈ 0.00333.
        logStep = (Math.log(22000.0) - Math.log(1.0)) / 150;
        logStepSmall = logStep * 0.05D;
    }
}
