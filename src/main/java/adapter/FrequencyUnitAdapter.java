/*
 * Supplies spinner rows from a string array resource read once in the constructor. The count, the
 * item and the id all index that one array, and each row is a single TextView that is either
 * inflated from the item layout or reused.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellalor.hoel.frequencygenerator.R;

/**
 * The waveform spinner's items: the tone waveforms, in the Waveform order, so an item's position is
 * the waveform's ordinal.
 */
public final class FrequencyUnitAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final String[] names;

    public FrequencyUnitAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // The array is loaded only here, so a changed resource shows only after a new adapter is
        // built.
        this.names = inflater.getContext().getResources().getStringArray(R.array.waveform_names);
    }

    @Override
    public int getCount() {
        return this.names.length;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return this.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs a TextView as the item layout's root; any other root throws
        // ClassCastException.
        TextView view = (TextView) (convertView != null ? convertView
                : this.inflater.inflate(R.layout.waveform_spinner_item, parent, false));
        view.setText(this.names[position]);
        return view;
    }
}
