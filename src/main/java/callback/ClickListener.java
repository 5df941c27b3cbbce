package callback;

import android.view.View;

/**
 * A click listener that passes its source id back to the binding that built it (what the data
 * binding compiler generates as OnClickListener).
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickCallback callback;
    private final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.callback.onClick(this.sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
