package observers;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pellalor.hoel.frequencygenerator.FrequencyGeneratorApplication;

/**
 * Logs, once per process, how long the app took from its start to its first screen in the foreground.
 */
public final class StartupObserver implements DefaultLifecycleObserver {
    public static final StartupObserver INSTANCE = new StartupObserver();
    private boolean reported;

    private StartupObserver() {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (!this.reported) {
            this.reported = true;
            long elapsed = SystemClock.elapsedRealtime() - FrequencyGeneratorApplication.startElapsedRealtime;
            Log.i("StartupObserver", "first screen in the foreground after " + elapsed + " ms");
        }
    }
}
