package app.generator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers the generator screens share: starting the playback service, the seek bar scales, and
 * small UI chores.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Starts the playback service, which plays the given signal while its source plays. */
    public static void startGeneratorService(Context context, SignalType signalType) {
        Intent intent = new Intent(context, GeneratorService.class);
        intent.putExtra(GeneratorService.EXTRA_SIGNAL_TYPE, signalType.name());
        context.startService(intent);
    }

    /** Frequency seek bars run in steps of 1 Hz, from 1 to 22000 Hz. */
    public static double progressToFrequency(int progress) {
        return Math.max(1, Math.min(22000, progress));
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /** A stored float as the decimal it was written from: 0.1f gives 0.1, not 0.10000000149. */
    public static double toDouble(float value) {
        return Double.parseDouble(Float.toString(value));
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showToast(String message, int duration, Context context) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
