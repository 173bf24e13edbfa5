package st.hromlist.viktortsoi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "st.hromlist.viktortsoi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "2.01.31";

    public BuildConfig() {
    }
}
