/*
 * Lists the songs marked as favourite in a RecyclerView, placing each one after its character
 * entry taken from Serializable.SONGS. A placeholder view shows instead of the list when there are
 * none. The list is built once for the retained instance and rebuilt in onStart only while the
 * static changesSongList flag is true, and the flag is then cleared. Tapping an item opens
 * SongActivity with the song's name and the FAVORITES_SONG tag.
 */
package st.hromlist.viktortsoi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import st.hromlist.viktortsoi.AdapterRecyclerSongList;
import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.Serializable;
import st.hromlist.viktortsoi.Song;
import st.hromlist.viktortsoi.SongActivity;

public class FavoritesFragment extends Fragment {

  /**
   * Kept across configuration changes by setRetainInstance, which is why onCreateView only fills
   * it when empty.
   */
  private final ArrayList<Song> favoritesList = new ArrayList<>();
  private AdapterRecyclerSongList adapter;
  private RecyclerView songListRecycler;
  private NestedScrollView listIsEmpty;
  /**
   * Only cleared here; while true, the next onStart rebuilds the list from SONGS.
   */
  public static boolean changesSongList;
  public static final String FAVORITES_SONG =
      "st.hromlist.viktortsoi.FAVORITES_SONG";

  private final AdapterRecyclerSongList.Listener listenerAdapter =
      (position, nameSong) -> {
        Intent intent =
            new Intent(getActivity(), SongActivity.class);
        // Passes the song's name, unlike the full list, which passes a position.
        intent.putExtra("st.hromlist.viktortsoi.NAME_SONG", nameSong);
        intent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", FAVORITES_SONG);
        getActivity().startActivity(intent);
      };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    setRetainInstance(true);
    setHasOptionsMenu(true);

    // When there are no favourites, this check passes on every view creation, and the scan runs
    // again and adds nothing.
    if (favoritesList.isEmpty()) {
      addSongToFavoritesSongList();
    }

    View rootView = inflater.inflate(R.layout.fragment_favorites, container,
        false);
    listIsEmpty = rootView.findViewById(R.id.list_is_empty);
    songListRecycler = rootView.findViewById(R.id.favorites_recycler);
    songListRecycler.setHasFixedSize(true);
    // Must run after both views are found, because it reads and changes their visibility.
    visibilityRecycler();
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getActivity());
    songListRecycler.setLayoutManager(linearLayoutManager);
    adapter = new AdapterRecyclerSongList(favoritesList);
    adapter.setListener(listenerAdapter);
    songListRecycler.setAdapter(adapter);

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (changesSongList) {
      // Cleared first, because addSongToFavoritesSongList only appends.
      favoritesList.clear();
      addSongToFavoritesSongList();
      adapter.notifyDataSetChanged();
      visibilityRecycler();
      changesSongList = false;
    }
  }

  /**
   * Scans SONGS in order, and for each favourite adds its character entry
   * SONGS[getIndexCharacter()] once, before the first favourite that uses it, then the song. For
   * example, two favourites sharing entry 0 give [entry0, song1, song2]. Duplicates are detected
   * with contains, which relies on Song.equals.
   */
  private void addSongToFavoritesSongList() {
    for (Song s : Serializable.SONGS) {
      if (s.isFavourites()) {
        Song characterSong = Serializable.SONGS[s.getIndexCharacter()];
        if (favoritesList.contains(characterSong)) {
          favoritesList.add(s);
        } else {
          favoritesList.add(characterSong);
          favoritesList.add(s);
        }
      }
    }
  }

  /**
   * Makes exactly one of the recycler and the placeholder visible, changing a view only when its
   * current state is the opposite one.
   */
  private void visibilityRecycler() {
    int favoritesListVisibility = songListRecycler.getVisibility();
    int listIsEmptyVisibility = listIsEmpty.getVisibility();
    if (favoritesList.isEmpty()) {
      if (favoritesListVisibility == View.VISIBLE) {
        songListRecycler.setVisibility(View.GONE);
      }
      if (listIsEmptyVisibility == View.GONE) {
        listIsEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      if (listIsEmptyVisibility == View.VISIBLE) {
        listIsEmpty.setVisibility(View.GONE);
      }
      if (favoritesListVisibility == View.GONE) {
        songListRecycler.setVisibility(View.VISIBLE);
      }
    }
  }
}
