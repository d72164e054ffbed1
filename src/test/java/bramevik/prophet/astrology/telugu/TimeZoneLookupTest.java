package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.maps.timezone.TimeZoneApiServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** General.GetTimeZoneValuStr against the local time-zone service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneLookupTest {
    private TimeZoneApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new TimeZoneApiServer(0, "test-key");
        System.setProperty("prophet.timezone.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("prophet.timezone.url");
        server.stop();
    }

    @Test
    public void offsetsAndNamesComeFromTheServiceWithTheCallersKey() throws Exception {
        assertArrayEquals(new String[]{"GMT+5:30", "India Standard"},
                General.GetTimeZoneValuStr(17.385, 78.4867, "test-key"));
        // negative half-hour offset: minutes stay unsigned, so TimeZoneToDouble reads -3.5
        String[] stJohns = General.GetTimeZoneValuStr(47.56, -52.71, "test-key");
        assertEquals("GMT-3:30", stJohns[0]);
        assertEquals(-3.5 + 12, General.TimeZoneToDouble(stJohns[0].substring(3)), 1e-9);
        assertEquals("GMT-5:00", General.GetTimeZoneValuStr(40.7, -74.0, "test-key")[0]);
        // the key the caller passes is the one sent: another key is refused and no offset is made
        try {
            General.GetTimeZoneValuStr(17.385, 78.4867, "other-key");
            fail("a refused key must not give an offset");
        } catch (JSONException expected) {
        }
    }
}
