/*
 * Keeps a frequency sweep screen in step with a GeneratorViewModel. Eight live data values from
 * the sweep state and its oscillator feed the start, end and duration inputs, the mirrored switch,
 * the current frequency readout, the play and mute icons, the stereo label alphas, and which
 * controls are enabled or shown. A play button click calls togglePlayback. Live data observers,
 * setViewModel and invalidateAll set bits in mDirtyFlags. executeBindings takes and clears that
 * word, re-reads and re-registers only the flagged values, adds local bits to pick text and icon
 * variants, and writes only the affected views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import app.generator.NonNullLiveData;
import app.model.OscillatorState;
import app.model.OutputState;
import sweep.GeneratorViewModel;

import com.pellalor.hoel.frequencygenerator.BR;
import com.pellalor.hoel.frequencygenerator.R;
import com.pellalor.hoel.frequencygenerator.utils.EditTextWithBackEvent;

public class GeneratorContentBindingImpl extends GeneratorContentBinding implements ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Maps ids of views with no bound values to indices 11 to 21 of the array that mapBindings
		// returns. The bound views take indices 0 to 10.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.sweep_waveform_spinner, 11);
		sViewsWithIds.put(R.id.start_signal_container, 12);
		sViewsWithIds.put(R.id.start_freq_title_textview, 13);
		sViewsWithIds.put(R.id.start_hz_textview, 14);
		sViewsWithIds.put(R.id.end_signal_container, 15);
		sViewsWithIds.put(R.id.end_freq_title_textview, 16);
		sViewsWithIds.put(R.id.end_hz_textview, 17);
		sViewsWithIds.put(R.id.duration_container, 18);
		sViewsWithIds.put(R.id.duration_title_textview, 19);
		sViewsWithIds.put(R.id.duration_textview, 20);
		sViewsWithIds.put(R.id.current_freq_title_textview, 21);
	}

	private final ConstraintLayout rootLayout;
	private final View.OnClickListener playClickListener;
	/**
	 * Bits 1 to 128 mark which live data changed: frequency, start, end, playing, mirrored, volume,
	 * balance and duration, in that order. Bit 256 marks a new view model and 512 a full
	 * rebind. Higher bits exist only inside executeBindings, where they pick a text or icon
	 * variant.
	 */
	private long mDirtyFlags;

	public GeneratorContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// 22 is the view array size, covering indices 0 to 21 as read by the private constructor.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
	}

	private GeneratorContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// 8 observed fields correspond to live data slots 0 to 7, as handled in onFieldChange.
		super(bindingComponent, view, 8
				, (ConstraintLayout) objects[8]
				, (TextView) objects[21]
				, (TextView) objects[9]
				, (ConstraintLayout) objects[18]
				, (TextView) objects[20]
				, (TextView) objects[19]
				, (TextView) objects[16]
				, (TextView) objects[17]
				, (ConstraintLayout) objects[15]
				, (ImageButton) objects[10]
				, (TextView) objects[13]
				, (TextView) objects[14]
				, (ConstraintLayout) objects[12]
				, (EditTextWithBackEvent) objects[7]
				, (EditTextWithBackEvent) objects[6]
				, (SwitchCompat) objects[4]
				, (EditTextWithBackEvent) objects[5]
				, (TextView) objects[2]
				, (TextView) objects[3]
				, (ImageButton) objects[1]
				, (Spinner) objects[11]
		);
		// All bits stay set until invalidateAll, at the end of this constructor, replaces the word
		// with 512.
		this.mDirtyFlags = -1L;
		this.controlsContainer.setTag(null);
		this.currentFreqValue.setTag(null);
		this.rootLayout = (ConstraintLayout) objects[0];
		this.rootLayout.setTag(null);
		this.playButton.setTag(null);
		this.startFreqInput.setTag(null);
		this.endFreqInput.setTag(null);
		this.mirroredSwitch.setTag(null);
		this.durationInput.setTag(null);
		this.stereoLeftLabel.setTag(null);
		this.stereoRightLabel.setTag(null);
		this.muteButton.setTag(null);
		setRootTag(view);
		// Id 1 comes back to onClick as sourceId.
		this.playClickListener = new ClickListener(this, 1);
		invalidateAll();
	}

	/**
	 * Each onChange method marks one live data's bit on a BR._all notification and returns true,
	 * which lets the library schedule a rebind. Other field ids are ignored.
	 */
	private boolean onChangeDuration(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 128;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeEndFrequency(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeMirrored(NonNullLiveData<Boolean> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 16;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFrequency(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeVolume(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 32;
			}
			return true;
		}
		return false;
	}

	private boolean onChangePlaying(NonNullLiveData<Boolean> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 8;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBalance(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 64;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeStartFrequency(NonNullLiveData<Double> liveData, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				this.mDirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match the updateLiveDataRegistration calls in executeBindings, and slot i
		// sets bit 1 << i. For example, slot 5 (volume) sets 32 and slot 7 (duration) sets 128.
		switch (localFieldId) {
			case 0:
				return onChangeFrequency((NonNullLiveData<Double>) object, fieldId);
			case 1:
				return onChangeStartFrequency((NonNullLiveData<Double>) object, fieldId);
			case 2:
				return onChangeEndFrequency((NonNullLiveData<Double>) object, fieldId);
			case 3:
				return onChangePlaying((NonNullLiveData<Boolean>) object, fieldId);
			case 4:
				return onChangeMirrored((NonNullLiveData<Boolean>) object, fieldId);
			case 5:
				return onChangeVolume((NonNullLiveData<Double>) object, fieldId);
			case 6:
				return onChangeBalance((NonNullLiveData<Double>) object, fieldId);
			case 7:
				return onChangeDuration((NonNullLiveData<Double>) object, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable GeneratorViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			// Bit 256 (0x100) is part of every per-value mask, so a new model re-reads all eight
			// values and re-registers each slot. The click listener, tied to 0x200 alone, is left
			// as is.
			this.mDirtyFlags |= 256;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (BR.viewModel == variableId) {
			setViewModel((GeneratorViewModel) variable);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public final void onClick(int sourceId, View callerView) {
		GeneratorViewModel vm = this.mViewModel;
		boolean viewModelNotNull = (vm != null);
		if (viewModelNotNull) {
			vm.togglePlayback();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// The word is copied and cleared under the lock, so a change that arrives during this pass
		// stays flagged for the next rebind.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		GeneratorViewModel vm = this.mViewModel;
		// Assigned only in the balance branch, but read only when bit 0x340 is set, and that bit
		// always runs the balance branch.
		float stereoLeftAlpha = 0.0F;
		double startFrequency;
		int startFrequencyInt;
		boolean startFrequencyIsWhole;
		double endFrequency;
		int endFrequencyInt;
		boolean endFrequencyIsWhole;
		boolean mirrored;
		String frequencyText;
		Drawable playButtonDrawable;
		int controlsVisibility;
		boolean inputsEnabled;
		double volume;
		boolean volumeAboveHalf;
		float stereoRightAlpha;
		double duration;
		int durationInt;
		boolean durationIsWhole;

		// 0x3ff is set by any of the eight live data bits, a new model or a full rebind. Without
		// one of these, every value takes its default and the text and icon variants stay
		// unpicked.
		if ((dirtyFlags & 0x3ffL) != 0) {
			// The sweep state is fetched once and shared by all branches. With no model it is
			// null, so each live data below resolves to null and unboxes to zero or false.
			OutputState sweepState = vm != null ? vm.getSweepState() : null;

			// 0x302 means the start frequency changed, a new model arrived, or a full rebind is
			// due. Each such branch registers its slot again so that a replaced model's live data
			// is the one observed.
			if ((dirtyFlags & 0x302L) != 0) {
				NonNullLiveData<Double> startFrequencyData = sweepState != null ? sweepState.getStartFrequency() : null;
				updateLiveDataRegistration(1, startFrequencyData);
				startFrequency = safeUnbox(startFrequencyData != null ? startFrequencyData.getValue() : null);
				// Example: 440.0 casts to 440 and compares equal, so it shows as "440"; 440.5
				// casts to 440, differs, and shows as "440.5". A value beyond int range casts to
				// Integer.MAX_VALUE, compares unequal, and takes the decimal form.
				startFrequencyInt = (int) startFrequency;
				startFrequencyIsWhole = startFrequency == startFrequencyInt;
				// whole numbers are shown without a decimal part
				dirtyFlags |= startFrequencyIsWhole ? 0x2000L : 0x1000L;
			} else {
				startFrequency = 0.0;
				startFrequencyInt = 0;
				startFrequencyIsWhole = false;
			}

			if ((dirtyFlags & 0x304L) != 0) {
				NonNullLiveData<Double> endFrequencyData = sweepState != null ? sweepState.getEndFrequency() : null;
				updateLiveDataRegistration(2, endFrequencyData);
				endFrequency = safeUnbox(endFrequencyData != null ? endFrequencyData.getValue() : null);
				endFrequencyInt = (int) endFrequency;
				endFrequencyIsWhole = endFrequency == endFrequencyInt;
				// These two bits play the same role for the end frequency that 0x1000 and 0x2000
				// play for the start. The strings built after this block read them.
				dirtyFlags |= endFrequencyIsWhole ? 0x8000000L : 0x4000000L;
			} else {
				endFrequency = 0.0;
				endFrequencyInt = 0;
				endFrequencyIsWhole = false;
			}

			if ((dirtyFlags & 0x310L) != 0) {
				NonNullLiveData<Boolean> mirroredData = sweepState != null ? sweepState.getMirrored() : null;
				updateLiveDataRegistration(4, mirroredData);
				mirrored = safeUnbox(mirroredData != null ? mirroredData.getValue() : null);
				dirtyFlags |= mirrored ? 0x80000L : 0x40000L;
			} else {
				mirrored = false;
			}

			// 0x369 covers the four oscillator values: frequency, playing, volume and balance.
			if ((dirtyFlags & 0x369L) != 0) {
				// The oscillator state is fetched once for the four sub-branches that follow.
				OscillatorState oscillatorState = sweepState != null ? sweepState.getOscillator() : null;

				if ((dirtyFlags & 0x301L) != 0) {
					NonNullLiveData<Double> frequencyData = oscillatorState != null ? oscillatorState.getFrequency() : null;
					updateLiveDataRegistration(0, frequencyData);
					// The value is rounded to the nearest whole hertz before the unit is added.
					// For example, 440.6 shows as "441 Hz", and a missing value shows as "0 Hz".
					frequencyText = Long.toString(Math.round(safeUnbox(frequencyData != null ? frequencyData.getValue() : null))) + " Hz";
				} else {
					frequencyText = null;
				}

				if ((dirtyFlags & 0x308L) != 0) {
					NonNullLiveData<Boolean> playingData = oscillatorState != null ? oscillatorState.getShouldBePlaying() : null;
					updateLiveDataRegistration(3, playingData);
					boolean playing = safeUnbox(playingData != null ? playingData.getValue() : null);
					if (playing) {
						dirtyFlags |= 0x20000L | 0x200000L | 0x2000000L;
					} else {
						dirtyFlags |= 0x10000L | 0x100000L | 0x1000000L;
					}
					// the inputs are locked while the sweep is playing
					inputsEnabled = !playing;
					// AppCompatResources loads the drawable by resource id through the AppCompat
					// library. The icon is stop while playing and play otherwise.
					playButtonDrawable = AppCompatResources.getDrawable(playButton.getContext(),
							playing ? R.drawable.ic_stop : R.drawable.ic_play);
					// GONE rather than INVISIBLE, so while stopped the container takes no layout
					// space.
					controlsVisibility = playing ? View.VISIBLE : View.GONE;
				} else {
					playButtonDrawable = null;
					controlsVisibility = 0;
					inputsEnabled = false;
				}

				if ((dirtyFlags & 0x320L) != 0) {
					NonNullLiveData<Double> volumeData = oscillatorState != null ? oscillatorState.getGain() : null;
					updateLiveDataRegistration(5, volumeData);
					volume = safeUnbox(volumeData != null ? volumeData.getValue() : null);
					// Above 0.5 the mute button later gets the loud icon. Otherwise bit 0x400
					// sends the code after this block to choose between the quiet and off icons.
					volumeAboveHalf = volume > 0.5;
					dirtyFlags |= volumeAboveHalf ? 0x800L : 0x400L;
				} else {
					volume = 0.0;
					volumeAboveHalf = false;
				}

				if ((dirtyFlags & 0x340L) != 0) {
					NonNullLiveData<Double> balanceData = oscillatorState != null ? oscillatorState.getPanning() : null;
					updateLiveDataRegistration(6, balanceData);
					// A missing balance unboxes to 0, which leaves both labels at full alpha.
					float balance = (float) safeUnbox(balanceData != null ? balanceData.getValue() : null);
					// The sign of the balance picks which label to dim. 0.3 gives right 1.0 and
					// left 0.7; -0.4 gives right 0.6 and left 1.0.
					stereoRightAlpha = Math.min(1.0F, balance + 1.0F);
					stereoLeftAlpha = Math.min(1.0F, 1.0F - balance);
				} else {
					stereoRightAlpha = 0.0F;
				}
			} else {
				volume = 0.0;
				playButtonDrawable = null;
				frequencyText = null;
				volumeAboveHalf = false;
				stereoRightAlpha = 0.0F;
				inputsEnabled = false;
				controlsVisibility = 0;
			}

			// 0x380 means duration changed, a new model arrived, or a full rebind is due. Duration
			// follows the same whole-or-decimal rule as the frequencies, using bits 0x400000 and
			// 0x800000.
			if ((dirtyFlags & 0x380L) != 0) {
				NonNullLiveData<Double> durationData = sweepState != null ? sweepState.getDurationInSeconds() : null;
				updateLiveDataRegistration(7, durationData);
				duration = safeUnbox(durationData != null ? durationData.getValue() : null);
				durationInt = (int) duration;
				durationIsWhole = duration == durationInt;
				dirtyFlags |= durationIsWhole ? 0x800000L : 0x400000L;
			} else {
				duration = 0.0;
				durationInt = 0;
				durationIsWhole = false;
			}
		} else {
			duration = 0.0;
			endFrequency = 0.0;
			startFrequency = 0.0;
			volume = 0.0;
			playButtonDrawable = null;
			frequencyText = null;
			durationInt = 0;
			controlsVisibility = 0;
			durationIsWhole = false;
			inputsEnabled = false;
			startFrequencyInt = 0;
			endFrequencyInt = 0;
			startFrequencyIsWhole = false;
			endFrequencyIsWhole = false;
			mirrored = false;
			volumeAboveHalf = false;
			stereoLeftAlpha = 0.0F;
			stereoRightAlpha = 0.0F;
		}

		// Only the string for the variant picked above is built, and the other stays null. The two
		// variant bits of a value cannot both be set, because mDirtyFlags holds bits up to 0x3ff
		// only and each pass sets just one of them.
		String startFrequencyDecimal = (dirtyFlags & 0x1000L) != 0 ? Double.toString(startFrequency) : null;
		String endFrequencyDecimal = (dirtyFlags & 0x4000000L) != 0 ? Double.toString(endFrequency) : null;
		String endFrequencyWhole = (dirtyFlags & 0x8000000L) != 0 ? Integer.toString(endFrequencyInt) : null;
		Drawable muteButtonDrawable;
		// Example: volume 0.3 sets 0x400 and is above 0, giving ic_volume_down. Volume 0.0 gives
		// ic_volume_off. Volume 0.8 skips this block and gets ic_volume_up below.
		if ((dirtyFlags & 0x400L) != 0) {
			boolean audible = volume > 0.0;
			dirtyFlags |= audible ? 0x8000L : 0x4000L;
			if (audible) {
				muteButtonDrawable = AppCompatResources.getDrawable(muteButton.getContext(), R.drawable.ic_volume_down);
			} else {
				muteButtonDrawable = AppCompatResources.getDrawable(muteButton.getContext(), R.drawable.ic_volume_off);
			}
		} else {
			muteButtonDrawable = null;
		}
		String durationDecimal = (dirtyFlags & 0x400000L) != 0 ? Double.toString(duration) : null;
		String durationWhole = (dirtyFlags & 0x800000L) != 0 ? Integer.toString(durationInt) : null;
		String startFrequencyWhole = (dirtyFlags & 0x2000L) != 0 ? Integer.toString(startFrequencyInt) : null;
		// This completes the three-way mute icon choice. Outside a volume pass the drawable is
		// reset to null, and the matching guard at the end then leaves the mute button untouched.
		if ((dirtyFlags & 0x320L) != 0) {
			if (volumeAboveHalf) {
				muteButtonDrawable = AppCompatResources.getDrawable(muteButton.getContext(), R.drawable.ic_volume_up);
			}
		} else {
			muteButtonDrawable = null;
		}
		// Picks the whole or decimal string for each input. Outside its own pass each text is
		// null, and the matching setText below is skipped.
		String startFrequencyText = (dirtyFlags & 0x302L) != 0
				? (startFrequencyIsWhole ? startFrequencyWhole : startFrequencyDecimal) : null;
		String durationText = (dirtyFlags & 0x380L) != 0
				? (durationIsWhole ? durationWhole : durationDecimal) : null;
		String endFrequencyText = (dirtyFlags & 0x304L) != 0
				? (endFrequencyIsWhole ? endFrequencyWhole : endFrequencyDecimal) : null;

		// The playing state drives the controls container's visibility, the play icon, and whether
		// the three inputs accept edits.
		if ((dirtyFlags & 0x308L) != 0) {
			this.controlsContainer.setVisibility(controlsVisibility);
			ImageViewBindingAdapter.setImageDrawable(this.playButton, playButtonDrawable);
			this.startFreqInput.setEnabled(inputsEnabled);
			this.endFreqInput.setEnabled(inputsEnabled);
			this.durationInput.setEnabled(inputsEnabled);
		}
		if ((dirtyFlags & 0x301L) != 0) {
			TextViewBindingAdapter.setText(this.currentFreqValue, frequencyText);
		}
		// The listener never changes, so it is attached only on a full rebind (bit 0x200).
		if ((dirtyFlags & 0x200L) != 0) {
			this.playButton.setOnClickListener(this.playClickListener);
		}
		if ((dirtyFlags & 0x380L) != 0) {
			TextViewBindingAdapter.setText(this.durationInput, durationText);
		}
		if ((dirtyFlags & 0x304L) != 0) {
			TextViewBindingAdapter.setText(this.endFreqInput, endFrequencyText);
		}
		if ((dirtyFlags & 0x310L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.mirroredSwitch, mirrored);
		}
		if ((dirtyFlags & 0x302L) != 0) {
			TextViewBindingAdapter.setText(this.startFreqInput, startFrequencyText);
		}
		// View.setAlpha exists from API level 11, so builds below that skip the stereo label
		// alphas.
		if ((dirtyFlags & 0x340L) != 0 && getBuildSdkInt() >= 11) {
			this.stereoLeftLabel.setAlpha(stereoLeftAlpha);
			this.stereoRightLabel.setAlpha(stereoRightAlpha);
		}
		if ((dirtyFlags & 0x320L) != 0) {
			ImageViewBindingAdapter.setImageDrawable(this.muteButton, muteButtonDrawable);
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
			// Sets only the full-rebind bit. Every mask tested in executeBindings includes 0x200,
			// so each view is refreshed and each live data registered.
			this.mDirtyFlags = 512;
		}
		requestRebind();
	}
}
