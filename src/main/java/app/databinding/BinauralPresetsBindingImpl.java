/*
 * Binds the presets panel to a PresetsViewModel. The add button is visible only while the presets
 * state's expanded flag is true, and a click on it calls addPreset. Changes travel through the
 * mDirtyFlags word: the expanded observer sets bit 1, setViewModel sets bit 2 and invalidateAll
 * sets bit 4. executeBindings later takes and clears that word under the object's lock and updates
 * only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binaural.PresetsViewModel;
import callback.ClickListener;
import app.generator.NonNullLiveData;
import model.PresetsState;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;

public class BinauralPresetsBindingImpl extends BinauralPresetsBinding implements ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Maps ids of views with no bound values to their index in the array that mapBindings
		// returns. The root and the add button, which are bound, take indices 0 and 1.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.binaural_app_presets_recycler_view, 2);
		sViewsWithIds.put(R.id.binaural_app_presets_header_container, 3);
		sViewsWithIds.put(R.id.binaural_app_presets_header_icon, 4);
		sViewsWithIds.put(R.id.binaural_app_presets_header_title, 5);
		sViewsWithIds.put(R.id.binaural_app_presets_custom_footer, 6);
		sViewsWithIds.put(R.id.binaural_app_presets_custom_footer_presets_close, 7);
	}

	private final ConstraintLayout rootLayout;
	private final View.OnClickListener addPresetClickListener;
	private long mDirtyFlags;

	public BinauralPresetsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// 8 is the size of the view array, matching indices 0 to 7 read by the private
		// constructor.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
	}

	private BinauralPresetsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// 1 is the number of observed fields: the single expanded live data slot used by
		// onFieldChange and executeBindings.
		super(bindingComponent, view, 1
				, (ConstraintLayout) objects[6]
				, (Button) objects[7]
				, (Button) objects[1]
				, (ConstraintLayout) objects[3]
				, (ImageView) objects[4]
				, (TextView) objects[5]
				, (RecyclerView) objects[2]
		);
		// All bits stay set until invalidateAll, at the end of this constructor, replaces the word
		// with 4.
		this.mDirtyFlags = -1L;
		this.addPresetButton.setTag(null);
		this.rootLayout = (ConstraintLayout) objects[0];
		this.rootLayout.setTag(null);
		setRootTag(view);
		// A single listener serves the add button. Id 1 comes back to onClick as sourceId, which
		// this class does not need since it wires only one clickable view.
		this.addPresetClickListener = new ClickListener(this, 1);
		invalidateAll();
	}

	/**
	 * Only a BR._all notification marks bit 1 and returns true, which lets the library schedule a
	 * rebind. Other field ids return false and leave the flags alone.
	 */
	private boolean onChangeExpanded(NonNullLiveData<Boolean> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is the only observed field, holding the expanded live data registered in
		// executeBindings.
		switch (localFieldId) {
			case 0:
				return onChangeExpanded((NonNullLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable PresetsViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 2;
		}
		// Observers of this binding's viewModel property are told first. requestRebind then
		// schedules executeBindings, which applies bit 2.
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (BR.viewModel == variableId) {
			setViewModel((PresetsViewModel) variable);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The model is read at click time, so a model set after binding is the one used. With no model
	 * the click is ignored.
	 */
	@Override
	public final void onClick(int sourceId, View callerView) {
		PresetsViewModel vm = this.mViewModel;
		boolean viewModelNotNull = (vm != null);
		if (viewModelNotNull) {
			vm.addPreset();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		PresetsViewModel vm = this.mViewModel;
		int addPresetButtonVisibilityVISIBLE0INVISIBLE4 = 0;

		// Mask 7 covers an expanded change, a new model and a full rebind, and any of them
		// recomputes visibility. For example, setViewModel(null) leaves bit 2 set. The chain then
		// yields a null live data, safeUnbox gives false, and the button becomes INVISIBLE.
		if ((dirtyFlags & 7) != 0) {
			PresetsState presetsState = vm != null ? vm.getPresetsState() : null;
			NonNullLiveData<Boolean> expandedData = presetsState != null ? presetsState.getExpanded() : null;
			// Slot 0 is registered again on whatever live data the current model exposes, so a
			// replaced model's state is the one observed.
			updateLiveDataRegistration(0, expandedData);
			boolean expanded = safeUnbox(expandedData != null ? expandedData.getValue() : null);
			dirtyFlags |= expanded ? 16 : 8;
			if (!expanded) {
				addPresetButtonVisibilityVISIBLE0INVISIBLE4 = View.INVISIBLE;
			}
		}
		if ((dirtyFlags & 7) != 0) {
			this.addPresetButton.setVisibility(addPresetButtonVisibilityVISIBLE0INVISIBLE4);
		}
		// The listener never changes, so it is attached only on a full rebind (bit 4).
		if ((dirtyFlags & 4) != 0) {
			this.addPresetButton.setOnClickListener(this.addPresetClickListener);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns the word rather than ORing into it. Bit 4 alone still passes both masks
			// tested in executeBindings, so every bound view is refreshed.
			this.mDirtyFlags = 4;
		}
		requestRebind();
	}
}
