/*
 * Builds a month's muhoortham bar chart for one place. onCreate loads the saved place, takes the
 * current date as the month and draws once. The menu's month picker and place search then change
 * the shared month or place fields, and each change redraws through RefreshChart. A place that
 * fails validation leaves the chart as it was.
 */
package bramevik.prophet.astrology.telugu;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Muhoortham chart: for each day of a month (the current one) at the saved place, the panchanga at
 * sunrise as one stacked bar of its five strengths (star, thithi, karana, yoga, weekday). The x
 * value of a bar is the day count of General.DateToDays, which DayAxisValueFormatter labels.
 */
public class MuhooChartActivity extends AppCompatActivity implements PlaceSearchDlg.OnPlaceChangeListener {
    private BarChart chart;
    private Calendar month;
    private String[] place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muhoo_chart);
        setTitle(R.string.muhoo_title);
        chart = findViewById(R.id.muhoo_chart);
        chart.getXAxis().setValueFormatter(new DayAxisValueFormatter(chart));

        // The place saved by CompatibilityActivity2, with its default and padding.
        SharedPreferences mySharedPreferences = getSharedPreferences("ProphetPref", MODE_PRIVATE);
        // This reads the female record's key, not the male one HoroscopeActivity2 uses. For the
        // default place the appended text splits into seven fields, the last two empty and
        // "Unknown"; only fields 0 to 3 are read here.
        place = (mySharedPreferences.getString("PlaceF", HoroscopeActivity2.DEFAULT_PLACE) + ",Unknown").split(",");
        // Only the year and month of this value matter, since RefreshChart sets each day itself.
        month = Calendar.getInstance();
        RefreshChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.muhoo_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemMonth) {
            new DateOnlyPickerWheelDailog(this, month, new WheelDailogDatePicker.DatePickerListner() {
                @Override
                public void OnDoneButton(Dialog datedialog, Calendar c) {
                    datedialog.dismiss();
                    // The picker's calendar is kept as it is; RefreshChart clones it before
                    // changing the day, so the stored value is not altered.
                    month = c;
                    RefreshChart();
                }

                @Override
                public void OnCancelButton(Dialog datedialog) {
                    datedialog.dismiss();
                }
            }).show();
        } else if (item.getItemId() == R.id.itemPlace) {
            // The 0 comes back as curSelection, which OnPlaceChanged ignores.
            PlaceSearchDlg dlg = PlaceSearchDlg.newInstance(0, getString(R.string.muhoo_place));
            dlg.setOnPlaceChangeListener(this);
            dlg.show(getSupportFragmentManager(), "Muhoo_place");
        } else return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void OnPlaceChanged(String sPlace, int curSelection) {
        String sVal = General.ValidateLatLonTimeZone(sPlace);
        // A result longer than three characters is taken as an error message, and the current
        // place is kept.
        if (sVal.length() > 3) {
            Toast.makeText(this, sVal, Toast.LENGTH_SHORT).show();
            return;
        }
        place = (sPlace + ",Unknown").split(",");
        RefreshChart();
    }

    private void RefreshChart() {
        double lat = General.LatLonToDouble(place[1]);
        double lon = General.LatLonToDouble(place[2]);
        double timeZone = General.TimeZoneToDouble(place[3]);
        // Only the place fields are used: SunRise reads Latitude, Longitude and TimeZone.
        Planets planets = new Planets(lat, lon, timeZone);

        List<BarEntry> entries = new ArrayList<>();
        // The clone lets the loop move through the days without changing the month field.
        Calendar day = (Calendar) month.clone();
        // This gives 28 to 31 bars, one per day, for example 30 for a 30-day month.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            Calendar rise = planets.SunRise(day);
            // The Sun and element 0 of MoonRahuKethu are both taken at that day's sunrise, so each
            // bar reflects the panchanga at sunrise.
            int[] panchanga = Planets.GetPanchangaValus(Planets.Sun(rise, timeZone),
                    Planets.MoonRahuKethu(rise, timeZone)[0], rise);
            // The strengths become the stacked parts of the bar, in the order the colour and
            // stack-label arrays below must follow.
            entries.add(new BarEntry(General.DateToDays(day), Planets.GetPanchangaStrength(panchanga)));
        }
        BarDataSet set = new BarDataSet(entries, place[0]);
        set.setColors(getResources().getIntArray(R.array.muhoo_part_colors));
        set.setStackLabels(getResources().getStringArray(R.array.muhoo_part_names));
        chart.setData(new BarData(set));

        // Without an action bar the subtitle is skipped; otherwise it shows the place name and the
        // month.
        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(place[0] + ", " + new SimpleDateFormat("MMM yyyy").format(month.getTime()));
    }
}
