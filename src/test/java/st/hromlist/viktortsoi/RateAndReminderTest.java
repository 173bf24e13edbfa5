/*
 * Exercises, under Robolectric, the rate-app dialog and the daily song reminder. The helper rate
 * drives DialogRateApp from the star bar to the positive button and returns whatever activity the
 * click started: a feedback mail below four stars, the store page otherwise. The reminder tests
 * check that the alarm is scheduled at the chosen hour and minute, is cancelled, and, when fired
 * through fireAlarm, posts a notification whose tap opens the named song. The last two tests build
 * their state without starting MainActivity, and the favourite test calls AppState.reset again
 * before the tap, so only stored data can carry over.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import st.hromlist.viktortsoi.dialog.DialogRateApp;
import st.hromlist.viktortsoi.notification.MyNotification;
import st.hromlist.viktortsoi.notification.NotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class RateAndReminderTest {

    /**
     * The tests write static fields such as MainActivity.notificationTimeHour, so every test
     * starts from AppState.reset rather than from what an earlier test left.
     */
    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Shows the dialog over a started MainActivity, sets the stars, checks the review field's
     * visibility, types the review when one is given and presses the positive button. It returns
     * the activity's next started intent, or null if the click started nothing.
     */
    private Intent rate(float stars, String review) {
        MainActivity activity = MainActivityTest.start();
        DialogRateApp dialogRateApp = new DialogRateApp();
        dialogRateApp.show(activity.getSupportFragmentManager(), "rate");
        // The dialog fragment is only attached once the main looper runs the pending transaction;
        // before that getDialog has nothing to return.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) dialogRateApp.getDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_app_rating_bar)).setRating(stars);
        TextInputLayout field = dialog.findViewById(R.id.rate_app_text_field);
        // The review field shows only below four stars: 3 stars gives VISIBLE, while 4 or 5 give
        // GONE.
        assertEquals(stars < 4 ? View.VISIBLE : View.GONE, field.getVisibility());
        if (review != null) field.getEditText().setText(review);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the button click posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lowRatingSendsFeedbackMail() {
        // Three stars is below the threshold, so the field is visible and the typed review must
        // reach the mail.
        Intent mail = rate(3, "мало песен");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The action is SEND, while the mailto scheme sits on the selector intent rather than on
        // the outer intent.
        assertEquals("mailto", mail.getSelector().getData().getScheme());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the body as the message shows the whole text when either the star count or the
        // review is missing.
        assertTrue(text, text.contains("3") && text.contains("мало песен"));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        // Five stars hides the review field, so nothing is typed and the click should open the
        // store page instead.
        Intent store = rate(5, null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=st.hromlist.viktortsoi"), store.getData());
    }

    @Test
    public void reminderAlarmIsSetForTheChosenTimeAndCancelled() {
        // Starting the main screen must already schedule the reminder, as the next assertion
        // checks.
        MainActivityTest.start();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull("set at start", shadowOf(alarms).getNextScheduledAlarm());

        // The time is written straight into MainActivity's static fields, which startNotifyService
        // reads when it reschedules.
        MainActivity.notificationTimeHour = 7;
        MainActivity.notificationTimeMinutes = 5;
        MyNotification.startNotifyService(app);
        // Exactly one alarm after rescheduling means the new alarm replaced the one set at start
        // rather than adding a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // The trigger must be in the future, so once 07:05 has passed today the alarm has to fall
        // on 07:05 tomorrow.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        MyNotification.cancelAlarm(app);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void firedReminderNamesASongThatItOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with an empty intent, the way a fired alarm would reach it,
        // so no alarm needs to be scheduled first.
        new NotificationReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String songName = notification.extras.getString(Notification.EXTRA_TEXT);

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SongActivity.class.getName(), open.getComponent().getClassName());
        int position = open.getIntExtra("st.hromlist.viktortsoi.SELECT_POSITION", -1);
        // The position extra must map back to the same name shown in the notification text; a
        // missing extra gives -1.
        assertEquals(songName, Serializable.getSongName(position));
        assertTrue(songName.length() > 1);
    }

    /**
     * Sends the next scheduled alarm's PendingIntent as the system would at trigger time, then
     * returns the first posted notification or null when none was posted. A missing alarm makes
     * getNextScheduledAlarm return null and the call fail.
     */
    private static Notification fireAlarm(Application app) throws PendingIntent.CanceledException {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void switchedOffReminderPostsNothingInANewProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the settings checkbox leaves it, with the alarm set again by a time change.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("st.hromlist.viktortsoi.NOTIFICATION_SHOW_SETTINGS", false).commit();
        // The alarm is still scheduled with the setting switched off, so only the check made when
        // the alarm fires can keep the notification from being posted.
        MyNotification.startNotifyService(app);
        assertNull(fireAlarm(app));
    }

    @Test
    public void songOpenedFromTheReminderInANewProcessKeepsItsFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is never started here, so the receiver and the song screen run with
        // MainActivity's statics as AppState.reset left them.
        MyNotification.startNotifyService(app);
        Notification notification = fireAlarm(app);
        int position = shadowOf(notification.contentIntent).getSavedIntent()
                .getIntExtra("st.hromlist.viktortsoi.SELECT_POSITION", -1);
        // Loads the stored favourites, marks the notified song, writes the array back with
        // Serializable.serializable and then clears memory. After this, the flag can only come
        // from storage.
        MainActivity.loadFavourites(app);
        Serializable.SONGS[position].setFavourites(true);
        Serializable.serializable(app);
        AppState.reset();

        notification.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        SongActivity song = Robolectric.buildActivity(SongActivity.class, open).setup().get();
        MenuItem favourite = ((Toolbar) song.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.toolbar_menu_song_favorites);
        // The favourite icon's tint must be favorite_on, which shows that SongActivity read the
        // stored flag even though nothing in memory had it.
        assertEquals(song.getColor(R.color.favorite_on),
                ((GradientDrawable) favourite.getIcon()).getColor().getDefaultColor());
        // Clicking the favourite again must clear it without any toast and write the cleared flag
        // back to storage.
        shadowOf(song).clickMenuItem(R.id.toolbar_menu_song_favorites);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(Serializable.deSerializable()[position].isFavourites());
    }
}
