/*
 * Shows sweep presets in a RecyclerView, one row per preset, and passes row actions to
 * ManagePresetsViewModel. setPresets replaces the list and redraws every row. onCreateViewHolder
 * inflates a row, PresetViewHolder looks up its child views once, and onBindViewHolder then fills
 * them for a position. Tapping a row's body applies that preset, while its menu button opens a
 * popup whose delete entry deletes it. With a null context, rows keep their default background,
 * the mirrored label is cleared, and the popup is not shown.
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

import audio.presets.SweepPreset;

import com.pellalor.hoel.frequencygenerator.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PresetListAdapter extends RecyclerView.Adapter<PresetListAdapter.PresetViewHolder> {
    private final ManagePresetsViewModel viewModel;
    /**
     * May be null; each use below checks it first, except getContext, which returns it as is.
     */
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setPresets is called; the list is replaced as a
     * whole rather than edited.
     */
    private List<SweepPreset> presets;

    /**
     * Only the view model is checked for null here; a null context is accepted.
     */
    public PresetListAdapter(ManagePresetsViewModel managePresetsViewModel, Context context) {
        super();
        Intrinsics.checkNotNullParameter(managePresetsViewModel, "managePresetsViewModel");
        viewModel = managePresetsViewModel;
        this.context = context;
        presets = new ArrayList<>();
    }

    /**
     * Opens the delete popup at the tapped menu button; without a context nothing happens.
     */
    private static final void showPresetMenu(
            PresetListAdapter adapter, SweepPreset preset, View anchorView) {
        Context context = adapter.context;
        if (context != null) {
            // GravityCompat.END aligns the popup with the anchor's end edge, which follows the
            // layout direction in right-to-left locales.
            PopupMenu popupMenu = new PopupMenu(context, anchorView, GravityCompat.END);
            popupMenu.setOnMenuItemClickListener(item -> onDeleteMenuItem(adapter, preset, item));
            popupMenu.inflate(R.menu.menu_delete_preset);
            popupMenu.show();
        }
    }

    private static final boolean onDeleteMenuItem(
            PresetListAdapter adapter, SweepPreset preset, MenuItem menuItem) {
        // Returns true only for the delete entry, telling PopupMenu the click was consumed; other
        // ids report false.
        boolean isHandled = true;
        if (menuItem.getItemId() == R.id.menu_delete_preset) {
            adapter.viewModel.deleteSweepPreset(preset);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    private static final void onPresetClick(
            PresetListAdapter adapter, SweepPreset preset, View anchorView) {
        // The anchor view is not used; the preset captured at bind time is applied.
        adapter.viewModel.applySweepPreset(preset);
    }

    /**
     * Caches the row's child views, so binding does not search the layout again for each position.
     */
    public static final class PresetViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private final View subContainer;
        private final TextView descriptionView;
        private final TextView startFreqView;
        private final TextView endFreqView;
        private final TextView durationView;
        private final ImageView waveformView;
        private final TextView mirroredView;
        private final ImageView menuButton;

        /**
         * Receives the inflated row root, which becomes the view whose background onBindViewHolder
         * alternates.
         */
        public PresetViewHolder(View parentView) {
            super(parentView);
            Intrinsics.checkNotNullParameter(parentView, "parentView");
            root = parentView;
            // Each lookup is checked and throws if the inflated layout has no view with that id. A
            // renamed id therefore fails when the row is created, not when it is bound.
            View found = parentView.findViewById(R.id.manage_presets_sweep_sub_container);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026sets_sweep_sub_container)");
            subContainer = found;
            found =
                    parentView.findViewById(
                            R.id.manage_presets_sweep_view_holder_description);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026_view_holder_description)");
            descriptionView = (TextView) found;
            found =
                    parentView.findViewById(
                            R.id.manage_presets_sweep_view_holder_start_freq_textview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026lder_start_freq_textview)");
            startFreqView = (TextView) found;
            found =
                    parentView.findViewById(R.id.manage_presets_sweep_view_holder_end_freq_textview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026holder_end_freq_textview)");
            endFreqView = (TextView) found;
            found =
                    parentView.findViewById(R.id.manage_presets_sweep_view_holder_duration_textview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026holder_duration_textview)");
            durationView = (TextView) found;
            found =
                    parentView.findViewById(R.id.manage_presets_sweep_view_holder_waveform_imageview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026older_waveform_imageview)");
            waveformView = (ImageView) found;
            found =
                    parentView.findViewById(R.id.manage_presets_sweep_view_holder_is_mirrored_textview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026der_is_mirrored_textview)");
            mirroredView = (TextView) found;
            found = parentView.findViewById(R.id.manage_presets_sweep_view_holder_menu_imageview);
            Intrinsics.checkNotNullExpressionValue(
                    found,
                    "parentView.findViewById(\u2026ew_holder_menu_imageview)");
            menuButton = (ImageView) found;
        }

        public final TextView getDescription() {
            return descriptionView;
        }

        public final TextView getDuration() {
            return durationView;
        }

        public final TextView getEndFreq() {
            return endFreqView;
        }

        public final TextView getMirrored() {
            return mirroredView;
        }

        public final ImageView getMenuButton() {
            return menuButton;
        }

        public final TextView getStartFreq() {
            return startFreqView;
        }

        public final View getSubContainer() {
            return subContainer;
        }

        public final ImageView getWaveform() {
            return waveformView;
        }

        public final View getRoot() {
            return root;
        }
    }

    public final Context getContext() {
        return context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(
            PresetListAdapter.PresetViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (this.context != null) {
            // Even positions get the light color and odd ones the lighter one, so neighboring rows
            // alternate: position 0 light, 1 lighter.
            int colorRes = position % 2 == 0
                    ? R.color.lightListItemBackground
                    : R.color.lighterListItemBackground;
            holder.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }

        SweepPreset preset = presets.get(position);
        holder.getDescription().setText(preset.getDescription());
        // Whole values are shown without a fractional part
        if (preset.getStartFrequency()
                == ((int) preset.getStartFrequency())) {
            // Casting drops the fraction, so 440.0 prints as 440Hz, while 440.5 fails the
            // comparison and prints as 440.5Hz in the else branch.
            holder.getStartFreq().setText((int) preset.getStartFrequency() + "Hz");
        } else {
            holder.getStartFreq()
                    .setText(preset.getStartFrequency() + "Hz");
        }

        if (preset.getEndFrequency()
                == ((int) preset.getEndFrequency())) {
            holder.getEndFreq().setText((int) preset.getEndFrequency() + "Hz");
        } else {
            holder.getEndFreq().setText(preset.getEndFrequency() + "Hz");
        }

        // Durations follow the same rule: 10.0 shows as 10s, and 2.5 as 2.5s.
        if (preset.getDurationInSeconds() == ((int) preset.getDurationInSeconds())) {
            holder.getDuration()
                    .setText((int) preset.getDurationInSeconds() + "s");
        } else {
            holder.getDuration()
                    .setText(preset.getDurationInSeconds() + "s");
        }

        // Stays null when there is no context. Setting null text empties the label instead of
        // leaving a recycled row's old value.
        String mirroredText = null;
        Context context;
        int mirroredTextRes;
        if (preset.isMirrored()) {
            context = this.context;
            if (context != null) {
                mirroredTextRes = R.string.sweep_generator_preset_mirror_yes;
                mirroredText = context.getString(mirroredTextRes);
            }
        } else {
            context = this.context;
            if (context != null) {
                mirroredTextRes = R.string.sweep_generator_preset_mirror_no;
                mirroredText = context.getString(mirroredTextRes);
            }
        }
        holder.getMirrored().setText(mirroredText);

        // The waveform is stored as an ordinal and compared with Waveform constants. Sine, and any
        // ordinal other than square, triangle or sawtooth, gets the sine icon.
        int waveform = preset.getWaveform();
        int res = R.drawable.waveform_ic_sine;
        if (waveform != Waveform.SINE.ordinal()) {
            if (waveform == Waveform.SQUARE.ordinal()) {
                res = R.drawable.waveform_ic_square;
            } else if (waveform == Waveform.TRIANGLE.ordinal()) {
                res = R.drawable.waveform_ic_triangle;
            } else if (waveform == Waveform.SAWTOOTH.ordinal()) {
                res = R.drawable.waveform_ic_sawtooth;
            }
        }

        holder.getWaveform().setImageResource(res);
        // Listeners are set on every bind and capture this row's preset, so a recycled holder
        // always acts on the preset it currently shows.
        holder.getMenuButton()
                .setOnClickListener(view -> showPresetMenu(this, preset, view));
        holder.getSubContainer()
                .setOnClickListener(view -> onPresetClick(this, preset, view));
    }

    @Override
    public PresetListAdapter.PresetViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets proper layout params.
        View root = inflater.inflate(R.layout.view_holder_manage_preset_sweep, parent, false);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // viewType is not used, because all rows share one layout.
        return new PresetListAdapter.PresetViewHolder(root);
    }

    public final void setPresets(List<SweepPreset> newPresets) {
        Intrinsics.checkNotNullParameter(newPresets, "newPresets");
        // Keeps the caller's list itself, not a copy, and notifyDataSetChanged rebinds every
        // visible row. Later changes to that list are not announced to RecyclerView until another
        // call.
        presets = newPresets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }
}
