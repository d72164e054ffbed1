/*
 * Checks the place search dialog. Typing narrows the list drawn from the places asset. A list pick
 * or the positive button sends a five-field place to the listener, together with the selection
 * index given to newInstance. A further test checks every line of places.txt as a valid place.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchDlgTest {
    private AppCompatActivity activity;
    /**
     * Each listener call is recorded as "selection|place".
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private AlertDialog show(int curSelection) {
        PlaceSearchDlg dlg = PlaceSearchDlg.newInstance(curSelection, "place of birth");
        dlg.setOnPlaceChangeListener((place, selection) -> picked.add(selection + "|" + place));
        dlg.show(activity.getSupportFragmentManager(), "Horoscope_place");
        // show only commits the fragment transaction; idling the main looper creates the dialog,
        // so getDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dlg.getDialog();
    }

    @Test
    public void typedNameNarrowsTheListAndAPickSendsTheFiveFieldPlace() {
        AlertDialog dialog = show(1);
        ListView list = dialog.findViewById(R.id.listPlaces);
        // The full list count is taken before filtering and must be above 100.
        int all = list.getCount();
        ((EditText) dialog.findViewById(R.id.editPlace)).setText("vijaya");
        assertTrue(all > 100);
        // Lowercase "vijaya" narrows the list to the single uppercase entry.
        assertEquals(1, list.getCount());
        // This clicks the only row. The place arrives with index 1 from show(1), and the dialog
        // then closes.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals(List.of("1|VIJAYAWADA,16:30N,80:39E,+5:30,Indian Standard Time"), picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okSendsThePlaceTypedInFull() {
        AlertDialog dialog = show(0);
        ((EditText) dialog.findViewById(R.id.editPlace)).setText("MYTOWN,16:30N,80:39E,+5:30,Indian Standard Time ");
        assertEquals(0, ((ListView) dialog.findViewById(R.id.listPlaces)).getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The place is sent with the trailing space removed.
        assertEquals(List.of("0|MYTOWN,16:30N,80:39E,+5:30,Indian Standard Time"), picked);
    }

    @Test
    public void everyShippedPlaceIsAValidFiveFieldPlace() throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("places.txt")))) {
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                n++;
                // Each line must split into exactly five comma fields, and ValidateLatLonTimeZone
                // must return an empty result for it.
                assertEquals(line, 5, line.split(",").length);
                assertEquals(line, "", General.ValidateLatLonTimeZone(line));
                // The latitude field must lie within plus or minus 90 degrees.
                assertTrue(line, Math.abs(General.LatLonToDouble(line.split(",")[1])) <= 90);
            }
            // More than 100 lines are required, so an empty or cut-short asset fails.
            assertTrue(n > 100);
        }
    }
}
