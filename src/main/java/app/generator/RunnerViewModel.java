package app.generator;

import androidx.lifecycle.ViewModel;

/**
 * BaseGeneratorFragment calls stop from onDestroy, onPause and onStop.
 */
public abstract class RunnerViewModel extends ViewModel {
    public abstract void stop();
}
