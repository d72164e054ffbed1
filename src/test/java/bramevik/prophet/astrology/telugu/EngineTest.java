package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * The calculation engine (Planets, General, Match, PlanetsYogas, PredictionData) needs no
 * Android context, so these run as plain JUnit tests. Birth records are at Hyderabad
 * (17:26N 78:27E, +5:30), as CompatibilityActivity2 defaults them.
 */
public class EngineTest {
    private static final double LAT = 17 + 26 / 60.0, LON = 78 + 27 / 60.0, ZONE = General.TimeZoneToDouble("+5:30");

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, 0);
        return c;
    }

    private static Planets chart(Calendar c) {
        return new Planets(LAT, LON, ZONE, c.getTime(), false);
    }

    private static double arc(double a, double b) {
        double d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    @Test
    public void longitudesOfABirthChartAgreeWithAnIndependentEphemeris() {
        Planets p = chart(at(1990, 1, 5, 12, 0));
        // 05 Jan 1990 06:30 UT: apparent geocentric longitudes from PyEphem 4.1.4 (VSOP87, ELP2000),
        // and the ascendant from its sidereal time, less a Lahiri ayanamsa of 23.713 degrees.
        double[] reference = {349.538, 260.945, 1.793, 228.944, 269.473, 70.933, 281.719, 262.391};
        for (int i = 0; i < reference.length; i++)
            assertTrue("slot " + i + ": " + p.PlntPos1[i], arc(p.PlntPos1[i], reference[i]) < 0.1);
        assertTrue("Pluto " + p.PlntPos1[13], arc(p.PlntPos1[13], 203.479) < 0.1);
        // Mercury, Jupiter and Venus were retrograde that day; Mars and Saturn were direct.
        for (int i : new int[] {4, 5, 6}) assertTrue(p.PlntRasiDeg[i], p.PlntRasiDeg[i].contains("%"));
        for (int i : new int[] {3, 7}) assertFalse(p.PlntRasiDeg[i], p.PlntRasiDeg[i].contains("%"));
    }

    // Heliocentric (or, for the Sun, geocentric) ecliptic x, y of an orbit, rotated explicitly
    // from the orbital plane by the argument of latitude, the inclination and the ascending node.
    private static double[] orbit(double meanLong, double perihelion, double node, double e, double incl, double a) {
        double rad = Math.PI / 180, m = (meanLong - perihelion) * rad, ecc = m;
        for (int k = 0; k < 50; k++) ecc = m + e * Math.sin(ecc);
        double trueAnomaly = 2 * Math.atan2(Math.sqrt(1 + e) * Math.sin(ecc / 2), Math.sqrt(1 - e) * Math.cos(ecc / 2));
        double r = a * (1 - e * Math.cos(ecc)), u = trueAnomaly + (perihelion - node) * rad;
        double o = node * rad, i = incl * rad;
        return new double[] {r * (Math.cos(o) * Math.cos(u) - Math.sin(o) * Math.sin(u) * Math.cos(i)),
                r * (Math.sin(o) * Math.cos(u) + Math.cos(o) * Math.sin(u) * Math.cos(i))};
    }

    private static double geocentric(double[] sun, double[] planet) {
        double l = Math.toDegrees(Math.atan2(sun[1] + planet[1], sun[0] + planet[0]));
        return l < 0 ? l + 360 : l;
    }

    @Test
    public void planetOrbitIsTurnedAboutItsAscendingNode() {
        Planets p = chart(at(1990, 1, 5, 12, 0));
        double cent = 0.9;
        p.Sun(cent);
        double[] sun = orbit(Planets.fract(99.99826 * cent + 0.71455) * 360, 0.323 * cent + 258.76, 0,
                0.016751 - 4.2e-05 * cent, 0, 1.0);
        double venus = geocentric(sun, orbit(Planets.fract(162.54949 * cent + 0.88974) * 360, 0.012 * cent + 107.7,
                53.22 - 0.496 * cent, 0.00682 - 4.8e-05 * cent, 0.001 * cent + 3.39363, 0.72333));
        assertEquals(venus, p.Venus(cent), 0.01);
        double res = Planets.fract(0.40254 * cent + 0.19434) * 360;
        double pluto = geocentric(sun, orbit(res - Math.sin(Math.toRadians(p.Aynamsa + res)) * 0.1, 0.002 * cent + 200.02,
                86.49 - 0.038 * cent, 0.248644, 17.146778 - 0.005531 * cent, 39.52));
        assertEquals(pluto, p.Pluto(cent), 0.01);
    }

    @Test
    public void negativeDegreesNormalizeIntoTheCircle() {
        assertEquals(350.0, General.NormalizeDegree(-10), 1e-9);
        assertEquals(350.0, General.NormalizeDegree(-370), 1e-9);
        assertEquals(10.0, General.NormalizeDegree(370), 1e-9);
        // The Moon is at 1.8 degrees, so the first house from it starts at -13.2: the Lagna
        // (349.5, Pisces) falls in that house and takes the Moon's sign, Aries.
        Planets p = chart(at(1990, 1, 5, 12, 0));
        assertEquals(1, p.SVargas[2][0]);
        assertEquals(1, p.SVargas[0][10]);
    }

    @Test
    public void forwardStepAcrossZeroDegreesIsNotRetrograde() {
        // Venus moves from 359.2 to 0.3 degrees over the next day; Saturn is really retrograde.
        Planets p = chart(at(1990, 5, 24, 12, 0));
        assertTrue(p.PlntPos1[6] > 359);
        assertFalse(p.PlntRasiDeg[6], p.PlntRasiDeg[6].contains("%"));
        assertTrue(p.PlntRasiDeg[7], p.PlntRasiDeg[7].contains("%"));
    }

    @Test
    public void panchangaOfTheDay() {
        Calendar c = at(1990, 1, 5, 12, 0);
        Planets p = chart(c);
        String[][] table = p.GetPanchangaTableExt(c.getTime(), false);
        // Sun's centre on the horizon without refraction (PyEphem): 06:51:31 and 17:51:30 IST
        assertEquals("6:51", table[1][0]);
        assertEquals("17:51", table[1][2]);
        // Moon 1.8, Sun 260.9: Ashwini pada 1, Shukla Navami (Moon 100.9 ahead) in its first half
        // (Balava karana), yoga (262.7 * 3 / 40 = 19.7) Shiva, on a Friday.
        assertEquals(0, Planets.StarNo);
        assertEquals(8, Planets.ThithiNo);
        assertEquals(1, Planets.KaranaNo);
        assertEquals(19, Planets.NithyaYogaNo);
        assertEquals(5, Planets.PanDay);
        assertTrue(table[2][1].startsWith(General.GetStarName(0) + ":1"));
    }

    @Test
    public void compatibilityTablesOfTwoBirthRecords() {
        Calendar female = at(1990, 1, 5, 12, 0), male = at(1986, 3, 10, 8, 30);
        Planets plntF = chart(female), plntM = chart(male);
        Match match = new Match(ZONE, female, ZONE, male);

        String[][] star = match.GetStarMatchTable();
        assertEquals(11, star.length);
        float sum = 0;
        for (int r = 0; r < 10; r++) {
            assertEquals(3, star[r].length);
            float points = Float.parseFloat(star[r][1]);
            assertTrue(points == 0 || points == 0.5f || points == 1);
            sum += points;
        }
        assertEquals(sum, Float.parseFloat(star[10][1]), 1e-6);
        assertEquals("5.0", star[10][1]);
        // A total of 5 up to 7 takes the word of a full point, as row 0 (1.0) shows.
        assertEquals(star[0][2], star[10][2]);
        assertEquals(11, match.PanF.length);
        assertTrue(match.PanF[0][1].startsWith(General.GetStarName(0)));

        String[][] papa = match.GetPapaValueTable(plntF, plntM);
        assertEquals(14, papa.length);
        // Sun, Mars, Saturn, Rahu, Kethu in signs 9, 8, 9, 10, 4; Lagna 12, Moon 1, Venus 10:
        // none in 1, 2, 4, 7, 8, 12 from the Lagna; Mars and Kethu from the Moon (2 x 0.75);
        // Sun, Saturn, Rahu and Kethu from Venus (4 x 0.5).
        assertEquals("0.0", papa[6][1]);
        assertEquals("1.5", papa[6][2]);
        assertEquals("2.0", papa[6][3]);
        assertEquals(3.5f, Float.parseFloat(papa[6][4]), 1e-6);
        assertEquals(Float.parseFloat(plntM.PapaValue), Float.parseFloat(papa[13][4]), 1e-6);

        String[][] dasa = match.GetDasaMatchTable(match.MoonF[0], match.MoonM[0], General.DateToDays(female),
                General.DateToDays(male), true);
        assertEquals(10, dasa.length);
        // Ashwini starts in the Kethu period; Shatabhisha (Moon 319.6) in the Rahu period.
        assertEquals(plntF.DasaNames[0] + ".05/01/1990...24/01/1996", dasa[1][0]);
        assertTrue(dasa[1][1], dasa[1][1].startsWith(plntF.DasaNames[5] + ".10/03/1986..."));
        int filled = 0;
        for (String[] row : dasa) {
            assertEquals(2, row.length);
            if (row[0] != null) filled++;
        }
        assertTrue(filled == 8 || filled == 9); // header, seven periods, and the marker of today
        assertNotNull(match.EqualDasaResult);
        assertNotNull(match.DasaSanthiResult);
    }

    @Test
    public void yogaIsListedOnlyForTheChartThatHasIt() {
        // 03 Jan: Moon in Pisces, Jupiter in Gemini, fourth from it. 05 Jan: Moon in Aries, Jupiter third.
        List<String> withIt = Arrays.asList(chart(at(1990, 1, 3, 12, 0)).GetYogaTable());
        List<String> without = Arrays.asList(chart(at(1990, 1, 5, 12, 0)).GetYogaTable());
        assertTrue(withIt.toString(), withIt.contains("Gaja Kesari Yoga"));
        assertFalse(without.toString(), without.contains("Gaja Kesari Yoga"));
        // Jupiter (10th lord) in Gemini and Mercury (4th lord) in Sagittarius exchange signs.
        assertTrue(without.toString(), without.contains("Maha Parivartana Yoga"));
    }

    private static List<String> yogas(double[] longitudes) {
        PlanetsYogas y = new PlanetsYogas(longitudes);
        y.ChandraYoga49to54_Durudhara5234to5267();
        y.PanchaMahaPurusha(structure.PlanetsID.Mars, 35);
        y.AnantKalsarpa212_1to212_12();
        y.Sankhya_Yoga28to34();
        return y.GetYogaLIst();
    }

    @Test
    public void yogaRulesFollowThePlacements() {
        // Lagna Aries; Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Kethu
        double[] chart = {5, 100, 130, 270, 110, 160, 150, 140, 95, 275};
        // Moon in Leo: Jupiter and Venus 2nd, Mercury 12th from it; Mars exalted in the 10th; all
        // seven between Rahu (4th house) and Kethu; four signs occupied.
        List<String> found = yogas(chart);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("Durudhara Yoga", "Ruchaka Yoga",
                "Shankhapal Kalasarpa Yoga", "Kedara Yoga")));
        chart[4] = 140; // Mercury joins the Moon: planets 2nd only
        chart[3] = 20;  // Mars in Aries, its own sign, in the 1st, outside the Rahu-Kethu arc
        found = yogas(chart);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("Sunapha Yoga", "Ruchaka Yoga")));
        assertFalse(found.toString(), found.contains("Durudhara Yoga") || found.toString().contains("Kalasarpa"));
        chart[4] = 110; // Mercury back 12th from the Moon, Jupiter and Venus to Gemini
        chart[5] = chart[6] = 60;
        chart[3] = 100; // Mars debilitated in Cancer
        found = yogas(chart);
        assertTrue(found.toString(), found.contains("Anapha Yoga"));
        assertFalse(found.toString(), found.contains("Sunapha Yoga") || found.contains("Ruchaka Yoga"));
    }

    @Test
    public void predictionsAreReadFromTheDataFileByKey() {
        assertEquals("Venus-Venus: luxury, love and artistic success.", PredictionData.GetDasaData("9_9"));
        assertEquals("", PredictionData.GetDasaData("10_10"));
        Planets p = chart(at(1990, 1, 5, 12, 0));
        String[] dasa = p.GetDasaTableWithPrediction();
        assertTrue(dasa[0].endsWith(PredictionData.GetDasaData("20_20") + "\n"));
        // Born in the Kethu period (key 8); its first sub-period shown is Kethu-Venus (8_9).
        assertTrue(dasa[1], dasa[1].contains(PredictionData.GetDasaData("8_10")));
        assertTrue(dasa[1], dasa[1].contains(PredictionData.GetDasaData("8_9")));
        String[] general = p.PradictionTable();
        assertTrue(general[4], general[4].endsWith("Pisces rising: kind, intuitive and spiritual."));
        assertTrue(general[1], general[1].contains("Sun in the 10th house"));
        for (String[] texts : new String[][] {PredictionData.StarData, PredictionData.ThithiData, PredictionData.KaranamData,
                PredictionData.NitYogaData, PredictionData.WeekData, PredictionData.LagnaData})
            for (String t : texts) assertFalse(t.isEmpty());
    }
}
