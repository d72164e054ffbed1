/*
 * Exercises the horoscope screen. Its pager pages are read back as text and compared with tables
 * computed directly from Planets for the same record. The date picker is driven through its
 * wheels, and the report dialog is followed through to the shared PDF. The static helpers
 * (clearFileProviderRoots, page, cells, flat, awaitShare) are also used by the rasi turn screen's
 * test. Each test starts a fresh activity after the FileProvider root cache is cleared.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeActivity2Test {
    /**
     * A new activity is built by setUp for every test.
     */
    private HoroscopeActivity2 activity;

    /**
     * FileProvider keeps its roots per authority in a static map, which outlives Robolectric's
     * data directory of one test; cleared so each share resolves the current one.
     */
    static void clearFileProviderRoots() throws Exception {
        // Reads the private static cache by reflection. getDeclaredField throws
        // NoSuchFieldException if no field has that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // Cleared before and after, so no other test's share meets a root of this test's data directory.
    @After
    public void tearDown() throws Exception {
        clearFileProviderRoots();
    }

    @Before
    public void setUp() throws Exception {
        clearFileProviderRoots();
        activity = Robolectric.buildActivity(HoroscopeActivity2.class).setup().get();
    }

    /** Texts of a pager page in view order; a FragTableView page is title, cells row by row, footer. */
    static List<String> page(Context activity, int position) {
        // Selecting the page and idling the main looper lets the adapter create the page's
        // fragment and lay out its view.
        ViewPager pager = ((android.app.Activity) activity).findViewById(R.id.container);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem is used here only to obtain the fragment behind the position, so that
        // its view can be walked.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        List<String> texts = new ArrayList<>();
        collect(fragment.requireView(), texts);
        return texts;
    }

    /**
     * Walks the tree parent before children, so the texts come out in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The cells of a page (title and footer left off). */
    static List<String> cells(Context activity, int position) {
        List<String> texts = page(activity, position);
        // Drops the first text (title) and the last (footer). A page with fewer than two texts
        // makes subList throw.
        return texts.subList(1, texts.size() - 1);
    }

    static List<String> flat(String[][] table) {
        List<String> list = new ArrayList<>();
        // Null cells become "", matching how an empty cell reads on screen; for example, {{null,
        // "F"}} flattens to ["", "F"].
        for (String[] row : table) for (String cell : row) list.add(cell == null ? "" : cell);
        return list;
    }

    /**
     * The coordinates and zone of the default record's place, computed at the given time.
     */
    private static Planets hyderabad(String time) {
        return new Planets(General.LatLonToDouble("17:26N"), General.LatLonToDouble("78:27E"),
                General.TimeZoneToDouble("+5:30"), General.ExtractTime(time).getTime(), false);
    }

    /** Waits for the report thread and returns the share chooser it starts. */
    static Intent awaitShare(android.app.Activity activity) throws InterruptedException {
        // Polls up to 600 times with 100 ms sleeps, about a minute, because the report is written
        // off the main thread. Each round idles the main looper so that posted work, such as
        // starting the chooser, can run.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
        }
        throw new AssertionError("no share started");
    }

    @Test
    public void startsOnTheDefaultRecordWithItsYogasAndPredictions() {
        // Page 0 is the ephemeris table, which should show the default record's date and place.
        List<String> ephemeris = cells(activity, 0);
        assertTrue(ephemeris.contains("01 Jan 1982, 12:00 AM"));
        assertTrue(ephemeris.contains("HYDERABAD"));

        Planets expected = hyderabad("01 Jan 1982, 12:00 AM");
        // The return value is discarded; the call is made on expected before its yoga and
        // prediction tables are read.
        expected.GetPanchangaTableExt(General.ExtractTime("01 Jan 1982, 12:00 AM").getTime(), false);
        String[] yogas = expected.GetYogaTable();
        assertTrue(yogas.length > 0);
        // Pages 9, 10 and 11 must match the yoga table and the two prediction tables, cell for
        // cell.
        assertEquals(Arrays.asList(yogas), cells(activity, 9));
        assertEquals(Arrays.asList(expected.PradictionTable()), cells(activity, 10));
        String[] prediction2 = expected.PradictionTable2();
        assertEquals(Arrays.asList(prediction2), cells(activity, 11));
        // the star and lagna texts of the record (not empty look-ups)
        assertFalse(prediction2[1].trim().isEmpty());
        assertFalse(prediction2[11].trim().isEmpty());
    }

    @Test
    public void newDateFromThePickerRecomputesThePositions() {
        List<String> before = new ArrayList<>(cells(activity, 3));
        // Page 3 shows the position table, flattened row by row.
        assertEquals(flat(hyderabad("01 Jan 1982, 12:00 AM").GetPositionTable()), before);

        shadowOf(activity).clickMenuItem(R.id.itemDateTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.wheelYear);
        // The year wheel's item 0 is 100 years before the current year, so a wheel starting at
        // 1930 puts 1990 at item 60.
        year.setCurrentItem(1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        ((WheelView) picker.findViewById(R.id.wheelMonth)).setCurrentItem(Calendar.JUNE);
        ((WheelView) picker.findViewById(R.id.wheelDay)).setCurrentItem(14);
        ((WheelView) picker.findViewById(R.id.wheelHour)).setCurrentItem(9);
        ((WheelView) picker.findViewById(R.id.wheelAmPm)).setCurrentItem(1);
        // The other wheels are zero-based: day item 14 is the 15th, hour item 9 is 10 o'clock, and
        // AM/PM item 1 is PM. Together they give 15 Jun 1990, 10:00 PM.
        picker.findViewById(R.id.buttonDone).performClick();

        List<String> after = cells(activity, 3);
        assertEquals(flat(hyderabad("15 Jun 1990, 10:00 PM").GetPositionTable()), after);
        assertNotEquals(before, after);
        // The new time is also stored under TimeM in the ProphetPref preferences.
        assertEquals("15 Jun 1990, 10:00 PM", activity.getSharedPreferences("ProphetPref", Context.MODE_PRIVATE).getString("TimeM", null));
    }

    /**
     * The floating button opens the report dialog. The name is typed in and the dialog is returned
     * without being confirmed.
     */
    private AlertDialog reportDialog(String name) {
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        return dialog;
    }

    @Test
    public void shareWritesTheReportUnderItsNameAndRefusesAnEmptyName() throws Exception {
        AlertDialog dialog = reportDialog("");
        // The options are found by tag from the dialog's root view. Cover starts checked and is
        // unchecked here, so the next dialog can show whether the choice was kept.
        CheckBox cover = dialog.findViewById(R.id.editTextName).getRootView().findViewWithTag("Cover");
        assertTrue(cover.isChecked());
        cover.setChecked(false);
        // With an empty name, the positive button only shows a toast and starts no activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Name should not be empty...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = reportDialog("Ravi Kumar");
        // the options are remembered, even from a refused report
        assertFalse(((CheckBox) dialog.findViewById(R.id.editTextName).getRootView().findViewWithTag("Cover")).isChecked());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report is written in the background, and awaitShare returns the chooser once it has
        // started.
        Intent chooser = awaitShare(activity);

        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The space in the name is percent-encoded in the content Uri. The file on disk, under PDF
        // in the files directory, keeps the plain name.
        assertEquals("content://bramevik.prophet.astrology.telugu.provider/pdf/Ravi%20Kumar.pdf", uri.toString());
        File pdf = new File(activity.getFilesDir(), "PDF/Ravi Kumar.pdf");
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        // Only the PDF header and trailer are checked. The bytes are read as ISO-8859-1 so that
        // each byte maps to one char.
        assertEquals("%PDF", new String(bytes, 0, 4, "ISO-8859-1"));
        assertTrue(new String(bytes, "ISO-8859-1").endsWith("%%EOF\n"));
    }
}
