/*
 * Filters the song list by a typed query and shows the matches, with an empty-state layout when
 * nothing matches. Each text change in the toolbar SearchView rebuilds searchListSong and
 * queryWords in place, refreshes the adapter and toggles the empty view. A song must contain every
 * query word in its lowercased name to match, and the entry at its getIndexCharacter position in
 * Serializable.SONGS is added once ahead of it. The query survives recreation through the
 * saved-instance Bundle. A static flag set from outside makes onResume recreate the screen.
 */
package st.hromlist.viktortsoi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.Storage;

public class SearchActivity extends AppCompatActivity {

    /**
     * This is the key the current query is saved under in onSaveInstanceState and read back from
     * in onCreate.
     */
    public static final String QUERY = "st.hromlist.viktortsoi.QUERY";
    /**
     * Sent as the SELECT_INITIAL_SONG extra, so SongActivity is told that the song was opened from
     * search.
     */
    public static final String SEARCH_SONG = "st.hromlist.viktortsoi.SEARCH_SONG";
    /**
     * onResume reads and clears these flags, so the activity recreates once after either of them
     * is set.
     */
    public static boolean colorThemeRecreateSearchActivity = false;
    public static boolean nightModeRecreateSearchActivity = false;
    private LinearLayout searchIsEmpty;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AdapterRecyclerSongList recyclerViewAdapter;
    private String query;

    /**
     * Sorts strings longest first. For example, "a", "bc" and "def" become "def", "bc", "a".
     * Subtracting lengths cannot overflow because lengths are never negative.
     */
    private final Comparator<String> lengthStr = (o1, o2) -> o2.length() - o1.length();
    /**
     * These same list objects are passed to AdapterRecyclerSongList in onCreate. Searches clear
     * and refill them instead of assigning new lists, so notifyDataSetChanged covers them.
     */
    private final ArrayList<Song> searchListSong = new ArrayList<>();
    private final ArrayList<String> queryWords = new ArrayList<>();

    /**
     * The position argument is not used. The tapped song's name goes to SongActivity together with
     * the search marker.
     */
    AdapterRecyclerSongList.Listener listenerAdapter = (pos, nameSong) -> {
        Intent intent = new Intent(SearchActivity.this, SongActivity.class);
        intent.putExtra("st.hromlist.viktortsoi.NAME_SONG", nameSong);
        intent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", SEARCH_SONG);
        startActivity(intent);
    };

    SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // The title shows query, the trimmed text stored by the last onQueryTextChange.
            // Returning false leaves the SearchView's default submit handling in place.
            toolbar.setTitle(query);
            setSupportActionBar(toolbar);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each keystroke recomputes the whole result list from the trimmed text. This relies
            // on recyclerViewAdapter having been assigned in onCreate.
            query = newText.trim();
            initializationSearchListSong(query);
            recyclerViewAdapter.notifyDataSetChanged();
            emptySearchList();
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Storage.loadSettings(this);
        setTheme(MainActivity.themeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        searchIsEmpty = findViewById(R.id.layout_list_is_empty);
        recyclerView = findViewById(R.id.search_list_recycler);
        // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
        // change its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A restored query rebuilds the same result list and title. On a fresh start, query stays
        // null, the list stays empty and the empty view shows.
        if(savedInstanceState != null){
            query = savedInstanceState.getString(QUERY);
        }

        if(searchListSong.isEmpty()){
            initializationSearchListSong(query);
        }

        if(query != null){
            setTitle(query);
        }

        emptySearchList();

        // The adapter receives the live lists, including queryWords with its capitalized variants.
        this.recyclerViewAdapter = new AdapterRecyclerSongList(this, searchListSong, queryWords);
        this.recyclerViewAdapter.setListener(this.listenerAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);

        adMobAdaptiveBanner();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the query string is saved. The result list is rebuilt from it in onCreate.
        savedInstanceState.putString(QUERY, query);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are cleared before recreate(), so the new instance's onResume does not
        // recreate again.
        if(colorThemeRecreateSearchActivity || nightModeRecreateSearchActivity){
            colorThemeRecreateSearchActivity = false;
            nightModeRecreateSearchActivity = false;

            recreate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

//        Получаем объект меню для работы с ним
        getMenuInflater().inflate(R.menu.search_menu, menu);
//        Получаем доступ к строке поиска и кнопке поиска
        MenuItem menuItem = menu.findItem(R.id.toolbar_menu_search_search);
        // The cast assumes the menu item's action view is the androidx SearchView.
        SearchView searchView = (SearchView)menuItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.toolbar_menu_search));
//        Присваивание строке ввода запрос
        searchView.setQuery(query, true);
        // The listener is attached after setQuery, so putting the restored text back does not
        // trigger another search or reset the title. onCreate has already done both.
        searchView.setOnQueryTextListener(textListener);
//        Если зашли в приложение, то сразу открываем текстовое поле для запросов
        if(query == null)
            searchView.setIconified(false);

        // search_button is the SearchView's internal icon view. Any failure to find it or set its
        // image is caught and printed, so the menu is still built.
        try{
            ImageView searchButton = searchView.findViewById(R.id.search_button);
            searchButton.setImageResource(R.drawable.ic_toolbar_search);
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

//        Обрабатываем нажатие на кнопку Up, она в меню у нас одна, но всё же
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializationSearchListSong(String query) {

        // Results are cleared on every call, so a null or empty query leaves the list empty.
        if(!searchListSong.isEmpty()){
            searchListSong.clear();
        }

        // queryWords is rebuilt only when there is text, so an empty query leaves the previous
        // words in place.
        if(query != null && !query.isEmpty()) {

            // Lowercases the query and strips the listed punctuation. The +-. range covers + , -
            // and the period. For example, "! Кино" becomes " кино".
            String queryProcessing = query.toLowerCase().replaceAll("[_+-.*@!'$%^&#№,«»?();:\"]", "");

            if (!queryWords.isEmpty()) {
                queryWords.clear();
            }

            // Splitting " кино" on runs of spaces yields "" and "кино". remove("") drops that
            // single leading empty string. Input made only of stripped characters leaves
            // queryWords empty, which then matches no song.
            Collections.addAll(queryWords, queryProcessing.split(" +"));
            queryWords.remove("");

            for (Song listSong : Serializable.SONGS) {

                // Entries whose isTypData() is true are never matched themselves.
                if (!listSong.isTypData()) {

                    String nameSong = listSong.getNameSong().toLowerCase();

                    // All words must be present, and the loop stops at the first missing one. With
                    // no words the flag stays false, so nothing is added.
                    boolean nameSongContains = false;
                    for (String queryWord : queryWords) {
                        nameSongContains = nameSong.contains(queryWord);
                        if (!nameSongContains)
                            break;
                    }

                    if (nameSongContains) {

                        // The related entry at getIndexCharacter is added only the first time a
                        // match refers to it. Each matching song is then appended after it.
                        Song listCharacterSong = Serializable.SONGS[listSong.getIndexCharacter()];

                        if (!searchListSong.contains(listCharacterSong))
                            searchListSong.add(listCharacterSong);

                        searchListSong.add(listSong);
                    }
                }
            }

            // Matching is already done, so the added forms only reach the adapter. For example,
            // "кров" gains "Кров", and a one-letter word gains its uppercase form.
            if (!queryWords.isEmpty()) {

                ArrayList<String> upperCaseQueryWords = new ArrayList<>();

                for (String word : queryWords) {
                    if (word.length() > 1)
                        upperCaseQueryWords.add(word.substring(0, 1).toUpperCase() + word.substring(1));
                    else
                        upperCaseQueryWords.add(word.toUpperCase());
                }

                queryWords.addAll(upperCaseQueryWords);
                // After sorting, longer words come before shorter ones, with the lowercase and
                // capitalized forms mixed together by length.
                Collections.sort(queryWords, lengthStr);
            }
        }
    }

    private void emptySearchList(){

        // Visibility changes only between VISIBLE and GONE. A view left INVISIBLE by other code is
        // not switched by this method.
        int recyclerVisibility = recyclerView.getVisibility();
        int emptyVisibility = searchIsEmpty.getVisibility();

        if(searchListSong.isEmpty()){
            if(recyclerVisibility == View.VISIBLE){
                recyclerView.setVisibility(View.GONE);
            }

            if(emptyVisibility == View.GONE){
                searchIsEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            if(emptyVisibility == View.VISIBLE){
                searchIsEmpty.setVisibility(View.GONE);
            }

            if(recyclerVisibility == View.GONE){
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);
        // Same banner setup as in PhotoActivity: the container and this activity's Lifecycle are
        // handed to AdMobAdaptiveBannerObserver.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }

}
