package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import volume.VolumeModel;

/**
 * Holds the views of a frequency and volume control row. Subclasses pass them in and bind a
 * VolumeModel to them.
 */
public abstract class FrequencyControlBindingBase extends ViewDataBinding {
    public final TextView titleView;
    public final TextView valueView;
    public final SeekBar volumeSeekBar2;
    public final TextView volumeLabel;
    public final SeekBar frequencySeekBar;
    public final TextView frequencyLabel;
    public final TextView amplitudeLabel;


    protected VolumeModel model;

    protected FrequencyControlBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView titleView, TextView valueView, SeekBar volumeSeekBar, TextView volumeLabel,
                                          SeekBar frequencySeekBar, TextView frequencyLabel, TextView amplitudeLabel) {
        // _localFieldCount is the number of observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.valueView = valueView;
        this.volumeSeekBar2 = volumeSeekBar;
        this.volumeLabel = volumeLabel;
        this.frequencySeekBar = frequencySeekBar;
        this.frequencyLabel = frequencyLabel;
        this.amplitudeLabel = amplitudeLabel;

    }

    /**
     * Implementations bind the given model to the views held above.
     */
    public abstract void setViewModel(VolumeModel ViewModel);
}
