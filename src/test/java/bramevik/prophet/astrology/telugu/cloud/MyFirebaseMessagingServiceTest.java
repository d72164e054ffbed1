/*
 * Delivers the same messaging-event intent to MyFirebaseMessagingService twice and checks that the
 * notifications count in default shared preferences reaches 2, one increment per delivery starting
 * from the missing-key default of 0.
 */
package bramevik.prophet.astrology.telugu.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void countsDeliveredMessages() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", "Rahu kalam today");
        ServiceController<MyFirebaseMessagingService> service =
                Robolectric.buildService(MyFirebaseMessagingService.class, message).create();
        // Two start commands with distinct start ids count as two separate deliveries of one
        // message.
        service.startCommand(0, 1);
        service.startCommand(0, 2);

        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("notifications", 0));
    }
}
