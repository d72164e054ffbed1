package bramevik.prophet.astrology.telugu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Horoscope of one birth record, in the manner of CompatibilityActivity2: tabs of Planets' tables
 * and the rasi and navamsa charts, date/time, place and time zone changed through the menu or the
 * ephemeris cells, the report shared as PDF from the FAB. The record is the compatibility screen's
 * male record ("TimeM" and "PlaceM" in "ProphetPref", same defaults), the side that has no year
 * gate there; so the drawer's "isAuthrised" extra, which CompatibilityActivity2 reads only for that
 * gate, is not read here.
 */
public class HoroscopeActivity2 extends DrawerBasicActivity
        implements FragTableView.OnTimePlaceChangeListener, PlaceSearchDlg.OnPlaceChangeListener {

    private static final String DEFAULT_TIME = "01 Jan 1982, 12:00 AM";
    static final String DEFAULT_PLACE = "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time,";
    // Tab texts and icons, in page order
    private static final String[] TAB_TEXT = {"Ephemeris", "Panchanga", "Rasi Chart", "Planets", "Bhava", "Dasa",
            "Shadvarga", "Ashtakavarga", "Papa", "Yoga", "Prediction", "Panchanga Prediction"};
    private static final int[] TAB_ICON = {R.drawable.ephemeris, R.drawable.horo_panchanga, R.drawable.rasi_ch1,
            R.drawable.horo_position, R.drawable.horo_bhava, R.drawable.dasa_prediction, R.drawable.horo_shadvarga,
            R.drawable.horo_ashtaka, R.drawable.papa, R.drawable.horo_yoga, R.drawable.horo_prediction,
            R.drawable.horo_prediction2};
    // Titles of the table pages 1 and 3 to 8, as PdfExportHoro titles these tables
    private static final String[] TITLES = {null, " ", null, "\u00fagRix\u00a4\u00a6\u00a6\u00a6xqsV\u00f6\u00c8\u00c1Li",
            "\u00cb\u00b3\u00d8\u00aa\u00abs xqsV\u00f6\u00c8\u00c1Li",
            "\u00b5R\u00b6aS  \u00aa\u00absVLji\u00b8R\u00b6VV \u00b5R\u00b6aS  \u00cb\u00b3\u00cf\u00c1VNTP\u00f2",
            "xqsxms\u00f2 \u00aa\u00absL\u00e6Ri N][xt\u00edsQNRP\u00aa\u00absV",
            "@xt\u00edsQNRP \u00aa\u00absL\u00e6Ri N][xt\u00edsQNRP\u00aa\u00absVV", "Fyxms \u00ae\u00aasW\u00bbR\u00bd\u00f2Li"};

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;

    Calendar clTime = Calendar.getInstance();
    private String[] place;
    float fontSize = 16;
    int ChartStyle = 0;
    private Planets Plnt = null;
    // Built by RefreshFragments from Plnt; getItem reads them
    private String[][][] tables;
    private String[] yogas, prediction, prediction2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        fontSize = Integer.parseInt(sharedPrefs.getString("font_size", "24"));
        ChartStyle = Integer.parseInt(sharedPrefs.getString("rasi_chart_style", "0"));

        clTime = General.ExtractTime(mySharedPreferences.getString("TimeM", DEFAULT_TIME));
        // Padded as in CompatibilityActivity2, so index 4 exists when the stored place has four fields.
        place = (mySharedPreferences.getString("PlaceM", DEFAULT_PLACE) + ",Unknown").split(",");

        setTitle("Horoscope");
        RefreshFragments();
    }

    private String PlaceString() {
        return place[0] + ',' + place[1] + ',' + place[2] + ',' + place[3] + ',' + place[4];
    }

    private void RefreshFragments() {
        Plnt = new Planets(General.LatLonToDouble(place[1]), General.LatLonToDouble(place[2]),
                General.TimeZoneToDouble(place[3]), clTime.getTime(), false);
        // The day table under a header row, so its date, place and time-zone rows are rows 1 to 3,
        // the cells FragTableView's ephemeris page answers taps on.
        String[][] dayTable = General.appendStringArray(new String[][]{{"--", "--"}},
                Plnt.GetAstroDayTable(clTime.getTime(), PlaceString(), false));
        tables = new String[][][]{dayTable, Plnt.GetPanchangaTableExt(clTime.getTime(), false), null,
                Plnt.GetPositionTable(), Plnt.GetBhavaTable(false), Plnt.GetDasaTable(), Plnt.GetShadVargaTable(),
                Plnt.GetAhtakaTable(), Plnt.GetPapaValueTable()};
        yogas = Plnt.GetYogaTable();
        prediction = Plnt.PradictionTable();
        // After GetPanchangaTableExt: it reads the panchanga that call left.
        prediction2 = Plnt.PradictionTable2();

        mSectionsPagerAdapter.notifyDataSetChanged();
        setupTabIcons();

        // Saved in CompatibilityActivity2's form; ShareAsPdf builds the report from these keys.
        SharedPreferences.Editor myEditor = getSharedPreferences("ProphetPref", MODE_PRIVATE).edit();
        myEditor.putString("TimeM", new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(clTime.getTime()));
        myEditor.putString("PlaceM", PlaceString());
        myEditor.commit();
    }

    /** A list as a one-column page; English lists in the default typeface (GetScreenView's English cells). */
    private static Fragment ListPage(String title, String[] list, boolean english) {
        String[][] table = new String[Math.max(1, list.length)][1];
        ArrayList<Point> cells = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            table[i][0] = list[i];
            if (english) cells.add(new Point(i, 0));
        }
        return FragTableView.newInstance(1, title, "", table, cells);
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // English cells as PdfExportHoro's face table prints them: the values of the
                    // day table's rows 0 to 8 and the time-zone and lat/lon labels.
                    ArrayList<Point> cells = new ArrayList<>();
                    for (int row = 1; row <= 9; row++) cells.add(new Point(row, 1));
                    cells.add(new Point(3, 0));
                    cells.add(new Point(4, 0));
                    return FragTableView.newInstance(FragTableView.TYPE_EPHEMERIS, "", "", tables[0], cells);
                case 2:
                    // Rasi and navamsa (vargas 0 and 4), titled as in PdfExportHoro
                    return FragMatchRasiView.newInstance(Plnt.SVargas, Plnt.PlntNameSht, new int[]{0, 4},
                            new String[]{"LSbP", " \u00a9\u00abs\u00aayLiaRP"});
                case 9:
                    // Yoga names are English.
                    return ListPage(" ", yogas, true);
                case 10:
                    return ListPage(" ", prediction, false);
                case 11:
                    // Heading and prediction texts in English
                    return ListPage(" ", prediction2, true);
                default:
                    return FragTableView.newInstance(1, TITLES[position], "", tables[position]);
            }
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
        for (int i = 0; i < TAB_TEXT.length; i++) tabLayout.getTabAt(i).setIcon(TAB_ICON[i]).setText(TAB_TEXT[i]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.horoscope_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemDateTime:
                ShowDateTimeDailog();
                return true;
            case R.id.itemPlace:
                PlaceSearchDlg.newInstance(0, "Place of birth").show(getSupportFragmentManager(), "Horoscope_place");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ShowDateTimeDailog() {
        new WheelDailogDatePicker(context, clTime, new WheelDailogDatePicker.DatePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, Calendar oCal) {
                oDialog.dismiss();
                clTime.setTime(oCal.getTime());
                RefreshFragments();
            }
        }).show();
    }

    private void ShowTimeZoneDailog() {
        new WheelDailogTimeZonePicker(context, place[3], new WheelDailogTimeZonePicker.TimeZonePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, int iposition, String sValue) {
                oDialog.dismiss();
                // Parsed as in CompatibilityActivity2: "GMT+5:30, India Standard Time" gives
                // "+5:30" and "India Standard".
                place[3] = sValue.split(",")[0].substring(3);
                String[] sStr = sValue.split(",")[1].trim().split(" ");
                place[4] = sStr[0] + " " + sStr[1];
                RefreshFragments();
            }
        }).show();
    }

    /** selectedTab 1 date/time, 2 place, 3 time zone; one record, so curSelection is always 1. */
    @Override
    public void onTimePlaceChanged(int selectedTab, int curSelection) {
        if (selectedTab == 1)
            ShowDateTimeDailog();
        else if (selectedTab == 2)
            PlaceSearchDlg.newInstance(0, "Place of birth").show(getSupportFragmentManager(), "Horoscope_place");
        else
            ShowTimeZoneDailog();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FragTableView)
            ((FragTableView) fragment).setOnTimePlaceChangeListener(this);
        if (fragment instanceof PlaceSearchDlg)
            ((PlaceSearchDlg) fragment).setOnPlaceChangeListener(this);
    }

    @Override
    public void OnPlaceChanged(String sPlace, int curSelection) {
        String[] newPlace = ValidPlace(context, sPlace);
        if (newPlace != null) {
            place = newPlace;
            RefreshFragments();
        }
    }

    /**
     * The place split into its fields, or null after showing General.ValidateLatLonTimeZone's
     * message, as CompatibilityActivity2.OnPlaceChanged checks a place.
     */
    static String[] ValidPlace(Context context, String sPlace) {
        String sVal = General.ValidateLatLonTimeZone(sPlace);
        if (sVal.length() > 3) {
            Toast oToast = Toast.makeText(context, sVal, Toast.LENGTH_SHORT);
            oToast.setGravity(Gravity.TOP, 0, 100);
            oToast.show();
            return null;
        }
        return sPlace.split(",");
    }

    /**
     * Sets each check box of a report dialog from the activity's preferences, checked by default.
     * A box's tag names the options flag it sets, which is also its preference key.
     */
    static void LoadChecks(View v, SharedPreferences prefs, Class<?> options) {
        for (Field flag : options.getFields())
            if (flag.getType() == boolean.class)
                ((CheckBox) v.findViewWithTag(flag.getName())).setChecked(prefs.getBoolean(flag.getName(), true));
    }

    /** Copies each check box into its options flag and into the preferences. */
    static <T> T SaveChecks(View v, SharedPreferences.Editor editor, T options) {
        for (Field flag : options.getClass().getFields())
            if (flag.getType() == boolean.class) {
                boolean checked = ((CheckBox) v.findViewWithTag(flag.getName())).isChecked();
                editor.putBoolean(flag.getName(), checked);
                try {
                    flag.setBoolean(options, checked);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        return options;
    }

    /** Shares files/PDF/<name>.pdf through the app's FileProvider, as CompatibilityActivity2 does. */
    static void SharePdf(Activity activity, String name, String msgBody, String chooserTitle) {
        File file = new File(activity.getFilesDir() + "/PDF", name + ".pdf");
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "bramevik.prophet.astrology.telugu.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TEXT, msgBody);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Asks for the report options (remembered in the activity's own preferences, as the match
     * dialog's) and writes the report with PdfExportHoro from the record saved in "ProphetPref", on a
     * worker thread, then shares it. The name is the file name, so an empty one is refused.
     */
    private void ShareAsPdf() {
        final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        final View DialogView = LayoutInflater.from(context).inflate(R.layout.export_horo, null);
        LoadChecks(DialogView, prefs, structure.HoroReportOptions.class);
        ((EditText) DialogView.findViewById(R.id.editTextName)).setText(prefs.getString("Name", ""));
        ((EditText) DialogView.findViewById(R.id.editTextLicencedTo)).setText(prefs.getString("LicencedTo", "Licenced To"));
        new AlertDialog.Builder(context)
                .setTitle("Save & Share Horoscope")
                .setView(DialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences.Editor editor = prefs.edit();
                        final structure.HoroReportOptions rptOptions = SaveChecks(DialogView, editor, new structure.HoroReportOptions());
                        rptOptions.Name = ((EditText) DialogView.findViewById(R.id.editTextName)).getText().toString();
                        rptOptions.LicencedTo = ((EditText) DialogView.findViewById(R.id.editTextLicencedTo)).getText().toString();
                        editor.putString("Name", rptOptions.Name).putString("LicencedTo", rptOptions.LicencedTo).commit();
                        if (rptOptions.Name.length() < 1) {
                            Toast.makeText(context, "Name should not be empty...", Toast.LENGTH_LONG).show();
                            return;
                        }
                        final SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
                        final ProgressDialog progress = ProgressDialog.show(context, "", "Saving Horoscope...   \nPlease wait ...", true);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new PdfExportHoro(rptOptions, mySharedPreferences.getString("TimeM", DEFAULT_TIME),
                                            mySharedPreferences.getString("PlaceM", DEFAULT_PLACE))
                                            .SaveDocument(context, ChartStyle, (fontSize - 14) / 3f + 9f);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.dismiss();
                                        SharePdf(HoroscopeActivity2.this, rptOptions.Name, "Hello, \nPlease find attached horoscope. This report is generated by an Android application STARLIGHT ASTRO. You may download the App from www.starlightastro.example or from Google Play Store https://play.google.com/store/apps/details?id=" + getPackageName(),
                                                "Share Horoscope via");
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
