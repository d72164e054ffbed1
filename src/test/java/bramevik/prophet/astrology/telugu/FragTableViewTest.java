/*
 * Drives the table fragment in a themed host activity and checks which cells answer a tap and how
 * the listed cells are styled. A tap is sent to the parent of the TextView showing the given text.
 * The fragment's listener reports the cell's row and column, which are recorded in calls as
 * "row,col". One test passes a list of tappable cells. The other builds the table without a list
 * and expects no reports at all.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragTableViewTest {
    // shaped like CompatibilityActivity2.GetMatchPanchanga's table, with its English cells
    private static final String[][] TABLE = {
            {null, "F", "M"},
            {"Date", "01 Jan 1981, 12:00 AM", "01 Jan 1982, 12:00 AM"},
            {"Place", "HYDERABAD", "VIJAYAWADA"},
            {"Time Zone", "+5:30,Indian Standard Time", "+5:30,India Standard"},
            {"Lat,Lon..", "17:26N,78:27E,+5:30", "16:30N,80:39E,+5:30"}};
    /**
     * Both fields are rebuilt for every test; calls keeps the listener's reports in arrival order.
     */
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /**
     * commitNow attaches the fragment synchronously, so requireView returns its inflated view at
     * once.
     */
    private View show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string. It returns
     * null when nothing matches, and tap then fails with a NullPointerException.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The click goes to the text's parent view, not to the TextView itself.
     */
    private static void tap(View root, String text) {
        ((View) find(root, text).getParent()).performClick();
    }

    @Test
    public void ephemerisTapsOnDatePlaceAndZoneCellsReportRowAndColumn() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("font_size", "30").commit();
        ArrayList<Point> cells = new ArrayList<>();
        // The listed cells are all of rows 3 and 4, plus columns 1 and 2 of rows 1 and 2. So (1,0)
        // and (2,0) stay out, which means the "Place" label at (2,0) is not listed.
        for (int row = 1; row <= 4; row++)
            for (int col = 0; col <= 2; col++) if (row >= 3 || col > 0) cells.add(new Point(row, col));
        FragTableView fragment = FragTableView.newInstance(500, "", "", TABLE, cells);
        fragment.setOnTimePlaceChangeListener((selectedTab, curSelection) -> calls.add(selectedTab + "," + curSelection));
        View root = show(fragment);

        tap(root, "VIJAYAWADA");
        tap(root, "HYDERABAD");
        tap(root, "01 Jan 1981, 12:00 AM");
        tap(root, "+5:30,India Standard");
        tap(root, "17:26N,78:27E,+5:30");
        tap(root, "Place");
        // These are the reports for the four date, place and zone cells, such as (2,2) for the
        // male place. The latitude cell at (4,1) is listed but reports nothing, and the unlisted
        // "Place" label reports nothing either.
        assertEquals(List.of("2,2", "2,1", "1,1", "3,2"), calls);

        // listed cells plain and 6 smaller than the font_size preference, the others in it
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        TextView place = find(root, "HYDERABAD");
        assertEquals(Typeface.DEFAULT, place.getTypeface());
        // 30 minus 6 gives 24 dp for a listed cell, while the unlisted "Place" label keeps the
        // full 30 dp.
        assertEquals(24 * dp, place.getTextSize(), 0.01);
        assertEquals(30 * dp, find(root, "Place").getTextSize(), 0.01);
    }

    @Test
    public void otherTablesAreNotTappable() {
        // This table is built without a cell list, so the same tap on a place cell must not reach
        // the listener.
        FragTableView fragment = FragTableView.newInstance(1, "title", "footer", TABLE);
        fragment.setOnTimePlaceChangeListener((selectedTab, curSelection) -> calls.add(selectedTab + "," + curSelection));
        View root = show(fragment);
        tap(root, "VIJAYAWADA");
        assertEquals(List.of(), calls);
    }
}
