/*
 * Shows a list of Song entries of two kinds: header rows, where isTypData is true, with a single
 * text; and song-name rows, which report taps to a Listener with their position and name.
 * getItemViewType takes the kind from that flag, and both onCreateViewHolder and the ViewHolder
 * constructor branch on it, so a holder only has the TextView for its kind. When query words are
 * given, each match in a song name is coloured with HTML font markup chosen by the current night
 * mode.
 */
package st.hromlist.viktortsoi;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterRecyclerSongList extends RecyclerView.Adapter<AdapterRecyclerSongList.ViewHolder> {

    /**
     * View-type codes from getItemViewType; only these two values reach onCreateViewHolder.
     */
    private static final byte TYP_NAME_SONG = 1;
    private static final byte TYP_CHARACTER = 0;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView character;

        public ViewHolder(FrameLayout v, int viewType) {
            super(v);

            if (viewType == TYP_CHARACTER) {
                character = v.findViewById(R.id.text_view_character_recycler);
            } else {
                name = v.findViewById(R.id.text_view_song_name_recycler);
                // Only song-name rows take taps; header rows get no listener.
                v.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getLayoutPosition();
            // setListener must have been called before the first tap, because the listener is used
            // with no null check. The name comes from the list entry at the tapped position.
            listener.itemRecyclerClicked(adapterPosition, songs.get(adapterPosition).getNameSong());
        }
    }

    public interface Listener {
        void itemRecyclerClicked(int position, String selectedElement);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private final ArrayList<Song> songs;
    /**
     * Null when the one-argument constructor is used, which also leaves context null; onBind then
     * shows plain names, and colorNameSong is never called.
     */
    private ArrayList<String> queryWord;

    private Context context;

    public AdapterRecyclerSongList(Context context, ArrayList<Song> songs, ArrayList<String> queryWord) {
        this.context = context;
        this.songs = songs;
        this.queryWord = queryWord;
    }

    public AdapterRecyclerSongList(ArrayList<Song> songs) {
        this.songs = songs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYP_CHARACTER) {
            return new ViewHolder((FrameLayout) inflater.inflate(R.layout.recycler_item_character, parent, false), viewType);
        }
        return new ViewHolder((FrameLayout) inflater.inflate(R.layout.recycler_item_name_song, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = songs.get(position);
        String text = song.getNameSong();

        if (song.isTypData()) {
            holder.character.setText(text);
        } else {
            if(queryWord == null){
                holder.name.setText(text);
            } else {
                // The name becomes HTML with coloured matches, then is parsed to a Spanned so the
                // markup renders instead of showing as literal text.
                holder.name.setText(htmlToString(colorNameSong(text)));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (songs.get(position).isTypData()) {
            return TYP_CHARACTER;
        } else {
            return TYP_NAME_SONG;
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    // Wraps every matched query word in a font tag coloured for the current night mode
    private String colorNameSong(String nameSong) {
        String colorSunTheme;
        // Any night-mode value other than the day and dust values falls through to the night
        // colour.
        String strNightMode = MainActivity.nightMode;
        if (strNightMode.equals(context.getString(R.string.night_mode_day))) {
            colorSunTheme = context.getString(R.string.string_color_sun_theme_day);
        } else if (strNightMode.equals(context.getString(R.string.night_mode_dust))) {
            colorSunTheme = context.getString(R.string.string_color_sun_theme_dust);
        } else {
            colorSunTheme = context.getString(R.string.string_color_sun_theme_night);
        }

        // String.replace is case-sensitive and covers every occurrence: the query "on" in "On and
        // on" wraps only the lower-case one.
        for (String w : queryWord) {
            if (nameSong.contains(w)) {
                nameSong = nameSong.replace(w, colorSunTheme + w + "</font>");
            }
        }
        return nameSong;
    }

    /**
     * Package-private and static, so other classes in this package can turn HTML into styled text
     * without an adapter; Android N and later pass the legacy mode flag explicitly.
     */
    static Spanned htmlToString(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
