package keypad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the touches of the DTMF keypad's keys, each with the key's low and high frequency.
 */
public interface KeypadListener {
    boolean onKeyTouch(View view, MotionEvent event, double lowFrequency, double highFrequency);
}
