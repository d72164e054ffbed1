/*
 * Static helpers for an astrology app. They turn dates into day counts and back, format degrees
 * and times, and split an ecliptic longitude in degrees into a sign (1–12), a star (0–26) and the
 * divisional signs. They also compute panchanga values and dasa periods, draw rasi charts onto
 * bitmaps, build scrollable table views, and parse or format latitude, longitude and time-zone
 * text. The class has no fields, so every call stands alone. Much of the longitude arithmetic goes
 * through fract, which returns the fractional part of a double. RasiPosition gives the inclusive
 * count from one sign to another, and the house predicates build on it. GetTimeZoneValuStr makes a
 * blocking HTTP request through getResponseText.
 */
package bramevik.prophet.astrology.telugu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class General {

    /**
     * Adds seconds × 1000 to the epoch milliseconds of atime and puts the result in a new Calendar
     * from getInstance, so atime itself is not changed. A negative seconds value moves the time
     * backwards. The new Calendar carries the default zone and locale rather than any zone set on
     * atime.
     */
    public static Calendar AddSeconds(Calendar atime, long seconds) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(new Date(atime.getTime().getTime() + (seconds * 1000)));
        return newDate;
    }

    /**
     * Counts BhavaNo − 1 signs forward from ascSign, wraps once past 12, and maps the sign to its
     * ruler. Example: ascSign 10 and BhavaNo 5 give 10 + 4 = 14, which wraps to 2 and returns
     * Venus. Only one 12 is subtracted, so a sum of 25 or more, or any result outside 1..12, falls
     * to the default.
     */
    public static structure.PlanetsID BhavaAdhipan(int ascSign, int BhavaNo) {
        int signNo = ascSign + (BhavaNo - 1);
        if (signNo > 12) signNo = signNo - 12;
        structure.PlanetsID adhipan;
        switch (signNo) {
            case 1:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Mars;
                break;
            case 2:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Venus;
                break;
            case 3:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Mercury;
                break;
            case 4:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Moon;
                break;
            case 5:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Sun;
                break;
            case 6:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Mercury;
                break;
            case 7:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Venus;
                break;
            case 8:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Mars;
                break;
            case 9:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Jupiter;
                break;
            case 10:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Saturn;
                break;
            case 11:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Saturn;
                break;
            case 12:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Jupiter;
                break;
            // Sign numbers outside 1..12, for example from ascSign 0, end up here as Mars.
            default:
                adhipan = bramevik.prophet.astrology.telugu.structure.PlanetsID.Mars;
        }
        return adhipan;
    }

    /**
     * Splits each 30° sign into ten 3° parts and counts them on from a starting sign. nSignNo is
     * zero-based, so an odd value here is an even sign in 1-based terms. Example: 45° gives
     * nSignNo 1 and part (int)(0.5 × 10) = 5, so nTmp = 6; the odd index adds 9 to make 15, which
     * reduces to 3. The returned sign is 3.
     */
    private static int Dasamsa(double zodiacDegree) {

        int nSignNo = (int) (zodiacDegree / 30);
        double dPartNo = fract(zodiacDegree / 30) * 10;
        int nTmp = nSignNo + (int) dPartNo;
        //Even sign: count from the ninth sign
        if (nSignNo % 2 != 0) nTmp += 9;
        else
            nTmp++;
        // Reduces nTmp to 0..11 and then turns 0 into 12, so the result is always a sign number
        // 1..12.
        nTmp = nTmp - (nTmp / 12) * 12;
        if (nTmp == 0) nTmp = 12;
        return nTmp;
    }

    /**
     * Counts days from a year-one origin: 365 for each full year before this one, plus one extra
     * day per four years, then the month lengths before the current month, then the day of the
     * month. Here, and in the (nYears − 1) / 4 term, the leap test is only divisibility by 4; it
     * differs from IsLeapYear. Example: 1 March 2001 gives 2000 × 365 + 500 = 730500, plus 31 + 28
     * = 730559, plus 1 = 730560.
     */
    public static int DateToDays(Calendar date1) {
        byte monthDays[] = new byte[12];
        monthDays[0] = 31; //Jan
        monthDays[1] = 28; //Fab
        monthDays[2] = 31; //Mar
        monthDays[3] = 30; //Apr
        monthDays[4] = 31; //May
        monthDays[5] = 30; //Jun
        monthDays[6] = 31; //Jul
        monthDays[7] = 31; //Aug
        monthDays[8] = 30; //Sep
        monthDays[9] = 31; //Oct
        monthDays[10] = 30; //Nov
        monthDays[11] = 31; //Dec
        int nYears = date1.get(Calendar.YEAR);
        if (nYears % 4 == 0) monthDays[1] = 29;  //Leap year
        int nTotalDays = (nYears - 1) * 365 + (nYears - 1) / 4;

        // Calendar.MONTH is zero-based, so the loop adds only the months already finished. For
        // January nothing is added.
        for (int i = 0; i < date1.get(Calendar.MONTH); i++) nTotalDays = nTotalDays + monthDays[i];
        nTotalDays = nTotalDays + date1.get(Calendar.DAY_OF_MONTH);
        return nTotalDays;
    }

    /**
     * Splits a day count into years of 365.25 days and months of 30.5 days and truncates each
     * part. Example: 1000 days gives 2 years, which leaves 269.5 days; that gives 8 months,
     * leaving 25.5 days, so the result is "2:8:25".
     */
    public static String DaysToAgeString(int NoOfDays) {
        int nYear = (int) (NoOfDays / 365.25);
        double dRemainDays = NoOfDays - 365.25 * nYear;
        int nMonth = (int) (dRemainDays / 30.5);
        return nYear + ":" + nMonth + ":" + (int) (dRemainDays - 30.5 * nMonth);
    }

    /**
     * Same split as DaysToAgeString without the days part. For example, 1000 days gives "2:8".
     * GetDasaNow uses this to show the current age.
     */
    public static String DaysToAgeStringYYMM(int NoOfDays) {
        int nYear = (int) (NoOfDays / 365.25);
        int nMonth = (int) ((NoOfDays - 365.25 * nYear) / 30.5);
        return nYear + ":" + nMonth;
    }

    /**
     * Roughly undoes DateToDays. It takes whole 365.25-day years, then walks the remainder through
     * the month lengths of the next year and returns "dd/MM/yyyy". Example: 730560 gives 2000
     * years and a remainder of 60. Subtracting 31 and 28 leaves 1 at index 2. The positive
     * remainder turns that into month 3 of 2001, so the result is "01/03/2001".
     */
    public static String DaysToDateString(int NoOfDays) {
        byte monthDays[] = new byte[12];
        monthDays[0] = 31; //Jan
        monthDays[1] = 28; //Fab
        monthDays[2] = 31; //Mar
        monthDays[3] = 30; //Apr
        monthDays[4] = 31; //May
        monthDays[5] = 30; //Jun
        monthDays[6] = 31; //Jul
        monthDays[7] = 31; //Aug
        monthDays[8] = 30; //Sep
        monthDays[9] = 31; //Oct
        monthDays[10] = 30; //Nov
        monthDays[11] = 31; //Dec
        int nYears = (int) (NoOfDays / 365.25);
        NoOfDays = NoOfDays - (int) (365.25 * nYears);
        // nYears still counts elapsed years here, so nYears + 1 is the calendar year being
        // decoded, and its February gets 29 days when that year is divisible by 4.
        if ((nYears + 1) % 4 == 0) monthDays[1] = 29;  //Leap year
        int i, nMonth = 0, nDay;
        for (i = 0; i < 12; i++) {
            if (NoOfDays <= monthDays[i]) break;
            else NoOfDays = NoOfDays - monthDays[i];
        }
        // A positive remainder means the day falls inside month i (zero-based) of the following
        // year. Incrementing i makes the month 1-based, and incrementing nYears turns the
        // elapsed-year count into the calendar year.
        if (NoOfDays > 0) {
            i++;
            nYears++;
        }
        // A remainder of exactly 0 stops the loop at i = 0 with nothing left over. That day is the
        // last day of year nYears, so 31/12 is returned with the year unchanged.
        if (i == 0) {
            nMonth = 12;
            nDay = 31;
        } else {
            nDay = NoOfDays;
            nMonth = i;
        }
        return String.format("%02d", nDay) + "/" + String.format("%02d", nMonth) + "/" + String.format("%04d", nYears);
    }

    /**
     * Formats a longitude as degrees, minutes and seconds, truncating each part. With SecFlag the
     * result is "d:m:s"; without it, minutes and seconds get prime and double-prime marks.
     * Example: 123.5125 gives 123, then 0.5125 × 60 = 30.75 gives 30, then 0.75 × 60 gives 45, so
     * "123:30:45" or "123:30′45″".
     */
    public static String DegreeToString(double degree, boolean SecFlag) {
        String strDegree = "";
        // (int) degree / 360 is integer division, so whole turns are removed and the fraction is
        // kept. For example, 370.5 becomes 10.5.
        degree = degree - ((int) degree / 360) * 360;
        if (SecFlag) {
            strDegree = (int) degree + ":";
            degree = fract(degree) * 60;
            strDegree = strDegree + (int) degree + ":";
            degree = fract(degree) * 60;
            strDegree = strDegree + Integer.toString((int) degree);
        } else {
            strDegree = (int) degree + ":";
            degree = fract(degree) * 60;
            strDegree = strDegree + (int) degree + "\u2032";
            degree = fract(degree) * 60;
            strDegree = strDegree + (int) degree + "\u2033";
        }
        return strDegree;
    }

    /**
     * Draws a square chart bitmap in one of three layouts chosen by nChartStyle: 0 is a 4×4 grid,
     * 1 is a diamond layout, and any other value is a 3×3 grid with cut corners. Planet labels
     * come from PlnStrings at the same index as nRashiPlacements, and each placement is a sign
     * number 1..12. The caller owns the returned bitmap. btmSunSign is drawn centred in every
     * style.
     */
    public static Bitmap DrawRasiCharts(int Wid, int Hig, int nRashiPlacements[], String Title,
                                        Typeface tfFont, float fontSize, Bitmap btmSunSign, int nChartStyle,
                                        int ZoomLevel, String PlnStrings[]) {
        // The side is the smaller of Wid and Hig, scaled by ZoomLevel as a percent. Example:
        // 800×600 at 150 gives 600 × 150 / 100 = 900 px. A result of 0 or less makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        int nSize = Math.min(Wid, Hig);
        nSize = nSize * ZoomLevel / 100;
        Bitmap chartBtm = Bitmap.createBitmap(nSize, nSize, Bitmap.Config.ARGB_8888);

        Canvas chartCanvas = new Canvas(chartBtm);

        // Fills the whole ARGB bitmap with white first, so areas that get no lines or text are not
        // left transparent.
        Paint mPainter = new Paint();
        mPainter.setColor(Color.WHITE);
        mPainter.setStyle(Paint.Style.FILL);
        chartCanvas.drawPaint(mPainter);

        mPainter.setTypeface(tfFont);
        mPainter.setTextSize(fontSize);
        mPainter.setColor(Color.BLACK);

        // The outer frame runs from 3 px to nSize − 6, and Margin is used as the far edge for
        // every later line. Len4 is the cell width that DrawRasiPlanetSouth uses to lay out names.
        // radius is half the font size and pushes the south-style text down from each cell's top.
        int Margin = nSize - 6;
        int Len4 = (nSize - 2) / 4;
        int radius = (int) fontSize / 2;
        mPainter.setStyle(Paint.Style.STROKE);
        mPainter.setStrokeWidth(4);
        chartCanvas.drawRect(3, 3, Margin, Margin, mPainter);
        // A stroke width of 0 draws hairlines, so only the outer frame is thick.
        mPainter.setStrokeWidth(0);


        // Draws the 4×4 grid. The twelve outer cells hold signs, and the inner 2×2 block is
        // painted white so the centre lines vanish behind the title and the sun-sign image.
        if (nChartStyle == 0) {
            int nQuarter = Margin / 4;
            int sRadius = Margin / 2;
            int nThreeQuarter = Margin * 3 / 4;
            chartCanvas.drawLine(3, nQuarter, Margin, nQuarter, mPainter);
            chartCanvas.drawLine(3, sRadius, Margin, sRadius, mPainter);
            chartCanvas.drawLine(3, nThreeQuarter, Margin, nThreeQuarter, mPainter);
            chartCanvas.drawLine(nQuarter, 3, nQuarter, Margin, mPainter);
            chartCanvas.drawLine(sRadius, 3, sRadius, Margin, mPainter);
            chartCanvas.drawLine(nThreeQuarter, 3, nThreeQuarter, Margin, mPainter);
            mPainter.setColor(Color.WHITE);
            mPainter.setStyle(Paint.Style.FILL);
            chartCanvas.drawRect(nQuarter + 1, nQuarter + 1, nThreeQuarter, nThreeQuarter, mPainter);

            // strHouses is indexed by sign 1..12, and index 0 is unused. Each of entries 0..10
            // whose sign matches gets its label appended followed by ".", so both arrays need at
            // least 11 entries.
            String strHouses[] = new String[13];
            for (int i = 1; i < 13; i++) {
                strHouses[i] = "";
                for (int j = 0; j < 11; j++)
                    if (nRashiPlacements[j] == i) strHouses[i] = strHouses[i] + PlnStrings[j] + ".";
            }
            mPainter.setColor(Color.BLACK);
            chartCanvas.drawBitmap(btmSunSign, sRadius - (btmSunSign.getWidth() / 2), sRadius - (btmSunSign.getHeight() / 2), mPainter);

            mPainter.setTextAlign(Paint.Align.CENTER);
            // A title containing a comma is drawn as two lines at 3/8 and 5/8 of the height. Only
            // the first two parts are drawn.
            String strTitleLines[] = Title.split(",");
            mPainter.setStyle(Paint.Style.FILL);
            if (strTitleLines.length < 2) {
                chartCanvas.drawText(Title, sRadius, Margin * 3 / 8, mPainter);
            } else {
                chartCanvas.drawText(strTitleLines[0], sRadius, Margin * 3 / 8, mPainter);
                chartCanvas.drawText(strTitleLines[1], sRadius, Margin * 5 / 8, mPainter);
            }
            mPainter.setTextAlign(Paint.Align.LEFT);

            // Sign 12 sits in the top-left cell, and the signs then run clockwise. Signs 1 to 3
            // fill the rest of the top row, 4 to 6 go down the right side, 7 to 9 go back along
            // the bottom, and 10 and 11 go up the left side.
            DrawRasiPlanetSouth(strHouses[12], chartCanvas, 0, 0 + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[1], chartCanvas, nQuarter, 0 + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[2], chartCanvas, sRadius, 0 + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[3], chartCanvas, nThreeQuarter, 0 + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[4], chartCanvas, nThreeQuarter, nQuarter + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[5], chartCanvas, nThreeQuarter, sRadius + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[6], chartCanvas, nThreeQuarter, nThreeQuarter + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[7], chartCanvas, sRadius, nThreeQuarter + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[8], chartCanvas, nQuarter, nThreeQuarter + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[9], chartCanvas, 0, nThreeQuarter + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[10], chartCanvas, 0, sRadius + radius, Len4, mPainter);
            DrawRasiPlanetSouth(strHouses[11], chartCanvas, 0, nQuarter + radius, Len4, mPainter);

        }
        else if (nChartStyle == 1) {

            // The two full diagonals and the four lines joining edge midpoints split the square
            // into the twelve houses of the diamond layout.
            chartCanvas.drawLine(3, 3, Margin, Margin, mPainter);
            chartCanvas.drawLine(3, Margin, Margin, 3, mPainter);
            chartCanvas.drawLine((Margin - 3) / 2, 3, 3, (Margin - 3) / 2, mPainter);
            chartCanvas.drawLine((Margin - 3) / 2, 3, Margin, (Margin - 3) / 2, mPainter);
            chartCanvas.drawLine((Margin - 3) / 2, Margin, 3, (Margin - 3) / 2, mPainter);
            chartCanvas.drawLine((Margin - 3) / 2, Margin, Margin, (Margin - 3) / 2, mPainter);

            int nRadius = Margin / 2;

            chartCanvas.drawBitmap(btmSunSign, nRadius - (btmSunSign.getWidth() / 2), nRadius - (btmSunSign.getHeight() / 2), mPainter);

            String strHouses[] = new String[13];
            // Houses are counted from the sign in entry 0. Each string is "sign:planets", and the
            // inner loop starts at j = 1, so entry 0 only sets the starting sign. Example: entry 0
            // = 5 gives house 1 the label "5:", house 8 the label "12:", and house 9 the label
            // "1:".
            int nStartPl = nRashiPlacements[0];
            for (int i = 1; i < 13; i++) {
                strHouses[i] = nStartPl + ":";
                for (int j = 1; j < 11; j++)
                    if (nRashiPlacements[j] == nStartPl) {
                        strHouses[i] = strHouses[i] + PlnStrings[j] + ".";
                    }
                nStartPl++;
                if (nStartPl > 12) nStartPl = 1;
            }

            // The line spacing equals the text size and places houses 2 and 12 two lines below the
            // top edge.
            int nChartLineSpace = (int) mPainter.getTextSize();
            mPainter.setTextAlign(Paint.Align.CENTER);
            mPainter.setUnderlineText(true);
            mPainter.setColor(Color.rgb(65, 105, 255));
            chartCanvas.drawText(Title, nRadius, Margin * 3 / 8, mPainter);
            mPainter.setUnderlineText(false);
            mPainter.setColor(Color.BLACK);
            // Houses go anticlockwise from house 1 at the top centre: 2 and 3 at the upper left, 4
            // at the left, 5 and 6 at the lower left, 7 at the bottom, and so on round to 12 at
            // the upper right. The alignment changes before houses 3, 5, 11 and 9 keep their text
            // inside the left and right edges.
            DrawRasiNorth(strHouses[1], chartCanvas, nRadius, Margin / 4, mPainter, false);
            DrawRasiNorth(strHouses[7], chartCanvas, nRadius, Margin * 3 / 4, mPainter, false);
            DrawRasiNorth(strHouses[4], chartCanvas, Margin / 4, nRadius, mPainter, false);
            DrawRasiNorth(strHouses[10], chartCanvas, Margin * 3 / 4, nRadius, mPainter, false);
            // For houses 2 and 12, true means the planet names are drawn one line above the sign
            // number, so both lines stay inside the narrow top triangles.
            DrawRasiNorth(strHouses[2], chartCanvas, Margin / 4, nChartLineSpace * 2, mPainter, true);
            DrawRasiNorth(strHouses[12], chartCanvas, Margin * 3 / 4, nChartLineSpace * 2, mPainter, true);
            DrawRasiNorth(strHouses[6], chartCanvas, Margin / 4, nSize - 16, mPainter, false);
            DrawRasiNorth(strHouses[8], chartCanvas, Margin * 3 / 4, nSize - 16, mPainter, false);
            mPainter.setTextAlign(Paint.Align.LEFT);
            DrawRasiNorth(strHouses[3], chartCanvas, 4, Margin / 4, mPainter, false);
            DrawRasiNorth(strHouses[5], chartCanvas, 4, Margin * 3 / 4, mPainter, false);
            mPainter.setTextAlign(Paint.Align.RIGHT);
            DrawRasiNorth(strHouses[11], chartCanvas, Margin, Margin / 4, mPainter, false);
            DrawRasiNorth(strHouses[9], chartCanvas, Margin, Margin * 3 / 4, mPainter, false);

        }
        else {
            // Only the grid lines use the reduced nSize. The text positions below still use
            // Margin, and houses are keyed by sign as in style 0.
            nSize=nSize-9;
            int region1 = nSize / 3;
            int region2 = nSize * 2 / 3;
            // The two vertical and two horizontal lines make a 3×3 grid. Each diagonal cuts one
            // corner cell in two, giving twelve regions around the centre.
            chartCanvas.drawLine(region1, 3, region1, Margin, mPainter);
            chartCanvas.drawLine(region2, 3, region2, Margin, mPainter);
            chartCanvas.drawLine(3,region1,Margin,region1,mPainter);
            chartCanvas.drawLine(3,region2,Margin,region2,mPainter);
            chartCanvas.drawLine(3,3,region1,region1,mPainter);
            chartCanvas.drawLine(Margin,3,region2,region1,mPainter);
            chartCanvas.drawLine(3,Margin,region1,region2,mPainter);
            chartCanvas.drawLine(Margin,Margin,region2,region2,mPainter);

            String strHouses[] = new String[13];
            for (int i = 1; i < 13; i++) {
                strHouses[i] = "";
                for (int j = 0; j < 11; j++)
                    if (nRashiPlacements[j] == i) strHouses[i] = strHouses[i] + PlnStrings[j] + ".";
            }

            float lineSpace = mPainter.getTextSize()+2;
            mPainter.setTextAlign(Paint.Align.CENTER);
            String strTitleLines[] = Title.split(",");
            mPainter.setColor(Color.BLACK);
            int nRadius = Margin / 2;
            chartCanvas.drawBitmap(btmSunSign, nRadius - (btmSunSign.getWidth() / 2), nRadius - (btmSunSign.getHeight()/2), mPainter);

            if (strTitleLines.length < 2) {
                chartCanvas.drawText(Title, nRadius, Margin*3/8+5, mPainter);
            } else {
                chartCanvas.drawText(strTitleLines[0], nRadius, Margin*3/8+5, mPainter);
                chartCanvas.drawText(strTitleLines[1], nRadius, Margin*5/8, mPainter);
            }
            // Sign 1 is drawn at the top middle. The signs then go anticlockwise: 2 and 3 in the
            // top-left corner halves, 4 at the left, 5 and 6 in the bottom-left halves, 7 at the
            // bottom, 8 and 9 at the bottom right, 10 at the right, and 11 and 12 at the top
            // right.
            chartCanvas.drawText(strHouses[1], nRadius, Margin/6, mPainter);
            chartCanvas.drawText(strHouses[4], Margin/6, nRadius, mPainter);
            chartCanvas.drawText(strHouses[7], nRadius, Margin*5/6, mPainter);
            chartCanvas.drawText(strHouses[10], Margin*5/6, nRadius, mPainter);
            chartCanvas.drawText(strHouses[12], Margin*5/6, lineSpace, mPainter);
            chartCanvas.drawText(strHouses[3], Margin/6, (Margin/3)-5, mPainter);
            chartCanvas.drawText(strHouses[5], Margin/6, Margin*2/3+lineSpace, mPainter);
            chartCanvas.drawText(strHouses[8], Margin*5/6, Margin-5, mPainter);
            chartCanvas.drawText(strHouses[2], Margin/6, lineSpace, mPainter);
            chartCanvas.drawText(strHouses[6], Margin/6, Margin-5, mPainter);
            chartCanvas.drawText(strHouses[9], Margin*5/6, Margin*2/3+lineSpace, mPainter);
            chartCanvas.drawText(strHouses[11], Margin*5/6, (Margin/3)-5, mPainter);
        }
        return chartBtm;
    }

    /**
     * Draws one "sign:planets" string as two lines. String.split drops trailing empty strings, so
     * a house without planets ("5:") yields only the sign. The length check avoids reading index 1
     * in that case.
     */
    private static void DrawRasiNorth(String strHouse, Canvas chartCanvas, int xCordinate, int yCordinate,
                                      Paint textPaint, boolean bDrawOutTop) {
        String[] nameArr=strHouse.split(":");
        if (bDrawOutTop) {
            chartCanvas.drawText(nameArr[0], xCordinate, yCordinate, textPaint);
            if(nameArr.length>1)
            chartCanvas.drawText(nameArr[1], xCordinate, yCordinate - textPaint.getTextSize(), textPaint);
        } else {
            chartCanvas.drawText(nameArr[0], xCordinate, yCordinate - textPaint.getTextSize(), textPaint);
            if(nameArr.length>1)
            chartCanvas.drawText(nameArr[1], xCordinate, yCordinate, textPaint);
        }
    }

    /**
     * Lays out the dot-separated names of one cell in rows. There are normally two per row, and
     * three when there are more than four names and the cell is wider than 100 px. A row wraps
     * once x passes the cell's right edge minus 10. Example: with nLength 150 and three per row
     * the step is 50, so x runs 4, 54, 104, and the next value of 154 is past 140, so it wraps
     * down by 50.
     */
    private static void DrawRasiPlanetSouth(String PlanetNames, Canvas chartCanvas, int xBegin, int yBegin, int nLength, Paint mPainter) {
        String[] plnNames;
        int textStepH = nLength / 2;
        float textStartV = mPainter.getTextSize();
        textStartV-=4;
        // The split uses the regex "\\." because an unescaped "." would match every character. An
        // empty string still yields one empty name, which draws nothing visible.
        plnNames = PlanetNames.split("\\.");
        if (plnNames.length > 4) {
            if (nLength > 100) textStepH = nLength / 3;
        }
        int textStartH = xBegin + 4;
        for (int i = 0; i < plnNames.length; i++) {
            chartCanvas.drawText(plnNames[i], textStartH, yBegin + textStartV, mPainter);
            textStartH += textStepH;
            if (textStartH > xBegin + nLength - 10) {
                textStartH = xBegin + 4;
                textStartV=textStartV+(nLength/3);
            }
        }
    }

    /**
     * Splits each sign into 10° thirds. The first third stays in the sign, the second counts five
     * signs on, and the third counts nine. Example: 45° gives nSignNo 1 and a part of 15°, so 1 +
     * 5 = 6, which is sign 6, the fifth counted from sign 2.
     */
    private static int Drekkana(double zodiacDegree) {

        int nSignNo = (int) (zodiacDegree / 30);
        double dPartNo = zodiacDegree - nSignNo * 30;
        if (dPartNo >= 0 && dPartNo < 10) {
            nSignNo++;
        } else if (dPartNo >= 10 && dPartNo < 20) {
            nSignNo = nSignNo + 5;
        } else {
            nSignNo = nSignNo + 9;
        }
        // Wraps the total into 1..12 in the same way as Dasamsa, turning 0 into 12.
        nSignNo = nSignNo - (nSignNo / 12) * 12;
        if (nSignNo == 0) nSignNo = 12;
        return nSignNo;
    }

    /**
     * Splits each sign into twelve 2.5° parts and counts on from the sign itself. Example: 45°
     * gives nSignNo 1 and part (int)(0.5 × 12) = 6, so 1 + 6 + 1 = 8 and the result is sign 8.
     */
    private static int DwaDasamsa(double zodiacDegree) {
        int nSignNo = (int) (zodiacDegree / 30);
        double dPartNo = fract(zodiacDegree / 30) * 12;
        int nTmp = nSignNo + (int) dPartNo;
        nTmp++;
        nTmp = nTmp - (nTmp / 12) * 12;
        if (nTmp == 0) nTmp = 12;
        return nTmp;
    }

    /**
     * Parses "dd MMM yyyy" with the default locale's month names, and the time of day comes out as
     * midnight. On a ParseException it prints the stack trace and returns the current date and
     * time.
     */
    public static Calendar ExtractDate(String dateString) {
        Calendar atime = Calendar.getInstance();
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("dd MMM yyyy");
        try {
            atime.setTime(inputFormat1.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return atime;
    }

    /**
     * Parses the same "dd MMM yyyy, hh:mm a" pattern that GetDateStringBig writes, so the two
     * methods round-trip. A parse failure returns the current time.
     */
    public static Calendar ExtractTime(String dateString) {
        Calendar atime = Calendar.getInstance();
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        try {
            atime.setTime(inputFormat1.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return atime;
    }

    /**
     * Expects a two-digit year and a 12-hour clock with an AM/PM marker. GetDateString writes a
     * 24-hour time without a marker, so its output is not in this pattern.
     */
    public static Calendar ExtractTime1(String dateString) {
        Calendar atime = Calendar.getInstance();
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("dd/MM/yy, hh:mm a");
        try {
            atime.setTime(inputFormat1.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return atime;
    }

    /**
     * Builds the rise and set times from hour and minute only, so seconds are ignored, and adds
     * 3/5 of the span to sunrise. Example: rise 06:00 and set 18:30 give 45000 s × 3/5 = 27000 s,
     * so the result is 13:30 on the sunrise date. A sunset earlier than sunrise gives a negative
     * span and a time before sunrise.
     */
    static Calendar Get3by5ofDayTime(Calendar sunRise1, Calendar sunSet1) {
        long sunRise = sunRise1.get(Calendar.HOUR_OF_DAY) * 3600 + sunRise1.get(Calendar.MINUTE) * 60;
        long sunSet = sunSet1.get(Calendar.HOUR_OF_DAY) * 3600 + sunSet1.get(Calendar.MINUTE) * 60;
        long varjyam = (sunSet - sunRise) * 3 / 5;
        return AddSeconds(sunRise1, varjyam);
    }

    /**
     * Nine stars span 120°, so fract(longitude / 120) × 9 gives the star position within that
     * cycle. The whole part picks the dasa lord index 0..8, and 1 − fraction is the share of that
     * lord's period still to run. Example: moon at 60° gives 0.5 × 9 = 4.5, so DasaNo is 4 and the
     * balance is 0.5 × 7 = 3.5 years, which is 1278 days, 3 years and 5 months. Days are truncated
     * in the same way.
     */
    public static structure.BalanceDasa GetBalanceDasaPeriod(double moonlongitude) {
        // The lord periods in years sum to 120. PlnStrs holds the display name for each index in
        // the same order.
        int nTotalYears[] = {7, 20, 6, 10, 7, 18, 16, 19, 17};
        String PlnStrs[] = {"ZNP[\u00bbR\u00bdV\u00aa\u00abso", "aRPV\u00faNRPV\u00b2R\u00b6V", "LRi\u00ads",
                "\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
                "LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso", "gRiVLRiV\u00b2R\u00b6V", "aRP\u00acs",
                "\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
        structure.BalanceDasa remainDasa = new structure.BalanceDasa();
        double nakNo = fract(moonlongitude / (2 * 60)) * 9;
        double balanceDasa = fract(nakNo);
        remainDasa.DasaNo = (int) nakNo;
        remainDasa.DasaName = PlnStrs[remainDasa.DasaNo];
        balanceDasa = (1 - balanceDasa) * nTotalYears[remainDasa.DasaNo];
        remainDasa.TotalDays = (int) (365.25 * balanceDasa);
        remainDasa.Years = (int) balanceDasa;
        // The fractional year is turned into months with 365-day years and 30.5-day months, while
        // TotalDays above uses 365.25.
        double balanceMons = fract(balanceDasa) * 365 / 30.5;
        remainDasa.Months = (int) balanceMons;
        double remainDays = fract(balanceMons) * 30.5;
        remainDasa.Days = (int) remainDays;
        return remainDasa;
    }

     /**
      * Returns a comma-separated text: the age as "Y:M", then the current major>minor period, its
      * end date, the next period, and finally "--,--,--". BalanceDasaa must come from
      * GetBalanceDasaPeriod for the same birth moment as atime. Day numbers come from DateToDays,
      * so they can be compared with today.
      */
     public static String GetDasaNow(structure.BalanceDasa BalanceDasaa, Calendar atime) {
        int nTotalYears[]={7,20,6,10,7,18,16,19,17};
        String PlnStrs[]={"ZNP[\u00bbR\u00bdV\u00aa\u00abso", "aRPV\u00faNRPV\u00b2R\u00b6V", "LRi\u00ads",
                "\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
                "LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso", "gRiVLRiV\u00b2R\u00b6V", "aRP\u00acs",
                "\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
        String strDasas1="";
        String strDasaNow,strDasaEnd,strDasaNext;
        int today=General.DateToDays(Calendar.getInstance());
        int DateOfBirth=General.DateToDays(atime);
        // Moves back from birth to the day the birth dasa began. For example, a 7-year lord with
        // 1278 days of balance left started 2556 − 1278 = 1278 days before birth.
        double tDasa=DateOfBirth+BalanceDasaa.TotalDays-(int) (nTotalYears[BalanceDasaa.DasaNo]*365.25);
        int dasaNo=BalanceDasaa.DasaNo;
        strDasas1=General.DaysToAgeStringYYMM(General.DateToDays(Calendar.getInstance())-DateOfBirth);
        strDasas1=strDasas1+",";
        for (int j=0;j<9;j++){
            // Each major period's sub-periods start with its own lord and then follow the lord
            // order, wrapping after index 8.
            int nTmpDasaNo=dasaNo;
            for (int k=0;k<9;k++){
                // Sub-period length in days: major years * minor years / 120 years
                tDasa+=nTotalYears[dasaNo]*nTotalYears[nTmpDasaNo]*(365.25/120);
                // The first sub-period that ends after both birth and today is the current one.
                // Sub-periods that ended before birth are skipped. Example: a 20-year lord within
                // its own 20-year major adds 20 × 20 × 365.25 / 120 = 1217.5 days.
                if(tDasa>DateOfBirth&&today<tDasa){
                    strDasaNow=PlnStrs[dasaNo]+">"+PlnStrs[nTmpDasaNo];
                    strDasaEnd=General.DaysToDateString((int)tDasa);
                    strDasas1+=strDasaNow+","+strDasaEnd+",";
                    // When the current sub-period is the last of its major (k == 8), the next one
                    // is the first sub-period of the following major, which pairs that lord with
                    // itself.
                    if(k==8){
                        dasaNo++;
                        if(dasaNo>8)dasaNo=0;
                        strDasaNext=PlnStrs[dasaNo]+">"+PlnStrs[dasaNo];
                    }
                    else{
                        nTmpDasaNo++;
                        if(nTmpDasaNo>8)nTmpDasaNo=0;
                        strDasaNext=PlnStrs[dasaNo]+">"+PlnStrs[nTmpDasaNo];
                    }
                    strDasas1+=strDasaNext;
                    break;
                }
                nTmpDasaNo++;
                if(nTmpDasaNo>8)nTmpDasaNo=0;
            }
            // Stops the outer loop once a current period has been found; otherwise it moves on to
            // the next major. If today lies beyond all nine majors, only the age and the trailing
            // dashes are returned.
            if(today<tDasa)break;
            dasaNo++;
            if(dasaNo>8) dasaNo=0;
        }
        strDasas1+="--,--,--";
        return strDasas1;
    }

    /**
     * Formats as "dd/MM/yy, HH:mm" on a 24-hour clock in the default zone.
     */
    public static String GetDateString(Date StartTime) {
        return new SimpleDateFormat("dd/MM/yy, HH:mm").format(StartTime);
    }

    public static String GetDateStringBig(Date StartTime) {

        return new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(StartTime);
    }

    /**
     * Returns the display name of the ruler of sign 1..12 and "--" for any other value. Signs 1
     * and 8, 2 and 7, 3 and 6, 9 and 12, and 10 and 11 return equal strings, following the same
     * pairs as BhavaAdhipan.
     */
    public static String GetKingPlanetofRasi(int rasiNo) {
        switch (rasiNo) {
            case 1:
                return "NRPV";
            case 2:
                return "aRPV";
            case 3:
                return "ÊÁV";
            case 4:
                return "¿RÁ";
            case 5:
                return "LRi";
            case 6:
                return "ÊÁV";
            case 7:
                return "aRPV";
            case 8:
                return "NRPV";
            case 9:
                return "gRiV";
            case 10:
                return "aRP";
            case 11:
                return "aRP";
            case 12:
                return "gRiV";
            default:
                return "--";
        }
    }

    /**
     * Takes the arc from FirstBhava to SecBhava, adding 360 when it crosses 0, divides it into
     * thirds, and returns the point houseNo thirds along. Example: FirstBhava 350, SecBhava 80 and
     * houseNo 1 give an arc of 90, so 350 + 30 = 380, which becomes 20. Only one 360 is
     * subtracted, so houseNo above 3 can leave larger values.
     */
    public static double GetNextBhava(double FirstBhava, double SecBhava, int houseNo) {
        double nBhava = SecBhava - FirstBhava;
        if (nBhava < 0) nBhava = nBhava + 360;
        nBhava = nBhava * houseNo / 3;
        nBhava = FirstBhava + nBhava;
        if (nBhava >= 360 )
            nBhava = nBhava - 360;
        return nBhava;
    }

    /**
     * Reads the raw font resource into memory and builds an embedded Identity-H BaseFont from
     * those bytes for PDF output. It returns null on IOException or DocumentException. The stream
     * is closed in the finally block whether creation succeeds or fails.
     */
    public static BaseFont GetPdfFontFromRaw(Context activityContext) {
        Resources resources = activityContext.getResources();
        InputStream fontInputStream = resources.openRawResource(R.raw.prophet);
        try {
            // The buffer is sized from available() and filled by a single read call, so the font
            // bytes are expected to be available all at once.
            int size = fontInputStream.available();
            byte[] buffer = new byte[size];
            fontInputStream.read(buffer);
            return BaseFont.createFont("prophet.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED,
                    false, buffer, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            try { fontInputStream.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        return null;
    }

    /**
     * Builds a title row followed by one TableRow per row of the array. Each cell is a white
     * LinearLayout holding a TextView, placed on a black row with 1 px margins and bottom padding,
     * so the black shows through as grid lines. The table sits in a HorizontalScrollView inside a
     * NestedScrollView so it can scroll both ways. The column count comes from row 0, so an empty
     * outer array, or a row shorter than row 0, throws ArrayIndexOutOfBoundsException.
     */
    public static androidx.core.widget.NestedScrollView GetScreenView(String Tbl2Dstring[][], String strTitle, float fontSize, Context showActivity, Typeface tfFont) {
        TableRow.LayoutParams wrapWrapTableRowParams =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        wrapWrapTableRowParams.setMargins(0, 0, 1, 0);
        TableRow.LayoutParams wrapWrapTableRowParams1 =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        wrapWrapTableRowParams1.setMargins(1, 0, 1, 0);

        int nCols = Tbl2Dstring[0].length;
        int nRows = Tbl2Dstring.length;

        TableLayout resTbl = new TableLayout(showActivity);
        TableRow tblRow = new TableRow(showActivity);
        tblRow.setBackgroundColor(Color.WHITE);
        tblRow.setPadding(0, 1, 0, 1);
        tblRow.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tmpTxtView = new TextView(showActivity);
        tmpTxtView.setTextColor(Color.WHITE);
        tmpTxtView.setBackgroundColor(Color.rgb(65, 105, 255));
        tmpTxtView.setText(" " + strTitle);
        tmpTxtView.setGravity(Gravity.LEFT);
        tmpTxtView.setTypeface(tfFont, Typeface.NORMAL);
        tmpTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize + 4);
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        // The title cell gets a span of twice the column count.
        lp.span = nCols * 2;
        tblRow.addView(tmpTxtView, lp);
        resTbl.addView(tblRow);

        TextView tmpTxtView1;
        LinearLayout tmpLayout;

        for (int i = 0; i < nRows; i++) {
            tblRow = new TableRow(showActivity);
            tblRow.setBackgroundColor(Color.BLACK);
            tblRow.setPadding(0, 0, 0, 1);
            for (int j = 0; j < nCols; j++) {
                tmpLayout = new LinearLayout(showActivity);
                tmpLayout.setBackgroundColor(Color.WHITE);
                // Only the first column gets a 1 px left margin, so the left border is drawn once.
                // The two LayoutParams objects are shared by every cell they are set on.
                if (j == 0) {
                    tmpLayout.setLayoutParams(wrapWrapTableRowParams1);
                } else {
                    tmpLayout.setLayoutParams(wrapWrapTableRowParams);
                }
                tmpTxtView1 = new TextView(showActivity);
                tmpTxtView1.setText(Tbl2Dstring[i][j]);
                tmpTxtView1.setTypeface(tfFont);
                tmpTxtView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                tmpTxtView1.setTextColor(Color.BLACK);
                tmpTxtView1.setBackgroundColor(Color.WHITE);
                tmpTxtView1.setPadding(2, 0, 1, 0);
                tmpLayout.addView(tmpTxtView1);
                tblRow.addView(tmpLayout);
            }
            resTbl.addView(tblRow);
        }

        HorizontalScrollView hsv = new HorizontalScrollView(showActivity);
        hsv.addView(resTbl);

        androidx.core.widget.NestedScrollView sv = new androidx.core.widget.NestedScrollView(showActivity);
        sv.addView(hsv);
        sv.setBackgroundColor(Color.WHITE);

        return sv;
    }

    /**
     * Works like the other overload, with two additions. Cells whose (row, column) appear in
     * arrPoint, with Point.x as the row and Point.y as the column, use the default typeface at
     * fontSize − 6. A final row spanning the same width shows strRemedy after a leading newline.
     * Rows must be at least as long as row 0.
     */
    public static androidx.core.widget.NestedScrollView GetScreenView(String[][] OutputTable, String strTitle, String strRemedy,
                                                                      float fontSize, Context showActivity, Typeface tfFont, ArrayList<Point> arrPoint) {
        TableRow.LayoutParams wrapWrapTableRowParams =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        wrapWrapTableRowParams.setMargins(0, 0, 1, 0);
        TableRow.LayoutParams wrapWrapTableRowParams1 =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        wrapWrapTableRowParams1.setMargins(1, 0, 1, 0);

        int nCols = OutputTable[0].length;
        int nRows = OutputTable.length;

        TableLayout resTbl = new TableLayout(showActivity);
        TableRow tblRow = new TableRow(showActivity);
        tblRow.setBackgroundColor(Color.WHITE);
        tblRow.setPadding(0, 1, 0, 1);
        tblRow.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tmpTxtView = new TextView(showActivity);
        tmpTxtView.setTextColor(Color.WHITE);
        tmpTxtView.setBackgroundColor(Color.rgb(65, 105, 255));
        tmpTxtView.setText(strTitle);
        tmpTxtView.setGravity(Gravity.LEFT);
        tmpTxtView.setTypeface(tfFont, Typeface.NORMAL);
        tmpTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize + 4);
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        lp.span = nCols * 2;
        tblRow.addView(tmpTxtView, lp);
        resTbl.addView(tblRow);

        TextView tmpTxtView1;
        LinearLayout tmpLayout;

        for (int i = 0; i < nRows; i++) {
            tblRow = new TableRow(showActivity);
            tblRow.setBackgroundColor(Color.BLACK);
            tblRow.setPadding(0, 0, 0, 1);
            for (int j = 0; j < nCols; j++) {
                tmpLayout = new LinearLayout(showActivity);
                tmpLayout.setBackgroundColor(Color.WHITE);
                if (j == 0) {
                    tmpLayout.setLayoutParams(wrapWrapTableRowParams1);
                } else {
                    tmpLayout.setLayoutParams(wrapWrapTableRowParams);
                }
                tmpTxtView1 = new TextView(showActivity);
                tmpTxtView1.setText(OutputTable[i][j]);
                // Membership is a linear scan of arrPoint for every cell, so the cost grows with
                // rows × columns × points.
                if (IsInEngCell(i, j, arrPoint)) {
                    tmpTxtView1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tmpTxtView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize - 6);
                } else {
                    tmpTxtView1.setTypeface(tfFont);
                    tmpTxtView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                tmpTxtView1.setTextColor(Color.BLACK);
                tmpTxtView1.setBackgroundColor(Color.WHITE);
                tmpTxtView1.setPadding(2, 0, 1, 0);
                tmpLayout.addView(tmpTxtView1);
                tblRow.addView(tmpLayout);
            }
            resTbl.addView(tblRow);
        }
        tblRow = new TableRow(showActivity);
        tblRow.setBackgroundColor(Color.WHITE);
        tblRow.setPadding(0, 1, 0, 1);
        tblRow.setGravity(Gravity.CENTER_HORIZONTAL);
        tmpTxtView1 = new TextView(showActivity);
        tmpTxtView1.setTextColor(Color.BLACK);
        tmpTxtView1.setBackgroundColor(Color.WHITE);
        strRemedy = "\n" + strRemedy;
        tmpTxtView1.setText(strRemedy);
        tmpTxtView1.setGravity(Gravity.LEFT);
        tmpTxtView1.setTypeface(tfFont, Typeface.NORMAL);
        tmpTxtView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        TableRow.LayoutParams lp1 = new TableRow.LayoutParams();
        lp1.span = lp.span;
        tblRow.addView(tmpTxtView1, lp1);
        resTbl.addView(tblRow);

        HorizontalScrollView hsv = new HorizontalScrollView(showActivity);
        hsv.addView(resTbl);

        androidx.core.widget.NestedScrollView sv = new androidx.core.widget.NestedScrollView(showActivity);
        sv.addView(hsv);
        sv.setBackgroundColor(Color.WHITE);
        return sv;
    }

    /**
     * Multiplying by 3/40 measures the longitude in 13°20′ star widths. The whole part is the star
     * index 0..26, and with bPara the quarter within the star, 1..4, is added. Example: 100° gives
     * 7.5, so star 7 and quarter (int)(0.5 × 4) + 1 = 3, giving name + ":3". A longitude of 360 or
     * more gives index 27 or higher, which GetStarName rejects.
     */
    public static String GetStar(double longitude, boolean bPara) {
        double nstar = 3 * longitude / 40;
        String strStars = GetStarName((int) nstar);
        if (bPara) {
            strStars = strStars + ":" + ((int) (fract(nstar) * 4) + 1);
        }
        return strStars;
    }

    /**
     * Returns an entry from the first table only when nParaNo is exactly 1; any other value
     * selects the second table. Both tables have 27 entries indexed by nStar 0..26, and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static String GetStarMis(int nParaNo, int nStar) {
        String[] strKutamis = {
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (\u00bfR\u00c1V, \u00c2\u00bf\u00c1, \u00bf], \u00cc\u00c1)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00d6\u00c1, \u00cc\u00c1V, \u00db\u00cd\u00c1, \u00cd\u00dc)",
                "LSORPQxqsgRi\u00df\u00e1Li, (A, B, D, Fs)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (I, \u00aa\u00abs, \u00ads, \u00aa\u00abso)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (\u00ae\u00aas, \u00aa\u00af, NRP, NTP)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (NRPV, xmnsV, \u00c3\u00c1, \u00bf\u00b3R\u00c1)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (ZNP, N], x\u00a4\u00a6\u00a6\u00a6, z\u00a4\u00a6\u00a6\u00a6)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (x\u00a4\u00a6\u00a6\u00a6\u00a7, |\u00a4\u00a6\u00a6\u00a6, x\u00a4\u00a6\u00dc, \u00b2R\u00b6)",
                "LSORPQxqsgRi\u00df\u00e1Li, (\u00b2T\u00b6, \u00b2R\u00b6V, \u00ae\u00b2\u00b6, \u00b2])",
                "LSORPQxqsgRi\u00df\u00e1Li, (\u00aa\u00absV, \u00adsV, \u00aa\u00absVV, \u00ae\u00aasV)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00ae\u00aasVV, \u00c8\u00c1, \u00c9\u00d3\u00c1, \u00c8\u00c1V)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00db\u00c9\u00c1, \u00c9\u00dc, xms, zms)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (xmso, xtsQ, \u00df\u00e1, hRi)",
                "LSORPQxqsgRi\u00df\u00e1Li, (|ms, F~, LRi, Lji)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (LRiV, lLi, L], \u00bbR\u00bd)",
                "LSORPQxqsgRi\u00df\u00e1Li, (\u00bc\u00bd, \u00bbR\u00bdV, \u00be\u00bb\u00bd, \u00bb])",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (\u00a9\u00abs, \u00acs, \u00a9\u00absV, \u00ae\u00a9s)",
                "LSORPQxqsgRi\u00df\u00e1Li, (\u00a9\u00af, \u00b8R\u00b6V, LiVV, \u00b8R\u00b6VV)",
                "LSORPQxqsgRi\u00df\u00e1Li, (\u00b9\u00b8\u00b6V, \u00b9\u00b8\u00b6VV, \u00ca\u00c1, \u00d5\u00c1)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00ca\u00c1V, \u00b5\u00b3R\u00b6, \u00cb\u00b3\u00cf\u00c1, \u00b2\u00b3R\u00b6)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00db\u00cb\u00c1, \u00cb\u00dc, \u00c7\u00c1, \u00d1\u00c1)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (bP, aRPV, ZaP, a])",
                "LSORPQxqsgRi\u00df\u00e1Li, (gRi, gji, gRiV, lgi)",
                "LSORPQxqsgRi\u00df\u00e1Li, (g], xqs, zqs, xqsV)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (|qs, r~, \u00b5R\u00b6, \u00b5j\u00b6)",
                "\u00aa\u00absV\u00a9\u00absVxtsQ\u00f9gRi\u00df\u00e1Li, (\u00b5R\u00b6V, \u00c7\u00c1,\u00c4\u00c1, \u00b4R\u00b6)",
                "\u00ae\u00b5\u00b6[\u00aa\u00absgRi\u00df\u00e1Li, (\u00ae\u00b5\u00b6, \u00b5], \u00bfR\u00c1, \u00c0\u00c1)"
        };
        String[] strParas_SaoStar = {
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "{{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "{qs\u00f2Q\u00fb",
                "xmsoLRiVxtsQ",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "{qs\u00f2Q\u00fb",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "xmsoLRiVxtsQ",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb",
                "xmsoLRiVxtsQ",
                "{qs\u00f2Q\u00fb",
                "{qs\u00f2Q\u00fb"
        };
        if (nParaNo == 1) {
            return strKutamis[nStar];
        } else {
            return strParas_SaoStar[nStar];
        }
    }

    /**
     * Looks up one of 27 display names by star index 0..26, as computed by GetStar and Panchanga.
     * Any other index throws ArrayIndexOutOfBoundsException.
     */
    public static String GetStarName(int nStar) {
        String[] strStars = {
                "@aRP*\u00acs", "\u00cb\u00b3\u00cf\u00c1LRi\u00df\u00d3\u00e1",
                "NRPX\u00bc\u00bd\u00f2NRP", "L][z\u00a4\u00a6\u00a6\u00a6\u00acs", "\u00aa\u00absVXgRibPLRi",
                "ALRiV\u00fa\u00b5R", "xmso\u00a9\u00absLRi*xqsV", "xmsoxtsQ\u00f9\u00adsV", "AZa\u00fdP[xtsQ",
                "\u00aa\u00absV\u00c5\u00c1", "xmso\u00ca\u00c1\u00f7", "D\u00bbR\u00bd\u00f2LRi",
                "x\u00a4\u00a6\u00a6\u00a6xqs\u00f2", "\u00c0\u00c1\u00bbR\u00bd\u00f2", "ry*\u00bc\u00bd",
                "\u00adsaS\u00c5\u00c1", "@\u00a9\u00absWLS\u00b5\u00b3R", "\u00db\u00c7\u00c1[\u00f9xt\u00edsQ",
                "\u00aa\u00absVW\u00cc\u00c1", "xmspLS*uy\u00b2\u00b3R", "D\u00bbR\u00bd\u00f2LSuy\u00b2\u00b3R",
                "\u00faaRP\u00aa\u00abs\u00df\u00e1Li", "\u00b5\u00b3R\u00b6\u00acsxt\u00edsQ",
                "aRP\u00bbR\u00bd\u00d5\u00b3\u00c1xtsQLi", "xmspLS*\u00cb\u00b3\u00d8\u00fa\u00b5R",
                "D\u00bbR\u00bd\u00f2LS\u00cb\u00b3\u00d8\u00fa\u00b5R", "lLi[\u00aa\u00abs\u00bc\u00bd"
        };
        return strStars[nStar];
    }

    /**
     * Without bAmPm the result is a 12-hour "hh:mm" with no marker, so morning and evening times
     * look the same.
     */
    public static String GetTimeString(Calendar atime, boolean bAmPm) {
        Date StartTime = atime.getTime();
        SimpleDateFormat fmttime = new SimpleDateFormat("hh:mm");
        if (bAmPm) {
            fmttime = new SimpleDateFormat("hh:mm a");
        }
        return fmttime.format(StartTime);
    }

    /**
     * Fetches the zone for a point and returns two strings. The first is the standard offset as
     * "GMT±H:MM" and the second is the first two words of the zone name. The request blocks the
     * calling thread. If the fetch or the parse fails, the error is printed and jsonZone stays
     * empty, so getInt("rawOffset") then throws JSONException to the caller.
     */
    public static String[] GetTimeZoneValuStr(double dLat, double dLong, String strApiKey) throws JSONException {
        // permitAll lifts the StrictMode network check for this thread so the blocking request in
        // getResponseText can run even on the main thread. The relaxed policy stays on the thread
        // after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String location = dLat + "," + dLong;
        JSONObject jsonZone = new JSONObject();
        try {
            // The service's address comes from the "prophet.timezone.url" setting; strApiKey is the API key.
            String strUrl = System.getProperty("prophet.timezone.url", "https://maps.googleapis.com/maps/api/timezone/json") + "?location=" + location + "&timestamp=1458000000&key=" + strApiKey;
            jsonZone = new JSONObject(getResponseText(strUrl));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // rawOffset is in seconds; the request passes a fixed timestamp rather than the current
        // time.
        long rawOffset = jsonZone.getInt("rawOffset");
        DecimalFormat dformat = new DecimalFormat("00");
        String sign = "GMT+";
        if (rawOffset < 0) sign = "GMT-";
        String[] retstr = new String[2];
        // Hours are truncated toward zero and the leftover seconds become minutes. Example: −16200
        // gives sign "GMT-", |−4| = 4, and |−16200 + 14400| / 60 = 30, so "GMT-4:30". 19800 gives
        // "GMT+5:30".
        retstr[0] = sign + Math.abs((int) rawOffset / 3600) + ":" + dformat.format(Math.abs(rawOffset - ((int) (rawOffset / 3600) * 3600)) / 60);
        String zName = jsonZone.getString("timeZoneName");
        // Only the first two space-separated words are kept. A single-word name makes zid[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] zid = zName.split(" ");
        zName = zid[0] + " " + zid[1];
        retstr[1] = zName;
        return retstr;
    }

    /**
     * Computes the star and quarter exactly as GetStar does, but returns the name from a Unicode
     * table as "name:quarter". Example: 100° gives index 7 with ":3". The array is built on each
     * call, so the in-place append does not persist between calls.
     */
    public static String GetUnicodeStarName(double longitude) {
        String[] strStarsUniCode = {
                "అశ్వని", "భరణి", "కృత్తిక", "రోహిణి", "మృగశిర", "ఆరుద్ర",
                "పునర్వసు", "పుష్యు", "ఆశ్లేష", "మఖ", "పుబ్బ", "ఉత్తర",
                "హస్త", "చిత్త", "స్వాతి", "విశాఖ", "అనూరాధ", "జ్యేష్ట",
                "మూల", "పూర్వాషాఢ", "ఉత్తరాషాఢ", "శ్రవణం", "ధనిష్ట", "శతభిషం",
                "పూర్వాభాద్ర", "ఉత్తరాభాద్ర", "రేవతి"
        };
        double nstar=longitude = 3 * longitude / 40;
        int nPara = (int) (fract(nstar) * 4) + 1;
        strStarsUniCode[(int)nstar] = strStarsUniCode[(int)nstar] + ":" + nPara;
        return strStarsUniCode[(int)nstar];
    }

    /**
     * Splits each sign into 15° halves and returns only 1 or 2. Zero-based even signs (1-based
     * odd) give 1 for the first half and 2 for the second; the others are reversed. Example: 45°
     * is in zero-based sign 1 at 15° in, so the second half gives 1.
     */
    private static int Hora(double zodiacDegree) {

        int nSignNo = (int) (zodiacDegree / 30);
        int nTmp = (int) ((zodiacDegree - nSignNo * 30) / 15);
        if (nSignNo % 2 == 0) {
            if (nTmp == 0) {
                nSignNo = 1;
            } else {
                nSignNo = 2;
            }
        } else {
            if (nTmp == 0) {
                nSignNo = 2;
            } else {
                nSignNo = 1;
            }
        }
        return nSignNo;
    }

    /**
     * True when HousePlanetIn is the 3rd, 6th, 9th or 12th sign counted inclusively from House.
     * The count comes from RasiPosition, so both arguments should be signs 1..12.
     */
    public static boolean IsApaklema(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        if (Pos == 3 || Pos == 6 || Pos == 9 || Pos == 12) return true;
        else return false;
    }

    /**
     * The three sign groups are checked by IsCharaRasi, IsSthiraRasi and IsUbhayaRasi. They step
     * by 3 from 1, 2 and 3, so each sign 1..12 falls in exactly one of them.
     */
    public static boolean IsCharaRasi(int rasiNo) {
        return rasiNo == 1 || rasiNo == 4 || rasiNo == 7 || rasiNo == 10;
    }

    /**
     * True for the 4th and 8th signs counted from House, using the same inclusive count as the
     * other house predicates.
     */
    public static boolean IsChathurasraya(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 4 || Pos == 8;
    }

    /**
     * Every planet code except 0, and values outside 1..9, aspects the seventh sign from itself
     * (+6). Codes 3, 5 and 7 add two more offsets each, and code 8 adds +1. Unused slots stay 0,
     * which never equals a sign 1..12. Example: code 5 in sign 10 gives 14, 16 and 18, which wrap
     * to signs 2, 4 and 6.
     */
    public static boolean IsHaveAspect(int nPlanet, int nPlanetRashiNo, int RashiNo) {
        boolean bAsp = false;
        int nAspaHouseNo1 = 0;
        int nAspaHouseNo2 = 0;
        int nAspaHouseNo3 = 0;
        switch (nPlanet) {
            case 0:
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 9:
                nAspaHouseNo2 = nPlanetRashiNo + 6;
                break;
            case 3:
                nAspaHouseNo1 = nPlanetRashiNo + 3;
                nAspaHouseNo2 = nPlanetRashiNo + 6;
                nAspaHouseNo3 = nPlanetRashiNo + 7;
                break;
            case 5:
                nAspaHouseNo1 = nPlanetRashiNo + 4;
                nAspaHouseNo2 = nPlanetRashiNo + 6;
                nAspaHouseNo3 = nPlanetRashiNo + 8;
                break;
            case 7:
                nAspaHouseNo1 = nPlanetRashiNo + 2;
                nAspaHouseNo2 = nPlanetRashiNo + 6;
                nAspaHouseNo3 = nPlanetRashiNo + 9;
                break;
            case 8:
                nAspaHouseNo1 = nPlanetRashiNo + 1;
                nAspaHouseNo2 = nPlanetRashiNo + 6;
                break;
            default:
                break;
        }
        // One subtraction is enough because the largest offset is 9 and nPlanetRashiNo should be
        // at most 12.
        if (nAspaHouseNo1 > 12) nAspaHouseNo1 = nAspaHouseNo1 - 12;
        if (nAspaHouseNo2 > 12) nAspaHouseNo2 = nAspaHouseNo2 - 12;
        if (nAspaHouseNo3 > 12) nAspaHouseNo3 = nAspaHouseNo3 - 12;
        if (RashiNo == nAspaHouseNo1 || RashiNo == nAspaHouseNo2 || RashiNo == nAspaHouseNo3)
            bAsp = true;
        return bAsp;
    }

    /**
     * arrPoint stores the row in Point.x and the column in Point.y. An empty list always gives
     * false.
     */
    public static boolean IsInEngCell(int row, int col, ArrayList<Point> arrPoint) {
        int nSize = arrPoint.size();
        for (int i = 0; i < nSize; i++) {
            if (row == arrPoint.get(i).x && col == arrPoint.get(i).y) return true;
        }
        return false;
    }

    /**
     * Normalizes all three angles and tests whether position lies on the arc from start to end.
     * When start < end the interval is inclusive. Otherwise the arc wraps through 0: position is
     * outside when it lies between end and start, and in this case a position equal to start or
     * end also counts as outside. Example: start 350 and end 20 give true for 5 and false for 200.
     */
    public static boolean IsInnerPosition(double position, double start, double end) {
        double positionDegree = General.NormalizeDegree(position);
        double startDegree = General.NormalizeDegree(start);
        double endDegree = General.NormalizeDegree(end);
        boolean bInnerPosition = false;
        if (startDegree < endDegree) {
            if (positionDegree >= startDegree && positionDegree <= endDegree) bInnerPosition = true;
        } else {
            if (positionDegree <= startDegree && positionDegree >= endDegree) bInnerPosition = false;
            else bInnerPosition = true;
        }
        return bInnerPosition;
    }

    /**
     * True for the 1st, 4th, 7th and 10th signs counted from House. IsPanaPara, IsThrishdaya,
     * IsTrikona and IsUpachayaNotApachaya below differ only in which counts they accept.
     */
    public static boolean IsKendhra(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 1 || Pos == 4 || Pos == 7 || Pos == 10;
    }

    /**
     * Gregorian rule: a year divisible by 4 is leap if it is also divisible by 400, or not
     * divisible by 100. For example, 1900 gives false and 2000 gives true.
     */
    public static boolean IsLeapYear(int nYears) {
        boolean flag=false;
        int nTmpYear=nYears%4;
        if (nTmpYear != 0) flag=false;
        else{
            nTmpYear=nYears%400;
            if (nTmpYear == 0) flag = true;
            else {
                nTmpYear = nYears % 100;
                if (nTmpYear != 0) flag = true;
            }
        }
        return flag;
    }

    public static boolean IsPanaPara(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 2 || Pos == 5 || Pos == 8 || Pos == 11;
    }

    public static boolean IsSthiraRasi(int rasiNo) {
        return rasiNo == 2 || rasiNo == 5 || rasiNo == 8 || rasiNo == 11;
    }

    public static boolean IsThrishdaya(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 3 || Pos == 6 || Pos == 11;
    }

    public static boolean IsTrikona(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 1 || Pos == 5 || Pos == 9;
    }

    public static boolean IsUbhayaRasi(int rasiNo) {
        return rasiNo == 3 || rasiNo == 6 || rasiNo == 9 || rasiNo == 12;
    }

    public static boolean IsUpachayaNotApachaya(int House, int HousePlanetIn) {
        int Pos = RasiPosition(House, HousePlanetIn);
        return Pos == 3 || Pos == 6 || Pos == 10 || Pos == 11;
    }

    /**
     * Treats January and February as months 13 and 14 of the previous year so the leap day falls
     * at the end of the counted year. It then adds a day count with the century correction.
     * Example: 1 January 2000 becomes month 13 of 1999, giving 729635 + 499 + 428 + 2 − 19 + 4 + 1
     * = 730550. Only differences between two results are meaningful as day spans.
     */
    public static long JulianDay(int day, int month, int year) {
        long julianDay=0;
        int month1 = month;
        int year1 = year;
        if (month < 3) {
            month1 = month + 12;
            year1 = year - 1;
        }

        // 30.6F × (month1 + 1), truncated, gives the cumulative days before each month on the
        // shifted calendar. For example, month 14 gives (long) 428.4 = 428.
        julianDay = 365 * year1 + year1 / 4 + (long) (30.6F * (month1 + 1)) + 2 - (year1 / 100) + (year1 / 100) / 4 + day;
        return julianDay;
    }

    /**
     * Same formula as the int overload. Calendar.MONTH is zero-based, so 1 is added before the
     * January/February shift.
     */
    public static long JulianDay(Calendar atime) {
        long julianDay=0;
        int day=atime.get(Calendar.DATE);
        int month=atime.get(Calendar.MONTH)+1;
        int year=atime.get(Calendar.YEAR);
        int month1 = month;
        int year1 = year;
        if (month < 3) {
            month1 = month + 12;
            year1 = year - 1;
        }
        julianDay = 365 * year1 + year1 / 4 + (long) (30.6F * (month1 + 1)) + 2 - (year1 / 100) + (year1 / 100) / 4 + day;
        return julianDay;
    }

    /**
     * Computes the same day count as DateToDays for stTime, adds a fixed offset, and adds one more
     * day when stTime is after atime. The leap rule here is the simple divisible-by-4 test used in
     * DateToDays.
     */
    public static int KaliDhinam(Date stTime, Calendar atime) {
        byte[] monthDays=new byte[12];
        monthDays[0]=31; //Jan
        monthDays[1]=28; //Fab
        monthDays[2]=31; //Mar
        monthDays[3]=30; //Apr
        monthDays[4]=31; //May
        monthDays[5]=30; //Jun
        monthDays[6]=31; //Jul
        monthDays[7]=31; //Aug
        monthDays[8]=30; //Sep
        monthDays[9]=31; //Oct
        monthDays[10]=30; //Nov
        monthDays[11]=31; //Dec
        Calendar btime=Calendar.getInstance();
        btime.setTime(stTime);
        int nYears=btime.get(Calendar.YEAR);
        int nMonth=btime.get(Calendar.MONTH);
        int nDays=btime.get(Calendar.DATE);
        if (nYears % 4 == 0) monthDays[1]=29;  //Leap year
        int nTotalDays=(nYears - 1) * 365 + (nYears - 1) / 4;
        for (int i=0; i < nMonth; i++) nTotalDays=nTotalDays + monthDays[i];
        nTotalDays+=(nDays+1132943);
        if(btime.after(atime)) nTotalDays=nTotalDays+1;
        return nTotalDays;
    }

    /**
     * Takes the moon-minus-sun angle, moved into 0..360, and divides it into 12° steps. The first
     * half of a step returns 1 and the second half returns 2. Example: moon 106° and sun 40° give
     * 66 / 12 = 5.5, whose fraction 0.5 is not below 0.5, so the result is 2. The sun comes from
     * Planets.Sun and the moon from element 0 of Planets.MoonRahuKethu.
     */
    public static int Karanam(Calendar atime, double ayanamsa) {
        double sunLon = Planets.Sun(atime, ayanamsa);
        double[] aLongitudes = Planets.MoonRahuKethu(atime, ayanamsa);
        double moonLongitude = aLongitudes[0];
        double longitude = moonLongitude - sunLon;
        if (longitude < 0) longitude = longitude + 360;
        longitude = longitude / 12;
        if (fract(longitude) < 0.5) return 1;
        else return 2;
    }

    /**
     * The integer coordinates are degrees × 1,000,000. The sign gives N/S or E/W, and whole
     * degrees and minutes are truncated. Example: 17385044 becomes 17.385044, so 17° and
     * (int)(0.385044 × 60) = 23′ N. strTimeZone must look like "GMT+5:30": it splits into "GMT+5"
     * and "30", and substring(3) leaves "+5".
     */
    static LatLonTimeZone LatLonIntegerToLatLonTimeZone(String plc, int imLat, int imLong,
                                                        String strTimeZone, String strTimeZoneName) {
        LatLonTimeZone latLonTimeZone = new LatLonTimeZone();
        double dLat, dLong;
        dLat = (double) imLat / 1000000;
        dLong = (double) imLong / 1000000;
        String latns = "N";
        String lonew = "E";
        if (imLat < 0) {
            dLat = dLat * (-1);
            latns = "S";
        }
        if (imLong < 0) {
            dLong = dLong * (-1);
            lonew = "W";
        }
        String[] strTimeZoneSplit;
        strTimeZoneSplit = strTimeZone.split(":");
        // A zone text without ':' throws ArrayIndexOutOfBoundsException, and non-numeric minutes
        // throw NumberFormatException.
        int tzMin = Integer.parseInt(strTimeZoneSplit[1]);
        latLonTimeZone.setPLACE(plc);
        latLonTimeZone.setLAT1((int) dLat);
        latLonTimeZone.setLAT2((int) ((dLat - (int) dLat) * 60));
        latLonTimeZone.setLATNS(latns);
        latLonTimeZone.setLONG1((int) dLong);
        latLonTimeZone.setLONG2((int) ((dLong - (int) dLong) * 60));
        latLonTimeZone.setLONGEW(lonew);
        latLonTimeZone.setTZHour(strTimeZoneSplit[0].substring(3));
        latLonTimeZone.setTZMin(tzMin);
        latLonTimeZone.setTZName(strTimeZoneName);
        return latLonTimeZone;
    }

    /**
     * Builds "deg:minN,deg:minE,zone" from micro-degree integers. The zone is the first
     * comma-separated part of strTmpTimeZone with its first three characters dropped. Example:
     * 17385044 and 78486671 with "GMT+5:30,India" give "17:23N,78:29E,+5:30".
     */
    static String LatLonIntegerToString(int imLat, int imLong, String strTmpTimeZone) {
        String strReturn = "";
        double dLat, dLong;
        dLat = (double) imLat / 1000000;
        dLong = (double) imLong / 1000000;
        char latns = 'N';
        char lonew = 'E';
        if (imLat < 0) {
            dLat = dLat * (-1);
            latns = 'S';
        }
        if (imLong < 0) {
            dLong = dLong * (-1);
            lonew = 'W';
        }
        String[] strTimeZoneSplit;
        strTimeZoneSplit = strTmpTimeZone.split(",");
        strReturn = (int) dLat + ":" + (int) ((dLat - (int) dLat) * 60) + latns + ","
                + (int) dLong + ":" + (int) ((dLong - (int) dLong) * 60) + lonew
                + "," + strTimeZoneSplit[0].substring(3);
        return strReturn;
    }

    /**
     * Same coordinate text as LatLonIntegerToString. Here the whole strTmpTimeZone after its first
     * three characters is appended, not only its first comma part, followed by "," and the zone
     * name.
     */
    static String LatLonIntegerToStringLong(int imLat, int imLong, String strTmpTimeZone, String strTimeZoneName) {
        String strReturn = "";
        double dLat, dLong;
        dLat = (double) imLat / 1000000;
        dLong = (double) imLong / 1000000;
        char latns = 'N';
        char lonew = 'E';
        if (imLat < 0) {
            dLat = dLat * (-1);
            latns = 'S';
        }
        if (imLong < 0) {
            dLong = dLong * (-1);
            lonew = 'W';
        }
        String[] strTimeZoneSplit;
        strTimeZoneSplit = strTmpTimeZone.split(",");
        strReturn = (int) dLat + ":" + (int) ((dLat - (int) dLat) * 60) + latns + ","
                + (int) dLong + ":" + (int) ((dLong - (int) dLong) * 60) + lonew
                + "," + strTmpTimeZone.substring(3)+","+strTimeZoneName;
        return strReturn;
    }

    /**
     * Parses "deg:min" followed by a hemisphere letter; S and W make the result negative. Example:
     * "17:23N" gives 17 + 23/60 ≈ 17.383, and "78:29W" gives about −78.483. The value 9999.99
     * flags a missing ':' or letter (or either at index 0), and ValidateLatLonTimeZone tests for
     * it with > 9990.
     */
    static double LatLonToDouble(String strLatLon) {
        int nDegree = strLatLon.indexOf(':');
        int nns = strLatLon.indexOf('N');
        // Each search runs only when the earlier ones found nothing past index 0, so the first
        // letter found in the order N, S, E, W marks the end of the minutes.
        if (nns < 1) nns = strLatLon.indexOf('S');
        if (nns < 1) nns = strLatLon.indexOf('E');
        if (nns < 1) nns = strLatLon.indexOf('W');
        double dTemp = 9999.99;
        if (nDegree >= 1 && nns >= 1) {
            // Non-numeric degree or minute text throws NumberFormatException instead of returning
            // the 9999.99 flag.
            dTemp = Double.parseDouble(strLatLon.substring(0, nDegree)) + Double.parseDouble(strLatLon.substring(nDegree + 1, nns)) / 60;
            if (Character.toUpperCase(strLatLon.charAt(nns)) == 'S') dTemp = dTemp * (-1);
            else if (Character.toUpperCase(strLatLon.charAt(nns)) == 'W') dTemp = dTemp * (-1);
        }
        return dTemp;
    }

    /**
     * Maps the numeric fields of malDateTime to display text. Month (1..12), Rethu (1..6) and Week
     * (1..7) are 1-based indexes into the tables, so 0 or a larger value throws
     * ArrayIndexOutOfBoundsException. The time text joins a prefix, text chosen by AfterSunSet,
     * and the Nazika and Vinazika numbers with their suffixes.
     */
    static structure.MalDateTimeString MalDateTimeString(structure.MalDateTime malDateTime) {
        String month[] = {"zqsLix\u00a4\u00a6\u00a6\u00a6\u00aa\u00absVV", "NRP\u00a9\u00abs\u00f9",
                "\u00bbR\u00bdV\u00cc\u00c1", "\u00aa\u00absXbP\u00e8NRPLi", "\u00b5\u00b3R\u00b6\u00a9\u00absxqsV=",
                "\u00aa\u00absVNRPLRiLi", "NRPVLi\u00cb\u00b3\u00cf\u00c1Li", "\u00addsV\u00a9\u00absLi",
                "\u00ae\u00aas[VxtsQLi  ", "\u00aa\u00absXxtsQ\u00cb\u00b3\u00cf\u00c1",
                "\u00adsV\u00b5\u00b3R\u00b6V\u00a9\u00absLi", "NRPLS\u00e4\u00c8\u00c1NRP\u00aa\u00absVV"};
        String strRethu2[] = {
                "\u00aa\u00absxqsLi\u00bbR\u00bd", "\u00fagkixtsQ\u00f8", "\u00aa\u00absL<Ri", "aRPLRi\u00b5`",
                "}\u00a4\u00a6\u00a6\u00a6\u00aa\u00absVLi\u00bbR\u00bd", "bPbPLRi"
        };
        String strDay[] = {
                "A\u00b5j\u00b6\u00aayLRiLi", "r\u00a1\u00aa\u00absV\u00aayLRiLi",
                "\u00aa\u00absVLigRi\u00ce\u00cf\u00c1\u00aayLRiLi", "\u00ca\u00c1V\u00b5\u00b3R\u00b6\u00aayLRiLi",
                "gRiVLRiV\u00aayLRiLi", "aRPV\u00faNRP\u00aayLRiLi", "aRP\u00acs\u00aayLRiLi"};
        structure.MalDateTimeString malDateTimeString = new structure.MalDateTimeString();
        if (malDateTime.Ayanam) malDateTimeString.Ayanam = "D\u00bbR\u00bd\u00f2LS\u00b8R\u00b6V\u00a9\u00abs";
        else malDateTimeString.Ayanam = "\u00b5R\u00b6OTPQ\u00df\u00d8\u00b8R\u00b6V\u00a9\u00abs";
        malDateTimeString.Kalidhinam = Integer.toString(malDateTime.Kalidhinam);
        malDateTimeString.Date = malDateTime.Year + "-" + month[malDateTime.Month - 1] + "-" +
                malDateTime.Day;
        malDateTimeString.Rethu = strRethu2[malDateTime.Rethu - 1];
        if (malDateTime.AfterSunSet) malDateTimeString.Time = "xqsW";

        else malDateTimeString.Time = "xqsW";
        if (malDateTime.AfterSunSet)
            malDateTimeString.Time = malDateTimeString.Time + "LS\u00f9xqs\u00f2\u00aa\u00absV\u00b8R\u00b6W\u00a9\u00absLi\u00bbR\u00bdLRiLi";
        else malDateTimeString.Time = malDateTimeString.Time + "L][\u00f9\u00b5R\u00b6\u00b8R\u00b6W\u00a9\u00absLi\u00bbR\u00bdLRiLi";
        malDateTimeString.Time = malDateTimeString.Time + malDateTime.Nazika + "\u00a9y\u00c9\u00d3\u00c1NRP" + malDateTime.Vinazika + "\u00ads\u00a9y\u00c9\u00d3\u00c1NRP";
        malDateTimeString.Week = strDay[malDateTime.Week - 1];
        return malDateTimeString;
    }

    /**
     * Counts 3°20′ parts continuously from sign 1 and wraps every twelve. Example: 45° gives (int)
     * 13.5 + 1 = 14, which becomes sign 2.
     */
    private static int Navamsa(double zodiacDegree) {
        int nstar9 = (int) (9 * zodiacDegree / (30)) + 1;
        nstar9 = nstar9 - (nstar9 / 12) * 12;
        if (nstar9 == 0) nstar9 = 12;
        return nstar9;
    }

    /**
     * The sum of the sun and moon longitudes, in 13°20′ units, gives the index. Subtracting 27
     * once brings sums of 360–720° back into range. Example: moon 300 and sun 200 give 500 × 3/40
     * = 37.5, then 10.5, so the index is 10.
     */
    public static int NithayYoga(Calendar atime, double ayanamsa) {
        double sunLon = Planets.Sun(atime, ayanamsa);
        double[] aLongitudes = Planets.MoonRahuKethu(atime, ayanamsa);
        double moonLongitude = aLongitudes[0];
        double longitude = moonLongitude + sunLon;
        longitude = 3 * longitude / 40;
        if (longitude > 27) longitude = longitude - 27;
        return (int) longitude;
    }

    /**
     * Adds enough whole turns to make a negative angle positive, and removes whole turns above
     * 360. Example: −30 gives 330 and 725 gives 5. An angle of exactly 360 is left as is, and −360
     * also gives 360, while 720 gives 0.
     */
    public static double NormalizeDegree(double data) {
        if (data < 0) data = data + ((int) Math.abs(data / 360) + 1) * 360;
        if (data > 360) data = data - ((int) (data / 360)) * 360;
        return data;
    }

    /**
     * Fills all panchanga fields from two longitudes in degrees 0..360 in one pass, reusing the
     * formulas of GetStar, Thithi, Karanam and NithayYoga. Example: moon 100 and sun 40 give star
     * 7, pada 3 and star nazika 31; thithi 5 with nazika 1 and karanam 1; yoga 10 with nazika 31;
     * then Ganam arrGanas[7] = 2 and Yoni arrYoni[7] = 1.
     */
    public static structure.Panchaga Panchanga(double sunLon, double moonLon) {
        // Both tables hold 27 entries, one per star index 0..26. A moon longitude of 360 or more
        // would index past them.
        int arrGanas[] = {2, 1, 0, 1, 2, 1, 2, 2, 0, 0, 1, 1, 2, 0, 2, 0, 2, 0, 0, 1, 1, 2, 0, 0, 1, 1, 2};
        int arrYoni[] = {1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0};

        structure.Panchaga panchaga = new structure.Panchaga();

        double longitude = 3 * moonLon / 40; //Find the star no
        panchaga.Star = (int) longitude;
        panchaga.StarPada = (int) (fract(longitude) * 4) + 1;
        // The nazika values rescale the fraction to 1..60. For example, halfway through a star
        // gives (int) 30 + 1 = 31.
        panchaga.StarNazika = (int) (fract(longitude) * 60) + 1;

        //Find Thithi--------------------------------
        longitude = moonLon - sunLon;
        if (longitude < 0) longitude = longitude + 360;
        // Casting before dividing truncates the degrees first. This gives the same index as
        // truncating longitude / 12, in the range 0..29.
        panchaga.Thithi = (int) longitude / 12;
        longitude = longitude / 12;
        panchaga.ThithiNazika = (int) (fract(longitude) * 60) + 1;
        if (fract(longitude) < 0.5) panchaga.Karanam = 1;
        else panchaga.Karanam = 2;
        longitude = 3 * (moonLon + sunLon) / 40;
        // The nazika is taken before subtracting 27, which does not change the fraction.
        panchaga.NithayYogaNazika = (int) (fract(longitude) * 60) + 1;
        if (longitude > 27) longitude = longitude - 27;
        panchaga.NithayYoga = (int) longitude;
        panchaga.Ganam = arrGanas[panchaga.Star];
        panchaga.Yoni = arrYoni[panchaga.Star];
        return panchaga;
    }

    /**
     * Works out the sign 1..12 from the longitude, then tests planet code nPlanet (1..9). The
     * degree ranges come first, and the first match wins, so ranges checked earlier take priority
     * over sign-based results. Codes 8 and 9 use the sign only. Code 0 and codes outside 1..9
     * return NA. AthiSathru and AthiBhandhu are never returned here. Example: code 1 at 5° gives
     * Ucham, at 125° gives MoolaTrikana, and at 100° (sign 4) gives Bandhu.
     */
    public static structure.PlnStrength PositionalStrength(double longtitude, int nPlanet) {
        structure.PlnStrength plnStrenth = structure.PlnStrength.NA;
        int nRashiNo = (int) (longtitude / 30) + 1;

        switch (nPlanet) {
            case 0:
                plnStrenth = structure.PlnStrength.NA;
                break;
            case 1:
                if (longtitude < 10) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude >= 120 && longtitude <= 140) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if (longtitude > 140 && longtitude <= 150) plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 180 && longtitude <= 190) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 9 || nRashiNo == 12 || nRashiNo == 4 || nRashiNo == 1 || nRashiNo == 8)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 3 || nRashiNo == 6) plnStrenth = structure.PlnStrength.Sama;
                else plnStrenth = structure.PlnStrength.Satru;
                break;
            case 2:
                if (longtitude >= 30 && longtitude <= 33) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude > 33 && longtitude < 60) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if (longtitude >= 90 && longtitude < 120) plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 210 && longtitude <= 213) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 5 || nRashiNo == 3 || nRashiNo == 6) plnStrenth = structure.PlnStrength.Bandhu;
                else plnStrenth = structure.PlnStrength.Sama;
                break;
            case 3:
                if (longtitude >= 270 && longtitude <= 298) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude < 12) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if ((longtitude >= 12 && longtitude < 30) || (longtitude >= 210 && longtitude < 240))
                    plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 90 && longtitude <= 118) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 9 || nRashiNo == 12 || nRashiNo == 4 || nRashiNo == 5)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 3 || nRashiNo == 6) plnStrenth = structure.PlnStrength.Satru;
                else plnStrenth = structure.PlnStrength.Sama;
                break;
            case 4:
                if (longtitude >= 150 && longtitude < 165) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude >= 165 && longtitude < 170) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if ((longtitude >= 170 && longtitude < 180) || (longtitude >= 60 && longtitude < 90))
                    plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 330 && longtitude <= 345) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 5 || nRashiNo == 2 || nRashiNo == 7) plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 4) plnStrenth = structure.PlnStrength.Satru;
                else plnStrenth = structure.PlnStrength.Sama;
                break;
            case 5:
                if (longtitude >= 90 && longtitude < 95) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude >= 240 && longtitude < 250) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if ((longtitude >= 250 && longtitude < 270) || (longtitude >= 330 && longtitude < 360))
                    plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 270 && longtitude <= 275) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 5 || nRashiNo == 4 || nRashiNo == 1 || nRashiNo == 8)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 10 || nRashiNo == 11) plnStrenth = structure.PlnStrength.Satru;
                else plnStrenth = structure.PlnStrength.Sama;
                break;
            case 6:
                if (longtitude >= 330 && longtitude < 357) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude >= 180 && longtitude < 185) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if ((longtitude >= 185 && longtitude < 210) || (longtitude >= 30 && longtitude < 60))
                    plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude >= 150 && longtitude <= 177) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 3 || nRashiNo == 6 || nRashiNo == 10 || nRashiNo == 11)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 4 || nRashiNo == 5) plnStrenth = structure.PlnStrength.Satru;
                else plnStrenth = structure.PlnStrength.Sama;
                break;
            case 7:
                if (longtitude >= 180 && longtitude < 200) plnStrenth = structure.PlnStrength.Ucham;
                else if (longtitude >= 300 && longtitude < 320) plnStrenth = structure.PlnStrength.MoolaTrikana;
                else if ((longtitude >= 320 && longtitude < 330) || (longtitude >= 270 && longtitude < 300))
                    plnStrenth = structure.PlnStrength.SwaShethram;
                else if (longtitude <= 20) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 3 || nRashiNo == 6 || nRashiNo == 2 || nRashiNo == 7)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 9 || nRashiNo == 12) plnStrenth = structure.PlnStrength.Sama;
                else plnStrenth = structure.PlnStrength.Satru;
                break;
            case 8:
                if (nRashiNo == 2) plnStrenth = structure.PlnStrength.Ucham;
                else if (nRashiNo == 8) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 3 || nRashiNo == 6 || nRashiNo == 7 || nRashiNo == 10 || nRashiNo == 11)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 1) plnStrenth = structure.PlnStrength.Sama;
                else plnStrenth = structure.PlnStrength.Satru;
                break;
            case 9:
                if (nRashiNo == 8) plnStrenth = structure.PlnStrength.Ucham;
                else if (nRashiNo == 2) plnStrenth = structure.PlnStrength.Neecham;
                else if (nRashiNo == 3 || nRashiNo == 6 || nRashiNo == 7 || nRashiNo == 10 || nRashiNo == 11)
                    plnStrenth = structure.PlnStrength.Bandhu;
                else if (nRashiNo == 1) plnStrenth = structure.PlnStrength.Sama;
                else plnStrenth = structure.PlnStrength.Satru;
                break;
        }
        return plnStrenth;
    }

    /**
     * Counts inclusively from House to HousePlanetIn, wrapping after 12, so equal signs give 1.
     * Example: House 10 and planet sign 3 give −7, and −7 + 13 = 6, which matches counting 10, 11,
     * 12, 1, 2, 3. With both arguments in 1..12 the result is in 1..12.
     */
    public static int RasiPosition(int House, int HousePlanetIn) {
        int Pos = HousePlanetIn - House;
        if (Pos + 1 < 1) Pos = (Pos + 13);
        else Pos = Pos + 1;
        return Pos;
    }

    /**
     * Turns a date into "day monthName year" on a calendar whose year starts at Gregorian
     * day-of-year 81 and is numbered 78 less. The first month has 30 days, or 31 in a Gregorian
     * leap year, followed by five 31-day months and six 30-day months. Example: day-of-year 121 in
     * a common year gives nDays 41; after the first month's 30, 11 remain, so the result is day 11
     * of month index 1, in the year minus 78.
     */
    public static String SakaVarsha(Date sTime) {
        int[] monthDays=new int[12];
        monthDays[0]=30;
        monthDays[1]=31;
        monthDays[2]=31;
        monthDays[3]=31;
        monthDays[4]=31;
        monthDays[5]=31;
        monthDays[6]=30;
        monthDays[7]=30;
        monthDays[8]=30;
        monthDays[9]=30;
        monthDays[10]=30;
        monthDays[11]=30;
        String[] months={"\u0c1a\u0c46\u0c56\u0c24\u0c4d\u0c30", "\u0c35\u0c46\u0c56\u0c36\u0c3e\u0c16\u0c4d",
                "\u091c\u092f\u0947\u0937\u094d\u0920", "\u0906\u0937\u093e\u0922\u093c",
                "\u0c36\u0c4d\u0c30\u0c35\u0c23\u0c4d", "\u0c2d\u0c3e\u0c26\u0c4d\u0c30\u0c2a\u0c26",
                "\u0c05\u0c36\u0c4d\u0c35\u0c3f\u0c28\u0c4d", "\u0c15\u0c3e\u0c30\u0c4d\u0c24\u0c40\u0c15\u0c4d",
                "\u0905\u0917\u094d\u0930\u0939\u093e\u092f\u0923", "\u0c2a\u0c4c\u0c37\u0c4d",
                "\u0c2e\u0c3e\u0c18\u0c4d", "\u092b\u093e\u0932\u094d\u0917\u0941\u0928"};
        String strVarsha="";
        int nDays,nMonth,nYears;
        Calendar stTime=Calendar.getInstance();
        stTime.setTime(sTime);
        nYears=stTime.get(Calendar.YEAR);
        nDays=stTime.get(Calendar.DAY_OF_YEAR)-80;
        nYears=nYears-78;
        if(IsLeapYear(stTime.get(Calendar.YEAR))) monthDays[0]=31; //Chaitra part
        else monthDays[0]=30; //Chaitra part
        // Days up to day-of-year 80 belong to the previous year of this calendar, so the count is
        // rebuilt from the end of that year and the year number drops by one. Example: day 50 of a
        // common year becomes 335, which walks down to day 30 of month index 10.
        if(nDays<1){
            nDays=stTime.get(Calendar.DAY_OF_YEAR);
            if(IsLeapYear(stTime.get(Calendar.YEAR))) nDays=nDays+286; //366-80 => 286
            else nDays=nDays+285; //365-80 => 285
            nYears=nYears-1;
        }
        for(nMonth=0;nMonth<12;nMonth++){
            if((nDays-monthDays[nMonth])<1) break;
            else nDays=nDays-monthDays[nMonth];

        }
        // nMonth reaches 12 only if no month break happened, and index 0 is then used so the
        // lookup stays in range.
        if(nMonth==12)nMonth=0;
        strVarsha=months[nMonth];
        strVarsha=nDays+" "+strVarsha +" "+nYears;
        return strVarsha;
    }

    /**
     * Counts parts of 30/7° continuously from sign 1 and wraps every twelve. Example: 45° gives
     * (int) 10.5 + 1 = 11.
     */
    private static int Sapthamsa(double zodiacDegree) {
        int nstar7 = (int) (7 * zodiacDegree / (30)) + 1;
        nstar7 = nstar7 - (nstar7 / 12) * 12;
        if (nstar7 == 0) nstar7 = 12;
        return nstar7;
    }

    /**
     * Counts 1.875° parts continuously from sign 1 and wraps every twelve. Example: 45° gives 24 +
     * 1 = 25, which becomes sign 1.
     */
    private static int ShoDasamsa(double zodiacDegree) {
        int nstar16 = (int) (16 * zodiacDegree / (30)) + 1;
        nstar16 = nstar16 - (nstar16 / 12) * 12;
        if (nstar16 == 0) nstar16 = 12;
        return nstar16;
    }

    /**
     * Returns nine sign numbers for one longitude. Index 0 is the sign itself, and indexes 1–8
     * come from Hora, Drekkana, Sapthamsa, Navamsa, Dasamsa, DwaDasamsa, ShoDasamsa and Thrimsamsa
     * in that order. Example: 45° gives [2, 1, 6, 11, 2, 3, 8, 1, 5]. Callers read the divisions
     * by these fixed positions.
     */
    public static int[] SpthaVargaOfAPlanet(double longitude) {
        int arrDevisions[] = new int[9];
        arrDevisions[0] = (int) (longitude / 30) + 1;
        arrDevisions[1] = Hora(longitude);
        arrDevisions[2] = Drekkana(longitude);
        arrDevisions[3] = Sapthamsa(longitude);
        arrDevisions[4] = Navamsa(longitude);
        arrDevisions[5] = Dasamsa(longitude);
        arrDevisions[6] = DwaDasamsa(longitude);
        arrDevisions[7] = ShoDasamsa(longitude);
        arrDevisions[8] = Thrimsamsa(longitude);
        return arrDevisions;
    }

    /**
     * Returns a short label with its score after the dash, and "-" for NA or any other value. It
     * also formats AthiSathru and AthiBhandhu, which PositionalStrength never produces.
     */
    public static String StrenthToString(structure.PlnStrength plnStrenth) {
        String str;
        switch (plnStrenth) {
            case Neecham:
                str = "Neecham-0";
                break;
            case AthiSathru:
                str = "AthiSat-24";
                break;
            case Satru:
                str = "Sathru-4";
                break;
            case Sama:
                str = "Sama-8";
                break;
            case Bandhu:
                str = "Bandhu-16";
                break;
            case AthiBhandhu:
                str = "AthiBha-24";
                break;
            case SwaShethram:
                str = "SwaShe-32";
                break;
            case MoolaTrikana:
                str = "MoolaTri-48";
                break;
            case Ucham:
                str = "Ucham-64";
                break;
            default:
                str = "-";
                break;
        }
        return str;
    }

    /**
     * Maps each character to a decimal digit and keeps the length the same. Digits stay, 'A'–'F'
     * and 'a'–'f' become '0'–'5', and anything else becomes '0'. Example: "1aF-z" becomes "10500".
     */
    public static String StrigToDigit(String strigNum){

        char[] numbers=strigNum.toCharArray();

        for(int i=0;i<numbers.length;i++){

            // The subtractions of 17 and 49 move 'A' (65) and 'a' (97) down to '0' (48).
            if(numbers[i]>47&&numbers[i]<58)continue;

            else if(numbers[i]>64&&numbers[i]<71) numbers[i]=(char)(numbers[i]-17);

            else if(numbers[i]>96&&numbers[i]<103) numbers[i]=(char)(numbers[i]-49);

            else numbers[i]='0';

        }
        String numString=String.valueOf(numbers);
        return numString;
    }

    /**
     * Divides the moon-minus-sun angle, moved into 0..360, into 12° steps, giving 0..29. Example:
     * moon 10° and sun 350° give −340 + 360 = 20, so index 1.
     */
    public static int Thithi(Calendar atime, double ayanamsa) {
        double longitude;
        double sunLon = Planets.Sun(atime, ayanamsa);
        double[] aLongitudes = Planets.MoonRahuKethu(atime, ayanamsa);
        double moonLongitude = aLongitudes[0];
        longitude = moonLongitude - sunLon;
        if (longitude < 0) longitude = longitude + 360;
        longitude = longitude / 12;
        return (int) longitude;
    }

    /**
     * Uses the whole degree within the sign to pick a band. For zero-based even signs the bands
     * are 5, 5, 8, 7 and 5 degrees wide with results 3, 7, 5, 4 and 6. For the other signs both
     * the widths and the results run in reverse order. Example: 45° is zero-based sign 1 at degree
     * 15, which falls in the 8° band and gives 5. A degree outside 0..29, as with negative input,
     * returns 0.
     */
    private static int Thrimsamsa(double zodiacDegree) {

        int nSignNo = (int) (zodiacDegree / 30);
        int nTmp = (int) zodiacDegree - nSignNo * 30;
        if (nSignNo % 2 == 0) {
            switch (nTmp) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    nSignNo = 3;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    nSignNo = 7;
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    nSignNo = 5;
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    nSignNo = 4;
                    break;
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    nSignNo = 6;
                    break;
                default:
                    nSignNo = 0;
                    break;
            }
        } else {
            switch (nTmp) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    nSignNo = 6;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    nSignNo = 4;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    nSignNo = 5;
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    nSignNo = 7;
                    break;
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    nSignNo = 3;
                    break;
                default:
                    nSignNo = 0;
                    break;
            }
        }
        return nSignNo;
    }

    /**
     * Parses "H:MM" into hours and shifts the result up by 12, so offsets from −12 to +14 come out
     * positive. Example: "5:30" gives 17.5 and "-4:30" gives 7.5. Text without ':' past index 0
     * returns the 9999.99 flag. A "GMT" prefix or other non-numeric text throws
     * NumberFormatException.
     */
    static double TimeZoneToDouble(String strTimeZone) {
        int nDegree = strTimeZone.indexOf(':');
        if (nDegree < 1) return 9999.99;
        double dTemp = Double.parseDouble(strTimeZone.substring(0, nDegree));
        // The hours are taken as an absolute value before the minutes are added, so a negative
        // zone keeps its minutes on the same side as its hours.
        dTemp = (Math.abs(dTemp) + Double.parseDouble(strTimeZone.substring(nDegree + 1)) / 60);
        // The sign is read from the text, so "-0:30" stays negative.
        if (strTimeZone.trim().startsWith("-")) dTemp = dTemp * (-1);
        return dTemp + 12;
    }

    /**
     * Maps codes 0..9 to the enum in fixed order, with 0 for Lagna. Any other code returns null,
     * so callers must check for null before use.
     */
    public static structure.PlanetsID ToPlanetId(int nPlanetNo) {
        structure.PlanetsID PlanetId;
        switch (nPlanetNo) {
            case 0:
                PlanetId = structure.PlanetsID.Lagna;
                break;
            case 1:
                PlanetId = structure.PlanetsID.Sun;
                break;
            case 2:
                PlanetId = structure.PlanetsID.Moon;
                break;
            case 3:
                PlanetId = structure.PlanetsID.Mars;
                break;
            case 4:
                PlanetId = structure.PlanetsID.Mercury;
                break;
            case 5:
                PlanetId = structure.PlanetsID.Jupiter;
                break;
            case 6:
                PlanetId = structure.PlanetsID.Venus;
                break;
            case 7:
                PlanetId = structure.PlanetsID.Saturn;
                break;
            case 8:
                PlanetId = structure.PlanetsID.Rahu;
                break;
            case 9:
                PlanetId = structure.PlanetsID.Kethu;
                break;
            default:
                PlanetId = null;
        }
        return PlanetId;
    }

    /**
     * Expects at least five comma-separated fields. Fields 1 and 2 must parse through
     * LatLonToDouble and field 3 through TimeZoneToDouble; fields 0 and 4 are not checked. An
     * empty result means no error. Otherwise the messages are joined together. Example:
     * "X,17:23N,78:29E,5:30,Name" gives "".
     */
    static String ValidateLatLonTimeZone(String strLatLon) {
        String[] strLonLat;
        String strErrors = "";
        strLonLat = strLatLon.split(",");
        if (strLonLat.length < 5) return "Error in Place. comas(,) should be 4 Nos!!!";
        if (LatLonToDouble(strLonLat[1]) > 9990) strErrors = strErrors + "Error in Latitude! ";
        if (LatLonToDouble(strLonLat[2]) > 9990) strErrors = strErrors + "Error in Longitude! ";
        if (TimeZoneToDouble(strLonLat[3]) > 9990) strErrors = strErrors + "Error in Time zone! ";
        return strErrors;
    }

    /**
     * Returns a new outer array holding the rows of accum followed by those of sa.
     * System.arraycopy copies only the row references, so the inner arrays are shared with the
     * inputs.
     */
    public static String[][] appendStringArray(String[][] accum, String[][] sa) {
        String[][] atcOutput = new String[accum.length + sa.length][];
        System.arraycopy(accum, 0, atcOutput, 0, accum.length);
        System.arraycopy(sa, 0, atcOutput, accum.length, sa.length);
        return atcOutput;
    }

    /**
     * Casting to long truncates toward zero, so negative input gives a negative fraction; for
     * example, fract(−1.25) is −0.25. The longitude callers depend on non-negative input.
     */
    public static double fract(double x) {
        return x - (long) x;
    }

    /**
     * Reads the body line by line and joins the lines without separators. Any status other than
     * 200 returns an empty string, which makes the JSONObject constructor in GetTimeZoneValuStr
     * throw JSONException.
     */
    private static String getResponseText(String stringUrl) throws IOException {
        StringBuilder response  = new StringBuilder();

        URL url = new URL(stringUrl);
        HttpURLConnection httpconn = (HttpURLConnection)url.openConnection();
        // disconnect also closes the response stream when reading it throws.
        try {
            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                BufferedReader input = new BufferedReader(new InputStreamReader(httpconn.getInputStream()), 8192);
                String strLine = null;
                while ((strLine = input.readLine()) != null)
                {
                    response.append(strLine);
                }
                input.close();
            }
        } finally {
            httpconn.disconnect();
        }
        return response.toString();
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, and an empty string returns true because
     * the loop never runs.
     */
    public static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c))
                return false;
        }
        return true;
    }

    /**
     * Compares regCode with a value derived from the last seven characters of strDeviceId read in
     * reverse order. Ids shorter than eight characters are rejected at once. A non-digit among
     * those seven characters makes Long.parseLong throw NumberFormatException instead of returning
     * false.
     */
    public static Boolean isRegCodeValid(long regCode, String strDeviceId){
        if(strDeviceId.length()<8)return false;
        strDeviceId=strDeviceId.substring(strDeviceId.length()-7);
        char[] intArr=strDeviceId.toCharArray();
        char[] revArr=new char[7];
        for(int i=0; i<7; i++) revArr[i]=intArr[6-i];
        long longDeviceId = Long.parseLong(new String(revArr));
        if (((longDeviceId+3)*6+987) == regCode) return true;
        else return false;
    }
}
