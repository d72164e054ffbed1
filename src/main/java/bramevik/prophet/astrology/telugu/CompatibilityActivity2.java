/*
 * Compares the birth details of a female and a male person and shows the result as five swipeable
 * pages: a side-by-side birth-detail table, paired rasi charts, star, papa and dasa tables. Each
 * person's state is a Calendar plus a comma-split place array. Every input path first rewrites
 * those fields and then calls RefreshFragments. That method rebuilds Planets and Match, recomputes
 * the tables, makes the pager recreate its pages, and writes the inputs back to the "ProphetPref"
 * store, which onCreate reads on the next launch. Changes arrive from menu items, picker dialogs,
 * place search, Places autocomplete and a cloud customer list. Results leave as a shared PDF or a
 * Firestore document.
 */
package bramevik.prophet.astrology.telugu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

import bramevik.prophet.astrology.telugu.cloud.Customer;
import bramevik.prophet.astrology.telugu.cloud.CustomerListView;
import bramevik.prophet.astrology.telugu.cloud.Gender;

/**
 * Also acts as the callback target for table-cell taps (onTimePlaceChanged) and place-search
 * results (OnPlaceChanged); onAttachFragment wires both.
 */
public class CompatibilityActivity2 extends DrawerBasicActivity
        implements  FragTableView.OnTimePlaceChangeListener,PlaceSearchDlg.OnPlaceChangeListener {

    /**
     * Request codes that onActivityResult switches on; 0 and REQUEST_IMEI are handled there too,
     * so these values must stay distinct from them.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_FEMALE = 10;
    private static final int PLACE_AUTOCOMPLETE_REQUEST_MALE = 11;
    private static final int CLOUDE_REQUEST_CODE__FEMALE = 20;
    private static final int CLOUDE_REQUEST_CODE__MALE = 21;

    // Coordinator Layout for permission display message
    private CoordinatorLayout coordinatorLayout;
    /**
     * Used for the phone-state permission request, and also matched in onActivityResult, where a
     * result with this code carries the male place.
     */
    private static final int REQUEST_IMEI = 1;   // phone status permission request code

    /**
     * Read from the launching intent in onCreate; when true, the female date handlers skip the
     * year check and the registration check.
     */
    private static boolean isAuthrised;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    /**
     * Replaced in onCreate from stored strings, then changed in place by the pickers;
     * RefreshFragments reads both on every call.
     */
    Calendar clTimeF = Calendar.getInstance(), clTimeM = Calendar.getInstance();
    Match match = null;
    float fontSize = 16;
    /**
     * Filled by RefreshFragments from row 6 and row 13, column 4, of the papa table; PapaDiff is
     * male minus female, and its sign selects the footer suffix.
     */
    float PapaValueF = 0, PapaValueM = 0, PapaDiff = 0;
    private double LatM, LonM, TimZoneM;
    private double LatF, LonF, TimZoneF;
    /**
     * Layout is [0] name, [1] latitude, [2] longitude, [3] offset, [4] zone name, plus anything
     * after. RefreshFragments reads indexes 0 to 4, so every array stored here needs at least five
     * fields.
     */
    private String[] placeF, placeM;
    /**
     * Result tables built in RefreshFragments and handed to the pager pages; they stay null until
     * its first run.
     */
    String[][] papa, DasaMatch, StarMatch; //dasa
    String dasa_heading, papa_hdline, papa_footer;

    /**
     * Overwritten in onCreate from the default preferences; ChartStyle is also passed to the PDF
     * export.
     */
    int ChartStyle = 0, ChartSize = 100, ChartNos = 1;
    /**
     * Rebuilt for each person on every RefreshFragments call; the papa table and the rasi chart
     * page read them.
     */
    private Planets PlntF = null, PlntM = null;

    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set in this method, so the container, tabs, main_content and fab lookups
        // below depend on a layout being in place after the superclass call.
        super.onCreate(savedInstanceState);

        // A missing extra counts as not authorised.
        isAuthrised = getIntent().getBooleanExtra("isAuthrised", false);
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // The adapter must be attached before setupWithViewPager, which creates one tab per
        // adapter page; setupTabIcons then needs tabs 0 to 4 to exist.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // initiate Coordinator Layout to show Snackbar before checking runtime permission
        coordinatorLayout = findViewById(R.id.main_content);

        setupTabIcons();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button opens the report-options dialog; the export itself runs only
                // after OK.
                ShareAsPdf();
            }
        });

        // Holds the last used times and places under TimeF, TimeM, PlaceF and PlaceM;
        // RefreshFragments writes the same keys back.
        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE); // Read SharedPreference for last used place and birth time

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // List preferences are stored as strings, so each value is parsed; a non-numeric stored
        // value would make parseInt throw here.
        fontSize = Integer.parseInt(sharedPrefs.getString("font_size", "24"));
        ChartStyle = Integer.parseInt(sharedPrefs.getString("rasi_chart_style", "0"));
        ChartSize = Integer.parseInt(sharedPrefs.getString("rasi_chart_size", "100"));
        ChartNos = Integer.parseInt(sharedPrefs.getString("rasi_chart_nos_in_a_row", "1"));

        font = Typeface.createFromAsset(getAssets(), "fonts/PROPHTLG.TTF");

        // Defaults and stored values use the "dd MMM yyyy, hh:mm a" pattern that RefreshFragments
        // formats with, so a saved time reads back unchanged.
        clTimeF = General.ExtractTime(mySharedPreferences.getString("TimeF", "01 Jan 1981, 12:00 AM"));
        clTimeM = General.ExtractTime(mySharedPreferences.getString("TimeM", "01 Jan 1982, 12:00 AM"));

        // The appended ",Unknown" keeps index 4 present when the stored string lacks a zone name:
        // "X,17:26N,78:27E,+5:30" becomes five fields with [4] = "Unknown". For the default,
        // "...Time," plus ",Unknown" splits into seven fields, one of them empty.
        placeF = (mySharedPreferences.getString("PlaceF", "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time,") + ",Unknown").split(",");

        // Derived numbers must be recomputed whenever placeF changes; every later handler repeats
        // these three conversions for the same reason.
        LatF = General.LatLonToDouble(placeF[1]);
        LonF = General.LatLonToDouble(placeF[2]);
        TimZoneF = General.TimeZoneToDouble(placeF[3]);

        placeM = (mySharedPreferences.getString("PlaceM", "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time,") + ",Unknown").split(",");

        LatM = General.LatLonToDouble(placeM[1]);
        LonM = General.LatLonToDouble(placeM[2]);
        TimZoneM = General.TimeZoneToDouble(placeM[3]);

        setTitle("Compatibility");
        // Must run after all time and place fields are loaded, because it reads every one of them
        // and then saves them.
        RefreshFragments();

    }

    /**
     * Recomputes all results from the current times and places. The Planets must exist before
     * GetPapaValueTable, and match before the star and dasa tables. notifyDataSetChanged then
     * makes the adapter recreate its pages from the new fields. Inputs are saved last, so the
     * stored values match what is on screen.
     */
    private void RefreshFragments() {
        PlntF = new Planets(LatF, LonF, TimZoneF, clTimeF.getTime(), false);
        PlntM = new Planets(LatM, LonM, TimZoneM, clTimeM.getTime(), false);

        match = new Match(TimZoneF, clTimeF, TimZoneM, clTimeM);
        StarMatch = match.GetStarMatchTable();

        papa = match.GetPapaValueTable(PlntF, PlntM);// Papa

        // parseFloat throws if the table cell is not numeric. Example: papa[13][4] = "30" and
        // papa[6][4] = "25" give PapaDiff = 5.0 and a footer of "30 - 25 :: 5.0" with the second
        // suffix.
        PapaValueF = Float.parseFloat(papa[6][4]);
        PapaValueM = Float.parseFloat(papa[13][4]);
        PapaDiff = PapaValueM - PapaValueF;
        papa_hdline = "  Fyxms ry\u00aa\u00abs\u00f9 xxqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li ";
        papa_footer = papa[13][4] + " - " + papa[6][4] + " :: " + PapaDiff;
        // A negative difference picks the first suffix; zero or positive picks the second.
        if (PapaDiff < 0)
            papa_footer += " (@\u00b5\u00b3R\u00b6\u00aa\u00absV)";
        else
            papa_footer += " (D\u00bbR\u00bd\u00f2\u00aa\u00absV)";

        // The dasa comparison is driven by each person's moon value at index 0 and by the day
        // count of each birth date.
        DasaMatch = match.GetDasaMatchTable(match.MoonF[0], match.MoonM[0], General.DateToDays(clTimeF), General.DateToDays(clTimeM), true);
        dasa_heading = "\u00b5R\u00b6aS xqsLi\u00b5\u00b3j gRiV\u00df\u00e1\u00ae\u00aas[V\u00ce\u00cf\u00c1\u00a9\u00abs : " + match.DasaSanthiResult +
                "\nxqs\u00aa\u00absV \u00b5R\u00b6aS gRiV\u00df\u00e1\u00ae\u00aas[V\u00ce\u00cf\u00c1\u00a9\u00abs : " + match.EqualDasaResult;

        // Each page currently held by the fragment manager reports POSITION_NONE, so this call
        // drops and rebuilds the pages through getItem with the new tables.
        mSectionsPagerAdapter.notifyDataSetChanged();
        // Icons and labels are re-applied because the tab layout repopulates its tabs when the
        // adapter reports a change.
        setupTabIcons();

        // Save to preference
        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        // The same pattern that onCreate and the cloud result parse with ExtractTime.
        SimpleDateFormat dtFormatter = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        myEditor.putString("TimeF", dtFormatter.format(clTimeF.getTime()));
        myEditor.putString("TimeM", dtFormatter.format(clTimeM.getTime()));
        // Only the first five fields are joined, so the ",Unknown" that onCreate appends on load
        // is not stored, and the suffix does not pile up over repeated launches.
        myEditor.putString("PlaceF", placeF[0] + ',' + placeF[1] + ',' + placeF[2] + ',' + placeF[3] + ',' + placeF[4]);
        myEditor.putString("PlaceM", placeM[0] + ',' + placeM[1] + ',' + placeM[2] + ',' + placeM[3] + ',' + placeM[4]);
        // commit writes synchronously, so the PDF export thread reads these values as just saved.
        myEditor.commit();
    }

    /**
     * Builds an 11 by 3 table for the first page: column 0 holds labels, column 1 female values,
     * column 2 male values. Row 0 holds the column headings and ret[0][0] stays null. Rows 1 to 4
     * come from the birth fields, and rows 5 to 10 copy the first six rows of each panchang. Both
     * arrays therefore need at least six rows of two columns, with labels taken from the female
     * one.
     */
    private String[][] GetMatchPanchanga(String[][] PanchangF, String[][] PanchangM) {
        String[][] ret = new String[11][3];
        ret[0][1] = "{qs\u00f2Q\u00fb";
        ret[0][2] = "xmsoLRiVxtsv\u00b2R\u00b6V";
        ret[1][0] = "\u00c7\u00c1\u00a9\u00abs\u00f8 xqs\u00aa\u00absV";
        ret[1][1] = General.GetDateStringBig(clTimeF.getTime());
        ret[1][2] = General.GetDateStringBig(clTimeM.getTime());

        ret[2][0] = "\u00c7\u00c1\u00a9\u00abs\u00f8 xq\u00f3s\u00cc\u00c1\u00aa\u00absVV";
        ret[2][1] = placeF[0];
        ret[2][2] = placeM[0];

        ret[3][0] = "Time Zone";
        ret[3][1] = placeF[3] + "," + placeF[4];
        ret[3][2] = placeM[3] + "," + placeM[4];

        ret[4][0] = "Lat,Lon..";
        // Shows latitude, longitude and offset together.
        ret[4][1] = placeF[1] + "," + placeF[2] + "," + placeF[3];
        ret[4][2] = placeM[1] + "," + placeM[2] + "," + placeM[3];

        ret[5][0] = PanchangF[0][0];
        ret[5][1] = PanchangF[0][1];
        ret[5][2] = PanchangM[0][1];

        ret[6][0] = PanchangF[1][0];
        ret[6][1] = PanchangF[1][1];
        ret[6][2] = PanchangM[1][1];

        ret[7][0] = PanchangF[2][0];
        ret[7][1] = PanchangF[2][1];
        ret[7][2] = PanchangM[2][1];

        ret[8][0] = PanchangF[3][0];
        ret[8][1] = PanchangF[3][1];
        ret[8][2] = PanchangM[3][1];

        ret[9][0] = PanchangF[4][0];
        ret[9][1] = PanchangF[4][1];
        ret[9][2] = PanchangM[4][1];

        ret[10][0] = PanchangF[5][0];
        ret[10][1] = PanchangF[5][1];
        ret[10][2] = PanchangM[5][1];

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PLACE_AUTOCOMPLETE_REQUEST_FEMALE:
                    // Called only under RESULT_OK, when the autocomplete activity has returned a
                    // place.
                    final Place place = Autocomplete.getPlaceFromIntent(data);
                    final LatLng latlng = place.getLatLng();
                    // After the lookup, sRet[0] holds the offset text and sRet[1] the zone name,
                    // which becomes the place's fifth field.
                    String[] sRet = new String[2];
                    try {
                        sRet = General.GetTimeZoneValuStr(latlng.latitude, latlng.longitude, getResources().getString(R.string.google_api_key));
                        // substring(3) drops a three-character prefix from the offset, and the
                        // line below prepends "GMT" again. If the lookup throws JSONException,
                        // the place is left as it was.
                        placeF[3] = sRet[0].substring(3);
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Toast.makeText(this, "Time zone not found! Place not changed.", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Rebuilds the whole place array from the place name, the converter's
                    // coordinate-and-offset text, and the zone name. Coordinates are scaled to
                    // millionths of a degree and cast to int, which truncates toward zero:
                    // 17.4399999 becomes 17439999.
                    placeF = (place.getName() + "," + General.LatLonIntegerToString((int) (latlng.latitude * 1000000), (int) (latlng.longitude * 1000000), "GMT" + placeF[3]) + "," + sRet[1]).split(",");

                    LatF = General.LatLonToDouble(placeF[1]);
                    LonF = General.LatLonToDouble(placeF[2]);
                    TimZoneF = General.TimeZoneToDouble(placeF[3]);                 
                    break;
                case PLACE_AUTOCOMPLETE_REQUEST_MALE:
                    final Place placeOfMale = Autocomplete.getPlaceFromIntent(data);
                    final LatLng latlngM = placeOfMale.getLatLng();
                    String[] sRetM = new String[2];
                    try {
                        sRetM = General.GetTimeZoneValuStr(latlngM.latitude, latlngM.longitude, getResources().getString(R.string.google_api_key));
                        // Same lookup as the female case, applied to placeM.
                        this.placeM[3] = sRetM[0].substring(3);
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Toast.makeText(this, "Time zone not found! Place not changed.", Toast.LENGTH_LONG).show();
                        break;
                    }
                    this.placeM = (placeOfMale.getName() + "," + General.LatLonIntegerToString((int) (latlngM.latitude * 1000000), (int) (latlngM.longitude * 1000000), "GMT" + this.placeM[3]) + "," + sRetM[1]).split(",");

                    LatM = General.LatLonToDouble(this.placeM[1]);
                    LonM = General.LatLonToDouble(this.placeM[2]);
                    TimZoneM = General.TimeZoneToDouble(this.placeM[3]);                
                    break;
                // The customer list returns the place as comma-separated text and the time in the
                // ExtractTime pattern; the time is replaced here as well as the place.
                case CLOUDE_REQUEST_CODE__FEMALE:
                    String sPlaceF = data.getStringExtra("SelectedPlace");
                    String sTmF = data.getStringExtra("Time");
                    clTimeF = General.ExtractTime(sTmF);
                    Toast.makeText(this, "Selected Female " + sTmF + "\n " + sPlaceF, Toast.LENGTH_LONG).show();
                    // Same ",Unknown" suffix as in onCreate, so index 4 exists even if the stored
                    // place has only four fields.
                    placeF = (sPlaceF + ",Unknown").split(",");
                    LatF = General.LatLonToDouble(placeF[1]);
                    LonF = General.LatLonToDouble(placeF[2]);
                    TimZoneF = General.TimeZoneToDouble(placeF[3]);
                    break;
                case CLOUDE_REQUEST_CODE__MALE:
                    String sPlaceM = data.getStringExtra("SelectedPlace");
                    String sTm = data.getStringExtra("Time");
                    clTimeM = General.ExtractTime(sTm);
                    Toast.makeText(this, "Selected Male " + sTm + "\n " + sPlaceM, Toast.LENGTH_LONG).show();
                    placeM = (sPlaceM + ",Unknown").split(",");
                    LatM = General.LatLonToDouble(placeM[1]);
                    LonM = General.LatLonToDouble(placeM[2]);
                    TimZoneM = General.TimeZoneToDouble(placeM[3]);
                    break;
                // Request code 0 updates the female place, REQUEST_IMEI the male place. A
                // validation result longer than three characters is treated as an error message
                // and returned before the refresh.
                case 0:
                case REQUEST_IMEI:
                    String sPlace = data.getStringExtra("SelectedPlace");
                    String sVal = General.ValidateLatLonTimeZone(sPlace);
                    if (sVal.length() > 3) {
                        Toast.makeText(context, sVal, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (requestCode == 0) {
                            // No suffix is added here, so sPlace must already carry at least five
                            // fields for RefreshFragments' save.
                            placeF = sPlace.split(",");
                            LatF = General.LatLonToDouble(placeF[1]);
                            LonF = General.LatLonToDouble(placeF[2]);
                            TimZoneF = General.TimeZoneToDouble(placeF[3]);
                        } else {
                            placeM = sPlace.split(",");
                            LatM = General.LatLonToDouble(placeM[1]);
                            LonM = General.LatLonToDouble(placeM[2]);
                            TimZoneM = General.TimeZoneToDouble(placeM[3]);
                        }
                    }
                    break;
            }
            RefreshFragments();
        }
    }    

    /**
     * When no code is stored, getString returns the very default literal passed in, so the
     * identity test matches it and the method answers false without parsing. A stored non-numeric
     * code makes parseLong throw. Below Android Q the short device id is fetched, which may start
     * a permission request and yield null; from Q on, null is passed.
     */
    protected Boolean isRegistered() {
        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
        String s, sIMIE = null;
        s = mySharedPreferences.getString("RegistrationCode", "?");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            sIMIE = GetShortIMIE(true);
        } else {
            sIMIE = null;
        }
        return ((s == "?") ? false : General.isRegCodeValid(Long.parseLong(s), sIMIE));
    }

    /**
     * Without READ_PHONE_STATE the method starts the permission request and returns null at once;
     * the grant arrives later in onRequestPermissionsResult and is not fed back here. An id
     * shorter than ten characters also gives null. Otherwise it keeps the last eight characters (a
     * 15-character id keeps characters 8 to 15) and, when trunc is true, passes them through
     * General.StrigToDigit.
     */
    private String GetShortIMIE(Boolean trunc) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
            return null;
        }
        TelephonyManager mngr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String sImIE = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? mngr.getDeviceId() : null;
        String sRet;
        if (sImIE == null) return null;
        if (sImIE.length() < 10) return null;
        sRet = sImIE.substring(sImIE.length() - 8);
        if (trunc) sRet = General.StrigToDigit(sRet);
        return sRet;
    }

    /**
     * getItem builds each page from the activity's current fields, so pages show whatever
     * RefreshFragments last computed. The fields it reads stay null until that method has run.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Reassigned on each getItemPosition call from the fragment manager's current list.
         */
        ArrayList<Fragment> oPooledFragments;
        FragmentManager oFragmentManager;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            oFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 must match getCount and the tab order in setupTabIcons.
            switch (position) {
                case 0:
                    // Ephemeris with Panchanga
                    ArrayList<Point> pnPan = new ArrayList<Point>();
                    pnPan.add(new Point(1, 1));
                    pnPan.add(new Point(1, 2));
                    pnPan.add(new Point(2, 1));
                    pnPan.add(new Point(2, 2));
                    pnPan.add(new Point(3, 0));
                    pnPan.add(new Point(3, 1));
                    pnPan.add(new Point(3, 2));
                    pnPan.add(new Point(4, 0));
                    pnPan.add(new Point(4, 1));
                    pnPan.add(new Point(4, 2));

                    return FragTableView.newInstance(FragTableView.TYPE_EPHEMERIS, "", "", GetMatchPanchanga(match.PanF, match.PanM), pnPan);
                case 1:
                    // Rasi chart    
                    return FragMatchRasiView.newInstance(PlntF.SVargas, PlntM.SVargas, PlntF.PlntNameSht);
                case 2:
                    // Star calculation   
                    return FragTableView.newInstance(1, "\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd  xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6\u00aa\u00absVV ", match.PanF[0][1] + ", " + match.PanM[0][1] + "\n  = " + StarMatch[10][1] + " (" + StarMatch[10][2] + ")", StarMatch);
                case 3:
                    // Papa calculations
                    return FragTableView.newInstance(1, papa_hdline, papa_footer, papa);
                case 4:
                    // Dasa calculation                   
                    return FragTableView.newInstance(1, "", dasa_heading, DasaMatch);
                // Not reached while getCount returns 5.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        @Override
        public int getItemPosition(Object object) {
            // Each object the pager asks about is looked up in the fragment manager's list.
            // Fragments still held there report POSITION_NONE, which makes notifyDataSetChanged
            // destroy them and rebuild them through getItem; without this,
            // FragmentStatePagerAdapter would keep showing the old tables.
            Fragment fragment = (Fragment) object;
            oPooledFragments = new ArrayList<>(oFragmentManager.getFragments());
            if (oPooledFragments.contains(fragment)) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
    }

    /**
     * getTabAt returns null for a missing tab, so this must run only after setupWithViewPager has
     * created all five tabs.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.ephemeris).setText("Ephemeris");
        tabLayout.getTabAt(1).setIcon(R.drawable.rasi_ch1).setText("Rasi Chart");
        tabLayout.getTabAt(2).setIcon(R.drawable.starmatch).setText("Star");
        tabLayout.getTabAt(3).setIcon(R.drawable.papa).setText("Papa");
        tabLayout.getTabAt(4).setIcon(R.drawable.dasa_prediction).setText("Dasa");
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.compatibility_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Date and time pickers start from the person's current Calendar. DatePickerDialog uses
        // zero-based months, the same as Calendar.MONTH. The false flag selects 12-hour time
        // entry.
        switch (id) {
            case R.id.itemDateTimeMale:
                ShowDateTimeDailogMale();
                return true;
            case R.id.itemDateTimeFemale:
                ShowDateTimeDailogFemale();
                return true;
            case R.id.itemDateMale:
                (new DatePickerDialog(context, DateListenerMale, clTimeM.get(Calendar.YEAR), clTimeM.get(Calendar.MONTH), clTimeM.get(Calendar.DAY_OF_MONTH))).show();
                return true;
            case R.id.itemDateFemale:
                (new DatePickerDialog(context, DateListenerFemale, clTimeF.get(Calendar.YEAR), clTimeF.get(Calendar.MONTH), clTimeF.get(Calendar.DAY_OF_MONTH))).show();
                return true;
            case R.id.itemTimeMale:
                (new TimePickerDialog(context, TimeListenerMale, clTimeM.get(Calendar.HOUR_OF_DAY), clTimeM.get(Calendar.MINUTE), false)).show();
                return true;
            case R.id.itemTimeFemale:
                (new TimePickerDialog(context, TimeListenerFemale, clTimeF.get(Calendar.HOUR_OF_DAY), clTimeF.get(Calendar.MINUTE), false)).show();
                return true;
            case R.id.itemPlaceMale:       
                // Search dialog index 0 means male and 1 means female, the same convention
                // OnPlaceChanged reads back through curSelection.
                PlaceSearchDlg.newInstance(0, "Male place of birth").show(getSupportFragmentManager(), "Horoscope_place");
                return true;
            case R.id.itemPlaceFemale:       
                PlaceSearchDlg.newInstance(1, "Female place of birth").show(getSupportFragmentManager(), "Horoscope_place");
                return true;                

            case R.id.itemPlaceMaleOld:
                // Asks only for the id, name and coordinates; onActivityResult uses the name and
                // coordinates and looks up the time zone itself.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_MALE);
                return true;
            case R.id.itemPlaceFemaleOld:
                List<Place.Field> fieldsF = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
                Intent intentF = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldsF).build(this);
                startActivityForResult(intentF, PLACE_AUTOCOMPLETE_REQUEST_FEMALE);
                return true;
            

            case R.id.itemSaveMale:
                SaveToCloude(Gender.Male);
                return true;
            case R.id.itemSaveFemale:
                SaveToCloude(Gender.Female);
                return true;
            case R.id.itemBrowseMale:
                // The list is filtered by the gender string, and the result code tells
                // onActivityResult which person to replace.
                Intent intentBrowseM = new Intent(this, CustomerListView.class);
                intentBrowseM.putExtra("Gender", Gender.Male.toString());
                this.startActivityForResult(intentBrowseM, CLOUDE_REQUEST_CODE__MALE);
                return true;
            case R.id.itemBrowseFemale:
                Intent intentBrowseF = new Intent(this, CustomerListView.class);
                intentBrowseF.putExtra("Gender", Gender.Female.toString());
                this.startActivityForResult(intentBrowseF, CLOUDE_REQUEST_CODE__FEMALE);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    
    /**
     * Uses the activity-private preference store, which is separate from "ProphetPref"; report
     * checkboxes default to checked.
     */
    private void LoadDialogePreference(View v) {
        SharedPreferences mySharedPreferences = getPreferences(MODE_PRIVATE);
        ((EditText) v.findViewById(R.id.editTextFmName)).setText(mySharedPreferences.getString("FmName", ""));
        ((EditText) v.findViewById(R.id.editTextMlName)).setText(mySharedPreferences.getString("MlName", ""));
        ((CheckBox) v.findViewById(R.id.cbFaceMatch)).setChecked(mySharedPreferences.getBoolean("FaceMatch", true));
        ((CheckBox) v.findViewById(R.id.cbStarMatch)).setChecked(mySharedPreferences.getBoolean("StarMatch", true));
        ((CheckBox) v.findViewById(R.id.cbPapaMatch)).setChecked(mySharedPreferences.getBoolean("PapaMatch", true));
        ((CheckBox) v.findViewById(R.id.cbDasaMatch)).setChecked(mySharedPreferences.getBoolean("DasaMatch", true));
        ((EditText) v.findViewById(R.id.editTextLicencedTo)).setText(mySharedPreferences.getString("LicencedTo", "Licenced To"));
    }

    /**
     * Collects the dialog's values into a fresh options object. The checkbox states and LicencedTo
     * are also stored back for next time, while the two names go only into the returned object.
     */
    private structure.MatchReportOptions SaveDialogePreference(View v) {
        structure.MatchReportOptions ThisRptOption = new structure.MatchReportOptions();
        ThisRptOption.FmName = ((EditText) v.findViewById(R.id.editTextFmName)).getText().toString();
        ThisRptOption.MlName = ((EditText) v.findViewById(R.id.editTextMlName)).getText().toString();

        SharedPreferences mySharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        ThisRptOption.FaceMatch = ((CheckBox) v.findViewById(R.id.cbFaceMatch)).isChecked();
        myEditor.putBoolean("FaceMatch", ThisRptOption.FaceMatch);
        ThisRptOption.StarMatch = ((CheckBox) v.findViewById(R.id.cbStarMatch)).isChecked();
        myEditor.putBoolean("StarMatch", ThisRptOption.StarMatch);
        ThisRptOption.PapaMatch = ((CheckBox) v.findViewById(R.id.cbPapaMatch)).isChecked();
        myEditor.putBoolean("PapaMatch", ThisRptOption.PapaMatch);
        ThisRptOption.DasaMatch = ((CheckBox) v.findViewById(R.id.cbDasaMatch)).isChecked();
        myEditor.putBoolean("DasaMatch", ThisRptOption.DasaMatch);
        ThisRptOption.LicencedTo = ((EditText) v.findViewById(R.id.editTextLicencedTo)).getText().toString();
        myEditor.putString("LicencedTo", ThisRptOption.LicencedTo);
        myEditor.commit();
        return ThisRptOption;
    }

    /**
     * OK validates the female name and saves the options. It then shows a progress dialog and
     * builds the PDF on a background thread from the times and places in "ProphetPref", which
     * RefreshFragments keeps current. It returns to the UI thread to dismiss the progress dialog
     * and open a share chooser. An empty name stops the flow before any work starts.
     */
    private void ShareAsPdf() {
        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
        final View DialogView = LayoutInflater.from(context).inflate(R.layout.export_match, null);
        LoadDialogePreference(DialogView);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Save & Share Match report").setView(DialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final structure.MatchReportOptions rptOptions = SaveDialogePreference(DialogView);
                        if (rptOptions.FmName.length() < 1) {
                            Toast.makeText(context, "Name should not be empty...", Toast.LENGTH_LONG).show();
                            return;
                        }
                        final ProgressDialog progress = ProgressDialog.show(context, "", "Saving Compatiblity report...   \nPlease wait ...", true);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // start your slow code
                                PdfExportMatch repmtch = new PdfExportMatch(rptOptions,
                                        mySharedPreferences.getString("TimeF", "01 Jan 1981, 12:00 AM"),
                                        mySharedPreferences.getString("PlaceF", "HYDERABAD,17:26N,78:27E,+5:30"),
                                        mySharedPreferences.getString("TimeM", "01 Jan 1981, 12:00 AM"),
                                        mySharedPreferences.getString("PlaceM", "HYDERABAD,17:26N,78:27E,+5:30"));
                                boolean saved = false;
                                try {
                                    // Maps the screen font size to a report size: the default 24
                                    // gives (24 - 14) / 3 + 9, about 12.33.
                                    repmtch.SaveDocument(context, ChartStyle, (fontSize - 14) / 3f + 9f);
                                    saved = true;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (DocumentException e) {
                                    e.printStackTrace();
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // After you finish with your slow code
                                final boolean reportSaved = saved;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.dismiss();
                                        // A report that failed to save is not shared.
                                        if (!reportSaved) {
                                            Toast.makeText(context, "Report not saved! Please try again", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        String msgBody = "Hello, \nPlease find attached marriage compatibility report. This report is generated by an Android application STARLIGHT ASTRO. You may download the App from www.starlightastro.example or from Google Play Store https://play.google.com/store/apps/details?id=" + getPackageName();

                                        // The share looks for the report at filesDir/PDF/<female
                                        // name>.pdf.
                                        File file = new File(context.getFilesDir() + "/PDF", rptOptions.FmName + ".pdf");
                                        // The authority string must match the FileProvider
                                        // declared in the manifest, or getUriForFile throws.
                                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "bramevik.prophet.astrology.telugu.provider", file);
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        intent.setType("application/pdf");
                                        intent.putExtra(Intent.EXTRA_TEXT, msgBody);
                                        startActivity(Intent.createChooser(intent, "Share Marriage Compatiblity via"));
                                    }
                                });
                            }
                        };
                        // Runs the export off the UI thread; all view and dialog work goes back
                        // through runOnUiThread above.
                        new Thread(runnable).start();
                    }
                })
                .setIcon(R.drawable.ic_whatsapp)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create().show();
    }       

    /**
     * Shows the chosen person's time and place with the matching gender radio button visible and
     * checked. On Save with a non-empty name, it writes a Customer document built from those
     * values, the moon-based star name and the signed-in user's id and email.
     */
    private void SaveToCloude(final Gender gender2Save) {     

        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final View DialogView = LayoutInflater.from(context).inflate(R.layout.customer_save, null);
        final String oPlace, birthStar;
        final Calendar calendar;
        if (gender2Save == Gender.Female) {
            RadioButton rdbGender = DialogView.findViewById(R.id.radioFemale);
            rdbGender.setVisibility(View.VISIBLE);
            rdbGender.setChecked(true);
            calendar = clTimeF;
            oPlace = placeF[0] + ',' + placeF[1] + ',' + placeF[2] + ',' + placeF[3] + ',' + placeF[4];
            birthStar = General.GetUnicodeStarName(match.MoonF[0]);
        } else {
            RadioButton rdbGender = DialogView.findViewById(R.id.radioMale);
            rdbGender.setVisibility(View.VISIBLE);
            rdbGender.setChecked(true);
            calendar = clTimeM;
            oPlace = placeM[0] + ',' + placeM[1] + ',' + placeM[2] + ',' + placeM[3] + ',' + placeM[4];
            birthStar = General.GetUnicodeStarName(match.MoonM[0]);
        }
        TextView tvDateTime = DialogView.findViewById(R.id.tvDateTime);
        tvDateTime.setText("Time: " + General.GetDateStringBig(calendar.getTime()));
        TextView tvLocation = DialogView.findViewById(R.id.tvLocation);
        tvLocation.setText("Place: " + oPlace);

        new AlertDialog.Builder(context)
                .setTitle("Save to Cloud " + gender2Save.toString())
                .setView(DialogView)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String sName = ((EditText) DialogView.findViewById(R.id.editTextName)).getText().toString();
                        if (sName.length() > 0) {
                            final FirebaseFirestore db = FirebaseFirestore.getInstance(); //To make sure that it will use the same instance across all cpmponents of the application
                            // Add a new document with a generated ID   
                            DocumentReference docRef = db.collection("Customers").document();

                            Customer oCustomer = new Customer(sName, gender2Save, calendar.getTime(), oPlace, birthStar, null, null, user.getUid(), user.getEmail(), docRef.getId(), null);
                            docRef.set(oCustomer)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                Toast.makeText(context, "Data saved...", Toast.LENGTH_LONG).show();
                                            } else
                                                Toast.makeText(context, "Not saved! Name should not be empty", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else
                            Toast.makeText(context, "Not saved! Name should not be empty", Toast.LENGTH_LONG).show();
                    }
                })
                .setIcon(R.drawable.save)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create().show();
    }

    /**
     * Subscribe starts the purchase flow, Register closes this activity and Cancel only dismisses
     * the dialog; in every case the rejected date is not applied.
     */
    private void ShowAlertDialogue() {
        new AlertDialog.Builder(context)
                .setTitle("Year should be 2020")
                .setMessage("Please SUBSCRIBE or REGISTER to lift this limitation.")
                .setPositiveButton("SUBSCRIBE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onPurchaseButtonClicked();
                    }
                })
                .setNeutralButton("Register", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.register)
                .create().show();
    }

    /**
     * Only hour and minute change; the date part of clTimeM is kept.
     */
    TimePickerDialog.OnTimeSetListener TimeListenerMale = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            clTimeM.set(Calendar.HOUR_OF_DAY, hourOfDay);
            clTimeM.set(Calendar.MINUTE, minute);
            RefreshFragments();
        }
    };
    TimePickerDialog.OnTimeSetListener TimeListenerFemale = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            clTimeF.set(Calendar.HOUR_OF_DAY, hourOfDay);
            clTimeF.set(Calendar.MINUTE, minute);
            RefreshFragments();
        }
    };
    /**
     * The male date is applied with no year or registration check.
     */
    DatePickerDialog.OnDateSetListener DateListenerMale = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            clTimeM.set(Calendar.YEAR, year);
            clTimeM.set(Calendar.MONTH, month);
            clTimeM.set(Calendar.DAY_OF_MONTH, day);
            RefreshFragments();
        }
    };
    DatePickerDialog.OnDateSetListener DateListenerFemale = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Evaluation short-circuits, so isRegistered, which may request a permission, runs
            // only for unauthorised users picking year 1990 or later. A 1989 date passes straight
            // through; a 1990 date needs registration.
            if (!isAuthrised && year >= 1990 && !isRegistered()) {
                ShowAlertDialogue();
            } else {
                clTimeF.set(Calendar.YEAR, year);
                clTimeF.set(Calendar.MONTH, month);
                clTimeF.set(Calendar.DAY_OF_MONTH, day);
                RefreshFragments();
            }
        }
    };

    /**
     * The wheel picker starts from clTimeF. On Done, the hour, minute, year, month and day are
     * copied into clTimeF, and the same year check as the female date listener decides whether
     * they are applied.
     */
    private void ShowDateTimeDailogFemale() {
        WheelDailogDatePicker oPicker = new WheelDailogDatePicker(context, clTimeF, new WheelDailogDatePicker.DatePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, Calendar oCal) {
                oDialog.dismiss();
                int year = oCal.get(Calendar.YEAR);

                if (!isAuthrised && year >= 1990 && !isRegistered()) {
                    ShowAlertDialogue();
                } else {
                    clTimeF.set(Calendar.HOUR_OF_DAY, oCal.get(Calendar.HOUR_OF_DAY));
                    clTimeF.set(Calendar.MINUTE, oCal.get(Calendar.MINUTE));
                    clTimeF.set(Calendar.YEAR, year);
                    clTimeF.set(Calendar.MONTH, oCal.get(Calendar.MONTH));
                    clTimeF.set(Calendar.DAY_OF_MONTH, oCal.get(Calendar.DAY_OF_MONTH));
                    RefreshFragments();
                }
            }
        });
        oPicker.show();
    }

    private void ShowDateTimeDailogMale() {
        // Same flow as the female picker without the year check; seconds and milliseconds already
        // in clTimeM are kept.
        WheelDailogDatePicker oPicker = new WheelDailogDatePicker(context, clTimeM, new WheelDailogDatePicker.DatePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, Calendar oCal) {
                oDialog.dismiss();
                clTimeM.set(Calendar.HOUR_OF_DAY, oCal.get(Calendar.HOUR_OF_DAY));
                clTimeM.set(Calendar.MINUTE, oCal.get(Calendar.MINUTE));
                clTimeM.set(Calendar.YEAR, oCal.get(Calendar.YEAR));
                clTimeM.set(Calendar.MONTH, oCal.get(Calendar.MONTH));
                clTimeM.set(Calendar.DAY_OF_MONTH, oCal.get(Calendar.DAY_OF_MONTH));
                RefreshFragments();
            }
        });
        oPicker.show();
    }

    /**
     * sValue is read as "<three-character prefix><offset>,<zone words>". The first part minus its
     * prefix becomes the offset. The first two words after the comma become the zone name, so "
     * Aaa Bbb Ccc" gives "Aaa Bbb"; fewer than two words would make sStr[1] throw.
     */
    private void ShowTimeZoneDailogM() {
        WheelDailogTimeZonePicker oPicker = new WheelDailogTimeZonePicker(context, placeM[3], new WheelDailogTimeZonePicker.TimeZonePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, int iposition, String sValue) {
                oDialog.dismiss();
                placeM[3] = sValue.split(",")[0].substring(3);
                String[] sStr = sValue.split(",")[1].trim().split(" ");
                placeM[4] = sStr[0] + " " + sStr[1];
                // Latitude and longitude are recomputed even though only the offset and zone name
                // changed.
                LatM = General.LatLonToDouble(placeM[1]);
                LonM = General.LatLonToDouble(placeM[2]);
                TimZoneM = General.TimeZoneToDouble(placeM[3]);
                RefreshFragments();
            }
        });
        oPicker.show();
    }

    private void ShowTimeZoneDailogF() {
        WheelDailogTimeZonePicker oPicker = new WheelDailogTimeZonePicker(context, placeF[3], new WheelDailogTimeZonePicker.TimeZonePickerListner() {
            @Override
            public void OnCancelButton(Dialog oDialog) {
                oDialog.dismiss();
            }

            @Override
            public void OnDoneButton(Dialog oDialog, int iposition, String sValue) {
                oDialog.dismiss();
                placeF[3] = sValue.split(",")[0].substring(3);
                String[] sStr = sValue.split(",")[1].trim().split(" ");
                placeF[4] = sStr[0] + " " + sStr[1];
                LatF = General.LatLonToDouble(placeF[1]);
                LonF = General.LatLonToDouble(placeF[2]);
                TimZoneF = General.TimeZoneToDouble(placeF[3]);
                RefreshFragments();
            }
        });
        oPicker.show();
    }

    /**
     * When the system says a rationale is due, an indefinite Snackbar explains the need and
     * requests the permission only after OK; otherwise it requests directly. Both paths report
     * back under REQUEST_IMEI.
     */
    private void requestReadPhoneStatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

            Snackbar.make(coordinatorLayout, "Read phone state permission is needed to get the IMEI of this device", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(CompatibilityActivity2.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_IMEI);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_IMEI);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A grant only shows a message. The registration check that asked for it has already run
        // with a null id, so the next date change is what re-runs it.
        if (requestCode == REQUEST_IMEI) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(coordinatorLayout, "Read phone state (IMEI) permission has been granted", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(coordinatorLayout, "Read phone state (IMEI) permission was not granted", Snackbar.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTimePlaceChanged(int selectedTab, int curSelection) {
        // selectedTab 1 opens the date-time picker, 2 the place search, and any other value the
        // time-zone picker. curSelection 1 chooses the female person and any other value the male.
        if (selectedTab == 1) {
            if (curSelection == 1)
                ShowDateTimeDailogFemale();
            else
                ShowDateTimeDailogMale();
        } else if (selectedTab == 2) {
            if (curSelection == 1)
                PlaceSearchDlg.newInstance(1, "Female place of birth").show(getSupportFragmentManager(), "Horoscope_place");
            else
                PlaceSearchDlg.newInstance(0, "Male place of birth").show(getSupportFragmentManager(), "Horoscope_place");
        } else {
            if (curSelection == 1)
                ShowTimeZoneDailogF();
            else
                ShowTimeZoneDailogM();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment){
        // Every FragTableView and PlaceSearchDlg gets this activity as its listener when attached,
        // including pages rebuilt after notifyDataSetChanged, so their callbacks keep reaching the
        // handlers above.
        if (fragment instanceof FragTableView)
        {
            ((FragTableView) fragment).setOnTimePlaceChangeListener(this);
        }
        if (fragment instanceof PlaceSearchDlg)
        {
            ((PlaceSearchDlg) fragment).setOnPlaceChangeListener(this);
        }
    }

    @Override
    public void OnPlaceChanged(String sPlace, int curSelection) {
        // A validation result longer than three characters is shown as an error at the top of the
        // screen, and nothing changes.
        String sVal = General.ValidateLatLonTimeZone(sPlace);
        if (sVal.length() > 3) {
            Toast oToast = Toast.makeText(context, sVal, Toast.LENGTH_SHORT);
            oToast.setGravity(Gravity.TOP, 0, 100);
            oToast.show();
        }
        else {
            // curSelection 0 is the male place, matching PlaceSearchDlg index 0 in the menu.
            // sPlace is split without a suffix, so it must carry at least five fields for
            // RefreshFragments' save.
            if (curSelection == 0) {
                placeM = sPlace.split(",");
                LatM = General.LatLonToDouble(placeM[1]);
                LonM = General.LatLonToDouble(placeM[2]);
                TimZoneM = General.TimeZoneToDouble(placeM[3]);
            } else {
                placeF = sPlace.split(",");
                LatF = General.LatLonToDouble(placeF[1]);
                LonF = General.LatLonToDouble(placeF[2]);
                TimZoneF = General.TimeZoneToDouble(placeF[3]);
            }
            RefreshFragments();
        }
    }
}
