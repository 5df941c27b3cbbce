/*
 * Holds typed references to a volume control's seek bar and its start and end labels, bound
 * against a SeekBarViewModel. Subclasses pass the views in once and implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import seekbar.SeekBarViewModel;

public abstract class VolumeControlBinauralBindingBase extends ViewDataBinding {
	@NonNull
	public final SeekBar seekBar;
	@NonNull
	public final TextView startLabel;
	@NonNull
	public final TextView endLabel;
	@Bindable
	protected SeekBarViewModel mViewModel;


	protected VolumeControlBinauralBindingBase(Object _bindingComponent, View _root, int _localFieldCount, SeekBar seekBar,
								TextView startLabel, TextView endLabel) {
		super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

	public abstract void setViewModel(@Nullable SeekBarViewModel viewModel);
}
