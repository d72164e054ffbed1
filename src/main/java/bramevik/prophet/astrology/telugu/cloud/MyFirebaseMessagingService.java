/*
 * Keeps a running count of received push messages under the "notifications" key in the default
 * shared preferences.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/* Counts incoming push messages in the default shared preferences. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage message) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as 0, so the first message stores 1.
        int counter = preferences.getInt("notifications", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("notifications", ++counter);
        // apply writes asynchronously without blocking the callback.
        editor.apply();
    }
}
