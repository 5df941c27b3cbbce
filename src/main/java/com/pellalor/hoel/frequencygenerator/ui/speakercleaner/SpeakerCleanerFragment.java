package com.pellalor.hoel.frequencygenerator.ui.speakercleaner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.SpeakerRepairBinding;
import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import speakerrepair.SpeakerRepairViewModel;

import com.pellalor.hoel.frequencygenerator.R;

/**
 * Speaker cleaner screen. It binds a fragment-scoped SpeakerRepairViewModel, starts the engine's
 * cleaning sequence when the state turns running, and shows the done state when the engine
 * reports the whole sequence ran.
 */
public final class SpeakerCleanerFragment extends BaseGeneratorFragment {
    public RunnerViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpeakerRepairViewModel speakerRepairViewModel = new ViewModelProvider(this).get(SpeakerRepairViewModel.class);
        // Must run before anything calls getRunner.
        this.viewModel = speakerRepairViewModel;

        SpeakerRepairBinding binding =
                (SpeakerRepairBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_speaker_cleaner, container, false);
        binding.setViewModel(speakerRepairViewModel);
        binding.setLifecycleOwner(this);

        // A finished flag left from an earlier run arrives here too, so only a running state
        // turns done.
        ToneEngine.instance.getFinished().observe(getViewLifecycleOwner(), finished -> {
            if (finished && speakerRepairViewModel.getState().getValue() == speakerRepairViewModel.getRunningState()) {
                speakerRepairViewModel.getState().setValue(speakerRepairViewModel.getDoneState());
            }
        });
        speakerRepairViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state == speakerRepairViewModel.getRunningState()) {
                MathUtils.startGeneratorService(requireContext(), SignalType.SPEAKERCLEANER);
            }
        });
        return binding.getRoot();
    }

    @Override
    public RunnerViewModel getRunner() {
        return viewModel;
    }

    /** Nothing of this screen is kept between runs. */
    @Override
    public void saveState() {
    }
}
