/*
 * Suppression strategy that rejects null arguments, then attaches the exception to the cause
 * through Throwable.addSuppressed.
 */
package app.util.exception;

import androidx.annotation.NonNull;

import app.util.Intrinsics;
import app.util.strategy.SuppressionStrategy;

/**
 * Strategy that delegates to `Throwable.addSuppressed` method
 */
public class ThrowableSuppressor extends SuppressionStrategy {
    @Override
    public void suppress(@NonNull Throwable cause, @NonNull Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The cause stays the primary throwable; the exception is only listed among its suppressed
        // ones.
        cause.addSuppressed(exception);
    }
}
