/*
 * Drives the search screen through the toolbar's SearchView and checks the filtered list. Every
 * word in the query must match regardless of its order or any punctuation, and each matched word
 * is coloured. Results are grouped under single-letter rows, and tapping a song opens SongActivity
 * by name. When nothing matches, the empty layout replaces the list. The search helper lays the
 * list out after each query so that rows can be read through MainActivityTest.rowText.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppState.reset();
        // Idling after setup lets work the activity posted during creation finish before the list
        // is looked up.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.search_list_recycler);
    }

    private void search(String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu()
                .findItem(R.id.toolbar_menu_search_search).getActionView();
        // The query is set without submitting, so the list has to filter as the text changes.
        searchView.setQuery(query, false);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }

    private String row(int position) {
        return MainActivityTest.rowText(list, position);
    }

    @Test
    public void everyWordMustMatchAndMatchedWordsAreColoured() {
        // The words come in reverse order with a comma and an exclamation mark, yet the search
        // still finds one song under its letter row.
        search("крови, Группа!");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Г", row(0));
        assertEquals("Группа крови", row(1));
        Spanned name = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.text_view_song_name_recycler)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        // There is one coloured span for each query word found in the name, so two words give two
        // spans.
        assertEquals(2, spans.length);

        // Tapping the song row opens SongActivity with the song's name in the NAME_SONG extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Группа крови", intent.getStringExtra("st.hromlist.viktortsoi.NAME_SONG"));
    }

    @Test
    public void bothSongsStartingWithMneAreFound() {
        search("мне");
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(row(i));
        // indexOfSubList requires the letter row and both songs to appear next to each other and
        // in this order; the list itself goes into the failure message.
        assertTrue(rows.toString(), java.util.Collections.indexOfSubList(rows,
                java.util.Arrays.asList("М", "Мне все равно", "Мне не нравится город Москва")) >= 0);
    }

    @Test
    public void noMatchShowsTheEmptyLayout() {
        // No song contains both words, so the list hides and the empty layout shows; a query with
        // only one of the words brings the list back.
        search("группа москва");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_list_is_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        search("группа");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_list_is_empty).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
