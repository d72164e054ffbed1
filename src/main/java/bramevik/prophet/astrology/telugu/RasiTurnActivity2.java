/*
 * Shows, in ten tabs, the RasiTurn tables of when the Lagna and each body named in TAB_TEXT
 * changes rasi at one place over a date range, and shares the same tables as a PdfExportRasiTurn
 * file. onCreate reads the saved place and sets the range, then RefreshFragments computes all ten
 * tables into the tables field. SectionsPagerAdapter.getItem builds each page only from that
 * field, so every date change (ShowDateDailog) or place change (OnPlaceChanged) goes through
 * RefreshFragments, which recomputes the tables and forces every page to rebuild. ShareAsPdf
 * collects report options in a dialog, saves the PDF on a worker thread, then opens the share
 * sheet.
 */
package bramevik.prophet.astrology.telugu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rasi turns (RasiTurn's sign changes) of the Lagna and the planets at a place between two dates,
 * a tab each, in the manner of CompatibilityActivity2; the PdfExportRasiTurn report is shared from
 * the FAB. The place starts at the last place used ("PlaceM" in "ProphetPref"), the range at today
 * and a month on; both days are whole.
 */
public class RasiTurnActivity2 extends DrawerBasicActivity implements PlaceSearchDlg.OnPlaceChangeListener {

    // Tab texts and icons, in page order: Lagna, Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Kethu
    private static final int[] TAB_TEXT = {R.string.rt_lagna, R.string.rt_sun, R.string.rt_moon, R.string.rt_mars,
            R.string.rt_mercury, R.string.rt_jupiter, R.string.rt_venus, R.string.rt_saturn, R.string.rt_rahu, R.string.rt_kethu};
    /**
     * Same length and order as TAB_TEXT; setupTabIcons indexes both in one loop, so an entry added
     * to one must also be added to the other and to tables in RefreshFragments.
     */
    private static final int[] TAB_ICON = {R.drawable.rt_lagna, R.drawable.rt_sun, R.drawable.rt_moon, R.drawable.rt_mars,
            R.drawable.rt_mercury, R.drawable.rt_jupiter, R.drawable.rt_venus, R.drawable.rt_saturn, R.drawable.rt_rahu, R.drawable.rt_kethu};
    // Page titles as PdfExportRasiTurn captions the tables
    private static final String[] TITLES = {"\u00cc\u00c1gRi\u00f5\u00aa\u00absVV", "LRi\u00ads",
            "\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
            "\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V", "gRiVLRiV\u00b2R\u00b6V", "aRPV\u00faNRPV\u00b2R\u00b6V",
            "aRP\u00acs", "LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso", "ZNP[\u00bbR\u00bdV\u00aa\u00abso  "};

    /**
     * Its page count is TAB_TEXT.length, and each page reads tables at its own index.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;

    /**
     * clFrom always holds 00:00 of its day and clTo 23:59 of its day, because both are set through
     * Day; ShowDateDailog keeps clTo from falling before clFrom.
     */
    Calendar clFrom, clTo;
    /**
     * Comma-separated place fields: index 0 is the name shown in the subtitle, 1 and 2 are
     * latitude and longitude, and 3 is the time zone. PlaceString joins the first five back
     * together.
     */
    private String[] place;
    /**
     * Derived from place in RefreshFragments and reused by ShareAsPdf for the report.
     */
    private double Lat, Lon, TimZone;
    /**
     * Overwritten in onCreate from the "font_size" preference; only ShareAsPdf reads it, to size
     * the PDF text.
     */
    float fontSize = 16;
    // Built by RefreshFragments; getItem reads them
    private String[][][] tables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before RefreshFragments runs, because that method notifies it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAsPdf();
            }
        });

        // The preference is stored as a string, so a value that is not an integer makes parseInt
        // throw here. The default "24" gives a PDF text size of about 12.33 in ShareAsPdf.
        fontSize = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("font_size", "24"));
        // Appending ",Unknown" guarantees a fifth field when the saved place has only four, so
        // place[4] in PlaceString exists; when the place already has five fields, the extra sixth
        // is ignored.
        place = (getSharedPreferences("ProphetPref", MODE_PRIVATE)
                .getString("PlaceM", HoroscopeActivity2.DEFAULT_PLACE) + ",Unknown").split(",");
        // Both ends start from today; the add moves the end one calendar month on. For example,
        // the 15th gives the 15th at 00:00 to the 15th of next month at 23:59, and the 31st of
        // January gives an end on the last day of February.
        clFrom = Day(Calendar.getInstance(), 0, 0);
        clTo = Day(Calendar.getInstance(), 23, 59);
        clTo.add(Calendar.MONTH, 1);

        setTitle("Rasi Turn");
        RefreshFragments();
    }

    /** The day of c at hour:minute. */
    private static Calendar Day(Calendar c, int hour, int minute) {
        // Works on a clone, so the caller's calendar (the picker's result or a fresh instance) is
        // left unchanged, and its date and time zone are kept.
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private String PlaceString() {
        // Reads exactly the first five fields, so place needs at least five; onCreate's padding
        // and ValidPlace supply them.
        return place[0] + ',' + place[1] + ',' + place[2] + ',' + place[3] + ',' + place[4];
    }

    private String RangeString() {
        // The underscore form names the PDF file in ShareAsPdf; RefreshFragments swaps the
        // underscore for " - " in the subtitle.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
        return fmt.format(clFrom.getTime()) + "_" + fmt.format(clTo.getTime());
    }

    private void RefreshFragments() {
        // Parsed again on every refresh, so a new place takes effect in both the tables and the
        // next PDF.
        Lat = General.LatLonToDouble(place[1]);
        Lon = General.LatLonToDouble(place[2]);
        TimZone = General.TimeZoneToDouble(place[3]);
        // The same tables, in the same order, as PdfExportRasiTurn writes them
        RasiTurn RT = new RasiTurn(Lat, Lon, TimZone, clFrom, clTo);
        // The order must match TAB_TEXT. RasiTurnMoon fills three tabs: its fourth argument is 1
        // at the Moon's position, 2 at Rahu's and 3 at Kethu's.
        tables = new String[][][]{RT.RasiTurnLagnam(clFrom, clTo, Lat, Lon, TimZone, false),
                RT.RasiTurnSun(clFrom, clTo, TimZone, false), RT.RasiTurnMoon(clFrom, clTo, TimZone, 1, false),
                RT.RasiTurnMars(clFrom, clTo, TimZone, false), RT.RasiTurnMercury(clFrom, clTo, TimZone, false),
                RT.RasiTurnJupitar(clFrom, clTo, TimZone, false), RT.RasiTurnVenus(clFrom, clTo, TimZone, false),
                RT.RasiTurnSaturn(clFrom, clTo, TimZone, false), RT.RasiTurnMoon(clFrom, clTo, TimZone, 2, false),
                RT.RasiTurnMoon(clFrom, clTo, TimZone, 3, false)};
        toolbar.setSubtitle(place[0] + "  " + RangeString().replace("_", " - "));

        // Because getItemPosition returns POSITION_NONE, this rebuilds every live page from the
        // new tables.
        mSectionsPagerAdapter.notifyDataSetChanged();
        // A TabLayout set up with the pager recreates its tabs when the adapter changes, and this
        // adapter supplies no page titles, so icons and texts must be set again after every
        // notify.
        setupTabIcons();
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The header row and the dates and times are English.
            ArrayList<Point> cells = new ArrayList<>();
            cells.add(new Point(0, 0));
            // Each Point is (row, column): the header's first cell, plus columns 1 and 2 of every
            // row with the header included, are marked.
            for (int row = 0; row < tables[position].length; row++) {
                cells.add(new Point(row, 1));
                cells.add(new Point(row, 2));
            }
            return FragTableView.newInstance(1, TITLES[position], "", tables[position], cells);
        }

        @Override
        public int getCount() {
            return TAB_TEXT.length;
        }

        /** As in CompatibilityActivity2: every live page is rebuilt on notifyDataSetChanged. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void setupTabIcons() {
        // getTabAt finds a tab at each index only because the tab count equals getCount, which is
        // TAB_TEXT.length.
        for (int i = 0; i < TAB_TEXT.length; i++) tabLayout.getTabAt(i).setIcon(TAB_ICON[i]).setText(TAB_TEXT[i]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rasiturn_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemDateFrom:
                ShowDateDailog(true);
                return true;
            case R.id.itemDateTo:
                ShowDateDailog(false);
                return true;
            case R.id.itemPlace:
                // The dialog reports back through OnPlaceChanged once onAttachFragment has given
                // it this activity as its listener.
                PlaceSearchDlg.newInstance(0, "Place").show(getSupportFragmentManager(), "RasiTurn_place");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Picks the from or the to day; a to day before the from day is refused. */
    private void ShowDateDailog(final boolean from) {
        new DateOnlyPickerWheelDailog(context, from ? clFrom : clTo, new WheelDailogDatePicker.DatePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, Calendar oCal) {
                oDialog.dismiss();
                // Only the picked end changes. Day snaps it to 00:00 for the from day and 23:59
                // for the to day, so picking the same day for both ends gives a valid one-day
                // range.
                Calendar newFrom = from ? Day(oCal, 0, 0) : clFrom;
                Calendar newTo = from ? clTo : Day(oCal, 23, 59);
                // On refusal, both ends stay as they were and nothing is recomputed.
                if (newTo.before(newFrom)) {
                    Toast.makeText(context, "The To date should not be before the From date", Toast.LENGTH_LONG).show();
                    return;
                }
                clFrom = newFrom;
                clTo = newTo;
                RefreshFragments();
            }
        }).show();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every fragment that attaches, including a PlaceSearchDlg the fragment manager
        // restores after the activity is recreated, so the dialog's listener points at the current
        // activity.
        if (fragment instanceof PlaceSearchDlg)
            ((PlaceSearchDlg) fragment).setOnPlaceChangeListener(this);
    }

    @Override
    public void OnPlaceChanged(String sPlace, int curSelection) {
        // A null result keeps the old place and tables.
        String[] newPlace = HoroscopeActivity2.ValidPlace(context, sPlace);
        if (newPlace != null) {
            place = newPlace;
            RefreshFragments();
        }
    }

    /**
     * Asks which tables to write (remembered in the activity's own preferences, as the match
     * dialog's) and shares the PdfExportRasiTurn report, named after the range, for the place and
     * range on screen.
     */
    private void ShareAsPdf() {
        // getPreferences is private to this activity and separate from "ProphetPref"; the same
        // file holds the checkbox choices and "LicencedTo".
        final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        final View DialogView = LayoutInflater.from(context).inflate(R.layout.export_rasiturn, null);
        HoroscopeActivity2.LoadChecks(DialogView, prefs, structure.rasiTurnOPtions.class);
        ((EditText) DialogView.findViewById(R.id.editTextLicencedTo)).setText(prefs.getString("LicencedTo", "Licenced To"));
        new AlertDialog.Builder(context)
                .setTitle("Save & Share Rasi Turn")
                .setView(DialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences.Editor editor = prefs.edit();
                        final structure.rasiTurnOPtions rto = HoroscopeActivity2.SaveChecks(DialogView, editor, new structure.rasiTurnOPtions());
                        rto.LicencedTo = ((EditText) DialogView.findViewById(R.id.editTextLicencedTo)).getText().toString();
                        // commit writes synchronously, so the choices are stored before the report
                        // is built.
                        editor.putString("LicencedTo", rto.LicencedTo).commit();
                        rto.rtPlace = PlaceString();
                        final String name = "RasiTurn_" + RangeString();
                        // Built on the UI thread from the place and range on screen when OK is
                        // pressed. ShowDateDailog replaces clFrom and clTo with new objects rather
                        // than changing them, so later picks do not alter the calendars handed
                        // over here.
                        final PdfExportRasiTurn report = new PdfExportRasiTurn(rto, Lat, Lon, TimZone, clFrom, clTo);
                        final ProgressDialog progress = ProgressDialog.show(context, "", "Saving Rasi Turn report...   \nPlease wait ...", true);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The text size is a linear map of the font preference: (24 -
                                    // 14) / 3 + 9 ≈ 12.33 for the default, and 9 for a preference
                                    // of 14.
                                    report.SaveDocument(context, name, (fontSize - 14) / 3f + 9f);
                                } catch (Exception e) {
                                    // On an exception, the stack trace is printed and the code
                                    // still goes on to dismiss the progress dialog and call
                                    // SharePdf.
                                    e.printStackTrace();
                                }
                                // Dismissing the dialog and starting the share touch the UI, so
                                // they are posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.dismiss();
                                        HoroscopeActivity2.SharePdf(RasiTurnActivity2.this, name, "Hello, \nPlease find attached rasi turn report. This report is generated by an Android application STARLIGHT ASTRO. You may download the App from www.starlightastro.example or from Google Play Store https://play.google.com/store/apps/details?id=" + getPackageName(),
                                                "Share Rasi Turn via");
                                    }
                                });
                            }
                        }).start();
                    }
                })
                .setIcon(R.drawable.ic_whatsapp)
                .setNegativeButton("Cancel", null)
                .create().show();
    }
}
