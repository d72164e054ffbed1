/*
 * Robolectric tests of the setting_activity preference screen, reached through the
 * PreferenceFragment placed in android.R.id.content. One test changes the font size through the
 * list dialog as a user would. The other checks that each list preference's current value equals
 * the default its reader falls back to, that this default is one of the offered values, and that
 * every offered value is an integer.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// plain Application: these screens do not use AstrologyApplication (written on another branch)
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class setting_activityTest {

    private static PreferenceFragment start() {
        setting_activity activity = Robolectric.buildActivity(setting_activity.class).setup().get();
        // Idling lets the fragment transaction commit so that findFragmentById finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void choosingFontSize20StoresItInTheDefaultPreferences() {
        PreferenceFragment settings = start();
        ListPreference fontSize = (ListPreference) settings.findPreference("font_size");
        ListView list = settings.getView().findViewById(android.R.id.list);
        // tap the font size row, then the "20" item of its dialog
        list.performItemClick(null, fontSize.getOrder(), 0);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the dialog item by the index of the value "20"; the following run lets the dialog
        // close and the choice persist.
        dialog.getListView().performItemClick(null, fontSize.findIndexOfValue("20"), 0);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        // The fallback "24" differs from "20", so a match proves the value was really written.
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).getString("font_size", "24"));
        assertEquals("20", fontSize.getSummary().toString());
    }

    @Test
    public void eachSettingShowsTheDefaultItsReaderUsesAndOffersIntegers() {
        PreferenceFragment settings = start();
        // Key and default pairs; for example, font_size falls back to "24", the same fallback the
        // first test reads with.
        String[][] keysAndDefaults = {{"font_size", "24"}, {"rasi_chart_style", "0"}, {"rasi_chart_size", "100"},
                {"rasi_chart_nos_in_a_row", "1"}};
        for (String[] kd : keysAndDefaults) {
            ListPreference p = (ListPreference) settings.findPreference(kd[0]);
            // Passing the key as the message names the preference that failed.
            assertEquals(kd[0], kd[1], p.getValue());
            assertTrue(kd[0], p.findIndexOfValue(kd[1]) >= 0);
            // Integer.parseInt throws on any non-integer entry value, failing the test.
            for (CharSequence v : p.getEntryValues()) Integer.parseInt(v.toString());
        }
    }
}
