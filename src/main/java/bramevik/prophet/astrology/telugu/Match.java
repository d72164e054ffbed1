/*
 * Scores marriage compatibility between a female chart (suffix F) and a male chart (suffix M), and
 * builds display tables from the results. The constructor computes the sun, moon and panchanga for
 * both births. GetStarMatchTable takes a star, sign and quarter from each moon longitude and runs
 * ten pairwise checks, each scoring 0, 1 or 2; it halves each score and sums them.
 * GetDasaMatchTable lists seven major periods per person side by side and, as a side effect, fills
 * EqualDasaResult and DasaSanthiResult, so callers must call it before reading those fields.
 * GetPapaValueTable stacks the two charts' tables from Planets.
 */
package bramevik.prophet.astrology.telugu;

import java.util.Calendar;
import java.util.List;

public class Match {

    private Calendar ClTimeF = Calendar.getInstance();
    private final double TimZoneF, SunF;
    /**
     * Holds the result of Planets.MoonRahuKethu. Only index 0 is read, and GetStarMatchTable
     * treats it as a moon longitude in degrees (0 to 360), dividing it by 30 to get the sign.
     */
    double[] MoonF;

    private Calendar ClTimeM;
    private final double TimZoneM, SunM;
    double[] MoonM;

    String[][] PanF, PanM, papa;
    float PapaDiff = 0;

    /**
     * Both fields are null after construction and are set only by GetDasaMatchTable.
     */
    protected String EqualDasaResult = null;
    protected String DasaSanthiResult = null;

    /**
     * Returns 2 or 0 from two rules that both must pass. First, the count of stars from the
     * female's to the male's, with pada exceptions, must be allowed. Second, the pada distance
     * must not be 88 or 108.
     */
    private int DhinaPorutham(int StarF, int StarM, int PadaF, int PadaM) {
        int Points = 0;
        // Counts inclusively, from 1 to 27. For example, StarF=20 and StarM=2 gives -17, so it
        // wraps to 2-20+28=10.
        int HouseNo = StarM - StarF + 1;
        if (HouseNo <= 0)
            HouseNo = StarM - StarF + 28;
        // Counts 3, 5 and 7 always fail. Counts 12, 14, 16, 21, 23 and 25 fail only for the listed
        // male pada.
        if (HouseNo == 3 || HouseNo == 5 || HouseNo == 7)
            Points = 0;
        else if ((HouseNo == 12 && PadaM == 1)
                || (HouseNo == 14 && PadaM == 4)
                || (HouseNo == 16 && PadaM == 3)
                || (HouseNo == 21 && PadaM == 1)
                || (HouseNo == 23 && PadaM == 4)
                || (HouseNo == 25 && PadaM == 3))
            Points = 0;
        else
            Points = 2;
        // distance in padas from the female's pada to the male's
        int PadaDiff = (StarM + 1) * 4 + PadaM - ((StarF + 1) * 4 + PadaF);
        // Wraps the distance into 1..108, because 27 stars have 4 padas each. An equal position
        // gives 0, which becomes 108.
        if (PadaDiff <= 0)
            PadaDiff += 108;
        // A distance of 108 means both are in the same pada. This rejects the pair even when the
        // star count scored 2.
        if (PadaDiff == 88 || PadaDiff == 108)
            return 0;
        return Points;
    }

    /**
     * Lists pairs of major periods that have not yet ended for either person and whose start days
     * are less than 180 days apart. It reads indices 0..6 of both lists, so each list needs at
     * least seven entries. The result starts as one fixed string and is replaced by a header on
     * the first matching pair, so it either keeps the initial text or holds the header followed by
     * one line per pair.
     */
    private static String GetDasaSanthiMatch(List<structure.DasaPeriod> DasaListF, List<structure.DasaPeriod> DasaListM) {
        int nowdays;
        Calendar Today = Calendar.getInstance();
        nowdays = General.DateToDays(Today);
        String Result = "D\u00bbR\u00bd\u00f2\u00aa\u00absV ";
        for (int i = 0; i < 7; i++) {
            if (DasaListF.get(i).getEndDay() >= nowdays) {
                for (int j = 0; j < 7; j++) {
                    if (DasaListM.get(j).getEndDay() >= nowdays) {
                        // The pairing is symmetric in time. For example, a female start on day
                        // 1000 and a male start on day 1150 qualify, but 1000 and 1180 do not.
                        if (Math.abs(DasaListM.get(j).getStartDay() - DasaListF.get(i).getStartDay()) < 180) {
                            // This still holds the initial literal only until the first match,
                            // because later lines are appended to the header.
                            if (Result == "D\u00bbR\u00bd\u00f2\u00aa\u00absV ") {
                                Result = "@\u00b5\u00b3R\u00b6\u00aa\u00absV\n ";
                            }
                            Result = Result + DasaListF.get(i).getDasaName() + " : "
                                    + General.DaysToDateString(DasaListF.get(i).getStartDay())
                                    + "..." + DasaListM.get(j).getDasaName()
                                    + " : " + General.DaysToDateString(DasaListM.get(j).getStartDay())
                                    + "\n";
                        }
                    }
                }
            }
        }
        return Result;

    }

    /**
     * Finds female periods that have not ended and male periods with the same dasa number, then
     * reports when they overlap. Unlike GetDasaSanthiMatch, this check does not filter out male
     * periods that have already ended. As in GetDasaSanthiMatch, it needs seven entries in each
     * list and swaps the initial text for a header on the first hit.
     */
    private static String GetEqualDasaMatch(List<structure.DasaPeriod> DasaListF, List<structure.DasaPeriod> DasaListM) {
        final int Today = General.DateToDays(Calendar.getInstance());
        String Result = "D\u00bbR\u00bd\u00f2\u00aa\u00absV ";
        for (int i = 0; i < 7; i++) {
            if (DasaListF.get(i).getEndDay() < Today)
                continue;
            for (int j = 0; j < 7; j++) {
                if (DasaListF.get(i).getDasaNo() != DasaListM.get(j).getDasaNo())
                    continue;
                // If the male start lies inside the female period, the overlap runs from the male
                // start to the female end. For example, female 100..400 and male 300..900 print
                // 300...400.
                if (DasaListM.get(j).getStartDay()>= DasaListF.get(i).getStartDay()&&DasaListM.get(j).getStartDay()<= DasaListF.get(i).getEndDay()) {
                        if (Result == "D\u00bbR\u00bd\u00f2\u00aa\u00absV ")
                            Result = "@\u00b5\u00b3R\u00b6\u00aa\u00absV\n ";

                        Result = Result + DasaListM.get(j).getDasaName() + ": "
                                + General.DaysToDateString(DasaListM.get(j).getStartDay()) + "..."
                                + General.DaysToDateString(DasaListF.get(i).getEndDay()) + "\n";
                    }
                else if (DasaListM.get(j).getEndDay() >=DasaListF.get(i).getStartDay() &&DasaListM.get(j).getEndDay()<=DasaListF.get(i).getEndDay()) {
                        if (Result == "D\u00bbR\u00bd\u00f2\u00aa\u00absV ")
                            Result = "@\u00b5\u00b3R\u00b6\u00aa\u00absV\n ";
                        Result = Result + DasaListM.get(j).getDasaName() + ": "
                                + General.DaysToDateString(DasaListF.get(i).getStartDay()) + "..."
                                + General.DaysToDateString(DasaListM.get(j).getEndDay()) + "\n";
                    }
            }
        }
        return Result;
    }

    /**
     * Used to get the position within a star; only non-negative longitudes reach it here.
     */
    private double fract(double decimalValue) {
        long integerValue = (long) decimalValue;  // drop the fractional part
        return decimalValue - integerValue;  // return the fractional part
    }

    /**
     * Returns 2 for the same gana, and also when the male has 2 and the female has 1. Returns 1
     * when the male has 0 and the female has 1; every other pair scores 0. The rule is not
     * symmetric, so swapping the arguments can change the score.
     */
    private int GanaPorutham(int GanaF, int GanaM) {
        int Ganas = 0;
        if (GanaF == GanaM) {
            Ganas = 2;
        } else if (GanaM == 2 && GanaF == 1) {
            Ganas = 2;
        } else if (GanaM == 0 && GanaF == 1) {
            Ganas = 1;
        } else
            Ganas = 0;
        return Ganas;
    }

    /**
     * Indexed by star number 0..26, as computed in GetStarMatchTable. The table has 27 entries, so
     * any other index throws.
     */
    private int GetGanam(int Nak) {
        int[] GanamArray = {2, 1, 0, 1, 2, 1, 2, 2, 0, 0, 1, 1, 2, 0, 2, 0, 2, 0, 0, 1, 1, 2, 0, 0, 1, 1, 2};
        return GanamArray[Nak];

    }

    /**
     * Maps sign numbers 1..12 to planet codes 1..7 for use in RasiAdhipaPorutham. Any other input
     * leaves the result at 0.
     */
    private int GetKingPlanetofRasi(int rasi) {
        int KingPlanet = 0;
        switch (rasi) {
            case 1:
            case 8:
                KingPlanet = 3;
                break;
            case 2:
            case 7:
                KingPlanet = 6;
                break;
            case 3:
            case 6:
                KingPlanet = 4;
                break;

            case 4:
                KingPlanet = 2;
                break;
            case 5:
                KingPlanet = 1;
                break;
            case 9:
            case 12:
                KingPlanet = 5;
                break;
            case 10:
            case 11:
                KingPlanet = 7;
                break;
        }

        return KingPlanet;


    }

    /**
     * Scores by the inclusive sign count from the female's sign to the male's. Counts 1, 7, 9, 10,
     * 11 and 12 give 2, counts 4 and 8 give 1, and counts 2, 3, 5 and 6 give 0.
     */
    private int GetRasiPorutham(int RasiF, int RasiM) {
        int HouseNo = 0;
        int Points = 0;
        HouseNo = RasiM - RasiF + 1;
        // For example, RasiF=10 and RasiM=3 gives -6, which wraps to 3-10+13=6, so the score is 0.
        if (HouseNo < 1)
            HouseNo = RasiM - RasiF + 13;
        switch (HouseNo) {
            case 1:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                Points = 2;
                break;
            case 4:
            case 8:
                Points = 1;
                break;
        }

        return Points;

    }

    /**
     * Takes a star index 0..26 and returns 0 or 1, which YoniPorutham compares.
     */
    private int GetYoni(int nak) {
        final int[] YoniArray = {1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0};
        return YoniArray[nak];

    }

    /**
     * Scores 2 only when the inclusive star count from the female's star to the male's, wrapped
     * into 1..27 as in DhinaPorutham, is one of the listed counts; otherwise it scores 0.
     */
    private int MahendhraPorutham(int StarF, int StarM) {
        int HouseNo = StarM - StarF + 1;
        if (HouseNo <= 0)
            HouseNo = StarM - StarF + 28;
        switch (HouseNo) {
            case 4:
            case 7:
            case 10:
            case 13:
            case 16:
            case 19:
            case 25:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The female's lord selects the row, so the result is not symmetric. For example, lords 1 and
     * 4 score 1, but lords 4 and 1 score 2. Equal lords score 2, including two 0 codes. A female
     * code outside 1..7 scores 0.
     */
    private int RasiAdhipaPorutham(int RasiAdhipF, int RasiAdhipM) {
        int Points = 0;
        if (RasiAdhipM == RasiAdhipF)
            return 2;
        switch (RasiAdhipF) {
            case 1:
                if (RasiAdhipM == 2
                        || RasiAdhipM == 3
                        || RasiAdhipM == 5
                        )
                    Points = 2;
                else if (RasiAdhipM == 4)
                    Points = 1;
                break;
            case 2:
                if (RasiAdhipM == 4
                        || RasiAdhipM == 1)
                    Points = 2;
                else if (RasiAdhipM == 3
                        || RasiAdhipM == 5
                        || RasiAdhipM == 6
                        || RasiAdhipM == 7)
                    Points = 1;
                break;
            case 3:
                if (RasiAdhipM == 1
                        || RasiAdhipM == 2
                        || RasiAdhipM == 5)
                    Points = 2;
                else if (RasiAdhipM == 6
                        || RasiAdhipM == 7)
                    Points = 1;
                break;

            case 4:
                if (RasiAdhipM == 1
                        || RasiAdhipM == 6)
                    Points = 2;
                else if (RasiAdhipM == 3
                        || RasiAdhipM == 5)
                    Points = 1;
                else if (RasiAdhipM == 7)
                    Points = 1;
                break;

            case 5:
                if (RasiAdhipM == 1
                        || RasiAdhipM == 2
                        || RasiAdhipM == 3)
                    Points = 2;
                else if (RasiAdhipM == 7)
                    Points = 1;
                break;

            case 6:
                if (RasiAdhipM == 4)
                    Points = 2;
                else if (RasiAdhipM == 3
                        || RasiAdhipM == 5)
                    Points = 1;
                else if (RasiAdhipM == 7)
                    Points = 2;
                break;

            case 7:
                if (RasiAdhipM == 4
                        || RasiAdhipM == 6)
                    Points = 2;
                else if (RasiAdhipM == 5)
                    Points = 1;
                break;

        }
        return Points;
    }

    /**
     * The table assigns each star one of six group values, which repeat every six stars. A
     * difference greater than 1 means different groups and scores 2. A difference of 1 scores 1
     * for the 10/11 and 30/31 pairs but 0 for the 20/21 pair. Equal values score 0.
     */
    private int RejjuPorutham(int NakshatraF, int NakshatraM) {
        int result, Diff, PadaLenM;
        final int[] PadaLength = {10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30};
        PadaLenM = PadaLength[NakshatraM];
        Diff = PadaLenM - PadaLength[NakshatraF];
        if (Diff < 0)
            Diff = Diff * (-1);
        // For example, stars 0 (10) and 5 (11) give a difference of 1 with male value 11, so they
        // score 1. Stars 1 (20) and 4 (21) score 0.
        if (Diff > 1)
            result = 2;
        else if (Diff == 1) {
            if (PadaLenM == 20 || PadaLenM == 21)
                result = 0;
            else
                result = 1;
        } else
            result = 0;
        return result;

    }

    /**
     * Uses the same wrapped inclusive star count as DhinaPorutham. Counts 14..27 give 2, counts
     * 8..13 give 1, and counts 1..7 give 0.
     */
    private int SthreeDheerghaPorutham(int StarF, int StarM) {
        int HouseNo = 0;
        HouseNo = StarM - StarF + 1;
        if (HouseNo <= 0)
            HouseNo = StarM - StarF + 28;
        if (HouseNo > 13)
            return 2;
        else if (HouseNo < 8)
            return 0;
        else
            return 1;


    }

    /**
     * Returns 2 only for the male signs listed under the female's sign, and 0 otherwise. Cases 2,
     * 5 and 7 start from false and set it only for listed signs, so unlisted signs also give 0.
     */
    private int VasyaPorutham(int rasiF, int rasiM) {
        boolean equal = false;
        switch (rasiF) {
            case 1:
                if (rasiM == 5)
                    equal = true;
                else if (rasiM == 8)
                    equal = true;
                else
                    equal = false;
                break;
            case 2:
                if (rasiM == 1)
                    equal = false;
                else if (rasiM == 4 || rasiM == 7)
                    equal = true;
                break;
            case 3:
                if (rasiM == 6)
                    equal = true;
                else
                    equal = false;
                break;
            case 4:
                if (rasiM == 9 || rasiM == 8)
                    equal = true;
                else
                    equal = false;
                break;
            case 5:
                if (rasiM == 3)
                    equal = false;
                else if (rasiM == 7)
                    equal = true;
                break;

            case 6:
                if (rasiM == 5)
                    equal = false;
                else if (rasiM == 4)
                    equal = false;
                else if (rasiM == 12 || rasiM == 3)
                    equal = true;
                else
                    equal = false;
                break;
            case 7:
                if (rasiM == 3)
                    equal = false;
                else if (rasiM == 6 || rasiM == 10)
                    equal = true;
                break;
            case 8:
                if (rasiM == 9)
                    equal = false;
                else if (rasiM == 4)
                    equal = true;
                else
                    equal = false;
                break;
            case 9:
                if (rasiM == 8)
                    equal = false;
                else if (rasiM == 12)
                    equal = true;
                else
                    equal = false;
                break;
            case 10:
                if (rasiM == 9)
                    equal = false;
                else if (rasiM == 1 || rasiM == 11)
                    equal = true;
                else
                    equal = false;
                break;
            case 11:
                if (rasiM == 1)
                    equal = true;
                else
                    equal = false;
                break;
            case 12:
                if (rasiM == 10)
                    equal = true;
                else
                    equal = false;
                break;

        }
        if (equal)
            return 2;
        else
            return 0;
    }

    private int VedhaPorutham(int nakF, int nakM) {
        // 0 means the two stars are in vedha
        final int[] VedhaArray = {17, 16, 15, 14, 13, 21, 20, 19, 18, 26, 25, 24, 23, 22, 3, 2, 1, 0, 8, 7, 6, 5, 4, 12, 11, 10, 9};
        // The table pairs each star with one partner, and the pairing is mutual: for example, 0
        // maps to 17 and 17 maps back to 0. Stars 4, 13 and 22 are also in vedha with each other
        // through the extra checks. Every other pair scores 2.
        if (VedhaArray[nakF] == nakM)
            return 0;
        else if (nakF == 4 && (nakM == 13 || nakM == 22))
            return 0;
        else if (nakF == 13 && (nakM == 4 || nakM == 22))
            return 0;
        else if (nakF == 22 && (nakM == 4 || nakM == 13))
            return 0;

        return 2;

    }

    /**
     * Only a female value of 0 can score. A male value of 1 gives 2 and a male value of 0 gives 1;
     * a female value of 1 always gives 0.
     */
    private int YoniPorutham(int YoniF, int YoniM) {
        if (YoniF == 0 && YoniM == 1)
            return 2;
        else if (YoniF == 0 && YoniM == 0)
            return 1;
        else
            return 0;

    }

    /**
     * Computes all chart data once, so later table calls reuse MoonF, MoonM, PanF and PanM without
     * recomputing them. The dasa result fields are reset to null here and filled only by
     * GetDasaMatchTable.
     */
    public Match(double TzF, Calendar clF, double TzM, Calendar clM) {
        TimZoneF = TzF;
        ClTimeF = clF;
        TimZoneM = TzM;
        ClTimeM = clM;
        SunF = Planets.Sun(clF, TzF);
        MoonF = Planets.MoonRahuKethu(ClTimeF, TzF);

        SunM = Planets.Sun(ClTimeM, TzM);
        MoonM = Planets.MoonRahuKethu(ClTimeM, TzM);

        PanF = Planets.GetPanchanga(SunF, MoonF[0], clF, false);
        PanM = Planets.GetPanchanga(SunM, MoonM[0], clM, false);
        EqualDasaResult = null;
        DasaSanthiResult = null;
    }

    /**
     * Builds a 10×2 table with the female chart in column 0 and the male chart in column 1, with
     * row 0 holding the labels. Each column gets its seven periods, starting at row 1. Both moon
     * longitudes feed the balance-of-dasa calculation, which, together with the birth-day numbers,
     * produces each period list. The two compatibility strings are then computed from the same
     * lists and stored in the fields.
     */
    public String[][] GetDasaMatchTable(double MoonLonF, double MoonLonM, int BirthDayNoF, int BirthDayNoM, boolean PrintAntar) {
        int today = General.DateToDays(Calendar.getInstance());
        String[][] MatchTable = new String[10][2];
        int i, j, LenF ,LenM;

        structure.BalanceDasa BlDsF= General.GetBalanceDasaPeriod(MoonLonF);
        structure.BalanceDasa BlDsM= General.GetBalanceDasaPeriod(MoonLonM);
        List<structure.DasaPeriod> DasaListF = Planets.MahaDasaList(BlDsF, BirthDayNoF);
        List<structure.DasaPeriod> DasaListM = Planets.MahaDasaList(BlDsM, BirthDayNoM);

        MatchTable[0][0] = "{qs\u00f2Q\u00fb";
        MatchTable[0][1] = "xmsoLRiVxtsv\u00b2R\u00b6V";
        LenF = 1;
        for (i = 0; i < 7; i++) {
            structure.DasaPeriod dp = DasaListF.get(i);
			int start = dp.getStartDay();
			int end = dp.getEndDay();
			// Inserts a blank row just before the period that contains today, with today strictly
			// between its start and end day. This marks the running period and shifts the later
			// rows down by one. Seven periods plus one marker use rows 1..8.
			if (today > start && today < end) {
                MatchTable[LenF][0] = " ";
                LenF++;
            }
			// PrintAntar chooses a one-line date range, while false puts the end date on a second
			// line.
			if (PrintAntar) {
                MatchTable[LenF][0] = dp.getDasaName() + "."
                        + General.DaysToDateString(dp.getStartDay()) + "..."
                        + General.DaysToDateString(dp.getEndDay());
            } else {
                MatchTable[LenF][0] = dp.getDasaName() + "."
                        + General.DaysToDateString(dp.getStartDay())
                        + "\n..." + General.DaysToDateString(dp.getEndDay());
            }
			LenF++;

        }
        LenM = 1;
        // Fills the male column independently of the female column, so the two columns can be
        // offset by a row when only one side has a marker.
        for (j = 0; j < 7; j++) {
            structure.DasaPeriod dp = DasaListM.get(j);
			int start = dp.getStartDay();
			int end = dp.getEndDay();
			if (today > start && today < end) {
                MatchTable[LenM][1] = " ";
                LenM++;
            }
			if (PrintAntar) {
                MatchTable[LenM][1] = dp.getDasaName() + "."
                        + General.DaysToDateString(dp.getStartDay()) + "..."
                        + General.DaysToDateString(dp.getEndDay());
            } else {
                MatchTable[LenM][1] = dp.getDasaName() + "."
                        + General.DaysToDateString(dp.getStartDay())
                        + "\n..." + General.DaysToDateString(dp.getEndDay());
            }
			LenM++;

        }
        // This must run after both lists are built. These assignments are the only place the two
        // result fields get values.
        EqualDasaResult = GetEqualDasaMatch(DasaListF, DasaListM);
        DasaSanthiResult =GetDasaSanthiMatch(DasaListF, DasaListM);
        return MatchTable;
    }

    /**
     * Places the female chart's first seven rows at rows 0..6 and the male chart's first seven
     * rows at rows 7..13. Each Planets table must have at least seven rows. System.arraycopy
     * copies the row references, not the row contents. The first cell of each block is then
     * overwritten with a label.
     */
    public String[][] GetPapaValueTable(Planets PlanetsF, Planets PlanetsM) {
        String[][] PapaTable = new String[14][5];
        System.arraycopy(PlanetsF.GetPapaValueTable(), 0, PapaTable, 0, 7);
        System.arraycopy(PlanetsM.GetPapaValueTable(), 0, PapaTable, 7, 7);
        PapaTable[0][0] = "{qs\u00f2Q\u00fb";
        PapaTable[7][0] = "xmsoLRiVxtsv\u00b2R\u00b6V";
        return PapaTable;
    }

    /**
     * Runs ten checks in a fixed order. Each check returns 0, 1 or 2, which becomes 0, 0.5 or 1
     * point, and the total ranges from 0 to 10. Each row holds a label, the points and
     * Result1[score] as text. Row 10 adds the total and a conclusion. Only indices 0..2 of Result1
     * are used per check; index 3 appears only in the conclusion.
     */
    public String[][] GetStarMatchTable() {
        String[] Result = new String[3];
        String[] Result1 = new String[]{"@\u00b5\u00b3R\u00b6\u00aa\u00absV", "\u00aa\u00absV\u00b5\u00b3R\u00b6\u00f9\u00aa\u00absV", "D\u00bbR\u00bd\u00f2\u00aa\u00absV", "D\u00bbR\u00bd\u00e4QXxt\u00edsQ\u00aa\u00absVV"};
        int StarM, StarF, RasiF, RasiM, PadaF, YoniF, Estimation;
        // 3/40 equals one star per 13°20′, giving stars 0..26. For example, a longitude of 100
        // gives 7.5, so star 7 in sign (int)(100/30)+1 = 4.
        StarF = (int) (MoonF[0] * 3 / 40);
        StarM = (int) (MoonM[0] * 3 / 40);
        RasiF = (int) (MoonF[0] / 30) + 1;
        RasiM = (int) (MoonM[0] / 30) + 1;

        String MatchString[][] = new String[11][3];
        float TotalPapa = 0;
        Estimation = GetRasiPorutham(RasiF, RasiM);
        // Dividing by a float keeps half points, so a score of 1 gives 0.5 and not 0.
        float Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[0] = "1. LSbP  xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6\u00aa\u00absVV";

        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[0] = Result;

        Result = new String[3];
        Result[0] = "2. LSaS\u00f9\u00b5\u00b3j\u00b6xms\u00bbR\u00bdV\u00cc\u00c1 xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = RasiAdhipaPorutham(GetKingPlanetofRasi(RasiF), GetKingPlanetofRasi(RasiM));
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[1] = Result;

        //&&&&&&&&&&&&&&&&&&&&&POINT 3
        Result = new String[3];
        Result[0] = "3. \u00aa\u00absbdPNRPLRi\u00df\u00e1 xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = VasyaPorutham(RasiF, RasiM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[2] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 4
        Result = new String[3];

        Result[0] = "4. gRi\u00df\u00e1 xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = GanaPorutham(GetGanam(StarF), GetGanam(StarM));
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[3] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 5
        Result = new String[3];
        Estimation = GetYoni(StarF);
        // YoniF here holds the female's yoni value, because Estimation is reused for
        // the male's.
        YoniF = Estimation;
        Estimation = GetYoni(StarM);
        Result[0] = "5. \u00b8\u00b6W\u00acs xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = YoniPorutham(YoniF, Estimation);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[4] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 6
        Result = new String[3];
        double StarPos = MoonF[0];
        StarPos = (StarPos * 3) / 40;
        // The fraction within the star gives the quarter 1..4. For example, 7.5 has fraction 0.5,
        // which gives pada 3.
        PadaF = (int) ((fract(StarPos) * 4) + 1);
        StarPos = MoonM[0];
        StarPos = (StarPos * 3) / 40;
        int PadaM = (int) ((fract(StarPos) * 4) + 1);
        Result[0] = "6. \u00b5j\u00b6\u00a9\u00abs xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = DhinaPorutham(StarF, StarM, PadaF, PadaM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[5] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 7
        Result = new String[3];
        Result[0] = "7. \u00aa\u00absV}\u00a4\u00a6\u00a6\u00a6Li\u00fa\u00b5R\u00b6 xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = MahendhraPorutham(StarF, StarM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[6] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 8
        Result = new String[3];
        Result[0] = "8. {qs\u00f2Q\u00fb \u00b5k\u00b6L\u00e7RiLi";
        Estimation = SthreeDheerghaPorutham(StarF, StarM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[7] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 9
        Result = new String[3];
        Result[0] = "9. LRi\u00c7\u00ea\u00c1\u00d9 xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6L";
        Estimation = RejjuPorutham(StarF, StarM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[8] = Result;
        //&&&&&&&&&&&&&&&&&&&&&point 10
        Result = new String[3];
        Result[0] = "10. \u00ae\u00aas[\u00ae\u00b5\u00b3\u00b6[ xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li";
        Estimation = VedhaPorutham(StarF, StarM);
        Points = Estimation / (float) 2;
        TotalPapa = TotalPapa + Points;
        Result[1] = Float.toString(Points);
        Result[2] = Result1[Estimation];
        MatchString[9] = Result;
        String Conclusion;
        // Picks the conclusion label from the total. For example, a total of 6.5 is below 7 but
        // not below 5, so it takes Result1[2]. A total of 7 or more takes Result1[3].
        if (TotalPapa < 4)
            Conclusion = Result1[0];
        else if (TotalPapa < 5)
            Conclusion = Result1[1];
        else if (TotalPapa < 7)
            Conclusion = Result1[2];
        else
            Conclusion = Result1[3];

        MatchString[10] = new String[]{"ms\u00b5j\u00b6\u00cd\u00dc[ (10) xqsLi\u00ca\u00c1Li\u00b5\u00b3R \u00c2\u00bf\u00c1[LjiNRP \u00ae\u00aasW\u00bbR\u00bd\u00f2Li", Float.toString(TotalPapa), Conclusion};

        return MatchString;
    }

}
