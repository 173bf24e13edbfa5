/*
 * Shows a fixed array of chords as cards, each with a name and a fingering. The adapter keeps the
 * array it is given and creates one LinearLayout card per visible row. On bind it reads the chord
 * at the row's position, so the row count and the valid positions both come from the array's
 * length.
 */
package st.hromlist.viktortsoi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterRecyclerChords extends RecyclerView.Adapter<AdapterRecyclerChords.ViewHolder> {

    private final Chord[] chord;

    public AdapterRecyclerChords(Chord[] chord) {
        this.chord = chord;
    }

    /**
     * Looks up the card's child views once, when the holder is created, so that binding only has
     * to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout chordFingering;
        TextView nameChord;
        TextView fingeringChord;
        View line;

        public ViewHolder(LinearLayout chordFingering) {
            super(chordFingering);
            this.chordFingering = chordFingering;
            nameChord = chordFingering.findViewById(R.id.name_chord);
            fingeringChord = chordFingering.findViewById(R.id.chord_fingering);
            line = chordFingering.findViewById(R.id.line);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_card_chord_fingering, parent, false);
        return new ViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both getters return string resource ids, so TextView.setText(int) turns them into text
        // from resources.
        holder.nameChord.setText(chord[position].getNameChord());
        holder.fingeringChord.setText(chord[position].getFingeringChord());
    }

    @Override
    public int getItemCount() {
        return chord.length;
    }
}
