package st.hromlist.viktortsoi;

/**
 * The app keeps its settings and favourites in static fields, which outlive a test: each test
 * starts from a fresh process state.
 */
final class AppState {

    static void reset() {
        MainActivity.themeId = 0;
        MainActivity.pathFile = null;
        MainActivity.colorThemeRecreateMainActivity = false;
        MainActivity.nightModeRecreateMainActivity = false;
        SongActivity.changeColorChords = false;
        SongActivity.changeColorChordsNightMode = false;
        SongActivity.changeTextSize = false;
        SongActivity.colorThemeRecreateSongActivity = false;
        SongActivity.nightModeRecreateSongActivity = false;
        for (Song song : Serializable.SONGS) {
            song.setFavourites(false);
        }
    }

    static int position(String nameSong) {
        for (int i = 0; i < Serializable.SONGS.length; i++) {
            if (Serializable.getSongName(i).equals(nameSong)) {
                return i;
            }
        }
        throw new AssertionError(nameSong);
    }
}
