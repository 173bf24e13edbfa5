/*
 * Static helpers for launching outside apps (mail, share, store page), choosing a dialog theme,
 * reading the clock, picking random numbers and checking connectivity. The mail, share and rate
 * helpers each build an Intent and hand it to availabilityApp, which starts it or shows a toast
 * when no app can take it. getIdDialogTheme needs MainActivity.nightMode to hold a string before
 * it is called.
 */
package st.hromlist.viktortsoi.myclass;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import st.hromlist.viktortsoi.MainActivity;
import st.hromlist.viktortsoi.R;

public class MyMethod {

    // Send mail
    public static void sendMail(Context context, String subject, String text) {
        // The mailto selector limits the offered apps to those that handle mail, while the
        // ACTION_SEND intent below carries the recipient, subject and body extras.
        Intent intentSendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        // subject is appended straight after the app name, with no separator.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setSelector(intentSendTo);
        availabilityApp(context, intent);
    }

    // Share app
    public static void shareApp(Context context) {
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        // The text is the share message followed directly by the package name, with no separator
        // added here.
        intentShare.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.share_for_app_text) +
                        context.getPackageName());
        // Wrapping the intent in a chooser makes the system show an app picker each time instead
        // of using a saved default.
        availabilityApp(context, Intent.createChooser(intentShare, context.getString(R.string.share_for_app)));
    }

    // Rate app
    public static void rateApp(Context context) {
        // Builds the public store listing address from this package's name.
        String uri = "https://play.google.com/store/apps/details?id=" +
                context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        availabilityApp(context, intent);
    }

    // Get long gmtTimeLong
    public static long nowTime() {
        // Returns milliseconds since the Unix epoch; the Calendar's time zone does not change this
        // instant, so the value is the same in any zone.
        Date gmtTime = Calendar.getInstance().getTime();
        return gmtTime.getTime();
    }

    public static int randomNumber(int maxNumber) {
        // Math.random yields a value in [0, 1), so the cast gives 0 to maxNumber - 1. For
        // maxNumber 10 the results run from 0 to 9, and a maxNumber of 0 or 1 always gives 0.
        return (int) (Math.random() * maxNumber);
    }

    // Get id theme for dialogs
    public static int getIdDialogTheme(Context context) {
        int id;
        // A null nightMode would throw here. Any value that matches neither the day string nor the
        // dust string selects the night dialog style.
        if (MainActivity.nightMode.equals(context.getString(R.string.night_mode_day))) {
            id = R.style.MyDialogStyleDay;
        } else if (MainActivity.nightMode.equals(context.getString(R.string.night_mode_dust))) {
            id = R.style.MyDialogStyleDust;
        } else {
            id = R.style.MyDialogStyleNight;
        }
        return id;
    }

    // Check network availability
    @SuppressWarnings("deprecation")
    public static boolean isNetworkOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // From Android 6.0 the active network's capabilities are read; older versions fall
                // back to the deprecated NetworkInfo type check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = cm.getActiveNetwork();
                    NetworkCapabilities networkCapabilities =
                            cm.getNetworkCapabilities(network);
                    // Only cellular, Wi-Fi and VPN transports count as online. Null capabilities,
                    // meaning no active network, or any other transport such as Ethernet fall
                    // through to false.
                    if (networkCapabilities != null &&
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                        return true;
                    }
                } else {
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                            netInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                            netInfo.getType() == ConnectivityManager.TYPE_VPN)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is printed and the method reports offline.
            e.printStackTrace();
        }
        return false;
    }

    // Availability of application / Доступность приложения
    public static void availabilityApp(Context context, Intent intent) {
        // On Android 11 and above, package visibility rules can make resolveActivity return null
        // for apps this package cannot see. The launch is therefore tried directly, and a missing
        // handler is caught instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { /// Android 11 and above
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,
                        context.getString(R.string.toast_application_not_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Below Android 11 the handler is checked first, so startActivity is called only when
            // some app can take the intent.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context,
                        context.getString(R.string.toast_application_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
