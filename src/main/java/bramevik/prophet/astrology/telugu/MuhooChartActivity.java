package bramevik.prophet.astrology.telugu;

import android.content.SharedPreferences;
import android.os.Bundle;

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
public class MuhooChartActivity extends AppCompatActivity {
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
        place = (mySharedPreferences.getString("PlaceF", "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time,") + ",Unknown").split(",");
        month = Calendar.getInstance();
        RefreshChart();
    }

    private void RefreshChart() {
        double lat = General.LatLonToDouble(place[1]);
        double lon = General.LatLonToDouble(place[2]);
        double timeZone = General.TimeZoneToDouble(place[3]);
        // Only the place fields are used: SunRise reads Latitude, Longitude and TimeZone.
        Planets planets = new Planets(lat, lon, timeZone);

        List<BarEntry> entries = new ArrayList<>();
        Calendar day = (Calendar) month.clone();
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            Calendar rise = planets.SunRise(day);
            int[] panchanga = Planets.GetPanchangaValus(Planets.Sun(rise, timeZone),
                    Planets.MoonRahuKethu(rise, timeZone)[0], rise);
            entries.add(new BarEntry(General.DateToDays(day), Planets.GetPanchangaStrength(panchanga)));
        }
        BarDataSet set = new BarDataSet(entries, place[0]);
        set.setColors(getResources().getIntArray(R.array.muhoo_part_colors));
        set.setStackLabels(getResources().getStringArray(R.array.muhoo_part_names));
        chart.setData(new BarData(set));

        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(place[0] + ", " + new SimpleDateFormat("MMM yyyy").format(month.getTime()));
    }
}
