/*
 * Holds the fixed set of chords the app can show, each as a pair of string resource ids: one for
 * the chord's name and one for its fingering. Instances are only created inside this class, so
 * CHORDS is the single source of chords. An adapter given this array, such as
 * AdapterRecyclerChords, shows element i at position i, so the array order is the display order.
 * No text is stored here; callers turn the ids into text through Android resources at display
 * time.
 */
package st.hromlist.viktortsoi;

public class Chord {
    /**
     * 51 entries, each pairing a name id with the fingering id of the same chord. Adding a chord
     * takes both string resources and one line here, and reordering the lines reorders the
     * displayed list.
     */
    final static public Chord[] CHORDS = {
            new Chord(R.string.c_chord_name, R.string.c_chord_fingering),
            new Chord(R.string.c_sharp_chord_name, R.string.c_sharp_chord_fingering),
            new Chord(R.string.cm_sharp_chord_name, R.string.cm_sharp_chord_fingering),
            new Chord(R.string.d_chord_name, R.string.d_chord_fingering),
            new Chord(R.string.dm_chord_name, R.string.dm_chord_fingering),
            new Chord(R.string.d_sharp_chord_name, R.string.d_sharp_chord_fingering),
            new Chord(R.string.d7_chord_name, R.string.d7_chord_fingering),
            new Chord(R.string.d_sharp7_chord_name, R.string.d_sharp7_chord_fingering),
            new Chord(R.string.e_chord_name, R.string.e_chord_fingering),
            new Chord(R.string.em_chord_name, R.string.em_chord_fingering),
            new Chord(R.string.f_chord_name, R.string.f_chord_fingering),
            new Chord(R.string.f_sharp_chord_name, R.string.f_sharp_chord_fingering),
            new Chord(R.string.fm_chord_name, R.string.fm_chord_fingering),
            new Chord(R.string.fm_sharp_chord_name, R.string.fm_sharp_chord_fingering),
            new Chord(R.string.g_chord_name, R.string.g_chord_fingering),
            new Chord(R.string.g_sharp_chord_name, R.string.g_sharp_chord_fingering),
            new Chord(R.string.a_chord_name, R.string.a_chord_fingering),
            new Chord(R.string.am_chord_name, R.string.am_chord_fingering),
            new Chord(R.string.hm_chord_name, R.string.hm_chord_fingering),
            new Chord(R.string.h7_chord_name, R.string.h7_chord_fingering),
            new Chord(R.string.a_sharp_chord_name, R.string.a_sharp_chord_fingering),
            new Chord(R.string.am_sharp_chord_name, R.string.am_sharp_chord_fingering),
            new Chord(R.string.f_maj7_chord_name, R.string.f_maj7_chord_fingering),
            new Chord(R.string.cm_chord_name, R.string.cm_chord_fingering),
            new Chord(R.string.c7_chord_name, R.string.c7_chord_fingering),
            new Chord(R.string.gm_sharp_chord_name, R.string.gm_sharp_chord_fingering),
            new Chord(R.string.h_chord_name, R.string.h_chord_fingering),
            new Chord(R.string.a7_chord_name, R.string.a7_chord_fingering),
            new Chord(R.string.am6_chord_name, R.string.am6_chord_fingering),
            new Chord(R.string.dm7_crhod_name, R.string.dm7_chord_fingering),
            new Chord(R.string.dm7sus2_crhod_name, R.string.dm7sus2_chord_fingering),
            new Chord(R.string.gm_chord_name, R.string.gm_chord_fingering),
            new Chord(R.string.asus4_chord_name, R.string.asus4_chord_fingering),
            new Chord(R.string.fm7_sharp_chord_name, R.string.fm7_sharp_chord_fingering),
            new Chord(R.string.g_f_sharp_chord_name, R.string.g_f_sharp_chord_fingering),
            new Chord(R.string.em7_chord_name, R.string.em7_chord_fingering),
            new Chord(R.string.am7_chord_name, R.string.am7_chord_fingering),
            new Chord(R.string.f7_chord_name, R.string.f7_chord_fingering),
            new Chord(R.string.g7_chord_name, R.string.g7_chord_fingering),
            new Chord(R.string.em_g_chord_name, R.string.em_g_chord_fingering),
            new Chord(R.string.dm6_chord_name, R.string.dm6_chord_fingering),
            new Chord(R.string.hm_5_chord_name, R.string.hm_5_chord_fingering),
            new Chord(R.string.dm_sharp_chord_name, R.string.dm_sharp_chord_fingering),
            new Chord(R.string.em6_chord_name, R.string.em6_chord_fingering),
            new Chord(R.string.dm_f_chord_name, R.string.dm_f_chord_fingering),
            new Chord(R.string.a7_5_chord_name, R.string.a7_5_chord_fingering),
            new Chord(R.string.g_sharp_7_b9_chord_name, R.string.g_sharp_7_b9_chord_fingering),
            new Chord(R.string.adim_chord_name, R.string.adim_chord_fingering),
            new Chord(R.string.gdim_chord_name, R.string.gdim_chord_fingering),
            new Chord(R.string.f7_6_chord_name, R.string.f7_6_chord_fingering),
            new Chord(R.string.hm7_chord_name, R.string.hm7_chord_fingering),
    };

    /**
     * R.string id of the chord's display name, not the text itself.
     */
    private final int nameChord;
    /**
     * R.string id of the fingering text.
     */
    private final int fingeringChord;

    /**
     * Private so that no chords exist outside the CHORDS table; both ids are stored as given, with
     * no check that they name real resources.
     */
    private Chord(int nameChord, int fingeringChord) {
        this.nameChord = nameChord;
        this.fingeringChord = fingeringChord;
    }

    /**
     * Returns the id only; TextView.setText(int) or Context.getString turns it into text.
     */
    public int getNameChord() {
        return nameChord;
    }

    /**
     * Works like getNameChord, but for the fingering string.
     */
    public int getFingeringChord() {
        return fingeringChord;
    }
}
