/*
 * Shows presets with three oscillators as a scrolling list in which each row can apply its preset
 * or delete it. setPresets swaps in a whole new list and redraws. onBindViewHolder writes the
 * description, three frequencies and three waveform icons, then attaches handlers that capture
 * that row's preset. A tap on the row body calls applyMultioscPreset, and the menu icon opens a
 * popup whose delete entry calls deleteMultioscPreset on the same view model. Nothing here edits
 * the list, so a deletion appears only once setPresets receives new data.
 */
package app.presets2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Waveform;
import app.presets.ManagePresetsViewModel;

import audio.presets.PresetMultiOsc;

import com.pellalor.hoel.frequencygenerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists three-oscillator presets for management. Each row shows the description and, for
 * oscillators 0, 1 and 2, a frequency with a waveform icon. Tapping selects the preset and the
 * popup menu offers deletion, both through the shared ManagePresetsViewModel.
 */
public final class ManageMultiOscPresetsAdapter extends RecyclerView.Adapter<ManageMultiOscPresetsAdapter.MultiOscPresetViewHolder> {
    /**
     * Shared target for the apply and delete requests raised by the rows.
     */
    private final ManagePresetsViewModel viewModel;
    /**
     * May be null; binding then leaves row colors unset and the popup menu is not shown.
     */
    private final Context context;
    /**
     * Empty until setPresets is called, so the list starts with zero rows.
     */
    private List<PresetMultiOsc> presets;

    public ManageMultiOscPresetsAdapter(ManagePresetsViewModel managePresetsViewModel, Context context) {
        this.viewModel = managePresetsViewModel;
        this.context = context;
        this.presets = new ArrayList<>();
    }

    /**
     * Creates a new popup per tap, anchored to the tapped icon at its end edge. The listener is
     * attached before showing so the choice is routed back with the preset captured when the row
     * was bound.
     */
    private static final void showPresetMenu(ManageMultiOscPresetsAdapter adapter, PresetMultiOsc preset, View view) {
        Context context = adapter.context;
        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, view, GravityCompat.END);
            popupMenu.setOnMenuItemClickListener(item -> onPresetMenuItemClick(adapter, preset, item));
            popupMenu.inflate(R.menu.menu_delete_preset);
            popupMenu.show();
        }
    }

    /**
     * Only the delete entry is handled and returns true to consume the click; every other id
     * returns false.
     */
    private static final boolean onPresetMenuItemClick(ManageMultiOscPresetsAdapter adapter, PresetMultiOsc preset, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete_preset) {
            adapter.viewModel.deleteMultioscPreset(preset);
            return true;
        }
        return false;
    }

    /**
     * Applies all three oscillators' settings at once through the view model; the clicked view is
     * not used.
     */
    private static final void onPresetClick(ManageMultiOscPresetsAdapter adapter, PresetMultiOsc preset, View view) {
        adapter.viewModel.applyMultioscPreset(preset);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(MultiOscPresetViewHolder holder, int position) {
        // Even positions get the light shade and odd positions the lighter one, so rows 0 and 1
        // differ. Each branch sets a color because a recycled row keeps the color from its last
        // position.
        if (this.context != null) {
            if (position % 2 == 0) {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightListItemBackground));
            } else {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lighterListItemBackground));
            }
        }
        // The preset is captured once here so the listeners below act on this position's entry.
        final PresetMultiOsc preset = this.presets.get(position);
        holder.getDescriptionTextView().setText(preset.getDescription());
        // Whole-number frequencies are shown without a decimal part
        if (preset.getFrequency0() == ((int) preset.getFrequency0())) {
            // For example, 440.0 matches its int cast and shows as 440Hz, while 432.5 does not and
            // shows as 432.5Hz.
            holder.getFreq0TextView().setText(((int) preset.getFrequency0()) + "Hz");
        } else {
            holder.getFreq0TextView().setText(preset.getFrequency0() + "Hz");
        }
        // Same rule for oscillator 1: 100.0 shows as 100Hz.
        if (preset.getFrequency1() == ((int) preset.getFrequency1())) {
            holder.getFreq1TextView().setText(((int) preset.getFrequency1()) + "Hz");
        } else {
            holder.getFreq1TextView().setText(preset.getFrequency1() + "Hz");
        }
        // Same rule for oscillator 2: 0.5 fails the cast check, since its cast is 0, and shows as
        // 0.5Hz.
        if (preset.getFrequency2() == ((int) preset.getFrequency2())) {
            holder.getFreq2TextView().setText(((int) preset.getFrequency2()) + "Hz");
        } else {
            holder.getFreq2TextView().setText(preset.getFrequency2() + "Hz");
        }
        // Each waveform is stored as an int and compared with Waveform ordinals. SINE keeps the
        // default icon, and SQUARE, TRIANGLE and SAWTOOTH pick their own icons. Any other value
        // also falls back to the sine icon.
        int resourceId0 = R.drawable.waveform_ic_sine;
        if (preset.getWaveform0() != Waveform.SINE.ordinal()) {
            if (preset.getWaveform0() == Waveform.SQUARE.ordinal()) {
                resourceId0 = R.drawable.waveform_ic_square;
            } else if (preset.getWaveform0() == Waveform.TRIANGLE.ordinal()) {
                resourceId0 = R.drawable.waveform_ic_triangle;
            } else if (preset.getWaveform0() == Waveform.SAWTOOTH.ordinal()) {
                resourceId0 = R.drawable.waveform_ic_sawtooth;
            }
        }
        // Same mapping for oscillator 1; for example, a value equal to Waveform.TRIANGLE.ordinal()
        // yields the triangle icon.
        int resourceId1 = R.drawable.waveform_ic_sine;
        if (preset.getWaveform1() != Waveform.SINE.ordinal()) {
            if (preset.getWaveform1() == Waveform.SQUARE.ordinal()) {
                resourceId1 = R.drawable.waveform_ic_square;
            } else if (preset.getWaveform1() == Waveform.TRIANGLE.ordinal()) {
                resourceId1 = R.drawable.waveform_ic_triangle;
            } else if (preset.getWaveform1() == Waveform.SAWTOOTH.ordinal()) {
                resourceId1 = R.drawable.waveform_ic_sawtooth;
            }
        }
        // Same mapping for oscillator 2. Each icon is chosen on its own, so the three oscillators
        // can show different waveforms in one row.
        int resourceId2 = R.drawable.waveform_ic_sine;
        if (preset.getWaveform2() != Waveform.SINE.ordinal()) {
            if (preset.getWaveform2() == Waveform.SQUARE.ordinal()) {
                resourceId2 = R.drawable.waveform_ic_square;
            } else if (preset.getWaveform2() == Waveform.TRIANGLE.ordinal()) {
                resourceId2 = R.drawable.waveform_ic_triangle;
            } else if (preset.getWaveform2() == Waveform.SAWTOOTH.ordinal()) {
                resourceId2 = R.drawable.waveform_ic_sawtooth;
            }
        }
        // All three icons are set on every bind, so a recycled row cannot keep an icon from
        // another preset.
        holder.getWaveform0ImageView().setImageResource(resourceId0);
        holder.getWaveform1ImageView().setImageResource(resourceId1);
        holder.getWaveform2ImageView().setImageResource(resourceId2);
        // Reattached on each bind for the same recycling reason; the lambdas close over this row's
        // preset.
        holder.getMenuImageView().setOnClickListener(view -> showPresetMenu(this, preset, view));
        holder.getSubContainer().setOnClickListener(view -> onPresetClick(this, preset, view));
    }

    @Override
    public MultiOscPresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies layout parameters, and false leaves attaching the row to
        // RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_manage_preset_multi_osc, parent, false);
        return new MultiOscPresetViewHolder(root);
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every row. Later changes to that
     * list show only after another notify, and null makes getItemCount throw.
     */
    public final void setPresets(List<PresetMultiOsc> newPresets) {
        this.presets = newPresets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.presets.size();
    }

    /**
     * Resolves the row's ten views once per inflation so that binding does no lookups.
     */
    public static final class MultiOscPresetViewHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionTextView;
        private final TextView freq0TextView;
        private final TextView freq1TextView;
        private final TextView freq2TextView;
        private final ImageView menuImageView;
        private View root;
        private final View subContainer;
        /**
         * The three waveform icons pair by index with freq0 to freq2 and with the preset's
         * waveform0 to waveform2.
         */
        private final ImageView waveform0ImageView;
        private final ImageView waveform1ImageView;
        private final ImageView waveform2ImageView;

        public MultiOscPresetViewHolder(View parentView) {
            super(parentView);
            this.root = parentView;
            this.subContainer = parentView.findViewById(R.id.manage_presets_multi_osc_sub_container);
            this.descriptionTextView = (TextView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_description);
            this.freq0TextView = (TextView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_freq0);
            this.waveform0ImageView = (ImageView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_waveform0);
            this.freq1TextView = (TextView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_freq1);
            this.waveform1ImageView = (ImageView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_waveform1);
            this.freq2TextView = (TextView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_freq2);
            this.waveform2ImageView = (ImageView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_waveform2);
            this.menuImageView = (ImageView) parentView.findViewById(R.id.manage_presets_multi_osc_view_holder_menu_imageview);
        }

        public final TextView getDescriptionTextView() {
            return this.descriptionTextView;
        }

        public final TextView getFreq0TextView() {
            return this.freq0TextView;
        }

        public final TextView getFreq1TextView() {
            return this.freq1TextView;
        }

        public final TextView getFreq2TextView() {
            return this.freq2TextView;
        }

        public final ImageView getMenuImageView() {
            return this.menuImageView;
        }

        public final View getSubContainer() {
            return this.subContainer;
        }

        public final ImageView getWaveform0ImageView() {
            return this.waveform0ImageView;
        }

        public final ImageView getWaveform1ImageView() {
            return this.waveform1ImageView;
        }

        public final ImageView getWaveform2ImageView() {
            return this.waveform2ImageView;
        }

        public final View getRoot() {
            return this.root;
        }
    }
}
