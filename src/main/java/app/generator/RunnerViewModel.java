package app.generator;

import androidx.lifecycle.ViewModel;

/**
 * BaseGeneratorFragment calls stop from F0, O0 and W0.
 */
public abstract class RunnerViewModel extends ViewModel {
    public abstract void stop();
}
