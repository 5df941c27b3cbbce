package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import volume.VolumeModel;

/**
 * Holds the views of the volume and stereo balance controls. Subclasses pass them in and bind a
 * VolumeModel to them.
 */
public abstract class FrequencyControlBindingBase extends ViewDataBinding {
    public final TextView stereoLeftText;
    public final TextView stereoRightText;
    public final SeekBar volumeSeekBar2;
    public final TextView stereoTitle;
    public final SeekBar frequencySeekBar;
    public final TextView volumeTitle;
    public final TextView amplitudeLabel;


    protected VolumeModel model;

    protected FrequencyControlBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView stereoLeftText, TextView stereoRightText, SeekBar volumeSeekBar, TextView stereoTitle,
                                          SeekBar frequencySeekBar, TextView volumeTitle, TextView amplitudeLabel) {
        // _localFieldCount is the number of observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.stereoLeftText = stereoLeftText;
        this.stereoRightText = stereoRightText;
        this.volumeSeekBar2 = volumeSeekBar;
        this.stereoTitle = stereoTitle;
        this.frequencySeekBar = frequencySeekBar;
        this.volumeTitle = volumeTitle;
        this.amplitudeLabel = amplitudeLabel;

    }

    /**
     * Implementations bind the given model to the views held above.
     */
    public abstract void setViewModel(VolumeModel ViewModel);
}
