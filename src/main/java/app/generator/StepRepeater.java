package app.generator;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * A long press on a step button: the step repeats every 50 ms until the finger is lifted.
 */
public final class StepRepeater {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean repeat(Runnable step) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                step.run();
                handler.postDelayed(this, 50L);
            }
        });
        return true;
    }

    /** Lifting the finger ends a repeat; the touch is left to the button's own handling. */
    public boolean endRepeat(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.handler.removeCallbacksAndMessages(null);
        }
        return false;
    }
}
