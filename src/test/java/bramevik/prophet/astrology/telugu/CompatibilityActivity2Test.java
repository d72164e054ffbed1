/*
 * Robolectric tests that drive CompatibilityActivity2 through its date listeners, menu items,
 * tapped cells and dialogs, then check the results in the "ProphetPref" shared preferences, in
 * toasts, in started intents and in the String[][] that each tab fragment carries as its "table"
 * argument. The start helper creates the activity, page switches the pager and idles the main
 * looper before fetching a fragment, and table reads that fragment's argument. Expected tables are
 * rebuilt by constructing a Match from the same dates and IST offsets, so the assertions follow
 * whatever Match computes rather than fixed strings.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.maps.timezone.TimeZoneApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import bramevik.prophet.astrology.telugu.billing.ui.MakePurchaseFragment;
import bramevik.prophet.astrology.telugu.cloud.CustomerListView;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityActivity2Test {
    /**
     * Place records are in the comma form name, latitude, longitude, offset and zone name that the
     * preferences hold; HYD is the value PlaceM is expected to keep when a typed place is refused
     * and to get back from a saved record.
     */
    private static final String HYD = "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time";
    private static final String VJA = "VIJAYAWADA,16:30N,80:39E,+5:30,Indian Standard Time";
    /**
     * The same "dd MMM yyyy, hh:mm a" shape the date listeners save, for example "15 Jun 1990,
     * 12:00 AM".
     */
    private static final String TIME_F = "12 Mar 1985, 10:30 AM";
    /**
     * Offset as a double, used for both the female and the male side of every expected Match.
     */
    private static final double IST = General.TimeZoneToDouble("+5:30");

    /**
     * setup() takes the activity through create, start and resume, so its tabs and pages exist
     * when this returns.
     */
    private static CompatibilityActivity2 start() {
        return Robolectric.buildActivity(CompatibilityActivity2.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ProphetPref", 0);
    }

    /**
     * Runs the main looper's pending tasks, so posted fragment transactions, dialogs and table
     * updates have happened before a test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolling without animation and then idling lets the adapter attach the page before its
     * fragment is asked for.
     */
    private static Fragment page(CompatibilityActivity2 a, int position) {
        ViewPager pager = a.findViewById(R.id.container);
        pager.setCurrentItem(position, false);
        idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String[][] table(CompatibilityActivity2 a, int position) {
        // Only pages that carry a "table" argument can be read this way; page 1, the rasi view, is
        // checked by type instead.
        return (String[][]) page(a, position).requireArguments().getSerializable("table");
    }

    @Test
    public void startsOnTheSavedRecordsWithFiveTabsWhoseTablesComeFromMatch() {
        // commit() writes synchronously before start(), so the activity reads this female record
        // during setup while the male side stays at its default.
        prefs().edit().putString("TimeF", TIME_F).putString("PlaceF", VJA).commit();
        CompatibilityActivity2 a = start();

        TabLayout tabs = a.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Ephemeris", "Rasi Chart", "Star", "Papa", "Dasa"), titles);

        // The male side is the default the activity falls back to, 01 Jan 1982 at midnight, since
        // no TimeM was saved.
        Match match = new Match(IST, General.ExtractTime(TIME_F), IST, General.ExtractTime("01 Jan 1982, 12:00 AM"));
        String[][] ephemeris = table(a, 0);
        // Ephemeris rows: 1 is the time, 2 the place name and 5 the star, with female in column 1
        // and male in column 2.
        assertArrayEquals(new String[]{TIME_F, "VIJAYAWADA", match.PanF[0][1], match.PanM[0][1]},
                new String[]{ephemeris[1][1], ephemeris[2][1], ephemeris[5][1], ephemeris[5][2]});
        // the place row has its own label, not the star row's
        assertNotEquals(ephemeris[5][0], ephemeris[2][0]);
        assertTrue(page(a, 1) instanceof FragMatchRasiView);
        assertArrayEquals(match.GetStarMatchTable(), table(a, 2));
    }

    @Test
    public void maleDateThroughTheDateListenerRecomputesAndSavesTimeM() {
        CompatibilityActivity2 a = start();
        // Months are zero-based, so Calendar.JUNE is 5; the listener saves the date at midnight
        // and recomputes the tables.
        a.DateListenerMale.onDateSet(null, 1990, Calendar.JUNE, 15);
        assertEquals("15 Jun 1990, 12:00 AM", prefs().getString("TimeM", null));
        // With no TimeF saved, the female default here is 01 Jan 1981; the male side is whatever
        // clTimeM now holds.
        assertArrayEquals(new Match(IST, General.ExtractTime("01 Jan 1981, 12:00 AM"), IST, a.clTimeM).GetStarMatchTable(), table(a, 2));
    }

    @Test
    public void tappedPlaceCellOpensThePlaceSearchAndABadTypedPlaceIsRefused() {
        CompatibilityActivity2 a = start();
        // GetScreenView: scroll view > horizontal scroll view > table, whose row r is child r + 1
        ViewGroup scroll = (ViewGroup) page(a, 0).requireView();
        // Child 3 is therefore row 2, the place row, and its child 1 is the female value cell.
        TableLayout cells = (TableLayout) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        ((TableRow) cells.getChildAt(3)).getChildAt(1).performClick();
        idle();
        // The tapped cell shows the place search under the tag "Horoscope_place"; item 0 is taken
        // as the first match for "vijaya".
        Dialog search = ((PlaceSearchDlg) a.getSupportFragmentManager().findFragmentByTag("Horoscope_place")).getDialog();
        ((EditText) search.findViewById(R.id.editPlace)).setText("vijaya");
        ((ListView) search.findViewById(R.id.listPlaces)).performItemClick(null, 0, 0);
        idle();
        // The choice goes to PlaceF because the tapped cell was in the female column.
        assertEquals(VJA, prefs().getString("PlaceF", null));
        assertEquals("VIJAYAWADA", table(a, 0)[2][1]);
        // Row 4 shows latitude, longitude and offset without the zone name.
        assertEquals("16:30N,80:39E,+5:30", table(a, 0)[4][1]);

        // The male place item opens the same tagged dialog, here used through its positive button
        // to accept a typed record.
        shadowOf(a).clickMenuItem(R.id.itemPlaceMale);
        idle();
        androidx.appcompat.app.AlertDialog typed = (androidx.appcompat.app.AlertDialog)
                ((PlaceSearchDlg) a.getSupportFragmentManager().findFragmentByTag("Horoscope_place")).getDialog();
        ((EditText) typed.findViewById(R.id.editPlace)).setText("NOWHERE,17-26N,78:27E,+5:30,Nowhere Time");
        typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Error in Latitude! ", ShadowToast.getTextOfLatestToast());
        // Because the record is refused, PlaceM keeps the default.
        assertEquals(HYD, prefs().getString("PlaceM", null));
    }

    @Test
    public void femaleYearFrom1990UnpaidShowsTheGateAnd1985Passes() {
        CompatibilityActivity2 a = start();
        // Taken before the gated date so the test can show the refused date changed nothing.
        long before = a.clTimeF.getTimeInMillis();
        // A year from 1990 on, without payment, brings up the gate dialog instead of applying the
        // date.
        a.DateListenerFemale.onDateSet(null, 1995, Calendar.MAY, 5);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Year should be 2020", shadowOf(gate).getTitle().toString());
        assertEquals(before, a.clTimeF.getTimeInMillis());
        // The gate's positive button shows the purchase fragment under the tag "dialog".
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MakePurchaseFragment);

        // A year before 1990 needs no payment and is saved straight away.
        a.DateListenerFemale.onDateSet(null, 1985, Calendar.MAY, 5);
        assertEquals("05 May 1985, 12:00 AM", prefs().getString("TimeF", null));
    }

    @Test
    public void autocompletePlaceTakesItsOffsetFromTheLocalTimeZoneServer() throws Exception {
        CompatibilityActivity2 a = start();
        // Port 0 lets the local time zone server take any free port; the system property points
        // the activity's lookup at it.
        TimeZoneApiServer server = new TimeZoneApiServer(0, a.getString(R.string.google_api_key));
        System.setProperty("prophet.timezone.url", server.url());
        try {
            shadowOf(a).clickMenuItem(R.id.itemPlaceMaleOld);
            ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
            // The autocomplete activity is built from the very intent the menu item started; its
            // form children are name, latitude, longitude and the submit view, in that order.
            Activity auto = Robolectric.buildActivity(AutocompleteActivity.class, request.intent).setup().get();
            ViewGroup form = (ViewGroup) ((ViewGroup) auto.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText("Kathmandu");
            ((EditText) form.getChildAt(1)).setText("27.72");
            ((EditText) form.getChildAt(2)).setText("85.32");
            form.getChildAt(3).performClick();
            // The autocomplete result is handed back as though the platform returned it.
            shadowOf(a).receiveResult(request.intent, shadowOf(auto).getResultCode(), shadowOf(auto).getResultIntent());
            idle();
            // 27.72 degrees is 27 degrees 43.2 minutes, shown "27:43N"; 85.32 is 85 degrees 19.2
            // minutes, "85:19E"; the +5:45 offset and zone name come from the server.
            assertEquals("Kathmandu,27:43N,85:19E,+5:45,Nepal Time", prefs().getString("PlaceM", null));
        } finally {
            // Cleared in finally so a failed assertion doesn't leave the property set or the
            // server running for later tests.
            System.clearProperty("prophet.timezone.url");
            server.stop();
        }
    }

    @Test
    public void shareWritesThePdfNamedAfterTheFemaleNameAndRefusesAnEmptyName() throws Exception {
        CompatibilityActivity2 a = start();
        File pdfDir = new File(a.getFilesDir(), "PDF");
        a.findViewById(R.id.fab).performClick();
        AlertDialog export = ShadowAlertDialog.getLatestAlertDialog();
        // With both names empty, export shows a toast and never creates the PDF directory.
        export.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Name should not be empty...", ShadowToast.getTextOfLatestToast());
        assertFalse(pdfDir.exists());

        a.findViewById(R.id.fab).performClick();
        export = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) export.findViewById(R.id.editTextFmName)).setText("Sita");
        ((EditText) export.findViewById(R.id.editTextMlName)).setText("Rama");
        // The PDF is written off the main thread, so the loop idles and polls every 50 ms, up to
        // 1200 times (about a minute), until the share chooser has been started.
        export.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = null;
        for (int i = 0; i < 1200 && chooser == null; i++, Thread.sleep(50)) {
            idle();
            chooser = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("no share offered", chooser);
        // The chooser wraps the share intent in EXTRA_INTENT; that intent's EXTRA_STREAM is the
        // file's content URI.
        Uri pdf = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("bramevik.prophet.astrology.telugu.provider", pdf.getAuthority());
        // The file name comes from the female name, "Sita", not the male one.
        assertEquals("Sita.pdf", pdf.getLastPathSegment());
        assertTrue(new File(pdfDir, "Sita.pdf").length() > 0);
    }

    @Test
    public void recordSavedHereIsListedForItsGenderAndItsSelectIsApplied() {
        CompatibilityActivity2 a = start();
        // Sets a male date that differs from the default so the saved record can be recognised
        // later.
        a.DateListenerMale.onDateSet(null, 1990, Calendar.JUNE, 15);
        shadowOf(a).clickMenuItem(R.id.itemSaveMale);
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) save.findViewById(R.id.editTextName)).setText("Rama");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Data saved...", ShadowToast.getTextOfLatestToast());

        // another male record on the screen, then the saved one is picked from the list
        a.DateListenerMale.onDateSet(null, 1991, Calendar.JULY, 1);
        // Changes the on-screen place as well, so both the date and the place differ from the
        // saved record.
        a.OnPlaceChanged(VJA, 0);
        shadowOf(a).clickMenuItem(R.id.itemBrowseMale);
        ShadowActivity.IntentForResult browse = shadowOf(a).getNextStartedActivityForResult();
        // The male list is built from the browse intent; the female list is built directly with a
        // "Gender" extra, to show the record is filed only under male.
        CustomerListView male = Robolectric.buildActivity(CustomerListView.class, browse.intent).setup().get();
        CustomerListView female = Robolectric.buildActivity(CustomerListView.class,
                new Intent(a, CustomerListView.class).putExtra("Gender", "Female")).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) female.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        RecyclerView list = male.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out; a height spec
        // of 0 is UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.imgSelect).performClick();

        // Returning the list's result restores the saved record: the 1990 date and HYD, the place
        // in effect when it was saved.
        shadowOf(a).receiveResult(browse.intent, shadowOf(male).getResultCode(), shadowOf(male).getResultIntent());
        idle();
        assertEquals("15 Jun 1990, 12:00 AM", prefs().getString("TimeM", null));
        assertEquals(HYD, prefs().getString("PlaceM", null));
    }
}
