/*
 * Checks the bar chart screen: it draws one stacked bar per day of the current month at the place
 * saved as PlaceF. Each bar holds five values from GetPanchangaStrength at that day's sunrise, its
 * x value is the General.DateToDays day count, and the action bar subtitle names the place. A
 * second test feeds places straight to OnPlaceChanged. A third checks how the axis formatter turns
 * day counts into month and day text.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

// plain Application: these screens do not use AstrologyApplication (written on another branch)
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class MuhooChartActivityTest {

    @Test
    public void chartHoldsOneStackOfFiveStrengthsPerDayOfThisMonthAtTheSavedPlace() {
        // The place is saved before the activity is built, so the screen finds it when it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ProphetPref", Context.MODE_PRIVATE).edit()
                .putString("PlaceF", "LONDON,51:30N,0:07W,+0:00,Greenwich Mean Time").commit();
        MuhooChartActivity activity = Robolectric.buildActivity(MuhooChartActivity.class).setup().get();
        assertTrue(activity.getSupportActionBar().getSubtitle().toString().startsWith("LONDON, "));

        BarChart chart = activity.findViewById(R.id.muhoo_chart);
        BarDataSet set = chart.getData().getDataSetByIndex(0);
        Calendar day = Calendar.getInstance();
        // There is one entry per day, so a 30-day month gives 30 entries.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), set.getEntryCount());

        // each day: the panchanga at that day's sunrise in London, weighed by GetPanchangaStrength
        double timeZone = General.TimeZoneToDouble("+0:00");
        // This is the same place as the saved string: 51:30N is 51.5 degrees and 0:07W is -7/60,
        // about -0.1167.
        Planets london = new Planets(51.5, -(7 / 60.0), timeZone);
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Only the day of month changes; the year and month stay those of the current date.
            day.set(Calendar.DAY_OF_MONTH, i + 1);
            BarEntry e = set.getEntryForIndex(i);
            assertEquals(General.DateToDays(day), e.getX(), 0);
            Calendar rise = london.SunRise(day);
            float[] expected = Planets.GetPanchangaStrength(Planets.GetPanchangaValus(
                    Planets.Sun(rise, timeZone), Planets.MoonRahuKethu(rise, timeZone)[0], rise));
            assertEquals(5, e.getYVals().length);
            // The match must be exact (delta 0), and the message names the day that differs.
            assertArrayEquals("day " + (i + 1), expected, e.getYVals(), 0);
        }
        // the x axis labels the first bar with the month's first day
        String first = chart.getXAxis().getValueFormatter().getFormattedValue(set.getEntryForIndex(0).getX(), chart.getXAxis());
        // The loop leaves day on the month's last day, but the month is unchanged, so its "MMM"
        // still matches the first bar's label.
        assertEquals(new java.text.SimpleDateFormat("MMM", java.util.Locale.ENGLISH).format(day.getTime()) + " 01", first);
    }

    @Test
    public void pickedPlaceRedrawsTheChartAndABadOneIsRefused() {
        MuhooChartActivity activity = Robolectric.buildActivity(MuhooChartActivity.class).setup().get();
        // A valid five-field place replaces the subtitle.
        activity.OnPlaceChanged("LONDON,51:30N,0:07W,+0:00,Greenwich Mean Time", 0);
        assertTrue(activity.getSupportActionBar().getSubtitle().toString().startsWith("LONDON, "));
        // This place has only two fields and is refused, so the subtitle still shows the earlier
        // place.
        activity.OnPlaceChanged("NOWHERE,99:99N", 0);
        assertTrue(activity.getSupportActionBar().getSubtitle().toString().startsWith("LONDON, "));
    }

    @Test
    public void dayAxisLabelsDayCountsAsMonthAndDay() {
        // Both the chart and the axis are null, so each label here depends on the day count alone.
        DayAxisValueFormatter formatter = new DayAxisValueFormatter(null);
        // Day 45 is the 31 days of January plus 14, which gives Feb 14.
        assertEquals("Feb 14", formatter.getFormattedValue(45, null));
        // day 0 is the day before Jan 01 of year 1
        assertEquals("Dec 31", formatter.getFormattedValue(0, null));
        // day counts of General.DateToDays, around a leap day and a year end (every fourth year leap)
        assertEquals("Feb 29", formatter.getFormattedValue(General.DateToDays(new GregorianCalendar(2024, 1, 29)), null));
        // Consecutive day counts are checked across a leap day and across a year end.
        assertEquals("Mar 01", formatter.getFormattedValue(General.DateToDays(new GregorianCalendar(2024, 2, 1)), null));
        assertEquals("Dec 31", formatter.getFormattedValue(General.DateToDays(new GregorianCalendar(2024, 11, 31)), null));
        assertEquals("Jan 01", formatter.getFormattedValue(General.DateToDays(new GregorianCalendar(2025, 0, 1)), null));
    }
}
