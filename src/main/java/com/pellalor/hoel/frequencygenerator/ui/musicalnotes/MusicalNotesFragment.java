/*
 * Shows the list of musical notes and its playback controls, bound to a MusicalNotesViewModel that
 * the constructor sets up to be built lazily. onCreateView stores that model for getRunner, gives
 * it the note names, attaches the activity-scoped VolumeModel to the auxiliary oscillator and
 * binds the layout. It then observes the play, frequency-changed and waveform values, restores
 * saved settings and builds the note list. A true play flag starts the generator service in
 * musical notes mode, and a true frequency flag refreshes the list. saveState and
 * restorePreferences move base frequency, waveform, gain and panning to and from the activity's
 * private preferences.
 */
package com.pellalor.hoel.frequencygenerator.ui.musicalnotes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellalor.hoel.frequencygenerator.R;

import app.databinding.MusicalNotesBindingBase;
import preferences.PreferenceDefaults;
import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;
import app.model.ToneEngine;
import app.model.Waveform;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.NavDirectionsHolder;

import notes.MusicalNotesViewModel;

import androidx.navigation.fragment.FragmentKt;

import recycler.MusicalNotesAdapter;

import adapter.FrequencyUnitAdapter;

import volume.VolumeModel;

public final class MusicalNotesFragment extends BaseGeneratorFragment {

    /**
     * Built in the constructor. Its first getValue, in onCreateView, creates the
     * MusicalNotesViewModel or fetches the existing one.
     */
    private final Lazy viewModelLazy;

    private RecyclerView.LayoutManager recyclerViewLayoutManager; //contains several layout options: GridLayoutManager, LinearLayoutManager, StaggeredGridLayoutManager
    private MusicalNotesAdapter recyclerViewAdapter; //the adapter for the RecyclerView
    private RecyclerView musicalNotesRecyclerView;

    /**
     * Set in onCreateView and returned by getRunner, which throws until it is set.
     */
    public RunnerViewModel viewModel;

    public MusicalNotesFragment() {
        super();
        // The explicit extras supplier is null, so NotesCreationExtrasSupplier falls back to the
        // activity's default extras.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(MusicalNotesViewModel.class),
                new NotesViewModelStoreSupplier(this),
                new NotesCreationExtrasSupplier(null, this),
                new NotesViewModelFactorySupplier(this)
                );
    }

     // Obtains the MusicalNotesViewModel (lazy delegate)
    private final MusicalNotesViewModel getNotesViewModel() {
        return (MusicalNotesViewModel) viewModelLazy.getValue();
    }

    /**
     * Reading the Lazy fetches VolumeModel from the activity's store and creates it only if the
     * store has none yet. The same instance therefore comes back on every onCreateView while the
     * activity lives.
     */
    private static final VolumeModel getNoteState(Lazy<VolumeModel> stateLazy) {
        return stateLazy.getValue();
    }

    /**
     * Starts the generator service in musical notes mode only on true. The flag is left unchanged
     * here, unlike in onJustUpdated, which resets its own flag.
     */
    private static final void onShouldBePlayingChanged(MusicalNotesFragment fragment, Boolean shouldBePlaying) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(shouldBePlaying, "shouldBePlaying");
        if (shouldBePlaying) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MathUtils.startGeneratorService(context, SignalType.MUSICALNOTES);
        }
    }

    /**
     * On true, refreshes the list and then passes false back to the flag.
     */
    private static final void onJustUpdated(MusicalNotesFragment fragment, Boolean wasJustUpdated) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(wasJustUpdated, "wasJustUpdated");
        if (wasJustUpdated) {
            // The list is refreshed before the reset, because the reset fires this observer again
            // with false, which is ignored.
            fragment.updateRecyclerView();
            fragment.getNotesViewModel().getFrequencyChanged().setValue(false);
        }
    }


    private static final void onWaveformChanged(MusicalNotesBindingBase binding, Waveform waveform) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // Spinner rows are selected by Waveform ordinal, and the spinner listener passes the row
        // position to selectWaveform. The adapter's row order must therefore match the order in
        // which Waveform declares its values.
        binding.waveformSpinner.setSelection(waveform.ordinal());
    }

    /**
     * Ignores clicks within 500 ms of lastClickTime. Example: lastClickTime 10000 with a click
     * at 10400 is ignored; a click at 10600 navigates and sets lastClickTime to 10600.
     */
    private static final void onNavigateClicked(MusicalNotesFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // ignores clicks within 500 ms of the previous one
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - fragment.getLastClickTime() <= 500) {
            return;
        }
        else {
            // The time is stored before navigating, so a second tap that arrives while navigation
            // runs is already measured against it.
            fragment.setLastClickTime(currentTime);
            FragmentKt.findNavController(fragment).navigate(NavDirectionsHolder.Companion.toVolumeDirections());
        }
    }

    private final void updateRecyclerView() { //refreshes the list of notes after an update
        // Throws UninitializedPropertyAccessException if called before onCreateView has created
        // the adapter. Otherwise notifyDataSetChanged rebinds every visible row.
        MusicalNotesAdapter adapter = this.recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //notifies the host that this fragment has menu items to add and to display, otherwise it won't catch the onCreateOptionsMenu
        // and onOptionsItemSelected calls
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        //adds the menu with the edit base frequency option
        inflater.inflate(R.menu.menu_musical_notes_base_frequency, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Stores the model for getRunner, which throws until this has run.
        setViewModel(getNotesViewModel());
        MusicalNotesViewModel notesViewModel = getNotesViewModel();
        // The names come from a string array resource. They are handed over before the adapter
        // below is built from the same view model.
        String[] noteNames = getResources().getStringArray(R.array.musical_notes_names);
        Intrinsics.checkNotNullExpressionValue(noteNames, "resources.getStringArray\u2026rray.musical_notes_names)");
        notesViewModel.setNoteNames(noteNames); //sets the musical note names within the viewModel


        //OBTAINS THE CURRENT NOTE STATE
        Lazy stateViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(VolumeModel.class),
                new ActivityStoreSupplier(this),
                new ActivityCreationExtrasSupplier(null, this),
                new ActivityFactorySupplier(this));

        // A new Lazy is built on each onCreateView, but its store supplier points at the activity,
        // so reading it here returns the single VolumeModel kept there.
        VolumeModel state = getNoteState(stateViewModel);

        // Attaches the auxiliary oscillator of the ToneEngine singleton to that VolumeModel each
        // time the view is created.
        state.setOscillator(ToneEngine.instance.getAuxOscillator());

        //inflates the layout R.layout.fragment_musical_notes without attaching it to the container
        ViewDataBinding inflated = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_musical_notes, container, false);

        // Fails fast if inflation returns null, before the cast to MusicalNotesBindingBase.
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater, \u2026_notes, container, false)");

        MusicalNotesBindingBase binding = (MusicalNotesBindingBase) inflated;

        binding.setViewModel(getNotesViewModel());

        // Tying the bindings to the view lifecycle stops them from updating the view after it is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Spinner spinner = binding.waveformSpinner;
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");

        //populates the spinner with the UI elements provided by FrequencyUnitAdapter
        spinner.setAdapter(new FrequencyUnitAdapter(layoutInflater));

        // Captured for the lambdas and the anonymous listener below.
        final MusicalNotesFragment fragment = this;

        // All three observers use the view lifecycle. Each new view registers fresh observers, and
        // the old ones are removed when their view is destroyed.
        getNotesViewModel().getGeneratorState().getShouldBePlaying().observe(getViewLifecycleOwner(), shouldBePlaying -> onShouldBePlayingChanged(fragment, shouldBePlaying));

        getNotesViewModel().getFrequencyChanged().observe(getViewLifecycleOwner(), wasJustUpdated -> onJustUpdated(fragment, wasJustUpdated));

        getNotesViewModel().getGeneratorState().getWaveform().observe(getViewLifecycleOwner(), waveform -> onWaveformChanged(binding, waveform)); //responds to a waveform change

        binding.volumeButton.setOnClickListener(v-> onNavigateClicked(fragment, v));
        //Sets a listener to be invoked when a waveform is selected in the spinner
        binding.waveformSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The row position is used directly as the waveform index; see onWaveformChanged.
                MusicalNotesFragment.getFragmentViewModel(fragment).selectWaveform(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
            }
        });

        // Runs after the observers are registered. LiveData hands them the restored values once
        // the view lifecycle becomes active, which moves the spinner to the saved waveform.
        restorePreferences();

        ///////////////////////////////////
        //sets up the list of musical notes

        // - start
        Context context = getContext();
        recyclerViewLayoutManager = new LinearLayoutManager(context);
        // The adapter reads from the same view model, whose note names were set above.
        recyclerViewAdapter = new MusicalNotesAdapter(getNotesViewModel(), getContext());

        RecyclerView recyclerView = binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.musicalNotesRecyclerView");
        // Declares that content changes do not change the RecyclerView's size, which lets it skip
        // a full layout pass on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = recyclerViewLayoutManager;
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewLayoutManager");
            layoutManager = null;
        }
        recyclerView.setLayoutManager(layoutManager);//sets the LayoutManager that this RecyclerView will use.
        MusicalNotesAdapter adapter = recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        recyclerView.setAdapter(adapter);

        recyclerView.scrollToPosition(48); //moves the list to position 48

        musicalNotesRecyclerView = recyclerView;
        // - end
        //////////////////

        return binding.getRoot();//returns the root view of the binding.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) { //handles selected option items
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Puts the view model into base frequency editing before navigating to the base frequency
        // screen. Every other item goes to the superclass.
        if (menuItem.getItemId() == R.id.menu_musical_notes_base_frequency) {
            getNotesViewModel().startEditingBaseFrequency();
            FragmentKt.findNavController(this).navigate(NavDirectionsHolder.Companion.actionToBaseFrequency());
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public RunnerViewModel getRunner() {
        // Throws UninitializedPropertyAccessException when read before onCreateView has set
        // viewModel.
        RunnerViewModel runnerViewModel = this.viewModel;
        if (runnerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            return null;
        }
        return runnerViewModel;
    }

    @Override
    public void saveState() {
        SharedPreferences prefs;
        Activity activity = getActivity();
        // Returns without saving when the fragment is not attached to an activity.
        if (activity == null) {
            prefs = null;
        } else {
            // getPreferences with MODE_PRIVATE opens the activity's own preferences file, the same
            // one restorePreferences reads.
            prefs = activity.getPreferences(Context.MODE_PRIVATE);
        }
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_BASE_FREQUENCY_USED", getNotesViewModel().getBaseFrequency());
        // The waveform is stored as its ordinal, so reordering Waveform changes which waveform a
        // saved value restores.
        editor.putInt("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_WAVEFORM_USED", getNotesViewModel().getGeneratorState().getWaveform().getValue().ordinal());
        // Gain and panning are held as Double and are narrowed to float for storage.
        editor.putFloat("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_GAIN", (float) getNotesViewModel().getGeneratorState().getGain().getValue().doubleValue());
        editor.putFloat("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_PANNING", (float) getNotesViewModel().getGeneratorState().getPanning().getValue().doubleValue());
        // apply writes asynchronously and does not report failure.
        editor.apply();
    }

    public void restorePreferences() {
        SharedPreferences prefs;
        PreferenceDefaults preferenceDefaults = PreferenceDefaults.INSTANCE;

            Activity activity = getActivity();
            if (activity == null) {
                prefs = null;
            } else {
                prefs = activity.getPreferences(Context.MODE_PRIVATE);
            }
            if (prefs == null) {
                return;
            }
            // Each read falls back to a default when nothing is saved. On a first run this gives
            // base frequency 440, the default waveform, gain 1.0 and panning 0.0.
            int frequency = prefs.getInt("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_BASE_FREQUENCY_USED", 440);
        // The stored ordinal indexes Waveform.values() below. It must lie in range, or that lookup
        // throws ArrayIndexOutOfBoundsException.
        int waveformIndex = prefs.getInt("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_WAVEFORM_USED", preferenceDefaults.getDefaultWaveform().ordinal());
            float gain = prefs.getFloat("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_GAIN", 1.0F);
        float pan = prefs.getFloat("com.example.frequencygenerator.KEY_SHAREDPREFS_MUSICAL_NOTES_LAST_PANNING", 0.0F);
        getNotesViewModel().setBaseFrequency(frequency);
        getNotesViewModel().getGeneratorState().getWaveform().setValue(Waveform.values()[waveformIndex]);
        getNotesViewModel().getGeneratorState().getGain().setValue(MathUtils.toDouble(gain));
        getNotesViewModel().getGeneratorState().getPanning().setValue(MathUtils.toDouble(pan));
        // Unboxes the play flag. While the generator is not playing, gain and panning are also
        // passed through setGain and setPanning, in addition to the LiveData values set above.
        boolean value = getNotesViewModel().getGeneratorState().getShouldBePlaying().getValue();
        if (!value) {
            getNotesViewModel().getGeneratorState().setGain(MathUtils.toDouble(gain));
            getNotesViewModel().getGeneratorState().setPanning(MathUtils.toDouble(pan));
        }
    }

    public void setViewModel(RunnerViewModel runnerViewModel) {
        Intrinsics.checkNotNullParameter(runnerViewModel, "<set-?>");
        this.viewModel = runnerViewModel;
    }

    /**
     * Static accessor used by the anonymous spinner listener in onCreateView.
     */
    public static final MusicalNotesViewModel getFragmentViewModel(MusicalNotesFragment musicalNotesFragment) {
        return musicalNotesFragment.getNotesViewModel();
    }

}
