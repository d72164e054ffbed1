/*
 * Checks the sign-change tables that RasiTurn builds for the sun, moon, lagna, rahu and kethu
 * against the longitudes Planets computes directly. Each table is a String[][] whose row 0 is a
 * header starting "Rasi" and whose later rows hold sign name, date and time. entered turns those
 * rows into indices into rasis, and sign turns a longitude into the same index, so the two can be
 * compared. parse and plusMinutes let a test probe the longitude just before and just after a
 * reported time.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RasiTurnTest {
    // Hyderabad, as the app holds it: the zone in the app's own form (offset + 12)
    private static final double LAT = General.LatLonToDouble("17:26N");
    private static final double LON = General.LatLonToDouble("78:27E");
    private static final double TZ = General.TimeZoneToDouble("+5:30");
    /**
     * The constructor range covers 2024, while each test passes its own from and to dates to the
     * table methods.
     */
    private final RasiTurn rt = new RasiTurn(LAT, LON, TZ, day(2024, 1, 1), day(2024, 12, 31));
    /**
     * A name's position in this list is the sign number that sign() gives, so index 0 is Mesha and
     * 11 is the sign before it.
     */
    private final List<String> rasis = Arrays.asList(new Planets(LAT, LON, TZ).Rasis);

    static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so two calls with the same
        // date give equal instants; the month argument is 1-based and converted, so day(2024, 4,
        // 1) is 1 April.
        c.clear();
        c.set(y, m - 1, d, 0, 0);
        return c;
    }

    private static Calendar parse(String[] row) throws Exception {
        Calendar c = Calendar.getInstance();
        // The time column is "HH:mm" (5 characters), or "HH:mm:ss" when seconds were asked for,
        // and the pattern is picked by that length.
        c.setTime(new SimpleDateFormat(row[2].length() > 5 ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy HH:mm")
                .parse(row[1] + " " + row[2]));
        return c;
    }

    private static Calendar plusMinutes(Calendar c, int m) {
        // Cloned so the caller's calendar is left as it was.
        Calendar r = (Calendar) c.clone();
        r.add(Calendar.MINUTE, m);
        return r;
    }

    private static int sign(double lon) {
        // Each sign is a 30 degree slice: 45.0 gives 1 and 359.9 gives 11, and % 12 folds exactly
        // 360 back to 0.
        return (int) (lon / 30.0) % 12;
    }

    /** Signs entered, checking the header, the row shape and that the times go forward. */
    private int[] entered(String[][] t) throws Exception {
        assertEquals("Rasi", t[0][0]);
        int[] s = new int[t.length - 1];
        for (int i = 1; i < t.length; i++) {
            assertEquals(3, t[i].length);
            // indexOf gives -1 for a name not in the list, which the next assertion reports with
            // that name.
            s[i - 1] = rasis.indexOf(t[i][0]);
            assertTrue(t[i][0], s[i - 1] >= 0);
            // Strictly after, so two rows with the same time fail.
            if (i > 1) assertTrue(parse(t[i]).after(parse(t[i - 1])));
        }
        return s;
    }

    @Test
    public void sunEntersMeshaOn13To15AprilToTheMinute() throws Exception {
        for (int year : new int[]{1995, 2024}) {
            String[][] t = rt.RasiTurnSun(day(year, 4, 1), day(year, 4, 30), TZ, false);
            // The header plus exactly one change in April.
            assertEquals(2, t.length);
            assertEquals(rasis.get(0), t[1][0]);
            assertTrue(t[1][1], t[1][1].matches("1[345]/04/" + year));
            assertTrue(t[1][2], t[1][2].matches("\\d\\d:\\d\\d"));
            // Narrowed to the minute, not the day's step: Mesha now, Meena a minute before.
            Calendar at = parse(t[1]);
            assertEquals(0, sign(Planets.Sun(at, TZ)));
            assertEquals(11, sign(Planets.Sun(plusMinutes(at, -1), TZ)));
        }
    }

    @Test
    public void moonAndLagnaGoForwardSignBySign() throws Exception {
        // Asked with 1 and true, this table is compared below with the moon's longitude and shows
        // seconds.
        String[][] moon = rt.RasiTurnMoon(day(2024, 2, 1), day(2024, 2, 29), TZ, 1, true);
        int[] s = entered(moon);
        assertTrue("moon changes " + s.length, s.length == 12 || s.length == 13);
        for (int i = 0; i < s.length; i++) {
            // Each change is into the next sign, wrapping 11 to 0.
            if (i > 0) assertEquals((s[i - 1] + 1) % 12, s[i]);
            // With seconds the crossing lies inside the minute shown.
            assertTrue(moon[i + 1][2], moon[i + 1][2].matches("\\d\\d:\\d\\d:\\d\\d"));
            Calendar at = parse(moon[i + 1]);
            // With the seconds dropped, at is the start of the shown minute: a crossing at
            // 10:41:37 is checked at 10:41:00, where (s + 11) % 12 is the sign before (11 for s =
            // 0), and at 10:42:00, where it must be the new sign.
            at.set(Calendar.SECOND, 0);
            assertEquals((s[i] + 11) % 12, sign(Planets.MoonRahuKethu(at, TZ)[0]));
            assertEquals(s[i], sign(Planets.MoonRahuKethu(plusMinutes(at, 1), TZ)[0]));
        }

        // Lagna runs through all twelve signs in a day (a sidereal day is 4 minutes short).
        int[] l = entered(rt.RasiTurnLagnam(day(2024, 3, 10), day(2024, 3, 11), LAT, LON, TZ, false));
        assertTrue("lagna changes " + l.length, l.length == 12 || l.length == 13);
        for (int i = 1; i < l.length; i++) assertEquals((l[i - 1] + 1) % 12, l[i]);
    }

    @Test
    public void rahuGoesBackwardWithKethuOpposite() throws Exception {
        Calendar from = day(2019, 1, 1), to = day(2026, 1, 1);
        String[][] rahu = rt.RasiTurnMoon(from, to, TZ, 2, false);
        String[][] kethu = rt.RasiTurnMoon(from, to, TZ, 3, false);
        int[] r = entered(rahu), k = entered(kethu);
        // A sign takes about 18.6 months: 4 or 5 changes in 7 years.
        assertTrue("rahu changes " + r.length, r.length == 4 || r.length == 5);
        assertEquals(r.length, k.length);
        // Rahu's sign at the start of the range, from index 1 of the same array whose index 0 is
        // the moon.
        int before = sign(Planets.MoonRahuKethu(from, TZ)[1]);
        for (int i = 0; i < r.length; i++) {
            // Each change goes one sign back, e.g. from 0 to 11.
            assertEquals((before + 11) % 12, r[i]);
            before = r[i];
            // Kethu stays six signs from rahu at every change.
            assertEquals((r[i] + 6) % 12, k[i]);
            // Both tables give the same date and time for each change.
            assertEquals(rahu[i + 1][1] + rahu[i + 1][2], kethu[i + 1][1] + kethu[i + 1][2]);
        }
    }
}
