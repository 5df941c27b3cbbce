package callback;

import android.view.View;

/**
 * A long-click listener that passes its source id back to the binding that built it.
 */
public final class LongClickListener implements View.OnLongClickListener {
    private final LongClickCallback callback;
    private final int sourceId;

    public LongClickListener(LongClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.callback.onLongClick(this.sourceId, view);
    }

    public interface LongClickCallback {
        boolean onLongClick(int sourceId, View view);
    }
}
