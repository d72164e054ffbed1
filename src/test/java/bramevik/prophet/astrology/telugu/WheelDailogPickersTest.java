/*
 * Opens the date and time-zone wheel dialogs in a Robolectric activity, turns their wheels and
 * presses Done, then checks what the listener receives. Each Done press appends to a list, so
 * done.get(n) is the result of the n-th press, and the dialog stays open between presses. The
 * time-zone checks also read every entry of the time_zones array in the form other screens split
 * it.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelDailogPickersTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the dialogs inflate against it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void datePickerDoneReturnsTheDateAndTimeOnItsWheels() {
        final List<Calendar> done = new ArrayList<>();
        Calendar start = new GregorianCalendar(1984, Calendar.MARCH, 31, 9, 5);
        WheelDailogDatePicker dialog = new WheelDailogDatePicker(activity, start, new WheelDailogDatePicker.DatePickerListner() {
            public void OnDoneButton(Dialog d, Calendar c) { done.add(c); }
            public void OnCancelButton(Dialog d) { fail("cancelled"); }
        });
        dialog.show();

        // the wheels start on the calendar given
        dialog.findViewById(R.id.buttonDone).performClick();
        // getTime compares instants only; Calendar.equals would also compare settings such as the
        // time zone.
        assertEquals(start.getTime(), done.get(0).getTime());

        // 31 Mar 1984 -> Feb keeps day 29 (leap year); 1985 brings it down to 28; 7:45 PM
        wheel(dialog, R.id.wheelMonth).setCurrentItem(Calendar.FEBRUARY);
        assertEquals(28, wheel(dialog, R.id.wheelDay).getCurrentItem());
        WheelView year = wheel(dialog, R.id.wheelYear);
        // One year on is 1985, where February has only 28 days.
        year.setCurrentItem(year.getCurrentItem() + 1);
        // Items are 0-based: hour item 6 shows 7, and AM/PM item 1 is PM, so the result is 19:45.
        wheel(dialog, R.id.wheelHour).setCurrentItem(6);
        wheel(dialog, R.id.wheelMinute).setCurrentItem(45);
        wheel(dialog, R.id.wheelAmPm).setCurrentItem(1);
        dialog.findViewById(R.id.buttonDone).performClick();
        assertEquals(new GregorianCalendar(1985, Calendar.FEBRUARY, 28, 19, 45).getTime(), done.get(1).getTime());

        // 12 AM is hour 0, 12 PM hour 12
        wheel(dialog, R.id.wheelHour).setCurrentItem(11);
        wheel(dialog, R.id.wheelAmPm).setCurrentItem(0);
        dialog.findViewById(R.id.buttonDone).performClick();
        assertEquals(0, done.get(2).get(Calendar.HOUR_OF_DAY));
        wheel(dialog, R.id.wheelAmPm).setCurrentItem(1);
        dialog.findViewById(R.id.buttonDone).performClick();
        assertEquals(12, done.get(3).get(Calendar.HOUR_OF_DAY));
    }

    private String pickTimeZone(String currentOffset) {
        final List<String> done = new ArrayList<>();
        WheelDailogTimeZonePicker dialog = new WheelDailogTimeZonePicker(activity, currentOffset, new WheelDailogTimeZonePicker.TimeZonePickerListner() {
            public void OnDoneButton(Dialog d, int position, String value) {
                // The value handed back must be the array entry at the position reported, so the
                // two cannot disagree.
                assertEquals(activity.getResources().getStringArray(R.array.time_zones)[position], value);
                done.add(value);
            }
            public void OnCancelButton(Dialog d) { fail("cancelled"); }
        });
        dialog.show();
        // Done is pressed without turning the wheel, so the result is the zone the picker started
        // on.
        dialog.findViewById(R.id.buttonDone).performClick();
        return done.get(0);
    }

    @Test
    public void timeZonePickerStartsAtTheOffsetGivenAndAnswersInTheCallersForm() {
        assertEquals("GMT+5:30, India Standard Time", pickTimeZone("+5:30"));
        assertEquals("GMT-3:30, Newfoundland Standard Time", pickTimeZone("-3:30"));
        // An offset written with a leading zero still finds its zone.
        assertEquals("GMT+5:45, Nepal Time", pickTimeZone("+05:45"));

        // every zone parses as CompatibilityActivity2 parses it: offset after "GMT", two words of name
        for (String zone : activity.getResources().getStringArray(R.array.time_zones)) {
            String[] parts = zone.split(",");
            // substring(3) drops "GMT" so only the offset is parsed.
            assertTrue(zone, parts[0].startsWith("GMT") && General.TimeZoneToDouble(parts[0].substring(3)) < 9990);
            // The name after the comma, with its leading space trimmed, must have at least two
            // words.
            assertTrue(zone, parts[1].trim().split(" ").length >= 2);
        }
    }
}
