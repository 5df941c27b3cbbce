/*
 * Shows one row per note. A row's position is both the index into the view model's name array and
 * the number passed to its frequency lookup. The item count is the array's length, so positions
 * run from 0 to length minus one. Holders are inflated from a single layout, refilled on each
 * bind, and report clicks to the view model by position.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellalor.hoel.frequencygenerator.R;

import notes.MusicalNotesViewModel;

/**
 * The list of musical notes: a row per note name, with its frequency in the current tuning. A row's
 * position is its note number; choosing a row selects (and plays) that note.
 */
public final class MusicalNotesAdapter extends RecyclerView.Adapter<MusicalNotesAdapter.NoteHolder> {
    private final MusicalNotesViewModel viewModel;
    private final LayoutInflater inflater;

    public MusicalNotesAdapter(MusicalNotesViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching the row to RecyclerView. The parent is passed only so the row's
        // layout params resolve.
        return new NoteHolder(this.inflater.inflate(R.layout.musical_note_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NoteHolder holder, int position) {
        holder.name.setText(this.viewModel.getNoteNames()[position]);
        // The text is the frequency's string form, a space, then the hertz string resource.
        holder.frequency.setText(this.viewModel.frequencyOfNote(position) + " "
                + holder.itemView.getContext().getString(R.string.hertz));
    }

    @Override
    public int getItemCount() {
        return this.viewModel.getNoteNames().length;
    }

    public final class NoteHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView frequency;

        NoteHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.musical_note_name);
            this.frequency = itemView.findViewById(R.id.musical_note_frequency);
            // The position is read when the click happens, so a recycled holder reports the row it
            // currently shows.
            itemView.setOnClickListener(v -> viewModel.selectNote(getAdapterPosition()));
        }
    }
}
