/*
 * Shows a dialog that lists the saved presets of one generator mode, chosen by the view model's
 * preset type, so they can be managed. onCreateDialog asks the view model to load presets and
 * inflates a data-bound layout. It then picks the adapter class that matches the mode, attaches it
 * to the list with a linear layout manager, and observes that mode's LiveData list. Each observer
 * passes new lists to the adapter and toggles the empty-list text. The view model lives in the
 * activity's store through the three provider classes, so it is built on the first getViewModel
 * call and outlives the dialog.
 */
package com.pellalor.hoel.frequencygenerator.ui.presets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presets2.ManageBinauralPresetsAdapter;
import app.presets2.ManageMultiOscPresetsAdapter;
import app.presets2.ManageSingleOscPresetsAdapter;
import app.presets2.PresetListAdapter;
import app.databinding.ManagePresetsBindingBase;
import app.presets.ManagePresetsViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ManagePresetsDialogFragment extends DialogFragment {
    /**
     * Resolved on the first getValue call. Store, extras and factory all come from the hosting
     * activity, so the view model must not be read before the fragment is attached.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ManagePresetsViewModel.class), new ManagePresetsViewModelStoreProvider(this), new ManagePresetsCreationExtrasProvider(null, this), new ManagePresetsViewModelFactoryProvider(this));
    /**
     * Set in onCreateDialog to the layout's list view once its layout manager and adapter are
     * attached.
     */
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Holds one of four adapter types. Each observer casts it to the type it expects, so the
     * adapter chosen in onCreateDialog and the LiveData observed there must belong to the same
     * preset type.
     */
    private RecyclerView.Adapter<?> recyclerViewAdapter;

    /**
     * Casts the lazy value; the first call triggers view-model creation through the provider
     * classes.
     */
    private ManagePresetsViewModel getViewModel() {
        return (ManagePresetsViewModel) viewModelLazy.getValue();
    }

    /**
     * Observer body for single-oscillator presets. The list reaches the adapter only if the
     * current adapter is a ManageSingleOscPresetsAdapter. The no-presets text is toggled either way.
     */
    private static final void updateSingleOscPresets(ManagePresetsDialogFragment this$0, ManagePresetsBindingBase binding, java.util.List presets) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        RecyclerView.Adapter adapter = this$0.recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        // The instanceof check turns a mismatched adapter into a skipped update instead of a
        // ClassCastException.
        ManageSingleOscPresetsAdapter manageSingleOscPresetsAdapter = adapter instanceof ManageSingleOscPresetsAdapter ? (ManageSingleOscPresetsAdapter) adapter : null;
        if (manageSingleOscPresetsAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(presets, "presets");
            manageSingleOscPresetsAdapter.setPresets(presets);
        }
        // The no-presets text shows only when there are no presets and takes no space otherwise.
        binding.noPresetsText.setVisibility(presets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does the same as updateSingleOscPresets for multi-oscillator presets: the list reaches the
     * adapter only when it is a ManageMultiOscPresetsAdapter, and the empty text is toggled either
     * way.
     */
    private static final void updateMultiOscPresets(ManagePresetsDialogFragment this$0, ManagePresetsBindingBase binding, java.util.List presets) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        RecyclerView.Adapter adapter = this$0.recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        ManageMultiOscPresetsAdapter manageMultiOscPresetsAdapter = adapter instanceof ManageMultiOscPresetsAdapter ? (ManageMultiOscPresetsAdapter) adapter : null;
        if (manageMultiOscPresetsAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(presets, "presets");
            manageMultiOscPresetsAdapter.setPresets(presets);
        }
        binding.noPresetsText.setVisibility(presets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binaural counterpart of the update above: only a ManageBinauralPresetsAdapter receives the
     * list, while the empty-list text follows the list size regardless.
     */
    private static final void updateBinauralPresets(ManagePresetsDialogFragment this$0, ManagePresetsBindingBase binding, java.util.List presets) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        RecyclerView.Adapter adapter = this$0.recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        ManageBinauralPresetsAdapter manageBinauralPresetsAdapter = adapter instanceof ManageBinauralPresetsAdapter ? (ManageBinauralPresetsAdapter) adapter : null;
        if (manageBinauralPresetsAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(presets, "presets");
            manageBinauralPresetsAdapter.setPresets(presets);
        }
        binding.noPresetsText.setVisibility(presets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sweep counterpart: sweep presets go to the generic PresetListAdapter, and no other adapter
     * type receives them; the empty-list text is toggled as in the other observers.
     */
    private static final void updateSweepPresets(ManagePresetsDialogFragment this$0, ManagePresetsBindingBase binding, java.util.List presets) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        RecyclerView.Adapter adapter = this$0.recyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            adapter = null;
        }
        PresetListAdapter presetListAdapter = adapter instanceof PresetListAdapter ? (PresetListAdapter) adapter : null;
        if (presetListAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(presets, "presets");
            presetListAdapter.setPresets(presets);
        }
        binding.noPresetsText.setVisibility(presets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Click handler for the close button; dismissing removes the dialog but leaves the
     * activity-scoped view model and its lists in place.
     */
    private static final void onCancelClicked(ManagePresetsDialogFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays null only when there is no activity, which leads to the IllegalStateException
        // below.
        AlertDialog dialog = null;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Loading is requested before the observers are attached. LiveData delivers its latest
            // value to an observer once its owner is started, so a list already set still reaches
            // the adapter.
            getViewModel().loadPresets();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
            // Inflated without a parent because the AlertDialog supplies the container when the
            // root is set as its view.
            ManagePresetsBindingBase binding = (ManagePresetsBindingBase) DataBindingUtil.inflate(inflater, com.pellalor.hoel.frequencygenerator.R.layout.fragment_manage_presets, null, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layo…age_presets, null, false)");
            binding.setViewModel(getViewModel());
            // Lets data-bound expressions in the layout follow the view model's LiveData while the
            // fragment's lifecycle is active.
            binding.setLifecycleOwner(this);
            // Created once before the switch and used by whichever branch runs.
            this.recyclerViewLayoutManager = new LinearLayoutManager(getContext());
            // Each case pairs an adapter with the LiveData of the same type. The observer finds
            // its adapter by instanceof, so changing one side without the other leaves the list
            // without updates.
            switch (getViewModel().getPresetType()) {
                case SINGLEOSC: {
                    this.recyclerViewAdapter = new ManageSingleOscPresetsAdapter(getViewModel(), getContext());
                    RecyclerView listView = binding.listView;
                    Intrinsics.checkNotNullExpressionValue(listView, "binding.managePresetsRecyclerView");
                    RecyclerView.LayoutManager layoutManager = this.recyclerViewLayoutManager;
                    if (layoutManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewLayoutManager");
                        layoutManager = null;
                    }
                    listView.setLayoutManager(layoutManager);
                    RecyclerView.Adapter adapter = this.recyclerViewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter = null;
                    }
                    listView.setAdapter(adapter);
                    this.recyclerView = listView;
                    // getPresets carries the single-oscillator list; the other cases read their
                    // own mode-specific getters.
                    LiveData observe = getViewModel().getPresets();
                    Observer<List> observer = presets -> updateSingleOscPresets(this, binding, presets);
                    // With the fragment as owner, the observer is removed automatically when the
                    // fragment is destroyed.
                    observe.observe(this, observer);
                    break;
                }
                case MULTIOSC: {
                    this.recyclerViewAdapter = new ManageMultiOscPresetsAdapter(getViewModel(), getContext());
                    RecyclerView listView = binding.listView;
                    Intrinsics.checkNotNullExpressionValue(listView, "binding.managePresetsRecyclerView");
                    RecyclerView.LayoutManager layoutManager2 = this.recyclerViewLayoutManager;
                    if (layoutManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewLayoutManager");
                        layoutManager2 = null;
                    }
                    listView.setLayoutManager(layoutManager2);
                    RecyclerView.Adapter adapter2 = this.recyclerViewAdapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter2 = null;
                    }
                    listView.setAdapter(adapter2);
                    this.recyclerView = listView;
                    // Multi-oscillator list; observed the same way and under the same lifecycle
                    // rules as the single-oscillator case.
                    LiveData observe = getViewModel().getMultioscPresets();
                    Observer<List> observer = presets -> updateMultiOscPresets(this, binding, presets);
                    observe.observe(this, observer);
                    break;
                }
                case BINAURAL: {
                    this.recyclerViewAdapter = new ManageBinauralPresetsAdapter(getViewModel(), getContext());
                    RecyclerView listView = binding.listView;
                    Intrinsics.checkNotNullExpressionValue(listView, "binding.managePresetsRecyclerView");
                    RecyclerView.LayoutManager layoutManager3 = this.recyclerViewLayoutManager;
                    if (layoutManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewLayoutManager");
                        layoutManager3 = null;
                    }
                    listView.setLayoutManager(layoutManager3);
                    RecyclerView.Adapter adapter3 = this.recyclerViewAdapter;
                    if (adapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter3 = null;
                    }
                    listView.setAdapter(adapter3);
                    this.recyclerView = listView;
                    // Binaural list, paired with the ManageBinauralPresetsAdapter set a few steps
                    // above.
                    LiveData observe = getViewModel().getBinauralPresets();
                    Observer<List> observer = presets -> updateBinauralPresets(this, binding, presets);
                    observe.observe(this, observer);
                    break;
                }
                case SWEEP: {
                    this.recyclerViewAdapter = new PresetListAdapter(getViewModel(), getContext());
                    RecyclerView listView = binding.listView;
                    Intrinsics.checkNotNullExpressionValue(listView, "binding.managePresetsRecyclerView");
                    RecyclerView.LayoutManager layoutManager4 = this.recyclerViewLayoutManager;
                    if (layoutManager4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewLayoutManager");
                        layoutManager4 = null;
                    }
                    listView.setLayoutManager(layoutManager4);
                    RecyclerView.Adapter adapter4 = this.recyclerViewAdapter;
                    if (adapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter4 = null;
                    }
                    listView.setAdapter(adapter4);
                    this.recyclerView = listView;
                    // Sweep list, paired with the PresetListAdapter created at the top of this
                    // case.
                    LiveData observe = getViewModel().getSweepPresets();
                    Observer<List> observer = presets -> updateSweepPresets(this, binding, presets);
                    observe.observe(this, observer);
                    break;
                }
                // For any other preset type, no adapter or observer is set and the dialog shows
                // the layout as inflated.
                default:
                    break;
            }
            // The close button only dismisses; it changes no presets.
            binding.closeButton.setOnClickListener(view -> onCancelClicked(this, view));
            // The layout root becomes the dialog's whole content. No builder buttons are added, so
            // the dialog closes only through closeButton or the platform's own cancel paths.
            dialog = builder.setView(binding.getRoot()).create();
        }
        // Every path through the non-null branch assigns the dialog, so null here means
        // getActivity returned null.
        if (dialog == null) {
            throw new IllegalStateException("Activity cannot be null");
        }
        return dialog;
    }
}
