/*
 * Plays DTMF tones from a keypad. The binding reports key touches to this fragment. On a press it
 * writes the key's two frequencies to the engine's aux oscillators A and B, marks both playing and
 * starts the generator service with the DTMF signal type. On release or cancel it calls stop on
 * the KeypadViewModel runner.
 */
package com.pellalor.hoel.frequencygenerator.ui.dtmf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.KeypadBinding;
import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import keypad.KeypadListener;
import keypad.KeypadViewModel;

import com.pellalor.hoel.frequencygenerator.R;

/**
 * DTMF keypad screen. A pressed key plays its low and high tone on the engine's two aux
 * oscillators until it is released.
 */
public final class DtmfFragment extends BaseGeneratorFragment implements KeypadListener {
    /**
     * Null until onCreateView has run; getRunner returns it as is.
     */
    public RunnerViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before anything calls getRunner.
        this.viewModel = new ViewModelProvider(this).get(KeypadViewModel.class);
        KeypadBinding binding = (KeypadBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dtmf, container, false);
        // Key touches from the keypad layout arrive in onKeyTouch below.
        binding.setListener(this);
        return binding.getRoot();
    }

    @Override
    public boolean onKeyTouch(View view, MotionEvent event, double lowFrequency, double highFrequency) {
        // Only down, up and cancel act; moves and other actions leave the tone as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Frequencies are written before the playing flags, so the flags never turn on
                // while the previous key's frequencies are still stored.
                ToneEngine.instance.getAuxOscillatorA().getFrequency().setValue(lowFrequency);
                ToneEngine.instance.getAuxOscillatorB().getFrequency().setValue(highFrequency);
                ToneEngine.instance.getAuxOscillatorA().setShouldBePlaying(true);
                ToneEngine.instance.getAuxOscillatorB().setShouldBePlaying(true);
                // Started on every press, not just the first one.
                MathUtils.startGeneratorService(requireContext(), SignalType.DTMF);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a lift, so a gesture taken from the key still stops the tone.
            case MotionEvent.ACTION_CANCEL:
                getRunner().stop();
                break;
        }
        // True for every action, the down included, so this view keeps getting the rest of the
        // gesture and the up that stops the tone arrives.
        return true;
    }

    @Override
    public RunnerViewModel getRunner() {
        return viewModel;
    }

    /** Nothing of this screen is kept. */
    @Override
    public void saveState() {
    }
}
