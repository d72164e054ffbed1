/*
 * Writes each of the three PDF reports (match, horoscope and rasi turn) through its writer's
 * SaveDocument into the app's files directory. Each file is then read back with iText's text
 * extractor. The checks cover the page count and whether values computed independently from Match,
 * Planets and RasiTurn appear in the text. Files are looked up under PDF by report name.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

/** Each report written by its writer as the screens call it, then read back with iText. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {
    // Place strings as CompatibilityActivity2 stores them in its preferences
    private static final String HYD = "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time";
    /**
     * The fields are name, latitude, longitude, zone offset and zone name, and planets reads
     * fields 1 to 3.
     */
    private static final String VJA = "VIJAYAWADA,16:31N,80:37E,+5:30,Indian Standard Time";
    private static final String TIME_F = "12 Mar 1990, 10:30 AM", TIME_M = "05 Aug 1986, 06:15 PM";
    // The screens' font size from the default preference of 24
    private static final float FONT = (24 - 14) / 3f + 9f;
    /**
     * The Robolectric application, whose files directory receives the reports.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns two strings: the page count as text, and the text of all pages with each whitespace
     * run folded to one space.
     */
    private String[] read(String name) throws Exception {
        File file = new File(context.getFilesDir(), "PDF/" + name + ".pdf");
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) text.append(extractor.getTextFromPage(p)).append('\n');
        // Table cells wrap lines, so whitespace is folded for the look-ups.
        return new String[]{Integer.toString(reader.getNumberOfPages()), text.toString().replaceAll("\\s+", " ")};
    }

    /**
     * For HYD, this uses 17:26N, 78:27E and +5:30.
     */
    private static Planets planets(String time, String place) {
        String[] p = place.split(",");
        return new Planets(General.LatLonToDouble(p[1]), General.LatLonToDouble(p[2]), General.TimeZoneToDouble(p[3]),
                General.ExtractTime(time).getTime(), true);
    }

    private static void assertHas(String text, String part) {
        assertTrue("missing: " + part, text.contains(part));
    }

    @Test
    public void matchReportHasNamesAndPapaTotals() throws Exception {
        structure.MatchReportOptions options = new structure.MatchReportOptions();
        // The chained assignment turns on all four sections.
        options.FaceMatch = options.StarMatch = options.PapaMatch = options.DasaMatch = true;
        options.FmName = "Sita";
        options.MlName = "Rama";
        options.LicencedTo = "Licensed to Tester";
        // The file is read back under the female name set above.
        new PdfExportMatch(options, TIME_F, HYD, TIME_M, VJA).SaveDocument(context, 0, FONT);

        String[] pdf = read("Sita");
        // With these four sections, the report has three pages.
        assertEquals("3", pdf[0]);
        assertHas(pdf[1], "Marriage Compatiblity : Sita & Rama");
        assertHas(pdf[1], TIME_F);
        assertHas(pdf[1], "Licensed to Tester");
        String[][] table = new Match(General.TimeZoneToDouble("+5:30"), General.ExtractTime(TIME_F),
                General.TimeZoneToDouble("+5:30"), General.ExtractTime(TIME_M))
                .GetPapaValueTable(planets(TIME_F, HYD), planets(TIME_M, VJA));
        // Column 4 of rows 6 and 13 holds the two totals. With totals of 10.5 and 12.0, the text
        // must contain "12.0 - 10.5 :: 1.5".
        float f = Float.parseFloat(table[6][4]), m = Float.parseFloat(table[13][4]);
        // Male total - female total :: difference
        assertHas(pdf[1], table[13][4] + " - " + table[6][4] + " :: " + (m - f));
    }

    @Test
    public void horoscopeReportHasNameAndPapaTotal() throws Exception {
        structure.HoroReportOptions o = new structure.HoroReportOptions();
        // With all of these sections on, the report runs to the 21 pages checked below.
        o.Cover = o.Face = o.Rasi = o.OtherCharts = o.BhavaCharts = o.PlntPos = o.Ephemeris = o.BhavaPos = true;
        o.PapaValues = o.DasaTable = o.ShadVarga = o.AshtakaVarga = o.PrasanaSpudas = true;
        // DasaPred and BhavPred print the prediction texts, which come with another issue.
        o.Name = "Gopal";
        o.LicencedTo = "Licensed to Tester";
        new PdfExportHoro(o, TIME_M, VJA).SaveDocument(context, 0, FONT);

        String[] pdf = read("Gopal");
        assertEquals("21", pdf[0]);
        assertHas(pdf[1], "Gopal");
        assertHas(pdf[1], "Lat,Lon,TimeZo. 16:31N,80:37E,+5:30");
        // Row 6 holds the totals in columns 1 to 4, which the text must show as one
        // space-separated run.
        String[] total = planets(TIME_M, VJA).GetPapaValueTable()[6];
        assertHas(pdf[1], total[1] + " " + total[2] + " " + total[3] + " " + total[4]);
    }

    @Test
    public void rasiTurnReportHasSunAndJupiterTurns() throws Exception {
        // All ten bodies are selected, which gives 23 pages for this range.
        structure.rasiTurnOPtions o = new structure.rasiTurnOPtions();
        o.isLagnam = o.isSun = o.isMoon = o.isMars = o.isMercury = true;
        o.isJupiter = o.isVenus = o.isSaturn = o.isRahu = o.isKethu = true;
        o.rtPlace = "HYDERABAD";
        o.LicencedTo = "Licensed to Tester";
        double lat = General.LatLonToDouble("17:26N"), lon = General.LatLonToDouble("78:27E");
        double tz = General.TimeZoneToDouble("+5:30");
        // Months are 1-based here, so the range runs from 1 April to 5 May.
        Calendar from = RasiTurnTest.day(2024, 4, 1), to = RasiTurnTest.day(2024, 5, 5);
        // The report is saved under the name passed here, and its title uses that name.
        new PdfExportRasiTurn(o, lat, lon, tz, from, to).SaveDocument(context, "RasiTurn2024", FONT);

        String[] pdf = read("RasiTurn2024");
        assertEquals("23", pdf[0]);
        assertHas(pdf[1], "RasiTurn2024 @ HYDERABAD");
        RasiTurn rt = new RasiTurn(lat, lon, tz, from, to);
        String[] sun = rt.RasiTurnSun(from, to, tz, true)[1];
        // The pattern accepts the 13th, 14th or 15th of April.
        assertTrue(sun[1], sun[1].matches("1[345]/04/2024"));
        // The date and time cells sit next to each other in the text, separated by one folded
        // space.
        assertHas(pdf[1], sun[1] + " " + sun[2]);
        // Jupiter entered Vrishabha on 1 May 2024.
        String[] jupiter = rt.RasiTurnJupitar(from, to, tz, true)[1];
        assertEquals("01/05/2024", jupiter[1]);
        assertHas(pdf[1], jupiter[1] + " " + jupiter[2]);
    }
}
