package app.main;

import androidx.lifecycle.ViewModel;

/**
 * Activity-wide request that the current generator screen stop its sound when it is paused.
 */
public final class ProcessingStateViewModel extends ViewModel {
    private boolean stopRequested;

    public boolean isStopRequested() {
        return this.stopRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }
}
