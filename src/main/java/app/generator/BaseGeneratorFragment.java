package app.generator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.preference.PreferenceManager;

import app.main.ProcessingStateViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Saves the screen's state in onStop and stops the runner in onDestroy. Subclasses supply the
 * runner and the way their state is saved.
 */
public abstract class BaseGeneratorFragment extends Fragment {
    private long lastClickTime;

    private static final ProcessingStateViewModel lazyValue(Lazy<ProcessingStateViewModel> delegate) {
        return delegate.getValue();
    }

    private final void stopRunning() {
        this.getRunner().stop();
    }

    public abstract void saveState();

    public abstract RunnerViewModel getRunner();

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopRunning();
    }

    /**
     * A stop requested through the activity-wide ProcessingStateViewModel is honoured once. The
     * flag is then reset, so the next call does not stop again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Lazy<ProcessingStateViewModel> processingStateViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProcessingStateViewModel.class), new FragmentStoreSupplier(this), new FragmentCreationExtrasSupplier(null, this), new FragmentFactorySupplier(this));
        if (lazyValue(processingStateViewModel).isStopRequested()) {
            this.stopRunning();
            lazyValue(processingStateViewModel).setStopRequested(false);
        }

    }

    public final long getLastClickTime() {
        return this.lastClickTime;
    }

    public final void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.saveState();
        // An unset preference counts as true. When it is false, the runner is stopped right after
        // the state is saved.
        boolean keepRunningInBackground = PreferenceManager.getDefaultSharedPreferences(this.requireContext()).getBoolean("run_in_background", true);
        if (!keepRunningInBackground) {
            this.stopRunning();
        }

    }
}
