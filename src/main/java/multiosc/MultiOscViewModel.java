package multiosc;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.interpolation.Interpolation;
import app.model.OscillatorState;
import app.model.ToneEngine;

/**
 * The three oscillators of the multi-oscillator screen. Each part's decrease button steps its
 * frequency down and its mute button (the one after the seek bar) steps it up; a long press
 * repeats the step every 50 ms until the finger is lifted.
 */
public final class MultiOscViewModel extends RunnerViewModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Interpolation interpolation = Interpolation.LINEAR;

    public OscillatorState[] getOscillators() {
        return ToneEngine.instance.getOscillators();
    }

    /** The frequency seek bar runs in steps of 1 Hz. */
    public int getProgressForFrequency(double frequency) {
        return MathUtils.roundToInt(frequency);
    }

    public void togglePlayback(int index) {
        OscillatorState oscillator = getOscillators()[index];
        if (oscillator.getShouldBePlaying().getValue()) {
            oscillator.stop();
        } else {
            oscillator.setShouldBePlaying(true);
        }
    }

    public void onDecreaseClick(int index) {
        getOscillators()[index].setInterpolation(this.interpolation);
    }

    public void onMuteClick(int index) {
        getOscillators()[index].applyInterpolation(this.interpolation);
    }

    public boolean onDecreaseLongClick(View view, int index) {
        return repeat(() -> onDecreaseClick(index));
    }

    public boolean onMuteLongClick(View view, int index) {
        return repeat(() -> onMuteClick(index));
    }

    public boolean onDecreaseTouch(View view, MotionEvent event, int index) {
        return endRepeat(event);
    }

    public boolean onMuteTouch(View view, MotionEvent event, int index) {
        return endRepeat(event);
    }

    private boolean repeat(Runnable step) {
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
    private boolean endRepeat(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.handler.removeCallbacksAndMessages(null);
        }
        return false;
    }

    @Override
    public void stop() {
        for (OscillatorState oscillator : getOscillators()) {
            oscillator.stop();
        }
    }
}
