/*
 * Shared string constants used as preference keys and as log or notification tags, plus an integer
 * dialog identifier.
 */
package st.hromlist.viktortsoi.myclass;

// S - this is Static variables
public class S {

    public static final String RATE_APP = "RATE_APP";
    public static final String START_TIME_RATE_APP = "START_TIME_RATE_APP";
    public static final String KEY_MAIL_CHOICE = " KEY_MAIL_CHOICE";

    // Logs
    public static final String KEY_TAG = "TAG";
    public static final String LOG_TAG = "LOG_TAG";

    public static final String TAG_NOTIFICATION = "TAG_NOTIFICATION";

    public static final int DIALOG_TIME_PICKER = 1;

}
