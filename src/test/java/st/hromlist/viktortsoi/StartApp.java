/*
 * Starts MainActivity under Robolectric from a launcher intent, then prints the toolbar title,
 * every tab label, the song list's row count and the rows it has laid out.
 */
package st.hromlist.viktortsoi;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric creates MainActivity as the launcher does, and this prints what
 * its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void printMainScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume, so its views and fragments
        // exist before lookup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Takes the first fragment's root view as the list; the cast fails if that root is not a
        // RecyclerView.
        RecyclerView songs = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        System.out.println("Song list (" + songs.getAdapter().getItemCount() + " rows), first rows:");
        // Child count covers only laid-out rows, usually fewer than the adapter count.
        for (int i = 0; i < songs.getChildCount(); i++) {
            TextView header = songs.getChildAt(i).findViewById(R.id.text_view_character_recycler);
            TextView name = songs.getChildAt(i).findViewById(R.id.text_view_song_name_recycler);
            // A row with a header view prints bracketed; any other row prints its indented song
            // name.
            System.out.println(header != null ? "[" + header.getText() + "]" : "  " + name.getText());
        }
    }
}
