/*
 * Tracks which activity is in the foreground in one static weak reference shared by all instances.
 * Only instances of kind 1 write it: they set it on resume and clear it on pause.
 * getCurrentActivity reads it from anywhere, without a reference to an instance.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Activity lifecycle callbacks of the application. Kind 1 keeps the activity that is in the foreground,
 * which a purchase flow needs.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so holding the activity does not keep it from being garbage collected after it is
     * finished.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final int kind;

    public ActivityCallbacks(int kind, Application application) {
        this.kind = kind;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        // Null before any kind 1 resume, after the held activity paused, or once it was collected;
        // IapRepository.purchasePremium then skips the purchase flow.
        return currentActivity.get();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (this.kind == 1) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared only when the paused activity is the one held, so a pause reported after another
        // activity's resume does not wipe the newer reference.
        if (this.kind == 1 && currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
