/*
 * Shows binaural presets as a scrolling list in which each row can apply its preset or delete it.
 * The adapter holds the current list, which setPresets replaces as a whole. onBindViewHolder fills
 * a row, paints its stripe color and attaches click handlers that capture that row's preset. A tap
 * on the row body goes to applyBinauralPreset, while the menu icon opens a popup whose delete
 * entry calls deleteBinauralPreset on the same view model. The adapter never edits the list
 * itself, so a deletion appears only after setPresets is called with new data.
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

import app.presets.ManagePresetsViewModel;

import audio.presets.BinauralPreset;

import com.pellalor.hoel.frequencygenerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists binaural presets for management. Each row shows the description, carrier and beat
 * frequency, selects the preset on tap and offers deletion from a popup menu, all through the
 * shared ManagePresetsViewModel.
 */
public final class ManageBinauralPresetsAdapter extends RecyclerView.Adapter<ManageBinauralPresetsAdapter.BinauralPresetViewHolder> {
    /**
     * Receives both the apply and the delete requests that come from the rows.
     */
    private final ManagePresetsViewModel viewModel;
    /**
     * May be null; binding then skips the row colors and the popup menu is never shown.
     */
    private final Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before the first setPresets call.
     */
    private List<BinauralPreset> presets;

    public ManageBinauralPresetsAdapter(ManagePresetsViewModel managePresetsViewModel, Context context) {
        this.viewModel = managePresetsViewModel;
        this.context = context;
        this.presets = new ArrayList<>();
    }

    /**
     * Builds a new popup on each tap, anchored to the tapped menu icon and aligned to its end
     * edge. Its item listener routes the chosen entry back together with the preset captured at
     * bind time.
     */
    private static final void showPresetMenu(ManageBinauralPresetsAdapter adapter, BinauralPreset preset, View view) {
        Context context = adapter.context;
        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, view, GravityCompat.END);
            popupMenu.setOnMenuItemClickListener(item -> onPresetMenuItemClick(adapter, preset, item));
            popupMenu.inflate(R.menu.menu_delete_preset);
            popupMenu.show();
        }
    }

    /**
     * Returns true only for the delete entry, which marks the click as consumed; any other item id
     * returns false and is left unhandled.
     */
    private static final boolean onPresetMenuItemClick(ManageBinauralPresetsAdapter adapter, BinauralPreset preset, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete_preset) {
            adapter.viewModel.deleteBinauralPreset(preset);
            return true;
        }
        return false;
    }

    /**
     * Applies the tapped preset through the view model; the clicked view plays no part.
     */
    private static final void onPresetClick(ManageBinauralPresetsAdapter adapter, BinauralPreset preset, View view) {
        adapter.viewModel.applyBinauralPreset(preset);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(BinauralPresetViewHolder holder, int position) {
        // Rows alternate shades by position parity: positions 0, 2 and 4 get the light color, and
        // 1, 3 and 5 get the lighter one. Both branches set a color because a recycled row still
        // holds the color from its previous position.
        if (this.context != null) {
            if (position % 2 == 0) {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightListItemBackground));
            } else {
                holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lighterListItemBackground));
            }
        }
        final BinauralPreset preset = this.presets.get(position);
        holder.getDescriptionTextView().setText(preset.getDescription());
        // Whole-number frequencies are shown without a decimal part
        if (preset.getCarrierFrequency() == ((int) preset.getCarrierFrequency())) {
            // For example, a carrier of 200.0 passes the cast check and shows as 200Hz, while 7.5
            // fails it and shows as 7.5Hz.
            holder.getCarrierFreqTextView().setText(((int) preset.getCarrierFrequency()) + "Hz");
        } else {
            holder.getCarrierFreqTextView().setText(preset.getCarrierFrequency() + "Hz");
        }
        // Same rule as the carrier: a beat of 10.0 shows as 10Hz and 4.5 as 4.5Hz.
        if (preset.getBeatFrequency() == ((int) preset.getBeatFrequency())) {
            holder.getBeatFreqTextView().setText(((int) preset.getBeatFrequency()) + "Hz");
        } else {
            holder.getBeatFreqTextView().setText(preset.getBeatFrequency() + "Hz");
        }
        // Listeners are set again on every bind because holders are recycled. The lambdas capture
        // this position's preset, so a reused row never acts on the preset it showed before.
        holder.getMenuImageView().setOnClickListener(view -> showPresetMenu(this, preset, view));
        holder.getSubContainer().setOnClickListener(view -> onPresetClick(this, preset, view));
    }

    @Override
    public BinauralPresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout parameters, and false leaves it to RecyclerView
        // to attach the row.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_manage_preset_binaural_beats, parent, false);
        return new BinauralPresetViewHolder(root);
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row. Passing null makes the
     * next getItemCount throw a NullPointerException.
     */
    public final void setPresets(List<BinauralPreset> newPresets) {
        this.presets = newPresets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.presets.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text, colors
     * and listeners.
     */
    public static final class BinauralPresetViewHolder extends RecyclerView.ViewHolder {
        private final TextView beatFreqTextView;
        private final TextView carrierFreqTextView;
        private final TextView descriptionTextView;
        private final ImageView menuImageView;
        private View root;
        /**
         * The tap target that applies the preset, separate from the menu icon that opens the
         * delete popup.
         */
        private final View subContainer;

        public BinauralPresetViewHolder(View parentView) {
            super(parentView);
            this.root = parentView;
            this.subContainer = parentView.findViewById(R.id.manage_presets_binaural_sub_container);
            this.descriptionTextView = (TextView) parentView.findViewById(R.id.manage_presets_binaural_view_holder_description);
            this.carrierFreqTextView = (TextView) parentView.findViewById(R.id.manage_presets_binaural_view_holder_carrier_freq_textview);
            this.beatFreqTextView = (TextView) parentView.findViewById(R.id.manage_presets_binaural_view_holder_beat_freq_textview);
            this.menuImageView = (ImageView) parentView.findViewById(R.id.manage_presets_binaural_view_holder_menu_imageview);
        }

        public final TextView getBeatFreqTextView() {
            return this.beatFreqTextView;
        }

        public final TextView getCarrierFreqTextView() {
            return this.carrierFreqTextView;
        }

        public final TextView getDescriptionTextView() {
            return this.descriptionTextView;
        }

        public final ImageView getMenuImageView() {
            return this.menuImageView;
        }

        public final View getSubContainer() {
            return this.subContainer;
        }

        public final View getRoot() {
            return this.root;
        }
    }
}
