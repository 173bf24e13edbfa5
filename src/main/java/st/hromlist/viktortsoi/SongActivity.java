/*
 * Loads the settings and theme, finds the song named by the intent, and reads its raw text
 * resource line by line into songLines. It then renders those lines as HTML and wraps each line
 * made only of known chord names in the chord colour. The set of chord names comes from the string
 * resources of Chord.CHORDS and must be filled before the first render. Settings screens report
 * changes through the static flags, and onResume then recreates the activity, re-renders the text
 * or resizes it, and always reapplies full screen. The toolbar toggles and saves the favourite and
 * opens the chord sheet or the settings, and the volume keys can scroll the text.
 */
package st.hromlist.viktortsoi;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import st.hromlist.viktortsoi.fragments.BottomSheetFragment;
import st.hromlist.viktortsoi.fragments.FavoritesFragment;
import st.hromlist.viktortsoi.fragments.ListSongsFragment;
import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.Storage;

/**
 * Shows one song: its name as the title and its text, with the chord lines coloured. The song
 * comes by position in SONGS from the full list, by name from favourites and search.
 */
public class SongActivity extends AppCompatActivity {

    /**
     * When set, the next onResume renders the text again with the current chord colour.
     */
    public static boolean changeColorChords = false;
    public static boolean changeColorChordsNightMode = false;
    /**
     * When set, the next onResume runs sizeText.
     */
    public static boolean changeTextSize = false;
    /**
     * When set, the next onResume recreates the activity; this takes precedence over the other
     * flags.
     */
    public static boolean colorThemeRecreateSongActivity = false;
    public static boolean nightModeRecreateSongActivity = false;

    private Song song;
    /**
     * The raw lines of the song file, filled once by readSong and reused by showSong and sizeText.
     */
    private final ArrayList<String> songLines = new ArrayList<>();
    /**
     * The display names of every chord; isChordLine needs every word of a line to be in this set.
     */
    private final HashSet<String> chordNames = new HashSet<>();
    private ScrollView scrollSong;
    private TextView textSong;
    /**
     * The layout's text size in pixels. Auto sizing always scales from this value, not from a size
     * it already scaled, and turning auto size off restores it.
     */
    private float layoutTextSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Storage.loadSettings(this);
        // The theme must be set before super.onCreate for the views to use it.
        setTheme(MainActivity.themeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Opened from the reminder in a new process, MainActivity has not loaded the favourites.
        if (MainActivity.pathFile == null) {
            MainActivity.loadFavourites(this);
        }
        song = selectedSong(getIntent());
        setTitle(song.getNameSong());

        // Filled before showSong, since isChordLine depends on this set.
        for (Chord chord : Chord.CHORDS) {
            chordNames.add(getString(chord.getNameChord()));
        }
        readSong();

        scrollSong = findViewById(R.id.scroll_view_song);
        textSong = findViewById(R.id.text_view_song);
        // Read here, before sizeText first changes the size.
        layoutTextSize = textSong.getTextSize();
        showSong();
        sizeText();

        adMobAdaptiveBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before it is acted on, so the change is applied once.
        if (colorThemeRecreateSongActivity || nightModeRecreateSongActivity) {
            colorThemeRecreateSongActivity = false;
            nightModeRecreateSongActivity = false;
            recreate();
            // The recreated instance rebuilds the text and its size in onCreate, so the other
            // flags need no handling here.
            return;
        }
        if (changeColorChords || changeColorChordsNightMode) {
            changeColorChords = false;
            changeColorChordsNightMode = false;
            showSong();
        }
        if (changeTextSize) {
            changeTextSize = false;
            sizeText();
        }
        // Runs on every resume, so the window follows the current autoFullScreen and hideButtons
        // values.
        fullScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.song_menu, menu);
        // The icon is set from the song's current flag each time the menu is built.
        showFavourite(menu.findItem(R.id.toolbar_menu_song_favorites));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.toolbar_menu_song_favorites) {
            // The flag is toggled on the shared Song object in SONGS. The whole list is then
            // saved, and FavoritesFragment is told to rebuild its list.
            song.setFavourites(!song.isFavourites());
            Serializable.serializable(this);
            FavoritesFragment.changesSongList = true;
            showFavourite(item);
        } else if (itemId == R.id.toolbar_menu_song_chords) {
            // The song name is used as the tag of the bottom sheet.
            new BottomSheetFragment().show(getSupportFragmentManager(), song.getNameSong());
        } else if (itemId == R.id.toolbar_menu_song_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra(SettingsActivity.FROM_ACTIVITY, "st.hromlist.viktortsoi.SONG_ACTIVITY");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the scroll setting the volume keys move the text by half a screen; otherwise they keep
     * changing the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (MainActivity.buttonsVolume.equals(getString(R.string.buttons_volume_function_scroll_value))) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // Example: a ScrollView 1200 px high moves up 600 px on volume up and down 600 px
                // on volume down. Returning true keeps the key from reaching the volume handling.
                scrollSong.smoothScrollBy(0, -scrollSong.getHeight() / 2);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                scrollSong.smoothScrollBy(0, scrollSong.getHeight() / 2);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private static Song selectedSong(Intent intent) {
        // LIST_SONG.equals tolerates a missing extra, which falls through to the lookup by name. A
        // missing position defaults to 0, and the index counts header entries too.
        if (ListSongsFragment.LIST_SONG.equals(intent.getStringExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG"))) {
            return Serializable.SONGS[intent.getIntExtra("st.hromlist.viktortsoi.SELECT_POSITION", 0)];
        }
        String nameSong = intent.getStringExtra("st.hromlist.viktortsoi.NAME_SONG");
        // Returns the first song with an equal name, or null when none matches.
        for (Song s : Serializable.SONGS) {
            if (s.getNameSong().equals(nameSong)) {
                return s;
            }
        }
        return null;
    }

    private void readSong() {
        // The text is decoded as UTF-8 and try-with-resources closes the stream. After an
        // IOException, the lines read so far stay in songLines.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(song.getSongRawId()), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                songLines.add(line);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A chord line holds only chord names. Spaces are kept, so the chords stay over their words.
     */
    private void showSong() {
        StringBuilder html = new StringBuilder();
        for (String line : songLines) {
            // htmlEncode keeps characters such as < and & as literal text. Replacing each space
            // with &nbsp; keeps runs of spaces that HTML would otherwise collapse into one.
            String text = TextUtils.htmlEncode(line).replace(" ", "&nbsp;");
            if (isChordLine(line)) {
                // colorChords is appended as the opening of the tag that the </font> here closes.
                html.append(MainActivity.colorChords).append(text).append("</font>");
            } else {
                html.append(text);
            }
            html.append("<br>");
        }
        // Every line ends in <br>, empty ones included, so the file's line layout is kept.
        textSong.setText(AdapterRecyclerSongList.htmlToString(html.toString()));
    }

    private boolean isChordLine(String line) {
        String trimmed = line.trim();
        // Example: if Am and C are chord names, "  Am   C " trims to "Am   C", splits into [Am, C]
        // and counts as a chord line, while "Am and C" does not. The isEmpty check rejects blank
        // lines, which would otherwise split into [""].
        return !trimmed.isEmpty() && chordNames.containsAll(Arrays.asList(trimmed.split("\\s+")));
    }

    /**
     * Auto size scales the layout's size so that the longest line fills the screen's width.
     */
    private void sizeText() {
        if (!MainActivity.autoTextSize) {
            textSong.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
            return;
        }
        // A copy of the view's paint, so measuring at layoutTextSize leaves the view's own paint
        // untouched.
        Paint paint = new Paint(textSong.getPaint());
        paint.setTextSize(layoutTextSize);
        float longestLine = 0;
        for (String line : songLines) {
            // The raw lines are measured, not the HTML built from them.
            longestLine = Math.max(longestLine, paint.measureText(line));
        }
        // The width available to the text is the screen width minus the view's horizontal padding.
        int width = getResources().getDisplayMetrics().widthPixels
                - textSong.getPaddingLeft() - textSong.getPaddingRight();
        if (longestLine > 0) {
            // Example: a layout size of 40 px, a width of 1000 px and a longest line of 800 px
            // give 40 × 1000 / 800 = 50 px. When there are no lines, or only empty ones, the
            // measure is 0 and the size stays as it is.
            textSong.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize * width / longestLine);
        }
    }

    @SuppressWarnings("deprecation")
    private void fullScreen() {
        if (MainActivity.autoFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // HIDE_NAVIGATION with IMMERSIVE_STICKY hides the navigation bar, and a swipe shows it
        // only for a moment; VISIBLE clears both flags.
        getWindow().getDecorView().setSystemUiVisibility(MainActivity.hideButtons
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void showFavourite(MenuItem item) {
        item.setIcon(song.isFavourites() ? R.drawable.ic_toolbar_favorite_on : R.drawable.ic_toolbar_favorite_off);
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);
        // The observer gets the activity's lifecycle, so the banner follows it.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }
}
