/*
 * Opens SongActivity from an intent, either by list position or by song name, and checks the song
 * screen against MainActivity's and SongActivity's static settings. colouredText collects the text
 * under spans of one colour, and colourOf turns the hex colour inside MainActivity.colorChords
 * into that colour, so chord lines can be found and checked. The other tests check the favourite
 * toggle against storage and against MainActivity's favourites tab, the chords sheet, and how text
 * size, full screen, hidden buttons and volume keys follow the static flags when the activity
 * resumes.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import st.hromlist.viktortsoi.fragments.FavoritesFragment;
import st.hromlist.viktortsoi.fragments.ListSongsFragment;

@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * By position, the intent carries AppState.position of the name plus the song-list source; by
     * name, it carries the name plus the favourites source. Both paths return a controller that
     * has already been set up.
     */
    static ActivityController<SongActivity> open(String nameSong, boolean byPosition) {
        Intent intent = new Intent();
        if (byPosition) {
            intent.putExtra("st.hromlist.viktortsoi.SELECT_POSITION", AppState.position(nameSong));
            intent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", ListSongsFragment.LIST_SONG);
        } else {
            intent.putExtra("st.hromlist.viktortsoi.NAME_SONG", nameSong);
            intent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", FavoritesFragment.FAVORITES_SONG);
        }
        return Robolectric.buildActivity(SongActivity.class, intent).setup();
    }

    /**
     * Walks the ForegroundColorSpans in the order getSpans returns them and keeps the text under
     * each span whose colour equals the given one.
     */
    private static List<String> colouredText(TextView text, int colour) {
        Spanned spanned = (Spanned) text.getText();
        List<String> coloured = new ArrayList<>();
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == colour) {
                coloured.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
            }
        }
        return coloured;
    }

    /**
     * Takes the first six-digit hex colour in the string, so a string containing #1A2B3C gives
     * 0xFF1A2B3C; a string without one fails the assertion.
     */
    private static int colourOf(String fontTag) {
        Matcher matcher = Pattern.compile("#[0-9A-Fa-f]{6}").matcher(fontTag);
        assertTrue(matcher.find());
        return Color.parseColor(matcher.group());
    }

    @Test
    public void opensByPositionAndByNameWithTheSongText() {
        for (boolean byPosition : new boolean[]{true, false}) {
            SongActivity activity = open("Группа крови", byPosition).get();
            assertEquals("Группа крови", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            String text = ((TextView) activity.findViewById(R.id.text_view_song)).getText().toString()
                    .replace('\u00A0', ' ');
            assertTrue(text.startsWith("Группа крови\n"));
        }
    }

    @Test
    public void chordLinesAreColouredAndFollowAChangedColour() {
        ActivityController<SongActivity> controller = open("Алюминиевые огурцы", false);
        TextView text = controller.get().findViewById(R.id.text_view_song);
        List<String> coloured = colouredText(text, colourOf(MainActivity.colorChords));
        assertFalse(coloured.isEmpty());
        for (String line : coloured) {
            // Each space-separated token on a coloured line must look like a chord: a letter from
            // A to H followed by sharps, flats, m, digits, lower-case letters or a slash, such as
            // Am7 or F#m.
            for (String chord : line.replace('\u00A0', ' ').trim().split(" +")) {
                assertTrue(chord, chord.matches("[A-H][#mb0-9a-z/]*"));
            }
        }
        // The song name and placeholder lines stay plain.
        assertFalse(String.join("\n", coloured).contains("Алюминиевые"));

        // Setting the flag and resuming must recolour the same lines in the new colour and clear
        // the flag.
        MainActivity.colorChords = controller.get().getString(R.string.string_color_ocean_theme_day);
        SongActivity.changeColorChords = true;
        controller.pause().resume();
        assertFalse(SongActivity.changeColorChords);
        assertEquals(coloured, colouredText(text, colourOf(MainActivity.colorChords)));
    }

    @Test
    public void favouriteIsSavedAndListedInFavourites() {
        // The main screen is started first so that its favourites tab can be checked after it
        // comes back from the background.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SongActivity song = open("Кукушка", false).get();
        shadowOf(song).clickMenuItem(R.id.toolbar_menu_song_favorites);

        int position = AppState.position("Кукушка");
        assertTrue(Serializable.deSerializable()[position].isFavourites());
        // Stopping and restarting the main screen makes it show the favourite saved from the song
        // screen.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = MainActivityTest.tabList(main.get(), 1);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Кукушка", MainActivityTest.rowText(favourites, 1));

        // A second click clears the favourite and writes the cleared flag to storage.
        shadowOf(song).clickMenuItem(R.id.toolbar_menu_song_favorites);
        assertFalse(Serializable.deSerializable()[position].isFavourites());
    }

    @Test
    public void chordsActionShowsThatSongsChords() {
        SongActivity activity = open("Алюминиевые огурцы", false).get();
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_song_chords);
        shadowOf(Looper.getMainLooper()).idle();
        // The chords sheet is added under the song's name as its tag.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Алюминиевые огурцы");
        RecyclerView chords = sheet.getView().findViewById(R.id.recycler_chords);
        chords.measure(0, 0);
        // A wide layout lets every chord in the horizontal list get a holder.
        chords.layout(0, 0, 4000, 400);
        assertEquals(4, chords.getAdapter().getItemCount());
        View first = chords.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("C", ((TextView) first.findViewById(R.id.name_chord)).getText().toString());
        assertEquals("x32010", ((TextView) first.findViewById(R.id.chord_fingering)).getText().toString());
    }

    @Test
    public void followsTextSizeFullScreenButtonsAndVolumeSettings() {
        MainActivity.themeId = 0;
        ActivityController<SongActivity> controller = open("Кукушка", false);
        TextView text = controller.get().findViewById(R.id.text_view_song);
        // The size set while automatic sizing is on; turning it off and resuming must change it.
        float autoSize = text.getTextSize();

        MainActivity.autoTextSize = false;
        SongActivity.changeTextSize = true;
        MainActivity.autoFullScreen = true;
        MainActivity.hideButtons = true;
        controller.pause().resume();
        assertNotEquals(autoSize, text.getTextSize(), 0.01f);
        assertTrue((controller.get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((controller.get().getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        KeyEvent volumeDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // With the default volume setting the key is not consumed, so the system handles it. Once
        // the buttons are set to scroll, the activity consumes it.
        assertFalse(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));
        MainActivity.buttonsVolume = controller.get().getString(R.string.buttons_volume_function_scroll_value);
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));

        // The settings item passes SONG_ACTIVITY as FROM_ACTIVITY, the same value
        // SettingsActivityTest opens the screen with to reach the song settings.
        shadowOf(controller.get()).clickMenuItem(R.id.toolbar_menu_song_settings);
        assertEquals("st.hromlist.viktortsoi.SONG_ACTIVITY", shadowOf(controller.get())
                .getNextStartedActivity().getStringExtra(SettingsActivity.FROM_ACTIVITY));
    }
}
