/*
 * Declares an abstract ViewDataBinding base that keeps seven views, two seek bars and five text
 * views. A subclass constructor hands them in once, and they are kept in public final fields.
 */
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
    public final SeekBar stereoSeekBar;
    public final TextView stereoTitle;
    public final SeekBar volumeSeekBar;
    public final TextView volumeTitle;
    public final TextView volumeValueText;


    /**
     * This class never assigns it.
     */
    protected VolumeModel model;

    protected FrequencyControlBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView stereoLeftText, TextView stereoRightText, SeekBar stereoSeekBar, TextView stereoTitle,
                                          SeekBar volumeSeekBar, TextView volumeTitle, TextView volumeValueText) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.stereoLeftText = stereoLeftText;
        this.stereoRightText = stereoRightText;
        this.stereoSeekBar = stereoSeekBar;
        this.stereoTitle = stereoTitle;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeTitle = volumeTitle;
        this.volumeValueText = volumeValueText;

    }

    /**
     * Each subclass decides how the model reaches these views.
     */
    public abstract void setViewModel(VolumeModel ViewModel);
}
