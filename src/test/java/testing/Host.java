package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.generator.GeneratorService;

/**
 * The host's part under Robolectric, where startService only records the intent: the recorded
 * playback service is built and started.
 */
public final class Host {
    private static GeneratorService service;
    private static int startId;

    private Host() {
    }

    /**
     * Starts the service the app asked for next, in the running service as Android does, or in a new
     * one once the last has stopped itself. Null when the app asked for none.
     */
    public static GeneratorService startRecordedService() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedService();
        if (intent == null) {
            return null;
        }
        if (service == null || service.getApplication() != application
                || shadowOf(service).getStopSelfResultId() == startId) {
            service = Robolectric.buildService(GeneratorService.class, intent).create().get();
        }
        service.onStartCommand(intent, 0, ++startId);
        return service;
    }

    /**
     * Waits, running the main looper, until the service stopped itself after its last start, then
     * delivers what it posted last: a LiveData post dropped with the test's looper would hold back
     * every later post to that value.
     */
    public static void awaitStopped(GeneratorService service) {
        await(() -> shadowOf(service).getStopSelfResultId() == startId);
        idle();
    }

    /** Waits, running the main looper, until the condition holds. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    /** Runs what is due on the main looper, and gives other threads a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
