/*
 * Tests the rasi turn screen, which opens on the range from today to a month on at Hyderabad. Menu
 * date pickers set the From and To days. The Sun page is compared with RasiTurn computed over the
 * same whole days, and the subtitle must show the place and range. Sharing writes a PDF whose text
 * is checked with iText. The test reuses HoroscopeActivity2Test's page, cell and file provider
 * helpers and RasiTurnTest.day.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RasiTurnActivity2Test {
    /**
     * The coordinates and zone of the place shown in the screen's subtitle.
     */
    private static final double LAT = General.LatLonToDouble("17:26N"), LON = General.LatLonToDouble("78:27E");
    private static final double TZ = General.TimeZoneToDouble("+5:30");
    private RasiTurnActivity2 activity;

    // Cleared before and after, so no other test's share meets a root of this test's data directory.
    @After
    public void tearDown() throws Exception {
        HoroscopeActivity2Test.clearFileProviderRoots();
    }

    @Before
    public void setUp() throws Exception {
        HoroscopeActivity2Test.clearFileProviderRoots();
        activity = Robolectric.buildActivity(RasiTurnActivity2.class).setup().get();
    }

    /**
     * Collects every view of the given type, parents before children, so wheels and buttons come
     * back in layout order.
     */
    private static void find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** Picks a day in DateOnlyPickerWheelDailog (wheels day, month, year; buttons Set, Cancel). */
    private void pick(int menuItem, int year, int month, int day) {
        // Opens the picker from the menu, then takes the most recent dialog.
        shadowOf(activity).clickMenuItem(menuItem);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>(), buttons = new ArrayList<>();
        // Wheels are picked by layout index: 0 is day, 1 is month and 2 is year, with zero-based
        // items. So day 20 is item 19 and month 4 is item 3. The year wheel starts 100 years
        // before the current year.
        find(picker.getWindow().getDecorView(), WheelView.class, wheels);
        find(picker.getWindow().getDecorView(), Button.class, buttons);
        ((WheelView) wheels.get(1)).setCurrentItem(month - 1);
        ((WheelView) wheels.get(2)).setCurrentItem(year - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        ((WheelView) wheels.get(0)).setCurrentItem(day - 1);
        // Set is the first button found, and it applies the picked day.
        buttons.get(0).performClick();
    }

    /**
     * Page 1 is the Sun table.
     */
    private List<String> sunPage() {
        return HoroscopeActivity2Test.cells(activity, 1);
    }

    private static Calendar at(int y, int m, int d, int h, int min) {
        return at(RasiTurnTest.day(y, m, d), h, min);
    }

    /**
     * Clones the day so the argument is left untouched, then sets the time to h:min:00.000.
     */
    private static Calendar at(Calendar day, int h, int min) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, min);
        return c;
    }

    @Test
    public void aReversedRangeIsRefusedAndTheSunTurnsInMidAprilNotInEarlyMay() {
        // The starting subtitle is kept to check that a refused To date leaves it unchanged.
        String today = activity.getSupportActionBar().getSubtitle().toString();
        // the range starts today, so a to day in 2024 comes before it
        pick(R.id.itemDateTo, 2024, 4, 20);
        assertEquals("The To date should not be before the From date", ShadowToast.getTextOfLatestToast());
        assertEquals(today, activity.getSupportActionBar().getSubtitle().toString());

        // From 2024 to a month on from today the Lagna and Moon pages run to thousands of rows;
        // the Jupiter tab (short tables around it) is shown meanwhile, to keep the test quick.
        HoroscopeActivity2Test.page(activity, 5);
        pick(R.id.itemDateFrom, 2024, 4, 10);
        pick(R.id.itemDateTo, 2024, 4, 20);
        // whole days: 10 April 00:00 to 20 April 23:59
        String[][] sun = new RasiTurn(LAT, LON, TZ, null, null).RasiTurnSun(at(2024, 4, 10, 0, 0), at(2024, 4, 20, 23, 59), TZ, false);
        // The table has a header row plus one turn: the Sun changes rasi once in this range.
        assertEquals(2, sun.length);
        assertTrue(sun[1][1], sun[1][1].matches("1[345]/04/2024"));
        assertEquals(HoroscopeActivity2Test.flat(sun), sunPage());
        // The subtitle is the place, two spaces, then both dates as dd-MM-yyyy joined by " - ".
        assertEquals("HYDERABAD  10-04-2024 - 20-04-2024", activity.getSupportActionBar().getSubtitle().toString());

        // To is moved first because From is still 10 April and To is 20 April. Setting From to 1
        // May first would put it after To and be refused.
        pick(R.id.itemDateTo, 2024, 5, 5);
        pick(R.id.itemDateFrom, 2024, 5, 1);
        // 1 to 5 May holds no Sun turn, so only the header row remains.
        assertEquals(List.of("Rasi", "Date", "Time"), sunPage());
    }

    @Test
    public void shareWritesTheReportOfTheRangeAtThePlace() throws Exception {
        // the range on screen: today and a month on, whole days
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        to.add(Calendar.MONTH, 1);
        // The name is built from today and a month on, as dd-MM-yyyy, matching the screen's
        // starting range.
        String name = "RasiTurn_" + new SimpleDateFormat("dd-MM-yyyy").format(from.getTime()) + "_"
                + new SimpleDateFormat("dd-MM-yyyy").format(to.getTime());
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog with its default options.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent send = HoroscopeActivity2Test.awaitShare(activity).getParcelableExtra(Intent.EXTRA_INTENT);

        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://bramevik.prophet.astrology.telugu.provider/pdf/" + name + ".pdf", uri.toString());
        PdfReader reader = new PdfReader(new File(activity.getFilesDir(), "PDF/" + name + ".pdf").getAbsolutePath());
        StringBuilder pages = new StringBuilder();
        // Pages are joined with spaces and whitespace is folded, as in PdfExportTest.read.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) pages.append(new PdfTextExtractor(reader).getTextFromPage(p)).append(' ');
        String text = pages.toString().replaceAll("\\s+", " ");
        // The report header is the file name, " @ ", then the full five-field place.
        assertTrue(text, text.contains(name + " @ HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time"));
        // the Sun turns once or twice in a month; each with seconds, as the report writes it
        String[][] sun = new RasiTurn(LAT, LON, TZ, null, null).RasiTurnSun(at(from, 0, 0), at(to, 23, 59), TZ, true);
        // The table has a header row plus at least one turn.
        assertTrue(sun.length >= 2);
        for (int i = 1; i < sun.length; i++) assertTrue(text, text.contains(sun[i][1] + " " + sun[i][2]));
    }
}
