package callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that passes its source id back to the binding that built it.
 */
public final class TouchListener implements View.OnTouchListener {
    private final TouchCallback callback;
    private final int sourceId;

    public TouchListener(TouchCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.callback.onTouch(this.sourceId, view, event);
    }

    public interface TouchCallback {
        boolean onTouch(int sourceId, View view, MotionEvent event);
    }
}
