package app;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pellalor.hoel.frequencygenerator.FrequencyGeneratorApplication;

/**
 * When the app comes back to the foreground, the purchases are loaded again (one may have been made elsewhere).
 */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    private final FrequencyGeneratorApplication application;

    public AppLifecycleObserver(FrequencyGeneratorApplication application) {
        this.application = application;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        this.application.iapRepository.refreshPurchases();
    }
}
