/*
 * Binds UI controls to oscillator A of the shared ToneEngine: frequency steps, doubling and
 * halving, waveform choice and a play/stop toggle. Most actions first set pendingUpdate to true.
 * Press-and-hold controls set draggingStart or draggingEnd and post a ScrollRunnable on the
 * handler. The runnable steps the frequency with the chosen interpolation every 50 ms until the
 * matching touch handler clears the flag on an up or cancel event.
 */
package app.viewmodel;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.generator.MathUtils;
import app.generator.NonNullLiveData;
import app.generator.RunnerViewModel;
import app.interpolation.Interpolation;
import app.model.OscillatorState;
import app.model.ToneEngine;
import app.model.Waveform;
import kotlin.jvm.internal.Intrinsics;

public final class WaveformViewModel extends RunnerViewModel {

    /**
     * Fetched once when the view model is built, so it is the same oscillator other users of
     * ToneEngine.instance see; stop() stops it directly.
     */
    @NonNull
    private final OscillatorState oscillator = ToneEngine.instance.getOscillatorA();

    @NonNull
    public final OscillatorState getOscillator() { return oscillator; }

    @NonNull
    private final NonNullLiveData<Boolean> pendingUpdate = new NonNullLiveData<>(false);

    @NonNull
    private final NonNullLiveData<Boolean> pendingRefresh = new NonNullLiveData<>(false);

    @NonNull
    public final NonNullLiveData<Boolean> getPendingUpdate() { return pendingUpdate; }

    @NonNull
    public final NonNullLiveData<Boolean> getPendingRefresh() { return pendingRefresh; }

    /**
     * Used only by ScrollRunnable for held steps; single taps through stepUp and stepDown always
     * use LINEAR.
     */
    private Interpolation interpolation = Interpolation.LINEAR;

    @NonNull
    public final Interpolation getInterpolation() { return interpolation; }


    public final void setInterpolation(@NonNull Interpolation interpolation) { Intrinsics.checkNotNullParameter(interpolation, "<set-?>");  this.interpolation = interpolation; }

    public final void setFrequency(double freq) { getOscillator().getFrequency().setValue(freq); }

    public final int toRoundedInt(double d) { return MathUtils.roundToInt(d); }

    public WaveformViewModel() {
        super();
    }

    @Override
    public void stop() {
        getOscillator().stop();
    }

    @NonNull
    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view model, so
     * that thread needs a looper, and the repeating runnable runs on it.
     */
    @NonNull
    private Handler handler = new Handler();


    /**
     * Set by onStartDrag and cleared by onStartTouch; draggingEnd pairs with onEndDrag and
     * onEndTouch the same way. Both are read by ScrollRunnable on each tick.
     */
    private boolean draggingStart;
    private boolean draggingEnd;

    public final boolean isDraggingStart() {
        return draggingStart;
    }

    public final boolean isDraggingEnd() {
        return draggingEnd;
    }

    public final void updateWaveform(double frequency, @NonNull Waveform waveform, double gain, double panning) {
        Intrinsics.checkNotNullParameter(waveform, "waveform");
        getOscillator().configure(frequency, waveform, gain, panning);
    }

    public final void setWaveform(int id) {
        // id is used as an index into Waveform.values(), so it must lie between 0 and the count of
        // constants minus one, or an ArrayIndexOutOfBoundsException is thrown.
        getOscillator().getWaveform().setValue(Waveform.values()[id]);
    }

    public final void stepUp() {
        this.pendingUpdate.setValue(true);
        // One linear step up (1 Hz); stepDown below steps one down.
        getOscillator().stepUp(Interpolation.LINEAR);
    }

    public final void stepDown() {
        this.pendingUpdate.setValue(true);
        getOscillator().stepDown(Interpolation.LINEAR);
    }

    public final void zoomIn() {
        this.pendingUpdate.setValue(true);
        // Doubling is capped at 22000: 11000 becomes 22000, but 12000 would give 24000 and stays
        // unchanged, though pendingUpdate has still been set.
        if ((getOscillator().getFrequency().getValue()) * 2 <= 22000) {
            getOscillator().getFrequency().setValue((getOscillator().getFrequency().getValue()) * 2);
        }
    }

    public final void zoomOut() {
        this.pendingUpdate.setValue(true);
        // Halving stops at 1: 2 becomes 1, but 1.5 would give 0.75 and stays unchanged.
        if ((getOscillator().getFrequency().getValue()) / 2 >= 1) {
            getOscillator().getFrequency().setValue((getOscillator().getFrequency().getValue()) / 2);
        }
    }

    public final boolean onStartDrag(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.pendingUpdate.setValue(true);
        this.draggingStart = true;
        // Each call posts a new runnable, which runs on the next pass of the looper and then keeps
        // reposting itself.
        this.handler.post(new WaveformViewModel.ScrollRunnable(this));
        return true;
    }

    public final boolean onEndDrag(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.pendingUpdate.setValue(true);
        this.draggingEnd = true;
        this.handler.post(new WaveformViewModel.ScrollRunnable(this));
        return true;
    }

    public final boolean onStartTouch(@NonNull View view, @NonNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        // Only clears the flag; the running ScrollRunnable notices on its next tick and stops
        // reposting.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && this.draggingStart) {
            this.draggingStart = false;
        }
        // Returning false leaves the event unconsumed, so other handling of the touch still
        // happens.
        return false;
    }

    public final boolean onEndTouch(@NonNull View view, @NonNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && this.draggingEnd) {
            this.draggingEnd = false;
        }
        return false;
    }

    public final void togglePlayback() {
        boolean playing = getOscillator().getShouldBePlaying().getValue();
        // While playing, a press stops the oscillator; otherwise the typed value is committed
        // and it starts.
        if (playing) {
            // Stopping goes through the oscillator's own stop(), while starting only sets its
            // shouldBePlaying flag to true.
            this.oscillator.stop();
        } else {
            this.pendingUpdate.setValue(true);
            this.oscillator.setShouldBePlaying(true);
        }
    }

    // Repeats the interpolation step every 50 ms while a drag is active.
    public static final class ScrollRunnable implements Runnable {
        @NonNull
        private final WaveformViewModel viewModel;

        public ScrollRunnable(@NonNull WaveformViewModel vm) {
            Intrinsics.checkNotNullParameter(vm, "viewmodel");
            this.viewModel = vm;
        }

        @Override
        public void run() {
            // End-drag takes priority: with both flags set, only stepUp runs. The loop
            // ends once neither flag is set.
            if (this.viewModel.isDraggingEnd()) {
                this.viewModel.getOscillator().stepUp(viewModel.getInterpolation());
            } else {
                if (!this.viewModel.isDraggingStart()) {
                    // Returning without reposting ends the loop, so no further steps occur once
                    // both flags are false.
                    return;
                }

                this.viewModel.getOscillator().stepDown(viewModel.getInterpolation());
            }

            // At 50 ms per tick, a hold of one second gives about 20 steps after the first one.
            this.viewModel.getHandler().postDelayed(this, 50L);
        }
    }
}
