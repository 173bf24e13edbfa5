/*
 * Holds one song entry: its title, a raw resource id, a favourite mark, a type flag, a character
 * index and a soundtrack value. Songs sort by title and can be serialized. Only the favourite mark
 * can change after construction.
 */
package st.hromlist.viktortsoi;

import java.io.Serializable;

public class Song implements Comparable<Song>, Serializable {

    // The version that Java computed for this class before the field was pinned, so that the
    // favourites files of earlier builds still read.
    private static final long serialVersionUID = -197470177001126797L;

    /**
     * The field names and types make up the serialized form, so renaming or retyping a field
     * changes how stored objects read back.
     */
    private String nameSong;
    private int songRawId;
    private boolean favourites;
    private boolean typData;
    private int indexCharacter;
    private String soundtrack;
    private String futureString;
    private int futureInt;
    private boolean futureBoolean;

    /**
     * The short constructor sets only the title and type flag, leaving the numeric fields at 0,
     * the other flags false and the strings null.
     */
    Song(String nameSong, boolean typData) {
        this.nameSong = nameSong;
        this.typData = typData;
    }

    Song(String nameSong,
         int songRawId,
         boolean favourites,
         boolean typData,
         int indexCharacter,
         String soundtrack,
         String futureString,
         int futureInt,
         boolean futureBoolean) {
        this.nameSong = nameSong;
        this.songRawId = songRawId;
        this.favourites = favourites;
        this.typData = typData;
        this.indexCharacter = indexCharacter;
        this.soundtrack = soundtrack;
        this.futureString = futureString;
        this.futureInt = futureInt;
        this.futureBoolean = futureBoolean;
    }

    String getNameSong() {
        return nameSong;
    }

    int getSongRawId() {
        return songRawId;
    }

    public boolean isFavourites() {
        return favourites;
    }

    void setFavourites(boolean favourites) {
        this.favourites = favourites;
    }

    public boolean isTypData() {
        return typData;
    }

    public int getIndexCharacter() {
        return indexCharacter;
    }

    @Override
    public int compareTo(Song o) {
        // Ordering uses String.compareTo, which is case sensitive and compares UTF-16 code units,
        // so "B" sorts before "a" because uppercase Latin letters have lower codes.
        return nameSong.compareTo(o.getNameSong());
    }
}
