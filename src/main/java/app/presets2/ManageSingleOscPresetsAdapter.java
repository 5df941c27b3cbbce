/*
 * Shows single-oscillator presets as a scrolling list in which each row can apply or delete its
 * preset. setPresets replaces the whole list and redraws. onBindViewHolder writes the description
 * and frequency, chooses the waveform icon, and attaches handlers bound to that row's preset. A
 * tap on the row body calls applySinglePreset, and the menu icon opens a popup whose delete entry
 * calls deletePreset on the shared view model. The list is never edited here, so a deletion
 * appears only after setPresets brings new data.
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

import audio.presets.Preset;

import com.pellalor.hoel.frequencygenerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists single-oscillator presets for management. Each row shows the description, frequency and
 * waveform icon. Tapping selects the preset and the popup menu offers deletion, both through the
 * shared ManagePresetsViewModel.
 */
public final class ManageSingleOscPresetsAdapter extends RecyclerView.Adapter<ManageSingleOscPresetsAdapter.SingleOscPresetViewHolder> {
    /**
     * Receives the apply and delete requests from every row.
     */
    private final ManagePresetsViewModel viewModel;
    /**
     * May be null; row colors are then skipped and the popup menu never opens.
     */
    private final Context context;
    /**
     * Begins empty so the list shows zero rows until setPresets is first called.
     */
    private List<Preset> presets;

    public ManageSingleOscPresetsAdapter(ManagePresetsViewModel managePresetsViewModel, Context context) {
        this.viewModel = managePresetsViewModel;
        this.context = context;
        this.presets = new ArrayList<>();
    }

    /**
     * Builds a new popup on each tap, anchored to the tapped icon at its end edge. The chosen
     * entry is routed back together with the preset captured at bind time.
     */
    private static final void showPresetMenu(ManageSingleOscPresetsAdapter adapter, Preset preset, View view) {
        Context context = adapter.context;
        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, view, GravityCompat.END);
            popupMenu.setOnMenuItemClickListener(item -> onPresetMenuItemClick(adapter, preset, item));
            popupMenu.inflate(R.menu.menu_delete_preset);
            popupMenu.show();
        }
    }

    /**
     * True only for the delete entry, which consumes the click; other ids return false and stay
     * unhandled.
     */
    private static final boolean onPresetMenuItemClick(ManageSingleOscPresetsAdapter adapter, Preset preset, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete_preset) {
            adapter.viewModel.deletePreset(preset);
            return true;
        }
        return false;
    }

    /**
     * Applies the preset through the view model; the clicked view plays no part.
     */
    private static final void onPresetClick(ManageSingleOscPresetsAdapter adapter, Preset preset, View view) {
        adapter.viewModel.applySinglePreset(preset);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(SingleOscPresetViewHolder holder, int position) {
        // Alternates shades by parity: position 0 is light, 1 is lighter, 2 is light again. Both
        // branches assign a color because a recycled row would otherwise keep its old shade.
        if (this.context != null) {
            if (position % 2 == 0) {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightListItemBackground));
            } else {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lighterListItemBackground));
            }
        }
        final Preset preset = this.presets.get(position);
        holder.getDescriptionTextView().setText(preset.getDescription());
        // Whole-number frequencies are shown without a decimal part
        if (preset.getFrequency() == ((int) preset.getFrequency())) {
            // For example, 1000.0 equals its int cast and shows as 1000Hz, while 528.25 does not
            // and shows as 528.25Hz.
            holder.getFreqTextView().setText(((int) preset.getFrequency()) + "Hz");
        } else {
            holder.getFreqTextView().setText(preset.getFrequency() + "Hz");
        }
        // The waveform int is compared with Waveform ordinals. SQUARE, TRIANGLE and SAWTOOTH
        // choose their icons, and SINE or any unmatched value keeps the sine icon.
        int resourceId = R.drawable.waveform_ic_sine;
        if (preset.getWaveform() != Waveform.SINE.ordinal()) {
            if (preset.getWaveform() == Waveform.SQUARE.ordinal()) {
                resourceId = R.drawable.waveform_ic_square;
            } else if (preset.getWaveform() == Waveform.TRIANGLE.ordinal()) {
                resourceId = R.drawable.waveform_ic_triangle;
            } else if (preset.getWaveform() == Waveform.SAWTOOTH.ordinal()) {
                resourceId = R.drawable.waveform_ic_sawtooth;
            }
        }
        // Set on every bind so a recycled row never shows the previous preset's icon.
        holder.getWaveformImageView().setImageResource(resourceId);
        // Listeners are replaced on each bind; the lambdas capture this position's preset, so a
        // reused row acts on the correct entry.
        holder.getMenuImageView().setOnClickListener(view -> showPresetMenu(this, preset, view));
        holder.getSubContainer().setOnClickListener(view -> onPresetClick(this, preset, view));
    }

    @Override
    public SingleOscPresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout parameters, and false leaves attaching the row
        // to RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_manage_preset_single_osc, parent, false);
        return new SingleOscPresetViewHolder(root);
    }

    /**
     * Holds the caller's list by reference and redraws every row. Null would make the next
     * getItemCount throw a NullPointerException.
     */
    public final void setPresets(List<Preset> newPresets) {
        this.presets = newPresets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.presets.size();
    }

    /**
     * Finds the row's views once per inflation so that binding only updates their content.
     */
    public static final class SingleOscPresetViewHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionTextView;
        private final TextView freqTextView;
        private final ImageView menuImageView;
        private View root;
        /**
         * The tap area that applies the preset, kept apart from the menu icon that opens deletion.
         */
        private final View subContainer;
        private final ImageView waveformImageView;

        public SingleOscPresetViewHolder(View parentView) {
            super(parentView);
            this.root = parentView;
            this.subContainer = parentView.findViewById(R.id.manage_presets_single_osc_sub_container);
            this.descriptionTextView = (TextView) parentView.findViewById(R.id.manage_presets_single_osc_view_holder_description);
            this.freqTextView = (TextView) parentView.findViewById(R.id.manage_presets_single_osc_view_holder_freq);
            this.waveformImageView = (ImageView) parentView.findViewById(R.id.manage_presets_single_osc_view_holder_waveform_imageview);
            this.menuImageView = (ImageView) parentView.findViewById(R.id.manage_presets_single_osc_view_holder_menu_imageview);
        }

        public final TextView getDescriptionTextView() {
            return this.descriptionTextView;
        }

        public final TextView getFreqTextView() {
            return this.freqTextView;
        }

        public final ImageView getMenuImageView() {
            return this.menuImageView;
        }

        public final View getSubContainer() {
            return this.subContainer;
        }

        public final ImageView getWaveformImageView() {
            return this.waveformImageView;
        }

        public final View getRoot() {
            return this.root;
        }
    }
}
