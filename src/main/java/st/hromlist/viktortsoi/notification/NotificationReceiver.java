package st.hromlist.viktortsoi.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import st.hromlist.viktortsoi.MainActivity;
import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.Serializable;
import st.hromlist.viktortsoi.SongActivity;
import st.hromlist.viktortsoi.fragments.ListSongsFragment;
import st.hromlist.viktortsoi.myclass.MyMethod;
import st.hromlist.viktortsoi.myclass.S;
import st.hromlist.viktortsoi.myclass.Storage;

/**
 * Fired by the daily alarm from MyNotification. Posts a notification suggesting a random song,
 * which opens in SongActivity as if picked from the song list.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "st.hromlist.viktortsoi.NOTIFICATION_CHANNEL";
    // One id, so a new suggestion replaces one still shown.
    private static final int NOTIFICATION_ID = 1;
    private static final int REQUEST_CODE_SONG = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm may outlive the setting, and may fire in a process with no settings loaded.
        Storage.loadSettings(context);
        if (!MainActivity.notificationShow) {
            return;
        }
        // Keep picking until the entry is a song rather than a letter header.
        int position;
        do {
            position = MyMethod.randomNumber(Serializable.SONGS.length);
        } while (Serializable.SONGS[position].isTypData());
        String songName = Serializable.getSongName(position);

        createChannel(context);

        // The same extras ListSongsFragment sends, so SongActivity opens the song from the list.
        Intent songIntent = new Intent(context, SongActivity.class);
        songIntent.putExtra("st.hromlist.viktortsoi.SELECT_POSITION", position);
        songIntent.putExtra("st.hromlist.viktortsoi.SELECT_INITIAL_SONG", ListSongsFragment.LIST_SONG);
        songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE_SONG,
                songIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(songName)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(S.TAG_NOTIFICATION, NOTIFICATION_ID, builder.build());
    }

    // Channels exist from API 26. Creating an existing channel again changes nothing.
    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }
}
