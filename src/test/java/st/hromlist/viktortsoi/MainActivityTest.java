/*
 * Robolectric tests that drive MainActivity as a whole: the tabs and the song list, the taps and
 * menu items that start other screens, the dates dialog, sharing, the favourites file across
 * restarts and the timed rating prompt. setUp resets the static app state before each test,
 * because that state outlives any activity. The start helper builds a fully set up activity and
 * drains the main looper so that posted work has run. tabList lays out a tab's RecyclerView, and
 * rowText reads a row's text, taking the letter header when the row has one.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import st.hromlist.viktortsoi.dialog.DialogRateApp;
import st.hromlist.viktortsoi.fragments.FavoritesFragment;
import st.hromlist.viktortsoi.myclass.MyMethod;
import st.hromlist.viktortsoi.myclass.S;
import st.hromlist.viktortsoi.myclass.Storage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    static MainActivity start() {
        // setup() moves the activity through create, start and resume, and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the looper's pending tasks lets fragment transactions and other posted work
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView tabList(MainActivity activity, int tab) {
        // Index 0 is the song list and index 1 the favourites; the ViewPager creates the page next
        // to the current one, so both exist.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        // The song list fragment's root view is the RecyclerView itself, while the favourites
        // fragment nests its list inside its layout.
        RecyclerView list = tab == 0 ? (RecyclerView) fragment.getView()
                : fragment.getView().findViewById(R.id.favorites_recycler);
        // Measuring and laying out in a 480×4000 area makes the list bind its view holders, so
        // findViewHolderForAdapterPosition returns rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView header = holder.itemView.findViewById(R.id.text_view_character_recycler);
        TextView name = holder.itemView.findViewById(R.id.text_view_song_name_recycler);
        // A header row has the letter view and a song row has the name view.
        return (header != null ? header : name).getText().toString();
    }

    @Test
    public void opensOnTheSongListAndATapOpensTheSong() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.tab_all_songs), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_favorites), tabs.getTabAt(1).getText());

        RecyclerView list = tabList(activity, 0);
        int headers = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 0 marks a letter header.
            if (list.getAdapter().getItemViewType(i) == 0) headers++;
        }
        assertEquals(23, headers);
        // 23 letter headers plus 111 songs gives 134 rows.
        assertEquals(23 + 111, list.getAdapter().getItemCount());
        assertEquals("А", rowText(list, 0));
        assertEquals("Алюминиевые огурцы", rowText(list, 1));

        // The intent carries the adapter position 2 as it is, so adapter rows and SONGS indexes
        // must line up.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("st.hromlist.viktortsoi.SELECT_POSITION", -1));
    }

    @Test
    public void savedFavouritesComeBackAfterARestart() {
        start();
        int position = AppState.position("Кукушка");
        // The flag is set on the shared SONGS entry and saved. The reset then clears every flag in
        // memory, so only the file can bring this one back.
        Serializable.SONGS[position].setFavourites(true);
        Serializable.serializable(RuntimeEnvironment.getApplication());
        AppState.reset();

        MainActivity activity = start();
        assertTrue(Serializable.SONGS[position].isFavourites());
        RecyclerView favourites = tabList(activity, 1);
        // Two rows: the "К" header followed by the song.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("К", rowText(favourites, 0));
        assertEquals("Кукушка", rowText(favourites, 1));
    }

    @Test
    public void favouritesSavedByAnEarlierBuildStillLoad() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favorites");
        // A stored file from the test resources is copied to where loadFavourites reads, before
        // the activity starts.
        try (java.io.InputStream in = getClass().getResourceAsStream("/favorites-earlier-build")) {
            java.nio.file.Files.copy(in, file.toPath());
        }
        start();
        assertTrue(Serializable.SONGS[AppState.position("Кукушка")].isFavourites());
    }

    @Test
    public void aMissingOrBrokenFileLeavesNoFavourite() throws Exception {
        MainActivity activity = start();
        // Nothing has been saved yet, so the file is missing and deSerializable gives null.
        assertNull(Serializable.deSerializable());
        // Three bytes that cannot be read back as a song list.
        java.nio.file.Files.write(new File(MainActivity.pathFile).toPath(), new byte[]{1, 2, 3});
        AppState.reset();
        activity = start();
        for (Song song : Serializable.SONGS) assertFalse(song.isFavourites());
        Fragment favourites = activity.getSupportFragmentManager().getFragments().get(1);
        // With no favourites, the tab shows its empty-list view.
        assertEquals(android.view.View.VISIBLE, favourites.getView().findViewById(R.id.list_is_empty).getVisibility());
    }

    @Test
    public void eachMenuActionOpensItsScreen() {
        MainActivity activity = start();
        // items and screens are parallel arrays: each menu id at index i must start the class at
        // the same index.
        int[] items = {R.id.toolbar_menu_main_search, R.id.toolbar_menu_main_settings,
                R.id.toolbar_menu_main_tuning, R.id.toolbar_menu_main_verses, R.id.toolbar_menu_main_photos};
        Class<?>[] screens = {SearchActivity.class, SettingsActivity.class, TuningActivity.class,
                VerseActivity.class, PhotoActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // A second click on settings checks the extra that names the calling screen.
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_main_settings);
        assertEquals("st.hromlist.viktortsoi.MAIN_ACTIVITY",
                shadowOf(activity).getNextStartedActivity().getStringExtra(SettingsActivity.FROM_ACTIVITY));
    }

    @Test
    public void datesActionListsEveryDate() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_main_dates);
        shadowOf(Looper.getMainLooper()).idle();
        // The dates dialog is built in code, so its RecyclerView is found by walking the decor
        // view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String[] dates = activity.getResources().getStringArray(R.array.dates);
        RecyclerView list = findRecycler(dialog.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(dates.length, list.getAdapter().getItemCount());
        for (int i = 0; i < dates.length; i++) {
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.content_date);
            assertEquals(dates[i], row.getText().toString());
        }
    }

    @Test
    public void shareActionOffersTheShareText() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_main_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // shareApp wraps the send intent in a chooser, and the text is the share string followed
        // by the package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_for_app_text) + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratePromptShowsOnceWhenItsTimeHasCome() {
        MainActivity activity = start();
        // The first start only stores the time and shows no prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("st.hromlist.viktortsoi.TAG_RATE_APP"));
        long firstStart = Storage.getLong(activity, S.START_TIME_RATE_APP, 0);
        assertTrue(firstStart > 0);

        // Four days back is past the three-day delay, so the next fresh start shows the prompt.
        Storage.putLong(activity, S.START_TIME_RATE_APP, MyMethod.nowTime() - 4L * 24 * 60 * 60 * 1000);
        MainActivity.themeId = 0;
        activity = start();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag("st.hromlist.viktortsoi.TAG_RATE_APP") instanceof DialogRateApp);

        MainActivity.themeId = 0;
        activity = start();
        // The flag is now off in storage, so a third start shows nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("st.hromlist.viktortsoi.TAG_RATE_APP"));
    }

    /**
     * A depth-first search that returns the first RecyclerView found, or null when there is none.
     */
    static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
