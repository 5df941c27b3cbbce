/*
 * Binds the speaker repair screen to a SpeakerRepairViewModel through two live-data slots,
 * progress and state, whose changes set dirty bits that executeBindings consumes under a lock. The
 * current state is compared with the view model's ready, running and done values. That comparison
 * chooses which of the three layouts are visible and which title and content strings the header
 * shows, while progress drives the progress bar. Clicks on the three layouts come back through
 * onClick by request code and call the view model's start, stop or reset handler, doing nothing
 * when no view model is set.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

import callback.ClickListener;
import app.generator.NonNullLiveData;
import speakerrepair.SpeakerRepairViewModel;

public class SpeakerRepairBinding extends SpeakerRepairBindingBase implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x8.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    static {
        sIncludes = null;
        // Views at indices 7 to 13 are located by resource id; indices 0 to 6 are found by binding
        // tags on the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speaker_repair_header_container, 7);
        sViewsWithIds.put(R.id.global_container, 8);
        sViewsWithIds.put(R.id.ready_imagebutton, 9);
        sViewsWithIds.put(R.id.ready_text, 10);
        sViewsWithIds.put(R.id.running_progress_text, 11);
        sViewsWithIds.put(R.id.done_imagebutton, 12);
        sViewsWithIds.put(R.id.done_text, 13);
    }

    public SpeakerRepairBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 14 views into an array whose indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SpeakerRepairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two live-data slots: 0 progress and 1 state.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[9]
                , (TextView) bindings[10]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[11]
                , (ProgressBar) bindings[5]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // The tags that located views 0 to 6 are cleared after mapping.
        this.doneLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.readyLayout.setTag(null);
        this.runningLayout.setTag(null);
        this.progressBar.setTag(null);
        this.headerContentText.setTag(null);
        this.headerTitleText.setTag(null);
        setRootTag(root);

        // Request codes: 2 is onStopClick for runningLayout, 3 is onResetClick for doneLayout, and
        // 1 is onStartClick for readyLayout.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);

        // Forces the first pass to compute every value and attach the click listeners.
        invalidateAll();
    }

    /**
     * Slot 1 holds the state live data. A whole-value change (fieldId 0) marks 0x2, so visibility
     * and header text are recomputed.
     */
    private boolean onChangeStateRunning(NonNullLiveData<Integer> stateRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds progress; a change marks 0x1, which only the progress bar reads.
     */
    private boolean onChangeStateProgress(NonNullLiveData<Integer> stateProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // The index is the slot passed to updateLiveDataRegistration, 0 for progress and 1 for
        // state; other indices return false.
        switch (index) {
            case 0:
                return onChangeStateProgress((NonNullLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeStateRunning((NonNullLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SpeakerRepairViewModel viewModel) {
        // Bit 0x4 is in both the progress mask 0xd and the state mask 0xe, so a new view model
        // re-registers both slots and refreshes every bound value except the listeners.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel id; any other id returns false so the caller knows the
        // variable was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((SpeakerRepairViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Bit 0x1 marks a changed progress, 0x2 a changed state, 0x4 a new view model and 0x8 a full
        // rebind; the higher bits record which branch of a condition was taken.
        long dirtyFlags;
        // Copying and then zeroing the flags under the lock keeps any bits set by changes during
        // this pass for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final SpeakerRepairViewModel viewModel = mViewModel;
        int progress;
        int runningVisibility;
        int readyVisibility;
        int doneVisibility;
        boolean ready;
        boolean running;
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                // With no view model the live data is null and safeUnbox leaves progress at 0.
                NonNullLiveData<Integer> stateProgress = viewModel != null ? viewModel.getProgress() : null;
                updateLiveDataRegistration(0, stateProgress);
                progress = safeUnbox(stateProgress != null ? stateProgress.getValue() : null);
            } else {
                progress = 0;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                NonNullLiveData<Integer> state;
                int doneState = 0;
                int readyState;
                int runningState;
                // The ready, running and done values are read from the view model on every pass,
                // so the comparison follows whatever values it reports.
                if (viewModel != null) {
                    state = viewModel.getState();
                    doneState = viewModel.getDoneState();
                    readyState = viewModel.getReadyState();
                    runningState = viewModel.getRunningState();
                } else {
                    state = null;
                    runningState = 0;
                    readyState = 0;
                }
                updateLiveDataRegistration(1, state);
                int currentState = safeUnbox(state != null ? state.getValue() : null);
                // Each test is a separate equality, so a state matching none of the three hides
                // all three layouts. The header then falls back to the done strings, because
                // neither ready nor running holds.
                ready = currentState == readyState;
                boolean done = currentState == doneState;
                running = currentState == runningState;
                // Not being ready sets 0x40 and 0x400, the bits that make the title and content
                // lookups below run; the ready state takes its strings directly instead.
                if (ready) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x400L;
                }
                // The remaining bits only record which branch was taken; of all the branch bits,
                // the code below reads just 0x40 and 0x400.
                if ((dirtyFlags & 0xeL) != 0L) {
                    dirtyFlags |= done ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x40L) != 0L) {
                    dirtyFlags |= running ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    dirtyFlags |= running ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    dirtyFlags |= running ? 0x20000L : 0x10000L;
                }
                readyVisibility = ready ? View.VISIBLE : View.GONE;
                doneVisibility = done ? View.VISIBLE : View.GONE;
                runningVisibility = running ? View.VISIBLE : View.GONE;
            } else {
                runningVisibility = 0;
                doneVisibility = 0;
                readyVisibility = 0;
                running = false;
                ready = false;
            }
        } else {
            runningVisibility = 0;
            doneVisibility = 0;
            readyVisibility = 0;
            progress = 0;
            running = false;
            ready = false;
        }
        // When not ready, the title is the running title while running and the done title
        // otherwise. For example, a state equal to the running value, with the three values
        // distinct, gives the running title and content and leaves only runningLayout visible.
        final String headerTitle = (dirtyFlags & 0x40L) != 0L
                ? headerTitleText.getResources().getString(running ? R.string.speaker_repair_header_title_running : R.string.speaker_repair_header_title_done)
                : null;
        String headerContent;
        if ((dirtyFlags & 0x400L) != 0L) {
            Resources resources;
            int stringId;
            if (running) {
                resources = headerContentText.getResources();
                stringId = R.string.speaker_repair_header_content_running;
            } else {
                resources = headerContentText.getResources();
                stringId = R.string.speaker_repair_header_content_done;
            }
            headerContent = resources.getString(stringId);
        } else {
            headerContent = null;
        }
        final long stateFlags = dirtyFlags & 0xeL;
        String contentText;
        String titleText;
        if (stateFlags != 0L) {
            // The ready state overrides both header strings with the ready text, read from each
            // text view's resources.
            titleText = ready ? headerTitleText.getResources().getString(R.string.speaker_repair_header_title_ready) : headerTitle;
            contentText = ready ? headerContentText.getResources().getString(R.string.speaker_repair_header_content_ready) : headerContent;
        } else {
            contentText = null;
            titleText = null;
        }
        if (stateFlags != 0L) {
            // doneLayout follows done, readyLayout follows ready, and runningLayout follows
            // running; each is GONE when its test fails.
            this.doneLayout.setVisibility(doneVisibility);
            this.readyLayout.setVisibility(readyVisibility);
            this.runningLayout.setVisibility(runningVisibility);
            TextViewBindingAdapter.setText(this.headerContentText, contentText);
            TextViewBindingAdapter.setText(this.headerTitleText, titleText);
        }
        // The click listeners never change, so they are attached only on a full rebind (0x8).
        if ((dirtyFlags & 0x8L) != 0L) {
            this.doneLayout.setOnClickListener(this.mCallback3);
            this.readyLayout.setOnClickListener(this.mCallback1);
            this.runningLayout.setOnClickListener(this.mCallback2);
        }
        // Progress is pushed on a progress change, a new view model or a full rebind; with no view
        // model it is set to 0.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onClick(int requestCode, android.view.View callerView) {
        boolean javaLangBooleanViewModelNull = false;
        // Nothing happens when no view model is set, or for a code other than 1, 2 or 3.
        switch (requestCode) {
            case 1: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.onStartClick();
                }
                break;
            }
            case 2: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.onStopClick();
                }
                break;
            }
            case 3: {
                javaLangBooleanViewModelNull = (mViewModel) != (null);
                if (javaLangBooleanViewModelNull) {
                    mViewModel.onResetClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // A non-zero dirty word means executeBindings has work waiting.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x8 instead of ORing is enough, because 0x8 is in every mask executeBindings
        // checks.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
