/*
 * Shows every song in Serializable.SONGS, in array order, in a RecyclerView. Tapping an item opens
 * SongActivity with the clicked position and the LIST_SONG tag. The list is filled once and kept
 * through setRetainInstance, so recreated views reuse it.
 */
package st.hromlist.viktortsoi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import st.hromlist.viktortsoi.AdapterRecyclerSongList;
import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.Serializable;
import st.hromlist.viktortsoi.Song;
import st.hromlist.viktortsoi.SongActivity;

public class ListSongsFragment extends Fragment {

  private final ArrayList<Song> songList = new ArrayList<>();
  public static final String LIST_SONG =
      "st.hromlist.viktortsoi.LIST_SONG";

  /**
   * The position matches an index into SONGS, because songList is an unchanged copy of that array
   * in the same order.
   */
  AdapterRecyclerSongList.Listener listenerAdapter =
      (position, nameSong) -> {
        Intent intent =
            new Intent(getActivity(), SongActivity.class);
        intent.putExtra("st.hromlist.viktortsoi.SELECT_POSITION", position);
        intent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", LIST_SONG);
        getActivity().startActivity(intent);
      };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    setRetainInstance(true);

    if (songList.isEmpty()) {
      // Copies the array's references into the list, so the Song objects are the same ones SONGS
      // holds.
      Collections.addAll(songList, Serializable.SONGS);
    }

    // The layout's root must itself be a RecyclerView, or this cast throws.
    RecyclerView songListRecycler = (RecyclerView)inflater.inflate(
        R.layout.fragment_list_songs, container, false);
    songListRecycler.setHasFixedSize(true);
    AdapterRecyclerSongList adapter = new AdapterRecyclerSongList(songList);
    songListRecycler.setAdapter(adapter);
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getActivity());
    songListRecycler.setLayoutManager(linearLayoutManager);
    adapter.setListener(listenerAdapter);

    return songListRecycler;
  }
}
