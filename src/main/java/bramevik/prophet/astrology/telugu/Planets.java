/*
 * Computes a birth chart for one place and moment, and turns it into display tables, dasa period
 * lists and chart bitmaps. The five-argument constructor converts the date to centuries counted
 * from day 694025. It fills PlntPos1 with the Lagna, sun, moon, node and planet longitudes plus
 * Gulikan and nine derived sums, formats them into PlntRasiDeg, then derives the balance dasa,
 * house cusps, the SVargas table and the MalDateTime, which most table methods read back instead
 * of recomputing. The earth position in sunX and sunY and the corrections in jupc and satc are
 * static and shared by every instance. A Sun call must therefore precede each planet formula, and
 * InitSatJup must precede Jupitar and Saturn for the same century value. The static panchanga
 * indexes written by GetPanchanga feed PradictionTable2, and SunRise and SunSet exist only on
 * instances built with a date.
 */
package bramevik.prophet.astrology.telugu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Planets  {
	
	/**
	 * Panchanga indexes written by every GetPanchanga call and read by PradictionTable2. Because
	 * they are static, the last call from any instance wins, including the calls GetStarList makes
	 * inside its loop.
	 */
	static int StarNo, ThithiNo, KaranaNo, NithyaYogaNo, PanDay;

	// Heliocentric position of the earth, kept from the last Sun calculation
	private static double sunX, sunY;
	private static final double pi = Math.PI;
	private static final double degreesToRadians = pi / 180;
	/**
	 * Four correction terms filled by InitSatJup. Index 0 is added to the mean longitude, index 1
	 * divided by the eccentricity is added to the perihelion, index 2 is added to the eccentricity
	 * and index 3 to the semi-major axis; satc is used the same way by Saturn.
	 */
	private static final double[] jupc = new double[] {0,0,0,0};
	private static final double[] satc = new double[] {0,0,0,0};

	/**
	 * Local sidereal time in hours, overwritten by every Lagnam call. The constructor copies it
	 * into SidTime right after computing the Lagna, so the many Lagnam calls made later by SunRise
	 * and SunSet do not change the displayed value.
	 */
	double SidTime0;
	/**
	 * Period lengths in years, indexed by dasa number in the same order as DasaNames. The nine
	 * values add up to 120, which is why the sub-period formulas below use 365.25/120 = 3.04375
	 * days per year-squared.
	 */
	int[] DasaYears = {7,20,6,10,7,18,16,19,17};
	String[] DasaNames = {"ZNP[\u00bbR\u00bdV\u00aa\u00abso","aRPV\u00faNRPV\u00b2R\u00b6V","LRi\u00ads","\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V",
			"NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V","LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso","gRiVLRiV\u00b2R\u00b6V","aRP\u00acs","\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};

	/**
	 * Total papa value as text, replaced by GetPapaValueTable each time it builds its table.
	 */
	public String PapaValue = "0.0";
	/**
	 * No method in this class assigns it, so the seconds term of the constructor's day fraction
	 * stays zero.
	 */
	int Second = 0;
	
	/**
	 * Fourteen row labels, indexed like PlntPos1 positions 0 to 13 by GetPositionTable and
	 * GetShadVargaTable.
	 */
	String[] PlntName = { "\u00cc\u00c1gRi\u00f5\u00aa\u00absVV","LRi\u00ads","\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V","NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
			"\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V","gRiVLRiV\u00b2R\u00b6V","aRPV\u00faNRPV\u00b2R\u00b6V","aRP\u00acs","LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso",
			"ZNP[\u00bbR\u00bdV\u00aa\u00abso  ","\u00aa\u00absWLi\u00b5j","\u00b8RVVlLi[\u00a9\u00abs\u00a3qs","\u00ae\u00a9sxmsp\u00e8Q\u00f9\u00a9\u00b1s","xm\u00fdsp\u00c9\u00dc["};
	/**
	 * Fourteen short labels; GetShadVargaTable indexes them with the value in SVargas column 8, so
	 * that column must hold a number from 0 to 13.
	 */
	String[] PlntNameSht = {"\u00cc\u00c1","LRi","\u00bfR\u00c1","NRPV","\u00ca\u00c1V","gRiV","aRPV","aRP","LS","ZNP[","\u00aa\u00absW","\u00b8R\u00b6VV.","\u00ae\u00a9s.","xm\u00fdsp."};
	/**
	 * Twelve sign labels, indexed by the whole number of 30-degree steps in a longitude.
	 */
	String[] Rasis = { "\u00ae\u00aas[VxtsQLi  ","\u00aa\u00absXxtsQ\u00cb\u00b3\u00cf\u00c1","\u00adsV\u00b5\u00b3R\u00b6V\u00a9\u00absLi","NRPLS\u00e4\u00c8\u00c1NRP\u00aa\u00absVV","zqsLix\u00a4\u00a6\u00a6\u00a6\u00aa\u00absVV",
			"NRP\u00a9\u00abs\u00f9","\u00bbR\u00bdV\u00cc\u00c1","\u00aa\u00absXbP\u00e8NRPLi","\u00b5\u00b3R\u00b6\u00a9\u00absxqsV=","\u00aa\u00absVNRPLRiLi",
			"NRPVLi\u00cb\u00b3\u00cf\u00c1Li","\u00addsV\u00a9\u00absLi"};
	/**
	 * Longitudes in degrees. Index 0 is the Lagna, 1 to 7 the sun, moon, Mars, Mercury, Jupiter,
	 * Venus and Saturn, 8 and 9 the node from MoonRahuKethu and the point opposite it, 10 Gulikan,
	 * 11 to 13 Uranas, Neptune and Pluto, and 14 to 22 the sums and multiples formed in the
	 * constructor.
	 */
	double[] PlntPos1 = new double[23];
	/**
	 * For each PlntPos1 entry: the sign label, ":" and the degrees within the sign, with "%"
	 * appended for a backward daily motion and "#" for nearness to the sun.
	 */
	String[] PlntRasiDeg = new String[23];

	/**
	 * Per position, columns 0 to 8 come from General.SpthaVargaOfAPlanet and columns 9 to 11 from
	 * the Lagna bhavas, the moon and Venus. The constructor's 23-row array is replaced by the
	 * 20-row one InitilizeSVarhas returns.
	 */
	public int[][] SVargas;
	/**
	 * Rows of start, middle and end degrees per bhava once Mid12Bhavas has run; the table it
	 * returns has 12 rows.
	 */
	public double[][] Bhava;
	/**
	 * Rows 0 to 6 hold the points for sun through Saturn per sign, row 7 the column totals, and
	 * column 12 each row's total.
	 */
	public int[][] AshVarga;
	public structure.BalanceDasa BalDasa;
	public structure.MalDateTime MalDate;
	public structure.DasaPeriod[] DasaP;
	
	/**
	 * Birth moment. The dasa methods take General.DateToDays of it as the birth day number that
	 * all period boundaries are measured against.
	 */
	Calendar CalenderDate;
	double Latitude, Longitude, TimeZone;
	int Year,Month,Day,Hour,Minute;
	double Aynamsa, SidTime;
	/**
	 * Set only by the five-argument constructor for the birth date. Gulikan, EngDateToMalayalam
	 * and the day tables read them, so they stay null on an instance made with the three-argument
	 * constructor.
	 */
	private Calendar SunRise;
	private Calendar SunSet;
	String DateString;
	
	/**
	 * Stores only the place and allocates empty tables. Positions, sunrise and sunset stay unset,
	 * so such an instance serves calls that pass their own Calendar, such as Lagnam, SunRise or
	 * the Calendar overloads of the planets.
	 */
	public Planets(double latitude, double longitude, double timeZone) {
		SVargas = new int[23][12];  
		Bhava = new double[13][3];  
		AshVarga = new int[8][13];
		BalDasa = new structure.BalanceDasa();
		MalDate = null;
		DasaP = null;
		CalenderDate = Calendar.getInstance();
		Latitude = latitude;Longitude = longitude;TimeZone = timeZone;
		}

	/**
	 * The order of steps is load-bearing. Sun runs first to leave the earth position that Mars and
	 * Mercury add to, Lagnam leaves SidTime0, and InitSatJup must precede Jupitar and Saturn.
	 * SunRise and SunSet must be stored before Gulikan and EngDateToMalayalam read them, and Bhava
	 * must exist before InitilizeSVarhas. containSecs chooses whether the degree strings include
	 * seconds.
	 */
	public Planets(double latitude, double longitude, double timeZone,Date date, boolean containSecs) {
		SVargas = new int[23][12];  Bhava = new double[13][3];  AshVarga = new int[8][13];
		BalDasa = new structure.BalanceDasa();
		MalDate = null;
		DasaP = null;

		CalenderDate = Calendar.getInstance();
		Latitude = latitude;Longitude = longitude;TimeZone = timeZone;
		
		CalenderDate.setTime(date);
		Year = CalenderDate.get(Calendar.YEAR);
		Month = CalenderDate.get(Calendar.MONTH)+1;
		Day = CalenderDate.get(Calendar.DAY_OF_MONTH);
		Hour = CalenderDate.get(Calendar.HOUR_OF_DAY);
		Minute = 	CalenderDate.get(Calendar.MINUTE);
		// Universal-time fraction of the day. For example, 14:30 with TimeZone 5.5 gives (14.5 -
		// 5.5) / 24 = 0.375. Early local hours give a negative value, which simply lowers the day
		// count it is added to.
		double day = (Hour + Minute/60.0 + Second/3600.0 - TimeZone)/24.0;
		
		long dayNrs =  General.JulianDay(CalenderDate);
		// Time in centuries of 36525 days from day 694025 of General.JulianDay's count. Every
		// orbit formula in the class takes this value.
		double cent = (dayNrs-694025L+day)/36525.0;
		// Grows about 1.396 degrees per century from 22.460148 at cent 0; for example, cent 1
		// gives 1.396042 + 22.460148 + 0.000308 = 23.856498. Uranas, Neptune and Pluto read it, so
		// it must be set before they run.
		Aynamsa = 1.396042*cent + 22.460148 + 0.000308*cent*cent;
		// Besides the sun's longitude, this leaves the birth-time earth position in sunX and sunY.
		// MoonRahuKethu and Lagnam do not touch that pair, so Mars and Mercury below still see it.
		PlntPos1[1] = Sun(CalenderDate);
		// Element 0 is the moon, 1 the mean node and 2 the point 180 degrees from it.
		double tRahuKethuMoon[] = MoonRahuKethu(CalenderDate,timeZone);
		PlntPos1[2] = tRahuKethuMoon[0];
		PlntPos1[8] = tRahuKethuMoon[1];PlntPos1[9] = tRahuKethuMoon[2];
		PlntPos1[0] = Lagnam(CalenderDate);// Initiate Sun, Moon, RahuKethu, Lagna
		SidTime = SidTime0;

		PlntPos1[3] = Mars(cent);PlntPos1[4] = Mercury(cent); 
		InitSatJup(cent);// initiate satc, jupc;
		PlntPos1[5] = Jupitar(cent); PlntPos1[6] = Venus(cent);  PlntPos1[7] = Saturn(cent);
		// Both searches start at midnight of the birth date, so they describe that civil day even
		// for a birth before dawn.
		SunRise = SunRise(CalenderDate);SunSet = SunSet(CalenderDate); 
		// Reads the SunRise and SunSet fields just stored; moving this call above them would leave
		// Gulikan working with null times.
		PlntPos1[10] = Gulikan(CalenderDate);
		
		// SunRise and SunSet moved sunX and sunY; the outer planets need them at the birth time.
		Sun(cent);
		// The mean-longitude corrections of these three planets use the Aynamsa computed above.
		PlntPos1[11] = Uranas(cent);
		PlntPos1[12] = Neptune(cent); 
		PlntPos1[13] = Pluto(cent); 
		// Plain sums and multiples of earlier longitudes; values far above 360, such as index 22
		// at up to nine times three longitudes, are left for the normalisation loop below.
		PlntPos1[14] = PlntPos1[0]+PlntPos1[2]+PlntPos1[10];
		PlntPos1[15] = PlntPos1[14]+PlntPos1[1];
		PlntPos1[16] = PlntPos1[15]+PlntPos1[8];
		PlntPos1[17] = PlntPos1[0]*5+PlntPos1[10];
		PlntPos1[18] = PlntPos1[2]*8+PlntPos1[10];
		PlntPos1[19] = PlntPos1[10]*7+PlntPos1[1];
		PlntPos1[20] = PlntPos1[17]+PlntPos1[18]+PlntPos1[19];
		PlntPos1[21] = PlntPos1[0]+PlntPos1[1];
		PlntPos1[22] = (PlntPos1[0]+PlntPos1[2]+PlntPos1[7])*9;

		// The sign index is the degrees divided by 30, truncated. For example, 95.4 gives sign 3
		// and 5.4 degrees within it. Rasis has 12 entries, so this relies on NormalizeDegree
		// returning values below 360.
		for( int i=0; i < 23; i++ ) { 
			PlntPos1[i] = General.NormalizeDegree(PlntPos1[i]);
			PlntRasiDeg[i] = Rasis[((int)(PlntPos1[i]/30.0))] + ":" + General.DegreeToString(PlntPos1[i]-((int)(PlntPos1[i]/30.0))*30,containSecs);
			}
		// The balance of the first dasa depends only on the moon's longitude.
		BalDasa = General.GetBalanceDasaPeriod(tRahuKethuMoon[0]);
		Bhava = Mid12Bhavas(CalenderDate);

		SVargas = InitilizeSVarhas();
		 
		// Taken before EngDateToMalayalam, which moves the passed Date back a day when it falls
		// before sunrise; the caller's Date object is changed along with it.
		DateString = General.GetDateString(date);
		MalDate = EngDateToMalayalam(date);
		// Positions one day later, to find the retrograde planets
		double cent1 = (dayNrs-694024L+day)/36525.0;
		// Only the earth position is refreshed for the later moment; jupc and satc keep the
		// birth-time corrections when Jupitar and Saturn are evaluated below.
		Sun(cent1);
		
		// A longitude that drops over one day marks the planet with "%". The day's change is
		// wrapped into 0 to 360, so a drop reads above 180 and a forward step across 0 does not.
		if(General.NormalizeDegree(Mars(cent1)-PlntPos1[3])>180) PlntRasiDeg[3]+="%";
		if(General.NormalizeDegree(Mercury(cent1)-PlntPos1[4])>180) PlntRasiDeg[4]+="%";
		if(General.NormalizeDegree(Jupitar(cent1)-PlntPos1[5])>180) PlntRasiDeg[5]+="%";
		if(General.NormalizeDegree(Venus(cent1)-PlntPos1[6])>180) PlntRasiDeg[6]+="%";
		if(General.NormalizeDegree(Saturn(cent1)-PlntPos1[7])>180) PlntRasiDeg[7]+="%";
		
		// Planets too close to the sun
		if(Distance(PlntPos1[1], PlntPos1[2]) <= 12) PlntRasiDeg[2]+="#";
		// Each planet has its own limit in degrees of separation, from 9 for Venus up to 17 for
		// Mars, and 12 for the moon above.
		if(Distance(PlntPos1[1], PlntPos1[3]) <= 17) PlntRasiDeg[3]+="#";
		if(Distance(PlntPos1[1], PlntPos1[4]) <= 13) PlntRasiDeg[4]+="#";
		if(Distance(PlntPos1[1], PlntPos1[5]) <= 11) PlntRasiDeg[5]+="#";
		if(Distance(PlntPos1[1], PlntPos1[6]) <= 9) PlntRasiDeg[6]+="#";
		if(Distance(PlntPos1[1], PlntPos1[7]) <= 15) PlntRasiDeg[7]+="#";
	
	}

	/**
	 * Shortest separation along the circle, from 0 to 180 for inputs in 0 to 360. For example, 350
	 * and 10 give 340, which becomes 360 - 340 = 20.
	 */
	private double Distance(double lamda1, double lamda2) {
		double result = Math.abs(lamda1-lamda2);
		return result > 180 ? 360-result : result;
	}

	/**
	 * Builds a MalDateTime from the stored sunrise and sunset and the sun's sign. Before sunrise,
	 * date itself is moved back one day.
	 */
	private structure.MalDateTime EngDateToMalayalam(Date date) {
		int[] DPM = { 31,28,31,30,31,30,31,31,30,31,30,31 };
		Calendar Eng = Calendar.getInstance();
		Eng.setTime(date);
		
		structure.MalDateTime Md = new structure.MalDateTime();
		
		// Uses the sunrise and sunset stored for the constructor date, whatever day date holds.
		Calendar sr = SunRise;Calendar Srs = SunSet;
		// The day count comes from General.KaliDhinam with the stored sunrise as the day boundary.
		Md.Kalidhinam = General.KaliDhinam(date, sr);
		
		long elapsedSeconds, timeSeconds;
		
		// Only hours and minutes enter elapsedSeconds, so seconds are dropped. In daytime elapsedSeconds counts seconds
		// since sunrise; after sunset it counts seconds since sunset.
		if(Eng.after(sr)) {
			if(Eng.before(Srs)) {
				Md.AfterSunSet = false;
				timeSeconds = (Eng.get(Calendar.HOUR_OF_DAY)*3600)+(Eng.get(Calendar.MINUTE)*60);
				elapsedSeconds = (sr.get(Calendar.HOUR_OF_DAY)*3600)+(sr.get(Calendar.MINUTE))*60;
				}
			else {
				Md.AfterSunSet = true;
				timeSeconds = (Eng.get(Calendar.HOUR_OF_DAY)*3600)+(Eng.get(Calendar.MINUTE)*60);
				elapsedSeconds = (Srs.get(Calendar.HOUR_OF_DAY)*3600)+(Srs.get(Calendar.MINUTE))*60;
				}
			// For example, 14:30 with a stored sunrise of 6:15 gives 52200 - 22500 = 29700 seconds
			// since sunrise.
			elapsedSeconds = timeSeconds - elapsedSeconds;
			}
		else {
			// The date steps back so the weekday and year refer to the previous civil day, whose
			// night is still running. Elapsed time is the rest of that day after the stored sunset
			// plus the time since midnight. For example, sunset 18:20 and 4:10 give 86400 - 66000
			// + 15000 = 35400.
			date.setTime(date.getTime()-DateUtils.DAY_IN_MILLIS);
			Eng.setTime(date); Md.AfterSunSet = true;
			elapsedSeconds = (60*60*24) - ((Srs.get(Calendar.HOUR_OF_DAY)*3600) + (Srs.get(Calendar.MINUTE)) *60);
			elapsedSeconds += ((Eng.get(Calendar.HOUR_OF_DAY)*3600) + (Eng.get(Calendar.MINUTE))*60);
			}
		// Taken after any step back, so a birth before sunrise gets the previous day's weekday.
		Md.Week = Eng.get(Calendar.DAY_OF_WEEK);
		// The sun's sign index at sunrise (0 to 11) becomes the month, and degrees into that sign
		// plus 1 become the day, e.g. longSun = 95.4 gives Month 3 and Day 95-90+1 = 6.
		double longSun = Sun(sr);Md.Year = Eng.get(Calendar.YEAR)-825;
		Md.Month = (int) (longSun/30.0);Md.Day = (int) longSun-Md.Month*30+1;
		
		// Malayalam month calculation
		longSun = Sun(General.Get3by5ofDayTime(sr, Srs));
        // If the sun changes sign between sunrise and the moment General.Get3by5ofDayTime returns
        // for that day, the day already counts as day 1 of the next month. For example, sign 3 at
        // sunrise and sign 4 later gives month index 4, and index 11 wraps to 0.
        if (Md.Month != ((int) (longSun / 30.0)))
        { Md.Day = 1; Md.Month++;  if (Md.Month > 11) Md.Month = 0; }
        // Malayalam year calculation
        if (Md.Month > 3 && Md.Month < 8)  Md.Year++;
        if (Md.Month == 8 && Eng.get(Calendar.MONTH)+1 == 12) Md.Year++;
		
        int i;
        // Walks back one civil day per step, deciding each day's month with the same two-step
        // rule, until the month differs; the step count then is the day of the month. For example,
        // if the month began four days ago, the fifth step reaches the previous month and Day
        // becomes 5. With no change within 34 steps, Day ends at 35.
        for (i = 1; i < 35; i++) // Finding start day of the Malayalam month
        {
        	Eng.set(Calendar.DAY_OF_MONTH, Eng.get(Calendar.DAY_OF_MONTH) - 1);
            if (Eng.get(Calendar.DAY_OF_MONTH) < 1)
            {
            	int mm = Eng.get(Calendar.MONTH)-1;
            	if (mm < 0) { 
                	Eng.set(Calendar.YEAR, Eng.get(Calendar.YEAR)-1);
                	Eng.set(Calendar.MONTH, Calendar.DECEMBER);
                	Eng.set(Calendar.DAY_OF_MONTH, 31);
                	}
            	else {
            		Eng.set(Calendar.MONTH, mm);
            		Eng.set(Calendar.DAY_OF_MONTH, DPM[mm]);
            		}
            	}
                // Each step runs a full sunrise and sunset search, so finding the day of the month
                // costs up to 34 pairs of minute-by-minute searches.
                Calendar daySunRise = SunRise(Eng);Calendar daySunSet = SunSet(Eng);
                int dayMonth = (int) (Sun(daySunRise) / 30.0);
                if (dayMonth != ((int) (Sun(General.Get3by5ofDayTime(daySunRise, daySunSet)) / 30.0)))
                { dayMonth++; if (dayMonth > 11) dayMonth = 0; }
                if (dayMonth != Md.Month) break;
            }    
        Md.Day = i;
        
        // Turns the 0-based sign index into month numbers 1 to 12; sign 4 becomes 1, sign 3
        // becomes 12 and sign 11 becomes 8.
        Md.Month += 9; if (Md.Month > 12) Md.Month -= 12;

        // 1440 seconds make one Nazika and 24 seconds one Vinazika, e.g. elapsedSeconds 34200 gives Nazika 23
        // with 1080 s left, which is Vinazika 45.
        Md.Nazika = (int) (elapsedSeconds / 1440L);
        Md.Vinazika = (int) (elapsedSeconds - Md.Nazika * 1440) / 24;
        // True for months 6 to 11 and false for the other six.
        Md.Ayanam = (Md.Month > 5 && Md.Month < 12) ? true : false;
        
        // The twelve months map to seasons 1 to 6. Odd months fall wholly in one season, while
        // even months switch to the next season from day 8; for example, month 2 on day 10 gives
        // 4.
        switch (Md.Month) {
        case 1: Md.Rethu = 3; break;
        case 2: if (Md.Day < 8) Md.Rethu = 3; else Md.Rethu = 4; break;
        case 3: Md.Rethu = 4; break;
        case 4: if (Md.Day < 8) Md.Rethu = 4; else Md.Rethu = 5; break;
        case 5: Md.Rethu = 5; break;
        case 6: if (Md.Day < 8)  Md.Rethu = 5; else Md.Rethu = 6; break;
        case 7: Md.Rethu = 6; break;
        case 8: if (Md.Day < 8) Md.Rethu = 6; else Md.Rethu = 1; break;
        case 9: Md.Rethu = 1; break;
        case 10: if (Md.Day < 8) Md.Rethu = 1; else Md.Rethu = 2; break;
        case 11: Md.Rethu = 2; break;
        case 12: if (Md.Day < 8) Md.Rethu = 2; else Md.Rethu = 3; break;
        }
		return Md;
	}

	/**
	 * Counts the rows 1 to 5 of a column that do not hold the "-" placeholder GetPapaValue writes,
	 * weighting each by 1, 0.75 or 0.5 for columns 1, 2 and 3. For example, three marked rows in
	 * column 2 give 2.25, and any other column sums to 0.
	 */
	private String GetColTot(Object[][] Table1,int col) {
		float sum = 0;
		for(int r=1;r<6;r++)
			if(Table1[r][col] != "-") sum += (col == 1 ? 1.0 : col == 2 ? 0.75 : col == 3 ? 0.5 : 0);
		return Float.toString(sum);
	}
	/**
	 * Builds the prediction key "p_relation_house". The house counts the planet's value from the
	 * Lagna's value in the same SVargas column, wrapped to 1 to 12. For example, planet 1 in 3
	 * with the Lagna in 11 gives 3 - 11 + 1 = -7, then 5, so the key is "2_1_5", because planet 1
	 * maps to 2 and relation 0 is written as 1.
	 */
	private String GetFielValueString(int planet, int relation){
		int diff = SVargas[planet][relation]-SVargas[0][relation]+1;
		if(diff<1) diff += 12;
		int p = new int[] {1,2,8,5,3,6,4,7,8,9,10,11,12}[planet];
		if(relation == 0) relation = 1;
		return p + "_" + relation + "_" + diff;
	}
	 /**
	  * Builds eleven label/value rows for star, thithi, karanam, yoga, weekday and dasa data from
	  * the two longitudes, and stores the index numbers in the static fields as a side effect. The
	  * star is the moon divided into 27 parts of 13 1/3 degrees: moon 100 gives 7.5, so star 7 in
	  * quarter (int)(0.5 * 4) + 1 = 3.
	  */
	 public static String[][] GetPanchanga(double Sun,double Moon,Calendar present,boolean showSecs) {
		 final int[] karanas = {11,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,9};
		 final int[] karanas1 = {1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,8,10};
		 String[] KaranaName ={"NTPLixqsV\u00f2 xmnsV\u00f5","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1",
				"\u00ca\u00c1\u00aa\u00abs","N_\u00cc\u00c1\u00aa\u00abs","gRiLRi","\u00adszt\u00edsQ",
				"\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs",
				"N_\u00cc\u00c1\u00aa\u00abs","gRiLRi","\u00adszt\u00edsQ","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs",
				"\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs","N_\u00cc\u00c1\u00aa\u00abs",
				"gRiLRi","\u00adszt\u00edsQ","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1",
				"\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs","N_\u00cc\u00c1\u00aa\u00abs","gRiLRi","\u00adszt\u00edsQ",
				"\u00bfR\u00c1\u00bbR\u00bdVuy\u00f6\u00b5R"};
		 String[] KaranaName1 ={"\u00ca\u00c1\u00aa\u00abs","N_\u00cc\u00c1\u00aa\u00abs","gRiLRi","\u00adszt\u00edsQ",
				"\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs",
				"N_\u00cc\u00c1\u00aa\u00abs","gRiLRi","\u00adszt\u00edsQ","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs",
				"\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs","N_\u00cc\u00c1\u00aa\u00abs",
				"gRiLRi","\u00adszt\u00edsQ","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1",
				"\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1","\u00ca\u00c1\u00aa\u00abs ","N_\u00cc\u00c1\u00aa\u00abs","gRiLRi",
				"\u00adszt\u00edsQ","\u00cb\u00d8\u00cc\u00c1\u00aa\u00abs","\\\u00be\u00bb\u00bd\u00bc\u00bd\u00cc\u00c1","\u00aa\u00abs\u00df\u00d3\u00e1\u00db\u00c7\u00c1",
				"aRPNRPV","\u00a9ygRi"};
		 String[] ThithiName = {"\u00faxms\u00b4R\u00b6\u00aa\u00absV Fy\u00b5R\u00b6, aRPVN\u00fdRP xmsORPQ","\u00b5j\u00b6*\u00bcd\u00bd\u00b8R\u00b6V, aRPVN\u00fdRP xmsORPQ","\u00fa\u00bc\u00bd\u00bcd\u00bd\u00b8R\u00b6V, aRPVN\u00fdRP xmsORPQ",
							"\u00bfR\u00c1\u00bbR\u00bdVL\u00f3Ri, aRPVN\u00fdRP xmsORPQ","xmsLi\u00bfR\u00c1\u00adsV, aRPVN\u00fdRP xmsORPQ","xtsQzt\u00edsQ, aRPVN\u00fdRP xmsORPQ","xqsxms\u00f2\u00adsV, aRPVN\u00fdRP xmsORPQ",
							"@xt\u00edsQ\u00adsV, aRPVN\u00fdRP xmsORPQ","\u00a9\u00abs\u00aa\u00abs\u00adsV, aRPVN\u00fdRP xmsORPQ","\u00b5R\u00b6aRP\u00adsV, aRPVN\u00fdRP xmsORPQ",
							"GNS\u00b5R\u00b6bP, aRPVN\u00fdRP xmsORPQ","\u00b5y*\u00b5R\u00b6bP, aRPVN\u00fdRP xmsORPQ",
							"\u00fa\u00bbR\u00bd\u00b9\u00b8\u00b6W\u00b5R\u00b6bP, aRPVN\u00fdRP xmsORPQ","\u00bfR\u00c1\u00bbR\u00bdVL\u00f4RibP, aRPVN\u00fdRP xmsORPQ","xmspL\u00f1ji\u00aa\u00absV",
							  "\u00faxms\u00b4R\u00b6\u00aa\u00absV Fy\u00b5R\u00b6, NRPXxt\u00f1sQ xmsORPQLi","\u00b5j\u00b6*\u00bcd\u00bd\u00b8R\u00b6V,  NRPXxt\u00f1sQ xmsORPQLi","\u00fa\u00bc\u00bd\u00bcd\u00bd\u00b8R\u00b6V,  NRPXxt\u00f1sQ xmsORPQLi",
							  "\u00bfR\u00c1\u00bbR\u00bdVL\u00f3Ri,  NRPXxt\u00f1sQ xmsORPQLi","xmsLi\u00bfR\u00c1\u00adsV,  NRPXxt\u00f1sQ xmsORPQLi","xtsQzt\u00edsQ,  NRPXxt\u00f1sQ xmsORPQLi",
							  "xqsxms\u00f2\u00adsV,  NRPXxt\u00f1sQ xmsORPQLi","@xt\u00edsQ\u00adsV,  NRPXxt\u00f1sQ xmsORPQLi","\u00a9\u00abs\u00aa\u00abs\u00adsV,  NRPXxt\u00f1sQ xmsORPQLi",
							  "\u00b5R\u00b6aRP\u00adsV,  NRPXxt\u00f1sQ xmsORPQLi","GNS\u00b5R\u00b6bP,  NRPXxt\u00f1sQ xmsORPQLi","\u00b5y*\u00b5R\u00b6bP,  NRPXxt\u00f1sQ xmsORPQLi",
							  "\u00fa\u00bbR\u00bd\u00b9\u00b8\u00b6W\u00b5R\u00b6bP,  NRPXxt\u00f1sQ xmsORPQLi","\u00bfR\u00c1\u00bbR\u00bdVL\u00f4RibP,  NRPXxt\u00f1sQ xmsORPQLi","@\u00aa\u00absW\u00aayxqs\u00f9"};
		 String[] NitYogaName = {"\u00acsxtsQ\u00e4Li\u00cb\u00b3\u00cf\u00c1","{ms\u00bc\u00bd","A\u00b8RVVuy\u00f8\u00a9\u00b1s ","r\u00a2\u00cb\u00b3\u00d8gRi\u00f9  ","a][\u00cb\u00b3\u00cf\u00c1\u00a9\u00abs","@\u00bc\u00bdgRiLi\u00b2R",
								"xqsVNRPLRi\u00f8","\u00b5\u00b3R\u00b6X\u00bc\u00bd","aRPW\u00cc\u00c1","gRiLi\u00b2R","\u00aa\u00absX\u00b5\u00f4\u00f0j","\u00fa\u00b5\u00b3R\u00b6V\u00aa\u00abs","\u00aay\u00f9xmnsW\u00bbR\u00bd",
								"x\u00a4\u00a6\u00a6\u00a6LRi+\u00df\u00e1","\u00aa\u00abs\u00fa\u00c7\u00c1","zqs\u00b5\u00f4\u00f0j","\u00aa\u00abs\u00f9\u00bcd\u00bdFy\u00bbR\u00bd","\u00aa\u00absLki\u00b8RW\u00a9\u00b1s",
								"xmsLjixmnsV","bP\u00aa\u00abs","zqs\u00b5\u00f4\u00f0R","ry\u00b5\u00b3R\u00b6\u00f9","aRPV\u00cb\u00b3\u00cf\u00c1","aRPVN\u00fdRP",
								"\u00fa\u00ca\u00c1x\u00a4\u00a6\u00a6\u00a6\u00f8","HLi\u00fa\u00b5R","\\\u00ae\u00aas\u00b5\u00b3R\u00b6X\u00bc\u00bd"};
		 String[] WeekDayName = {"A\u00b5j\u00b6\u00aayLRiLi","r\u00a1\u00aa\u00absV\u00aayLRiLi","\u00aa\u00absVLigRi\u00ce\u00cf\u00c1\u00aayLRiLi","\u00ca\u00c1V\u00b5\u00b3R\u00b6\u00aayLRiLi","gRiVLRiV\u00aayLRiLi","aRPV\u00faNRP\u00aayLRiLi", "aRP\u00acs\u00aayLRiLi"};
		 String[][] Panchanga = new String[11][2];
		 double star = Moon*3.0/40.0;
		 StarNo = (int)star; 
		 Panchanga[0][0] = "\u00a9\u00absORPQQ\u00fa\u00bbR\u00bdLi"; 
		 Panchanga[0][1] = General.GetStarName(StarNo)+":"+((int)(fract(star)*4.0)+1);
		 // The second figure is the fraction of the star passed, scaled to 1 to 60.
		 if(showSecs) 
			 Panchanga[0][1] += 
			" - Fy\u00b5R\u00b6Li, " +((int)(fract(star)*60.0)+1)+ " \u00a9y\u00c9\u00d3\u00c1NRP"; 
		 Panchanga[1][0] = "\u00bc\u00bd\u00b5\u00b3j";
		 double tithi = Moon-Sun;
		 if (tithi < 0)  tithi += 360;
		 // The cast binds before the division, so this is integer division over 12-degree steps,
		 // e.g. 100.7 gives 100/12 = 8. The range is 0 to 29, matching the 30 ThithiName entries.
		 ThithiNo = (int)tithi/12;
		 Panchanga[1][1] =  ThithiName[ThithiNo];
		 if(showSecs) 
			 Panchanga[1][1] += 
			" "+ ((int)(fract(tithi/12.0)*60.0)+1)+" \u00a9y\u00c9\u00d3\u00c1NRP"; // Thithi
		 Panchanga[2][0] = "NRPLRi\u00df\u00e1";
		 // Karanam: first or second half of the thithi
		 if(fract(tithi/12.0) < 0.5 )  {
			 Panchanga[2][1] = KaranaName[ThithiNo]; KaranaNo = karanas[ThithiNo]-1;
			 }
		 else {
			 Panchanga[2][1] = KaranaName1[ThithiNo];  KaranaNo = karanas1[ThithiNo]-1;
			 }
		 Panchanga[3][0] = "\u00acs\u00bbR\u00bd\u00f9 \u00b9\u00b8\u00b6WgRi";  // Nithayogam
		// The sum of the two longitudes can reach 720 degrees, 54 units; one subtraction of 27
		// brings it back. For example, 300 + 200 = 500 gives 37.5, then 10.5, so yoga 10.
		double yoga =  (Moon+Sun)*3.0/40.0;
		if (yoga > 27) yoga -= 27;
		NithyaYogaNo = (int)yoga;
		Panchanga[3][1] = NitYogaName[NithyaYogaNo];
		if(showSecs) 
			Panchanga[3][1] += " "+((int)(fract(yoga)*60.0)+1);
		// Calendar numbers Sunday as 1, so Sunday becomes index 0 of WeekDayName.
		PanDay = present.get(Calendar.DAY_OF_WEEK)-1;
		Panchanga[4][0] = "\u00b5j\u00b6\u00a9\u00absLi";
		Panchanga[4][1] = WeekDayName[PanDay];
		Panchanga[5][0] = "ZaP[xtsQ \u00b5R\u00b6aRP";
		structure.BalanceDasa BDs = General.GetBalanceDasaPeriod(Moon);
		Panchanga[5][1] =  BDs.DasaName+"-"+BDs.Years+":"+BDs.Months+":"+BDs.Days;
		// Rows 6 to 8 need General.GetDasaNow to return at least four comma-separated fields.
		String[] DasaNow = General.GetDasaNow(BDs,present).split(",");
		Panchanga[6][0] = "\u0c35\u0c2f\u0c38\u0c41";
		Panchanga[6][1] = DasaNow[0];
		Panchanga[7][0] = "\u0c26\u0c3e\u0c38\u0c41 \u0c07\u0c2a\u0c4d\u0c2a\u0c41\u0c21\u0c41";
		Panchanga[7][1] = DasaNow[1];
		Panchanga[8][0] = "\u0c26\u0c3e\u0c38\u0c41 \u0c28\u0c3f\u0c37\u0c4d\u0c15\u0c4d\u0c30\u0c2e\u0c23";
		Panchanga[8][1] = DasaNow[2]+","+DasaNow[3];
		Panchanga[9][0] = "\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd gRi\u00df\u00e1\u00aa\u00absVV, \u00a9y\u00aa\u00absWORPQLRi\u00aa\u00absVV";
		Panchanga[9][1] = General.GetStarMis(1,StarNo);
		Panchanga[10][0] = "\u00aa\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd \u00b9\u00b8\u00b6W\u00acs";
		Panchanga[10][1] = General.GetStarMis(2,StarNo);
		return Panchanga;
		}
	 /**
	  * Looks up a weight for each of the five indexes in the order GetPanchangaValus returns them:
	  * star, thithi, karana, yoga and weekday.
	  */
	 public static float[] GetPanchangaStrength(int[] panchanga) {
		 float[] StarStg = {20,5,5,20,20,5,20,20,5,5,5,20,20,20,20,5,20,5,5,5,20,20,20,20,5,20,20};
		 float[] ThithiStg = {20,20,20,5,20,5,20,5,5,20,20,20,20,5,20,10,10,10,5,10,5,10,5,5,10,10,10,10,5,10};
		 float[] KaranaStg = {5,10,20,10,10,10,5,5,10,10,20};
		 float[] NithyaYogaStg = {5,20,20,20,20,5,20,20,5,5,20,20,5,20,5,20,5,20,5,20,20,20,20,20,20,20,5};
		 float[] WeekDayStg = {10,10,5,20,20,10,5};
		 return new float[] {StarStg[panchanga[0]],ThithiStg[panchanga[1]],KaranaStg[panchanga[2]],NithyaYogaStg[panchanga[3]],WeekDayStg[panchanga[4]]};
	 }
	 /**
	  * Repeats the index arithmetic of GetPanchanga without building strings or writing the static
	  * fields, so the result is the same five numbers GetPanchangaStrength expects.
	  */
	 public static int[] GetPanchangaValus(double Sun,double Moon,Calendar present) {
		 final int[] karanas = {11,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,9};
		 final int[] karanas1 = {1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,1,3,5,7,2,4,6,8,10};
		 int[] panchVals = new int[5];
		 panchVals[0] = (int) (Moon*3.0/40.0); 
		 double tithi = Moon-Sun;
		 if (tithi < 0)  tithi += 360;
		 int ThithiNo = (int)tithi/12;
		 panchVals[1] =  ThithiNo;
		 if(fract(tithi/12.0) < 0.5 )  {
			 panchVals[2] = karanas[ThithiNo]-1;
			 }
		 else {
			 panchVals[2] = karanas1[ThithiNo]-1;
			 }
		double yoga =  (Moon+Sun)*3.0/40.0;
		panchVals[3] = (int)(yoga > 27 ? yoga - 27 : yoga);
		panchVals[4] = present.get(Calendar.DAY_OF_WEEK)-1;
		return panchVals;
		}
	 
	/**
	 * Builds one table row for planets 1, 3, 7, 8 or 9; any other number leaves the name cell
	 * null. The planet's sign is counted from the Lagna, moon and Venus with weights 1, 0.75 and
	 * 0.5, each hit is shown with its house in brackets, and the last cell holds the sum.
	 */
	private String[] GetPapaValue(int planet) {
		String papa;
		float sum   = 0;
		String[] RealiationAshtaka = new String[5];
		switch(planet) {
		    case 1:RealiationAshtaka[0] = "LRi\u00ads";
				 break;
		    case 3:RealiationAshtaka[0] = "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V";
			 	 break;
		    case 7:RealiationAshtaka[0] = "aRP\u00acs";
			 	break;
		    case 8:RealiationAshtaka[0] = "LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso";
			 	 break;
		    case 9:RealiationAshtaka[0] = "ZNP[\u00bbR\u00bdV\u00aa\u00abso";
		 		 break;
	 		}
		// Houses 1, 2, 4, 7, 8 and 12 counted from Lagna, Moon and Venus
		int Diff = SVargas[planet][0] - SVargas[0][0] + 1;
		// For example, the planet in 2 with the Lagna in 11 gives 2 - 11 + 1 = -8, then 4, which
		// is in the set, so the cell reads "1(4)".
		if(Diff<1) Diff += 12;
		if(Diff == 1 || Diff == 2 || Diff == 4 || Diff == 7 || Diff == 8 || Diff == 12) {
			papa = "1("+Diff+")"; sum++; 
			} else papa = "-";
		RealiationAshtaka[1] = papa; 
		
		Diff = SVargas[planet][0] - SVargas[2][0] + 1;
		if(Diff<1) Diff += 12;
		if(Diff == 1 || Diff == 2 || Diff == 4 || Diff == 7 || Diff == 8 || Diff == 12) {papa = "0.75("+Diff+")"; sum+=0.75f; }
		else papa = "-";
		RealiationAshtaka[2] = papa; 
		
		Diff = SVargas[planet][0] - SVargas[6][0] + 1;
		if(Diff<1) Diff += 12;
		if(Diff == 1 || Diff == 2 || Diff == 4 || Diff == 7 || Diff == 8 || Diff == 12) {papa = "0.5("+Diff+")"; sum+=0.5f; }
		else papa = "-";
		RealiationAshtaka[3] = papa; 

		RealiationAshtaka[4] = Float.toString(sum);
		return RealiationAshtaka;
		}
	
	/**
	 * Fills 20 rows. Columns 0 to 8 are copied from General.SpthaVargaOfAPlanet, and columns 9 to
	 * 11 are set only for positions 0 to 10. The second loop reads rows 0, 2 and 6 of column 0, so
	 * all of column 0 must be filled first; that is why the two loops are separate.
	 */
	private int[][] InitilizeSVarhas() {
		int[][] retval = new int[20][12];
		for(int plantNo=0;plantNo<20;plantNo++ ) {
			int[] svs = General.SpthaVargaOfAPlanet(PlntPos1[plantNo]);
			for(int i=0;i<9;i++)
					retval[plantNo][i] = svs[i]; 
			}
		
		for( int plantNo=0;plantNo<11;plantNo++ ) {
			// Lagna Bhavas
			for(int Cusp = 0;Cusp<12;Cusp++) {
				double starting_point = Bhava[Cusp][0];
				double ending_point = Bhava[Cusp][2];
				if(General.IsInnerPosition(PlntPos1[plantNo],starting_point,ending_point)) {
					// The bhava index is added to the Lagna's column-0 value and wrapped above 12.
					// For example, bhava 3 with the Lagna at 11 gives 14, stored as 2.
					retval[plantNo][9] = Cusp+retval[0][0]; 
					if(retval[plantNo][9]>12) {
						retval[plantNo][9]-=12; }
					break;} 
				}
			// Houses counted from the Moon
			for (int h = 0; h < 12; h++) {
				// Houses here are 30 degrees wide and centred on the moon, the first running from
				// 15 degrees behind it to 15 degrees ahead.
				double houseStart =  PlntPos1[2] + h*30-15.0;
				double houseEnd =  houseStart + 30;
				if (General.IsInnerPosition(PlntPos1[plantNo], houseStart, houseEnd))  { 
					retval[plantNo][10] = h+retval[2][0] ; 
					if(retval[plantNo][10]>12) {
						retval[plantNo][10]-=12 ; }
					break; 
				}
			}
				
			// Houses counted from Venus
			for (int h = 0; h < 12; h++) {
				double houseStart =  PlntPos1[6] + h*30-15.0;
				double houseEnd =  houseStart + 30;
			  if (General.IsInnerPosition(PlntPos1[plantNo], houseStart, houseEnd))  { 
				retval[plantNo][11] = h+retval[6][0] ;
				if(retval[plantNo][11]>12) {
					retval[plantNo][11]-=12 ; }
				break; } }
			}
		
		return retval;
		}
	
	/**
	 * nextTime 1 steps back by hours until the karana differs, then forward by minutes until it changes
	 * again, giving the start of the current karana. nextTime -1 mirrors this and gives its end. The
	 * result is "day - H:M", accurate to one minute with no zero padding. Nothing bounds either
	 * loop.
	 */
	private static String KaranamRise(Calendar date,double timeZone,int nextTime)   {
		Calendar RiseTime = Calendar.getInstance(); RiseTime.setTime(date.getTime());
		int startKaranam = General.Karanam(RiseTime, timeZone);
		int previousKaranam;
		    do {
		        RiseTime = General.AddSeconds(RiseTime, nextTime * -3600);
		        previousKaranam = General.Karanam(RiseTime, timeZone);
		      } while (startKaranam == previousKaranam);

	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * 60);
	      } while (previousKaranam == General.Karanam(RiseTime, timeZone));
	    
	    return String.valueOf(RiseTime.get(Calendar.DAY_OF_MONTH))  + " - "+String.valueOf(RiseTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(RiseTime.get(Calendar.MINUTE));
	  }
	
	/**
	 * Returns eight periods. The first runs from BirthDayNo for the balance's TotalDays, and the
	 * next seven follow in cycle order with full lengths of years times 365.25 days, truncated;
	 * for example, 20 years give 7305 days. Each age string is the end day's distance from birth.
	 */
	public static List<structure.DasaPeriod> MahaDasaList(structure.BalanceDasa BDs,int BirthDayNo) {
		List<structure.DasaPeriod> DP = new ArrayList<structure.DasaPeriod>();
		int[] DasaYears = new int[]{7,20,6,10,7,18,16,19,17}; 
		String[] NameOfDasa = new String[] {"ZNP[\u00bbR\u00bdV\u00aa\u00abso","aRPV\u00faNRPV\u00b2R\u00b6V","LRi\u00ads","\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V",
				"NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V","LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso","gRiVLRiV\u00b2R\u00b6V","aRP\u00acs","\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
		structure.DasaPeriod DasaPeriod = new structure.DasaPeriod();
		DasaPeriod.setDasaName(BDs.DasaName);
		DasaPeriod.setDasaNo(BDs.DasaNo);
		DasaPeriod.setStartDay(BirthDayNo);
		DasaPeriod.setEndDay(BDs.TotalDays+BirthDayNo);
		DasaPeriod.setAgeString(General.DaysToAgeString(BDs.TotalDays));
		DP.add(DasaPeriod);
		int DasaCounter = BDs.DasaNo;
		int DasaAgeInDays = DasaPeriod.getEndDay();
		for(int i=0; i<7; i++) {
			DasaPeriod = new structure.DasaPeriod();
			if(++DasaCounter>8) DasaCounter = 0;
			DasaPeriod.setDasaName(NameOfDasa[DasaCounter]);
			DasaPeriod.setDasaNo(DasaCounter);
			DasaPeriod.setStartDay(DasaAgeInDays);
			DasaPeriod.setEndDay(DasaAgeInDays+(int)(DasaYears[DasaCounter]*365.25));
			DasaPeriod.setAgeString(General.DaysToAgeString(DasaPeriod.getEndDay()-BirthDayNo));
			DP.add(DasaPeriod);
			DasaAgeInDays = DasaPeriod.getEndDay();
			}
	return DP;
	}
	
	/**
	 * Middles 0 and 9 come from Lagnam and Lagnam10, and 6 and 3 are their opposites. The rest are
	 * split between those quarters by General.GetNextBhava. Each start is the midpoint of the
	 * neighbouring middles, moved 180 when the pair crosses 0; for example, middles 350 and 20
	 * give 185 + 180 = 365, stored as 5. Each end equals the next start.
	 */
	private double[][] Mid12Bhavas(Calendar Date) {
		double[][] MidBhavas = new double[12][3];
		MidBhavas[0][1] = Lagnam(Date);
		
		MidBhavas[9][1] = Lagnam10(Date); 
		
		MidBhavas[6][1] = MidBhavas[0][1] + 180.0; 
		if (MidBhavas[6][1] >= 360.0) MidBhavas[6][1] -= 360.0;
		MidBhavas[3][1] = MidBhavas[9][1] + 180.0;
		if (MidBhavas[3][1] >= 360.0) MidBhavas[3][1] -= 360.0;
		
		MidBhavas[1][1] = General.GetNextBhava(MidBhavas[0][1],MidBhavas[3][1], 1);
		MidBhavas[2][1] = General.GetNextBhava(MidBhavas[0][1],MidBhavas[3][1], 2);
		MidBhavas[4][1] = General.GetNextBhava(MidBhavas[3][1],MidBhavas[6][1], 1);
		MidBhavas[5][1] = General.GetNextBhava(MidBhavas[3][1],MidBhavas[6][1], 2);
		MidBhavas[7][1] = General.GetNextBhava(MidBhavas[6][1],MidBhavas[9][1], 1);
		MidBhavas[8][1] = General.GetNextBhava(MidBhavas[6][1],MidBhavas[9][1], 2);
		MidBhavas[10][1] = General.GetNextBhava(MidBhavas[9][1],MidBhavas[0][1], 1);
		MidBhavas[11][1] = General.GetNextBhava(MidBhavas[9][1],MidBhavas[0][1], 2);
		MidBhavas[0][0] =  (MidBhavas[11][1] + MidBhavas[0][1]) / 2; 
		if (MidBhavas[0][1] < MidBhavas[11][1]) MidBhavas[0][0] += 180.0;
		if (MidBhavas[0][0] >= 360.0) MidBhavas[0][0] -= 360.0;
		
		for(int i = 1;i<12;i++) {
			MidBhavas[i][0] = (MidBhavas[i-1][1]+MidBhavas[i][1])/2; 
			if (MidBhavas[i][1] < MidBhavas[i-1][1]) MidBhavas[i][0] += 180.0;
			if (MidBhavas[i][0] >= 360.0) MidBhavas[i][0] -= 360.0; 
			MidBhavas[i-1][2] = MidBhavas[i][0];
			}
		
		MidBhavas[11][2] = MidBhavas[0][0];
		return MidBhavas;
	}
	
	// Returns the moon, Rahu and Kethu longitudes
	public static double[] MoonRahuKethu(Calendar Time,double gmtPlus) {
		double res[] = new double[3];
		// Same century value as the constructor's cent, rebuilt from the Calendar and the given
		// offset.
		double ce = (General.JulianDay(Time) - 694025L +
		            (Time.get(Calendar.HOUR_OF_DAY) + Time.get(Calendar.MINUTE) / 60.0 -
		             gmtPlus) / 24.0) / 36525.0;
		double mean_long_sun = General.fract(99.99826 * ce + 0.71455) * 360.0;
		double mean_long_sun_perigee = 0.323 * ce + 258.76;
		double mean_long_moon = General.fract(1336.851353 * ce + 0.68882) * 360.0;
		double mean_long_moon_perigee = General.fract(11.298994 * ce + 0.8663 - 3e-05 * ce * ce) * 360.0;
		// The node term decreases with time, so a negative result is moved up by 360 on the next
		// step.
		double mean_long_node = General.fract(0.65756 - ce * 5.376495) * 360.0;
		if (mean_long_node < 0.0) mean_long_node += 360.0;
		double t_4 = (mean_long_moon - mean_long_moon_perigee) * degreesToRadians;
		double t_6 = (mean_long_sun - mean_long_sun_perigee) * degreesToRadians;
		double elongation = (mean_long_moon - mean_long_sun) * degreesToRadians;
		double latitudeArg = (mean_long_moon - mean_long_node) * degreesToRadians;
		// From here each step adds sine terms of the lunar series in degrees; the largest, 6.2888
		// times the sine of the anomaly, comes first.
		double moon = mean_long_moon + Math.sin(t_4) * 6.2888;
		double twoT4 = t_4 * 2.0;
		moon = moon + Math.sin(twoT4) * 0.2136;
		double threeT4 = t_4 * 3.0;
		moon = moon + Math.sin(threeT4) * 0.01;
		double twoElongation = elongation * 2.0;
		double evection = twoElongation - t_4;
		moon = moon + Math.sin(evection) * 1.274;
		double fourElongation = 4.0 * elongation;
		moon = moon + Math.sin(fourElongation - twoT4) * 0.0085 - Math.sin(elongation) * 0.0347 + Math.sin(twoElongation) * 0.6583
				+ Math.sin(fourElongation) * 0.0039 - Math.sin(t_6) * 0.1856;
		double twoT6 = t_6 * 2.0;
		moon = moon - Math.sin(twoT6) * 0.0021 + Math.sin(t_4 - elongation) * 0.0052 - Math.sin(twoT4 - twoElongation) * 0.0588
				+ Math.sin(evection - t_6) * 0.0572;
		double t4Plus2E = t_4 + twoElongation;
		moon = moon + Math.sin(t4Plus2E) * 0.0533 + Math.sin(twoElongation - t_6) * 0.0458;
		double t4MinusT6 = t_4 - t_6;
		moon = moon + Math.sin(t4MinusT6) * 0.041 - Math.sin(t_4 + t_6) * 0.0305 - Math.sin(latitudeArg * 3.0 - t_4) * 0.0237;
		double twoLatitudeArg = latitudeArg * 2.0;
		moon = moon - Math.sin(twoLatitudeArg - twoElongation) * 0.0153;
		double fourEMinusT4 = fourElongation - t_4;
		moon = moon + Math.sin(fourEMinusT4) * 0.0107 - Math.sin(-t_4 + t_6 + twoElongation) * 0.0079 - Math.sin(t_6 + twoElongation) * 0.0068
				+ Math.sin(t_6 + elongation) * 0.005 - Math.sin(t_4 + elongation) * 0.0023 + Math.sin(twoT4 + twoElongation) * 0.004
				+ Math.sin(t4MinusT6 + twoElongation) * 0.004 - Math.sin(threeT4 - twoElongation) * 0.0037 - Math.sin(t_4 - twoElongation + twoLatitudeArg) * 0.0026
				+ Math.sin(twoT4 - t_6) * 0.0027;
		double twoT4PlusT6 = twoT4 + t_6;
		moon = moon - Math.sin(twoT4PlusT6 - twoElongation) * 0.0024 + Math.sin(twoElongation - twoT6) * 0.0022 - Math.sin(twoT4PlusT6) * 0.0021
				+ Math.sin(degreesToRadians * mean_long_node) * 0.0021 + Math.sin(evection - twoT6) * 0.0021
				- Math.sin(t4Plus2E - twoLatitudeArg) * 0.0018 + Math.sin(fourEMinusT4 - t_6) * 0.0012 - Math.sin(elongation * 3.0 - t_4) * 0.0008;
		// 0.03490658503988659 equals 2 * degreesToRadians, so this term uses twice the angle from
		// the node to the moon.
		moon = moon - Math.sin((moon - mean_long_node) * 0.03490658503988659) * 0.1143 + 0.004;

		// One wrap in each direction brings the summed series into 0 to 360.
		if (moon >= 360)  moon -= 360.0;
		res[0] = moon < 0.0 ? moon + 360.0 : moon;
		res[1] = mean_long_node; res[2] = mean_long_node+180.0;
		if (res[2] >= 360.0) res[2] -= 360.0;
		return res;
	}
	
	/**
	 * Same hour-then-minute search as KaranamRise, but it watches General.NithayYoga instead of
	 * the karanam.
	 */
	private static String NithayYogaRise(Calendar date, double timeZone, int nextTime) {

	    Calendar RiseTime = Calendar.getInstance();
	    RiseTime.setTime(date.getTime());

	    int startYoga = General.NithayYoga(RiseTime, timeZone);
	    int previousYoga;
	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * -3600);
	        previousYoga = General.NithayYoga(RiseTime, timeZone);
	      } while (startYoga == previousYoga);

	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * 60);
	      } while (previousYoga == General.NithayYoga(RiseTime, timeZone));
	    
	    return String.valueOf(RiseTime.get(Calendar.DAY_OF_MONTH))  + " - "+String.valueOf(RiseTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(RiseTime.get(Calendar.MINUTE));
	}
	
	// Geocentric longitude of a planet from its orbital elements
	private static double Planet(double meanLong, double perihelionLong, double nodeLong, double eccentricity, double inclinationDeg, double semiMajorAxis, int planetNo) {
		double diff = meanLong - perihelionLong;
		double meanAnomaly = (diff < 0.0 ? diff + 360.0 : diff) * degreesToRadians; // mean anomaly
		double eccAnomaly = Math.sin(meanAnomaly) * eccentricity + meanAnomaly;
		double step;
		do {
			step = (eccAnomaly - Math.sin(eccAnomaly) * eccentricity - meanAnomaly) / (1.0 - Math.cos(eccAnomaly) * eccentricity);
			eccAnomaly -= step;
			} while (Math.abs(step) > 0.01);

		double radius = (1.0 - Math.cos(eccAnomaly) * eccentricity) * semiMajorAxis;
		// 0.7853981633974483 is pi/4. With e = eccentricity, this tangent equals sqrt((1-e)/(1+e)), which
		// turns half the eccentric anomaly into half the true anomaly.
		double tan = Math.tan(0.7853981633974483 - Math.atan(eccentricity / Math.sqrt(1.0 - eccentricity * eccentricity)) / 2.0);
		double halfTrueAnomaly = Math.atan(Math.tan(eccAnomaly / 2.0) / tan);
		double inclination = inclinationDeg * degreesToRadians, node = nodeLong * degreesToRadians;
		// The half angle from atan lies between -90 and 90 degrees; adding pi to negatives before
		// doubling gives a true anomaly from 0 to 360, to which the perihelion longitude is added.
		double trueLong = (halfTrueAnomaly < 0.0 ? halfTrueAnomaly + pi : halfTrueAnomaly) * 2.0 + perihelionLong * degreesToRadians;
		double argument = trueLong - node;
		double oneMinusCos = 1.0 - Math.cos(inclination);
		// Projects the inclined orbit onto the reference plane; with inclination 0 the factor
		// oneMinusCos is 0 and these reduce to cos and sin of trueLong times the radius.
		double x = (Math.cos(trueLong) + Math.sin(argument) * Math.sin(node) * oneMinusCos) * radius;
		double y = (Math.sin(trueLong) - Math.sin(argument) * Math.cos(node) * oneMinusCos) * radius;
		if (planetNo == 1) {
			sunX = x;sunY = y;
			}
		double geoX = sunX + x;
		double geoY = sunY + y;
		// atan covers only two quadrants; a negative geoX adds 180 and a negative geoY alone adds
		// 360. For example, geoX -1 and geoY 1 give -45 + 180 = 135.
		double result = Math.atan(geoY / geoX) / degreesToRadians;
		if (geoX < 0.0) result += 180.0;
		else if (geoY < 0.0) result += 360.0;
		return result;
	}

	/**
	 * Same search as KaranamRise, watching the moon's star index from MoonRahuKethu.
	 */
	private static String StarRise(Calendar date, double timeZone, int nextTime) {
	    Calendar RiseTime = Calendar.getInstance();
	    RiseTime.setTime(date.getTime());
	    int startStar = (int) (MoonRahuKethu(RiseTime, timeZone)[0] * 3.0 / 40.0);
	    int previousStar;
	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * -3600);
	        previousStar = (int) (MoonRahuKethu(RiseTime, timeZone)[0] * 3.0 / 40.0);
	      } while (startStar == previousStar);

	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * 60);
	      } while (previousStar == (int) (MoonRahuKethu(RiseTime, timeZone)[0] * 3.0 / 40.0));

	    return RiseTime.get(Calendar.DAY_OF_MONTH) + " - " + RiseTime.get(Calendar.HOUR_OF_DAY) + ":" + RiseTime.get(Calendar.MINUTE);
	}

	/**
	 * Uses the instance TimeZone; the static overload below takes the offset as an argument. Both
	 * overwrite sunX and sunY.
	 */
	private double Sun(Calendar Time1) {
		double ce1 = (General.JulianDay(Time1) - 694025L
				+ (Time1.get(Calendar.HOUR_OF_DAY) + Time1.get(Calendar.MINUTE) / 60.0 - TimeZone) / 24.0) / 36525.0;
		return Planet(General.fract(99.99826 * ce1 + 0.71455) * 360.0, 0.323 * ce1 + 258.76, 0.0, 0.016751 - ce1 * 4.2e-05, 0.0, 1.0, 1);
	}

	public static double Sun(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1) - 694025L
				+ (Time1.get(Calendar.HOUR_OF_DAY) + Time1.get(Calendar.MINUTE) / 60.0 - timeZone) / 24.0) / 36525.0;
		return Planet(General.fract(99.99826 * ce1 + 0.71455) * 360.0, 0.323 * ce1 + 258.76, 0.0, 0.016751 - ce1 * 4.2e-05, 0.0, 1.0, 1);
	}
	
	// Sunset: the time when the setting point (sun + 180) reaches the Lagna
	private Calendar SunSet(Calendar Time)   {
		Calendar SunSetTime = Calendar.getInstance();
		SunSetTime.setTime(Time.getTime());
		SunSetTime.set(Calendar.HOUR_OF_DAY, 0);
		SunSetTime.set(Calendar.MINUTE, 0);
		SunSetTime.set(Calendar.SECOND, 0);
		// This holds the point opposite the sun at midnight. The minute search
		// takes the sun again at the start of the found hour.
		double longSetPoint = Sun(SunSetTime)+180.0;
		if (longSetPoint > 360) longSetPoint -= 360;
		int CalHour = 0;
		double previousSetPointToLagna = 360.0;
		while(true) {
		    double lagna = Lagnam(SunSetTime);
		    double longSetPointToLagna;
		    if(longSetPoint > lagna)
		        longSetPointToLagna = longSetPoint-lagna;
		    else longSetPointToLagna = 360-(lagna-longSetPoint);
		    
		    // The distance from the setting point to the Lagna shrinks each hour until the Lagna
		    // passes the point, then jumps to nearly 360. For example, 20, then 5, then 350 at
		    // 19:00 means the crossing lies between 18:00 and 19:00, so the minute search restarts
		    // at 18:00. Nothing bounds the loop if no crossing occurs.
		    if(previousSetPointToLagna < longSetPointToLagna) {
		    	SunSetTime.set(Calendar.HOUR_OF_DAY,CalHour-1);
		    	double longSetPoint1 = Sun(SunSetTime)+180;
			    double setPoint1 = longSetPoint1 > 360 ? longSetPoint1 - 360 : longSetPoint1;
			    int CalMinut = 1;
			    double previousDistance = 360.0;
			    
			    while(true) {
			    	double lagna1 = Lagnam(SunSetTime);
			    	double distance;
			    	if(setPoint1 > lagna1)
					    distance = setPoint1-lagna1;
					else distance = 360-(lagna1-setPoint1);
				    if(previousDistance < distance)  {
				    	CalMinut--;
				    	SunSetTime.set(Calendar.MINUTE,CalMinut);
				    	return SunSetTime;
				    	}
					// Passing minute 59 moves to the next hour at minute 0 and keeps searching
					// from there.
					if(++CalMinut < 60) {
						SunSetTime.set(Calendar.MINUTE,CalMinut);
					  	}
					else { SunSetTime.set(Calendar.HOUR_OF_DAY,CalHour);
						   SunSetTime.set(Calendar.MINUTE,0);
						   CalMinut =0;}
					previousDistance = distance;
					}
			    }
		    CalHour++;
		    SunSetTime.set(Calendar.HOUR_OF_DAY,CalHour);
		    previousSetPointToLagna = longSetPointToLagna;
			}
		}

	/**
	 * Same search as KaranamRise, watching General.Thithi.
	 */
	private static String ThithiRise(Calendar date, double timeZone, int nextTime) {
	    Calendar RiseTime = Calendar.getInstance();
	    RiseTime.setTime(date.getTime());
	    int startThithi = General.Thithi(RiseTime, timeZone);
	    int previousThithi;
	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * -3600);
	        previousThithi = General.Thithi(RiseTime, timeZone);
	      } while (startThithi == previousThithi);

	    do {
	        RiseTime = General.AddSeconds(RiseTime, nextTime * 60);
	      } while (previousThithi == General.Thithi(RiseTime, timeZone));

	    return RiseTime.get(Calendar.DAY_OF_MONTH) + " - " + RiseTime.get(Calendar.HOUR_OF_DAY) + ":" + RiseTime.get(Calendar.MINUTE);
	}

	// Adds the benefic points of one contributor, counted from its rasi, to a planet's row
	private void ashcomp(int house1, int house2, int house3, int house4, int house5, int house6, int house7, int house8,
			int house9, int house10, int house11, int house12, int startRasi, int planetRow) {
		int[] points = {house1, house2, house3, house4, house5, house6, house7, house8, house9, house10, house11, house12};
		for (int h = 0; h < 12; h++) {
			// Sign numbers run 1 to 12, so the start plus the step reaches up to 23. For example,
			// start 11 and step 3 give 14, which lands on index 1. planetRow 1 to 7 selects rows 0
			// to 6.
			int rasi = startRasi + h;
			int index = rasi - 1;
			if (index > 11) index = rasi - 13;
			AshVarga[planetRow - 1][index] += points[h];
		}
	}

	/**
	 * The cast truncates toward zero, so a negative x gives a fraction between -1 and 0; for
	 * example, -2.3 gives -0.3.
	 */
	public static double fract(double x) { return x-(long)x; }

	/**
	 * Static copy of Lagnam with the latitude, longitude and offset passed in. Unlike Lagnam, it
	 * does not store SidTime0.
	 */
	public static double sLagnam(Calendar Date,double Laty,double Longtd,double gmt) {
	   double day = (Date.get(Calendar.HOUR_OF_DAY)+Date.get(Calendar.MINUTE)/60.0-gmt)/24.0;
	   double ce = (General.JulianDay(Date)-694025L+day)/36525.0;
	   double[] rahuKethuMoon = MoonRahuKethu(Date,gmt);
	   double Ayan = 1.396042*ce+22.460148+0.000308*ce*ce;
	   double b = 23.452294-0.0130125*ce+Math.cos(rahuKethuMoon[1]+Ayan)*0.00426; 
	   // Local sidereal time
	   double t_0 = General.fract((General.fract(ce*100.00214+0.2769)*24.0+(day*24.0+12.0)+Longtd/15.0)/24.0)*24.0;
	   if (t_0 < 0) t_0 += 24.0;
	   double obliquity = b*pi/180.0;
	   double mc = 15.0*t_0+90.0;
	   if (mc >= 360.0) mc -= 360.0;
	   double hourAngle = t_0*pi/12.0;
	   double latitude = Laty*degreesToRadians;
	   if (hourAngle == 0.0 && latitude == 0.0) return 90.0;
	   double asc = Math.atan(-Math.cos(hourAngle)
			   / (Math.sin(latitude)*Math.sin(obliquity)/Math.cos(latitude)+Math.sin(hourAngle)*Math.cos(obliquity)))/degreesToRadians;
	   if (asc < 0.0) asc += 180.0;
	   // atan leaves two answers 180 degrees apart. When the result is more than 75 degrees behind
	   // mc, the other one is taken, then Ayan is subtracted. For example, mc 200 and asc 100
	   // differ by 100, so 280 - Ayan is used.
	   double result = (mc-asc > 75.0 ? asc+180.0 : asc)-Ayan;
	   if (result < 0.0) result += 360.0;
	   return mc-result > 360.0 ? result-360.0 : result; 
		}

	/**
	 * Clears the table, then adds eight contributions per row, one from each of the seven planets
	 * and one from the Lagna. Each contribution is twelve 0/1 flags laid out from the
	 * contributor's sign number. Sign numbers are degrees / 30 + 1; for example, 95.4 gives 4. It
	 * needs PlntPos1 filled, and it fills and returns the AshVarga field itself.
	 */
	public int[][] AshtaVargam() {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 13; j++)
				AshVarga[i][j] = 0;
		int lagnaRasi = (int) (PlntPos1[0] / 30.0) + 1;
		int sunRasi = (int) (PlntPos1[1] / 30.0) + 1;
		int moonRasi = (int) (PlntPos1[2] / 30.0) + 1;
		int marsRasi = (int) (PlntPos1[3] / 30.0) + 1;
		int mercuryRasi = (int) (PlntPos1[4] / 30.0) + 1;
		int jupiterRasi = (int) (PlntPos1[5] / 30.0) + 1;
		int venusRasi = (int) (PlntPos1[6] / 30.0) + 1;
		int saturnRasi = (int) (PlntPos1[7] / 30.0) + 1;
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, sunRasi, 1);
		ashcomp(0, 0, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, moonRasi, 1);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, marsRasi, 1);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, mercuryRasi, 1);
		ashcomp(0, 0, 0, 0, 1, 1, 0, 0, 1, 0, 1, 0, jupiterRasi, 1);
		ashcomp(0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, venusRasi, 1);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, saturnRasi, 1);
		ashcomp(0, 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 1, lagnaRasi, 1);
		ashcomp(0, 0, 1, 0, 0, 1, 1, 1, 0, 1, 1, 0, sunRasi, 2);
		ashcomp(1, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, moonRasi, 2);
		ashcomp(0, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 0, marsRasi, 2);
		ashcomp(1, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 0, mercuryRasi, 2);
		ashcomp(1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, jupiterRasi, 2);
		ashcomp(0, 0, 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, venusRasi, 2);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, saturnRasi, 2);
		ashcomp(0, 0, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, lagnaRasi, 2);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 1, 1, 0, sunRasi, 3);
		ashcomp(0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, moonRasi, 3);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 1, 0, marsRasi, 3);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, mercuryRasi, 3);
		ashcomp(0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, jupiterRasi, 3);
		ashcomp(0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, venusRasi, 3);
		ashcomp(1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, saturnRasi, 3);
		ashcomp(1, 0, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, lagnaRasi, 3);
		ashcomp(0, 0, 0, 0, 1, 1, 0, 0, 1, 0, 1, 1, sunRasi, 4);
		ashcomp(0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 1, 0, moonRasi, 4);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, marsRasi, 4);
		ashcomp(1, 0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, mercuryRasi, 4);
		ashcomp(0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, jupiterRasi, 4);
		ashcomp(1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 0, venusRasi, 4);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, saturnRasi, 4);
		ashcomp(1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 1, 0, lagnaRasi, 4);
		ashcomp(1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 0, sunRasi, 5);
		ashcomp(0, 1, 0, 0, 1, 0, 1, 0, 1, 0, 1, 0, moonRasi, 5);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 1, 0, marsRasi, 5);
		ashcomp(1, 1, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, mercuryRasi, 5);
		ashcomp(1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 1, 0, jupiterRasi, 5);
		ashcomp(0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 0, venusRasi, 5);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 0, 1, saturnRasi, 5);
		ashcomp(1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 0, lagnaRasi, 5);
		ashcomp(0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, sunRasi, 6);
		ashcomp(1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 1, moonRasi, 6);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 1, 0, 1, 1, marsRasi, 6);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 1, 0, 1, 0, mercuryRasi, 6);
		ashcomp(0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1, 0, jupiterRasi, 6);
		ashcomp(1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0, venusRasi, 6);
		ashcomp(0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0, saturnRasi, 6);
		ashcomp(1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 1, 0, lagnaRasi, 6);
		ashcomp(1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 1, 0, sunRasi, 7);
		ashcomp(0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, moonRasi, 7);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 1, 1, 1, marsRasi, 7);
		ashcomp(0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 1, 1, mercuryRasi, 7);
		ashcomp(0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, jupiterRasi, 7);
		ashcomp(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, venusRasi, 7);
		ashcomp(0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, saturnRasi, 7);
		ashcomp(1, 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, lagnaRasi, 7);
		// Row totals
		for (int row = 0; row < 7; row++)
			for (int col = 0; col < 12; col++)
				AshVarga[row][12] += AshVarga[row][col];
		// Column totals (Sarvashtakavarga)
		for (int col = 0; col < 13; col++)
			for (int row = 0; row < 7; row++)
				AshVarga[7][col] += AshVarga[row][col];
		return AshVarga;
	}

	public Bitmap DrawAshtakaCharts(int width, int height, String[] values, Typeface typeface, float textSize, Bitmap centerImage,
			int chartStyle, int sizePercent) {
		// The bitmap is square, at sizePercent of the smaller side; for example, 800 by 600 at 75
		// percent gives 450 pixels. values must have at least 14 entries, and centerImage must not
		// be null.
		int size = Math.min(width, height) * sizePercent / 100;
		Bitmap chart = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(chart);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPaint(paint);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		// The frame runs from 3 to size - 6 pixels. cell, about a twelfth of the size, is the text
		// inset from a box's corner; for example, size 600 gives inner 594 and cell 49.
		int inner = size - 6;
		paint.setStyle(Paint.Style.STROKE);
		float edge = inner;
		canvas.drawRect(3.0F, 3.0F, edge, edge, paint);
		int cell = (size - 2) / 12;
		int rowOffset = (int) textSize / 2 + cell;
		if (chartStyle == 0) {
			// South Indian square chart
			int quarter = inner / 4;
			float quarterLine = quarter;
			canvas.drawLine(3.0F, quarterLine, edge, quarterLine, paint);
			int half = inner / 2;
			float halfLine = half;
			canvas.drawLine(3.0F, halfLine, edge, halfLine, paint);
			int threeInner = inner * 3;
			int threeQuarter = threeInner / 4;
			float threeQuarterLine = threeQuarter;
			canvas.drawLine(3.0F, threeQuarterLine, edge, threeQuarterLine, paint);
			canvas.drawLine(quarterLine, 3.0F, quarterLine, edge, paint);
			canvas.drawLine(halfLine, 3.0F, halfLine, edge, paint);
			canvas.drawLine(threeQuarterLine, 3.0F, threeQuarterLine, edge, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			float centerStart = quarter + 1;
			canvas.drawRect(centerStart, centerStart, threeQuarterLine, threeQuarterLine, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.rgb(65, 105, 255));
			canvas.drawText(values[0] + ":" + values[13], halfLine, threeInner / 8, paint);
			paint.setColor(Color.BLACK);
			canvas.drawBitmap(centerImage, half - centerImage.getWidth() / 2, half - centerImage.getHeight() / 2, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			float col1 = cell;
			float row1 = rowOffset;
			canvas.drawText(values[12], col1, row1, paint);
			float col2 = quarter + cell;
			canvas.drawText(values[1], col2, row1, paint);
			float col3 = half + cell;
			canvas.drawText(values[2], col3, row1, paint);
			float col4 = threeQuarter + cell;
			canvas.drawText(values[3], col4, row1, paint);
			float row2 = quarter + rowOffset;
			canvas.drawText(values[4], col4, row2, paint);
			float row3 = half + rowOffset;
			canvas.drawText(values[5], col4, row3, paint);
			float row4 = threeQuarter + rowOffset;
			canvas.drawText(values[6], col4, row4, paint);
			canvas.drawText(values[7], col3, row4, paint);
			canvas.drawText(values[8], col2, row4, paint);
			canvas.drawText(values[9], col1, row4, paint);
			canvas.drawText(values[10], col1, row3, paint);
			canvas.drawText(values[11], col1, row2, paint);
		} else if (chartStyle == 1) {
			// North Indian diamond chart
			canvas.drawLine(3.0F, 3.0F, edge, edge, paint);
			canvas.drawLine(3.0F, edge, edge, 3.0F, paint);
			float mid = (size - 9) / 2;
			canvas.drawLine(mid, 3.0F, 3.0F, mid, paint);
			canvas.drawLine(mid, 3.0F, edge, mid, paint);
			canvas.drawLine(mid, edge, 3.0F, mid, paint);
			canvas.drawLine(mid, edge, edge, mid, paint);
			int center = inner / 2;
			canvas.drawBitmap(centerImage, center - centerImage.getWidth() / 2, center - centerImage.getHeight() / 2, paint);
			int textHeight = (int) paint.getTextSize();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setUnderlineText(true);
			paint.setColor(Color.rgb(65, 105, 255));
			float centerLine = center;
			int threeInner = inner * 3;
			canvas.drawText(values[0] + ":" + values[13], centerLine, threeInner / 8, paint);
			paint.setUnderlineText(false);
			paint.setColor(Color.BLACK);
			float quarter = inner / 4;
			canvas.drawText(values[1], centerLine, quarter, paint);
			float threeQuarter = threeInner / 4;
			canvas.drawText(values[7], centerLine, threeQuarter, paint);
			canvas.drawText(values[4], quarter, centerLine, paint);
			canvas.drawText(values[10], threeQuarter, centerLine, paint);
			float top = textHeight * 2;
			canvas.drawText(values[2], quarter, top, paint);
			canvas.drawText(values[12], threeQuarter, top, paint);
			float bottom = size - 16;
			canvas.drawText(values[6], quarter, bottom, paint);
			canvas.drawText(values[8], threeQuarter, bottom, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(values[3], 4.0F, quarter, paint);
			canvas.drawText(values[5], 4.0F, threeQuarter, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(values[11], edge, quarter, paint);
			canvas.drawText(values[9], edge, threeQuarter, paint);
		} else {
			// East Indian chart
			int grid = size - 9;
			float third = grid / 3;
			canvas.drawLine(third, 3.0F, third, edge, paint);
			float twoThird = grid * 2 / 3;
			canvas.drawLine(twoThird, 3.0F, twoThird, edge, paint);
			canvas.drawLine(3.0F, third, edge, third, paint);
			canvas.drawLine(3.0F, twoThird, edge, twoThird, paint);
			canvas.drawLine(3.0F, 3.0F, third, third, paint);
			canvas.drawLine(edge, 3.0F, twoThird, third, paint);
			canvas.drawLine(3.0F, edge, third, twoThird, paint);
			canvas.drawLine(edge, edge, twoThird, twoThird, paint);
			float top = paint.getTextSize() + 2.0F;
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.rgb(65, 105, 255));
			int center = inner / 2;
			float centerLine = center;
			canvas.drawText(values[0] + ":" + values[13], centerLine, inner * 3 / 8 + 5.0F, paint);
			paint.setColor(Color.BLACK);
			canvas.drawBitmap(centerImage, center - centerImage.getWidth() / 2, center - centerImage.getHeight() / 2, paint);
			float sixth = inner / 6;
			canvas.drawText(values[1], centerLine, sixth, paint);
			canvas.drawText(values[4], sixth, centerLine, paint);
			float fiveSixth = inner * 5 / 6;
			canvas.drawText(values[7], centerLine, fiveSixth, paint);
			canvas.drawText(values[10], fiveSixth, centerLine, paint);
			canvas.drawText(values[12], fiveSixth, top, paint);
			float upper = inner / 3 - 5.0F;
			canvas.drawText(values[3], sixth, upper, paint);
			float lower = inner * 2 / 3 + top;
			canvas.drawText(values[5], sixth, lower, paint);
			float bottom = edge - 5.0F;
			canvas.drawText(values[8], fiveSixth, bottom, paint);
			canvas.drawText(values[2], sixth, top, paint);
			canvas.drawText(values[6], sixth, bottom, paint);
			canvas.drawText(values[9], fiveSixth, lower, paint);
			canvas.drawText(values[11], fiveSixth, upper, paint);
		}
		return chart;
	}

	/**
	 * Recomputes the ashtakavarga first, then returns a header row and eight rows of twelve sign
	 * values plus the total, as text.
	 */
	String[][] GetAhtakaTable() {
		AshVarga = AshtaVargam();
		String[][] Table = new String[9][14];
		String[] RowNames = {"LRi", "\u00bfR\u00c1", "NRPV", "\u00ca\u00c1V", "gRiV", "aRPV", "aRP",
				"\u00ae\u00aasW\u00bbR\u00bd\u00f2Li"};
		Table[0] = new String[]{"--", "\u00ae\u00aas[VxtsQLi", "\u00aa\u00absXxtsQ\u00cb\u00b3\u00cf\u00c1",
				"\u00adsV\u00b5\u00b3R\u00b6V\u00a9\u00absLi", "NRPLS\u00e4\u00c8\u00c1NRP\u00aa\u00absVV",
				"zqsLix\u00a4\u00a6\u00a6\u00a6\u00aa\u00absVV", "NRP\u00a9\u00abs\u00f9", "\u00bbR\u00bdV\u00cc\u00c1",
				"\u00aa\u00absXbP\u00e8NRPLi", "\u00b5\u00b3R\u00b6\u00a9\u00absxqsV=", "\u00aa\u00absVNRPLRiLi",
				"NRPVLi\u00cb\u00b3\u00cf\u00c1Li", "\u00addsV\u00a9\u00absLi", "\u00ae\u00aasW\u00bbR\u00bd\u00f2Li"};
		for (int i = 1; i < 9; i++) {
			Table[i][0] = RowNames[i - 1];
			for (int j = 0; j < 13; j++)
				Table[i][j + 1] = Integer.toString(AshVarga[i - 1][j]);
		}
		return Table;
	}

	/**
	 * Lists the nine sub-periods of a main period, starting with its own dasa number. Each lasts
	 * main years times sub years times 3.04375 days (365.25 / 120); for example, 20 by 20 gives
	 * 1217 days. The last one ends at the period's end. For the birth period, the full start is
	 * rebuilt from the end, and sub-periods before birth are dropped or start at the birth day.
	 */
	public List<structure.DasaPeriod> GetAntardasaList(structure.DasaPeriod period) {
		List<structure.DasaPeriod> list = new ArrayList<>();
		int startDay = period.getStartDay();
		int endDay = period.getEndDay();
		int birthDay = General.DateToDays(CalenderDate);
		String dasaName = period.getDasaName();
		if (startDay > birthDay) {
			int dasaNo = period.getDasaNo();
			for (int k = 0; k < 9; k++) {
				int end = startDay + (int) (DasaYears[period.getDasaNo()] * DasaYears[dasaNo] * 3.04375);
				if (k == 8) end = period.getEndDay();
				list.add(new structure.DasaPeriod(dasaNo, dasaName + "-" + DasaNames[dasaNo],
						General.DaysToAgeString(end - birthDay), startDay, end));
				if (++dasaNo > 8) dasaNo = 0;
				startDay = end;
			}
		} else {
			int dasaNo = period.getDasaNo();
			int start = endDay - (int) (DasaYears[dasaNo] * 365.25);
			for (int k = 0; k < 9; k++) {
				int end = (int) (DasaYears[period.getDasaNo()] * DasaYears[dasaNo] * 3.04375) + start;
				if (k == 8) end = period.getEndDay();
				if (end > birthDay) {
					if (start < birthDay) start = birthDay;
					list.add(new structure.DasaPeriod(dasaNo, dasaName + "-" + DasaNames[dasaNo],
							General.DaysToAgeString(end - birthDay), start, end));
				}
				if (++dasaNo > 8) dasaNo = 0;
				start = end;
			}
		}
		return list;
	}

	/**
	 * Fills MalDate on first use. Each row pairs a label with the place, time zone and coordinates
	 * from Coordinates, then sunrise and sunset, Aynamsa, SidTime and the calendar fields.
	 */
	String[][] GetAstroDayTable(Date date, String Coordinates, boolean secs) {
		if (MalDate == null) MalDate = EngDateToMalayalam(date);
		String[] Coordi = new String[2];
		Coordi[0] = "Lat,Lon,TimeZo.";
		String[] TimeZone1 = new String[2];
		TimeZone1[0] = "Time Zone";
		String[] Place = new String[2];
		Place[0] = "\u00c7\u00c1\u00a9\u00abs\u00f8 xq\u00f3s\u00cc\u00c1\u00aa\u00absVV";
		// Coordinates needs at least four comma-separated fields. The appended ",." guarantees a
		// fifth so CoordFields[4] exists, and stops split from dropping an empty last field.
		String[] CoordFields = (Coordinates + ",.").split(",");
		structure.MalDateTimeString MT = General.MalDateTimeString(MalDate);
		String[] DateRow = {"\u00c7\u00c1\u00a9\u00abs\u00f8  xqs\u00aa\u00absV", General.GetDateStringBig(date)};
		Place[1] = CoordFields[0];
		TimeZone1[1] = CoordFields[3] + "," + CoordFields[4];
		Coordi[1] = CoordFields[1] + "," + CoordFields[2] + "," + CoordFields[3];
		return new String[][]{DateRow, Place, TimeZone1, Coordi,
				{"xqsWL][\u00f9\u00b5R\u00b6\u00b8R\u00b6V\u00aa\u00absVV.",
				General.GetTimeString(SunRise, true) + ", " + General.GetTimeString(SunSet, true)},
				{"@\u00b8R\u00b6V\u00a9yLiaRP", General.DegreeToString(Aynamsa, secs)},
				{"\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd x\u00a4\u00a6\u00dc[LRi", General.DegreeToString(SidTime, secs)},
				{"L][\u00c7\u00c1\u00d9\u00cc\u00c1V", MT.Kalidhinam},
				{"\u0c38\u0c3e\u0c15\u0c3e \u0c38\u0c02\u0c35\u0c24\u0c4d", General.SakaVarsha(date)},
				{"--", MT.Date}, {"--", MT.Time}, {"--", MT.Ayanam}, {"--", MT.Rethu}};
	}

	/**
	 * One row per bhava after the header; row i shows Bhava[i - 1]'s start, middle and end in
	 * degrees.
	 */
	String[][] GetBhavaTable(boolean secs) {
		String[][] Table = new String[13][4];
		Table[0] = new String[]{"-", "D\u00b5R\u00b6", "\u00aa\u00absV\u00b5\u00b3R\u00b6\u00f9", "@xqs\u00f2"};
		for (int i = 1; i < 13; i++) {
			Table[i][0] = Integer.toString(i);
			Table[i][1] = General.DegreeToString(Bhava[i - 1][0], secs);
			Table[i][2] = General.DegreeToString(Bhava[i - 1][1], secs);
			Table[i][3] = General.DegreeToString(Bhava[i - 1][2], secs);
		}
		return Table;
	}

	/**
	 * Third level below an antardasa. Each length is maha, antar and sub years multiplied and
	 * divided by 40 in integer arithmetic; for example, 20 * 20 * 20 / 40 = 200 days. The last
	 * entry is set to end at endDay whatever the nine lengths add up to. The dasa number of period
	 * is taken as the antardasa.
	 */
	public List<structure.DasaPeriod> GetChidraDasaList(int mahaDasaNo, structure.DasaPeriod period) {
		List<structure.DasaPeriod> list = new ArrayList<>();
		int startDay = period.getStartDay();
		int endDay = period.getEndDay();
		int birthDay = General.DateToDays(CalenderDate);
		String dasaName = period.getDasaName();
		if (startDay > birthDay) {
			int dasaNo = period.getDasaNo();
			for (int k = 0; k < 9; k++) {
				int end = DasaYears[mahaDasaNo] * DasaYears[period.getDasaNo()] * DasaYears[dasaNo] / 40 + startDay;
				if (k == 8) end = endDay;
				list.add(new structure.DasaPeriod(dasaNo, dasaName + "-" + DasaNames[dasaNo],
						General.DaysToAgeString(end - birthDay), startDay, end));
				if (++dasaNo > 8) dasaNo = 0;
				startDay = end;
			}
		} else {
			int dasaNo = period.getDasaNo();
			int start = endDay - (int) (DasaYears[dasaNo] * DasaYears[mahaDasaNo] * 3.04375);
			for (int k = 0; k < 9; k++) {
				int end = DasaYears[mahaDasaNo] * DasaYears[period.getDasaNo()] * DasaYears[dasaNo] / 40 + start;
				if (k == 8) end = endDay;
				if (end > birthDay) {
					if (start < birthDay) start = birthDay;
					list.add(new structure.DasaPeriod(dasaNo, dasaName + "-" + DasaNames[dasaNo],
							General.DaysToAgeString(end - birthDay), start, end));
				}
				if (++dasaNo > 8) dasaNo = 0;
				start = end;
			}
		}
		return list;
	}

 /**
  * Walks antardasas from the birth mahadasa's full start until it finds one ending after both
  * birth and today. It returns "?"-separated text of the moon's star, the current age, the main
  * and sub names, the end date and the age then, padded with placeholder fields. If nothing
  * qualifies within seven main periods, only the star and padding remain.
  */
 String GetDasaNow()	    	{
  		final int[] DasaYears = {7,20,6,10,7,18,16,19,17};
  		String[] NameOfDasa = new String[] {"ZNP[\u00bbR\u00bdV\u00aa\u00abso","aRPV\u00faNRPV\u00b2R\u00b6V","LRi\u00ads","\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V",
  				"NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V","LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso","gRiVLRiV\u00b2R\u00b6V","aRP\u00acs","\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
  		int toDay = General.DateToDays(Calendar.getInstance());
  		int birthDay = General.DateToDays(CalenderDate);
  		// For example, a balance of 3000 days on a 20-year dasa gives a start of birth + 3000 -
  		// 7305, that is 4305 days before birth.
  		double DasaEnding = BalDasa.TotalDays + birthDay - (int)(DasaYears[BalDasa.DasaNo]* 365.25);
  		int dasaNo = BalDasa.DasaNo;
  		String Str = General.GetStar(PlntPos1[2],true)+"?";
  		for(int i=0;i<7;i++)
  			{
  			int subDasaNo = dasaNo;
  			for(int j=0;j<9;j++)	{
  				DasaEnding+= DasaYears[dasaNo]*DasaYears[subDasaNo]*3.04375;
  	  	        if (DasaEnding > birthDay && toDay < DasaEnding)
  	  	        	{
  		  	        String AgeString = General.DaysToAgeStringYYMM(General.DateToDays(Calendar.getInstance())-birthDay);
  		  	        String  CurrentDasaName = NameOfDasa[dasaNo];  
  	  		        String  SubDasaName = NameOfDasa[subDasaNo]; 
  	  		        int EndDay = (int) DasaEnding;
  	  	        	Str = Str + AgeString + "?" + CurrentDasaName + ">" + SubDasaName + "?"
  	  	        			+ General.DaysToDateString(EndDay) + "?" + General.DaysToAgeString(EndDay - birthDay);
  	  	        	break;
  	  	        	}
  	  	        if(++subDasaNo>8) subDasaNo = 0;
  	  	        }
  	  	   if(toDay < DasaEnding) break;
  	  	    if(++dasaNo>8) dasaNo = 0;
  			}
  		return Str+"..?..?..?..?..?..";
  	        }

	/**
	 * Up to 72 main/sub rows follow the header, one per antardasa across eight main periods that
	 * ends after birth. Rows left unfilled stay null.
	 */
	String[][] GetDasaTable() {
		int[] DasaYears = {7, 20, 6, 10, 7, 18, 16, 19, 17};
		String[] NameOfDasa = {"ZNP[\u00bbR\u00bdV\u00aa\u00abso", "aRPV\u00faNRPV\u00b2R\u00b6V", "LRi\u00ads",
				"\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
				"LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso", "gRiVLRiV\u00b2R\u00b6V", "aRP\u00acs",
				"\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
		String[][] Table = new String[74][3];
		int birthDay = General.DateToDays(CalenderDate);
		double DasaEnding = BalDasa.TotalDays + birthDay - (int) (DasaYears[BalDasa.DasaNo] * 365.25);
		int dasaNo = BalDasa.DasaNo;
		Table[0] = new String[]{"--", "--", "--"};
		int row = 1;
		for (int i = 0; i < 8; i++) {
			int subDasaNo = dasaNo;
			for (int j = 0; j < 9; j++) {
				DasaEnding += DasaYears[dasaNo] * DasaYears[subDasaNo] * 3.04375;
				int endDay = (int) DasaEnding;
				if (endDay > birthDay) {
					Table[row][0] = NameOfDasa[dasaNo] + " / " + NameOfDasa[subDasaNo];
					Table[row][1] = General.DaysToDateString(endDay);
					Table[row][2] = General.DaysToAgeString(endDay - birthDay);
					row++;
				}
				subDasaNo++;
				if (subDasaNo > 8) subDasaNo = 0;
			}
			if (++dasaNo > 8) dasaNo = 0;
		}
		return Table;
	}

	/**
	 * Each main period's heading text is put in the row where its first listed sub-period will be
	 * written. Each listed sub-period adds its end date, age and prediction text, then moves to a
	 * fresh empty row. PredictionNo maps dasa numbers to the numbers used in the GetDasaData keys.
	 */
	String[] GetDasaTableWithPrediction() {
		int[] DasaYears = {7, 20, 6, 10, 7, 18, 16, 19, 17};
		String[] NameOfDasa = {"ZNP[\u00bbR\u00bdV\u00aa\u00abso", "aRPV\u00faNRPV\u00b2R\u00b6V", "LRi\u00ads",
				"\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V",
				"LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso", "gRiVLRiV\u00b2R\u00b6V", "aRP\u00acs",
				"\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V"};
		int[] PredictionNo = {8, 9, 1, 2, 3, 4, 5, 6, 7};
		String[] Table = new String[75];
		int birthDay = General.DateToDays(CalenderDate);
		double DasaEnding = BalDasa.TotalDays + birthDay - (int) (DasaYears[BalDasa.DasaNo] * 365.25);
		int dasaNo = BalDasa.DasaNo;
		Table[0] = "\u00b5R\u00b6aS  \u00aa\u00absVLji\u00b8R\u00b6VV \u00b5R\u00b6aS  \u00cb\u00b3\u00cf\u00c1VNTP\u00f2 : "
				+ PredictionData.GetDasaData("20_20") + "\n";
		int row = 1;
		for (int i = 0; i < 8; i++) {
			Table[row] = NameOfDasa[dasaNo] + ": " + PredictionData.GetDasaData(PredictionNo[dasaNo] + "_10") + "\n\n";
			int subDasaNo = dasaNo;
			for (int j = 0; j < 9; j++) {
				DasaEnding += DasaYears[dasaNo] * DasaYears[subDasaNo] * 3.04375;
				int endDay = (int) DasaEnding;
				if (endDay > birthDay) {
					Table[row] = Table[row] + NameOfDasa[dasaNo] + " - " + NameOfDasa[subDasaNo] + " : ";
					Table[row] = Table[row] + General.DaysToDateString(endDay);
					Table[row] = Table[row] + ", " + General.DaysToAgeString(endDay - birthDay) + "\n";
					Table[row] = Table[row] + PredictionData.GetDasaData(PredictionNo[dasaNo] + "_" + PredictionNo[subDasaNo]) + "\n";
					row++;
					Table[row] = "";
				}
				if (++subDasaNo > 8) subDasaNo = 0;
			}
			if (++dasaNo > 8) dasaNo = 0;
		}
		return Table;
	}

	/**
	 * Keeps every main, sub and third-level period that overlaps the span from five years ago to
	 * twenty years ahead. Child lists are still built for parents outside the span, since a
	 * parent's children are generated before being filtered.
	 */
	public String[] GetFullDasaApaharChidraList() {
		Calendar fromDate = Calendar.getInstance();
		fromDate.add(Calendar.YEAR, -5);
		int fromDay = General.DateToDays(fromDate);
		Calendar toDate = Calendar.getInstance();
		toDate.add(Calendar.YEAR, 20);
		int toDay = General.DateToDays(toDate);
		List<String> list = new ArrayList<>();
		list.add("\u00b5R\u00b6aS  \u00aa\u00absVLji\u00b8R\u00b6VV");
		for (structure.DasaPeriod period : GetMahaDasaList()) {
			if (period.getEndDay() > fromDay && period.getStartDay() < toDay) {
				list.add(period.getDasaName() + " " + General.DaysToDateString(period.getStartDay()) + " - "
						+ General.DaysToDateString(period.getEndDay()));
			}
			for (structure.DasaPeriod antardasa : GetAntardasaList(period)) {
				if (antardasa.getEndDay() > fromDay && antardasa.getStartDay() < toDay) {
					list.add(antardasa.getDasaName() + " " + General.DaysToDateString(antardasa.getStartDay()) + " - "
							+ General.DaysToDateString(antardasa.getEndDay()));
				}
				for (structure.DasaPeriod chidra : GetChidraDasaList(period.getDasaNo(), antardasa)) {
					if (chidra.getEndDay() > fromDay && chidra.getStartDay() < toDay) {
						list.add(chidra.getDasaName() + " " + General.DaysToDateString(chidra.getStartDay()) + " - "
								+ General.DaysToDateString(chidra.getEndDay()));
					}
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Nine entries: the balance period from the birth day, then the next eight in cycle order with
	 * full lengths of years times 365.25 days, truncated. After dasa 8 comes dasa 0.
	 */
	public List<structure.DasaPeriod> GetMahaDasaList() {
		List<structure.DasaPeriod> list = new ArrayList<>();
		int dasaNo = BalDasa.DasaNo;
		int birthDay = General.DateToDays(CalenderDate);
		int endDay = birthDay + BalDasa.TotalDays;
		list.add(new structure.DasaPeriod(BalDasa.DasaNo, BalDasa.DasaName, General.DaysToAgeString(BalDasa.TotalDays),
				birthDay, endDay));
		for (int i = 1; i < 9; i++) {
			if (++dasaNo > 8) dasaNo = 0;
			int nextEnd = endDay + (int) (DasaYears[dasaNo] * 365.25);
			list.add(new structure.DasaPeriod(dasaNo, DasaNames[dasaNo], General.DaysToAgeString(nextEnd - birthDay), endDay, nextEnd));
			endDay = nextEnd;
		}
		return list;
	}

	/**
	 * Each row shows when the item began, its current value and when it ends. The start and end
	 * columns run the unbounded hour-then-minute searches of the Rise helpers, and GetPanchanga
	 * overwrites the static indexes as a side effect.
	 */
	public String[][] GetPanchangaTableExt(Date date, boolean secs) {
		if (MalDate == null) MalDate = EngDateToMalayalam(date);
		String[][] Panchanga = GetPanchanga(PlntPos1[1], PlntPos1[2], CalenderDate, true);
		structure.MalDateTimeString MT = General.MalDateTimeString(MalDate);
		String[][] Table = new String[6][3];
		Table[0] = new String[]{"D\u00b5R\u00b6", "--", "@xqs\u00f2"};
		Table[1][0] = SunRise.get(Calendar.HOUR_OF_DAY) + ":" + SunRise.get(Calendar.MINUTE);
		Table[1][1] = MT.Week + ", " + MT.Time;
		Table[1][2] = SunSet.get(Calendar.HOUR_OF_DAY) + ":" + SunSet.get(Calendar.MINUTE);
		Table[2][0] = StarRise(CalenderDate, TimeZone, 1);
		Table[2][1] = Panchanga[0][1] + ", " + General.DegreeToString(PlntPos1[2], secs);
		Table[2][2] = StarRise(CalenderDate, TimeZone, -1);
		// Same moon-minus-sun angle GetPanchanga divides into thithis, wrapped into 0 to 360.
		double diff = PlntPos1[2] - PlntPos1[1];
		double thithiDegree = diff < 0.0 ? diff + 360.0 : diff;
		Table[3][0] = ThithiRise(CalenderDate, TimeZone, 1);
		Table[3][1] = Panchanga[1][1] + ", " + General.DegreeToString(thithiDegree, secs);
		Table[3][2] = ThithiRise(CalenderDate, TimeZone, -1);
		Table[4][0] = KaranamRise(CalenderDate, TimeZone, 1);
		Table[4][1] = Panchanga[2][1];
		Table[4][2] = KaranamRise(CalenderDate, TimeZone, -1);
		Table[5][0] = NithayYogaRise(CalenderDate, TimeZone, 1);
		Table[5][1] = Panchanga[3][1];
		Table[5][2] = NithayYogaRise(CalenderDate, TimeZone, -1);
		return Table;
	}

	/**
	 * Rows for planets 1, 3, 7, 8 and 9, then a totals row. The last total, the sum of the five
	 * row sums, is also stored in PapaValue.
	 */
	String[][] GetPapaValueTable() {
		String[][] Table = new String[7][5];
		Table[0] = new String[]{"-", "\u00cc\u00c1gRi\u00f5\u00aa\u00absVV",
				"\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V", "NRPV\u00c7\u00c1\u00d9",
				"\u00aa\u00abs\u00b0\u00cc\u00c1\u00f9\u00aa\u00absVV"};
		Table[1] = GetPapaValue(1);
		Table[2] = GetPapaValue(3);
		Table[3] = GetPapaValue(7);
		Table[4] = GetPapaValue(8);
		Table[5] = GetPapaValue(9);
		Table[6][0] = "\u00c8\u00da\u00e1\u00e8\u00c4\u00c0";
		Table[6][1] = GetColTot(Table, 1);
		Table[6][2] = GetColTot(Table, 2);
		Table[6][3] = GetColTot(Table, 3);
		float sum = 0;
		for (int i = 1; i < 6; i++)
			sum += Float.parseFloat(Table[i][4]);
		Table[6][4] = PapaValue = Float.toString(sum);
		return Table;
	}

	/**
	 * Header plus one row per position 0 to 13: name, sign with degrees and markers, and star.
	 */
	String[][] GetPositionTable(){
		String[][] PTable = new String[15][3];
		PTable[0] = new String[] {"\u00fagRix\u00a4\u00a6\u00a6\u00a6\u00aa\u00absVV","--","\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd"};
		for( int i=1; i < 15; i++ ) { 
			PTable[i][0] = PlntName[i-1];
			PTable[i][1] = PlntRasiDeg[i-1];
			PTable[i][2] = General.GetStar(PlntPos1[i-1],true);
		}
		return PTable;
	}

	/**
	 * Shows the derived points 14 to 22 in rows 1 to 9; the table's last row is left null.
	 */
	String[][] GetPrasanaSpudaTable() {
		String[] SpudaNames = {"\u00fa\u00bc\u00bd.", "\u00bfR\u00c1\u00bbR\u00bdV\u00a3tsQ.", "xmsLi\u00bfR\u00c1 ",
				"\u00faFy\u00a9\u00abs", "\u00b5\u00b3yx\u00a4\u00a6\u00a6\u00a6", "\u00aa\u00absVX\u00bbR\u00bdV",
				"xqsVaRP\u00f8\u00fa\u00bc\u00bd", "\u00cc\u00c1gRi\u00f5 \u00cb\u00b3\u00d8xqs\u00e4LRi",
				"\u00c0\u00c1\u00bby\u00acs\u00f5"};
		String[][] Table = new String[11][3];
		Table[0] = new String[]{"--", "--", "\u00a9\u00absORPQQ\u00fa\u00bbR\u00bdLi"};
		for (int i = 1; i < 10; i++) {
			Table[i][0] = SpudaNames[i - 1];
			int planet = i - 1 + 14;
			Table[i][1] = PlntRasiDeg[planet];
			Table[i][2] = General.GetStar(PlntPos1[planet], true);
		}
		return Table;
	}

	/**
	 * Rows for positions 0 to 10. Most columns print the stored value followed by
	 * General.GetKingPlanetofRasi of it. Column 1 picks one of two labels by whether the value is
	 * 1, and the last column uses the value as a PlntNameSht index.
	 */
	String[][] GetShadVargaTable() {
		String[][] Table = new String[12][10];
		Table[0] = new String[]{"\u00fagRix\u00a4", "1 ", "2  ", "3", "7", "9", "10", "12", "16", "30"};
		for (int i = 1; i < 12; i++) {
			int planet = i - 1;
			Table[i][0] = PlntName[planet];
			Table[i][1] = SVargas[planet][0] + General.GetKingPlanetofRasi(SVargas[planet][0]);
			Table[i][2] = SVargas[planet][1] == 1 ? "LRi" : "\u00bfR\u00c1";
			Table[i][3] = SVargas[planet][2] + General.GetKingPlanetofRasi(SVargas[planet][2]);
			Table[i][4] = SVargas[planet][3] + General.GetKingPlanetofRasi(SVargas[planet][3]);
			Table[i][5] = SVargas[planet][4] + General.GetKingPlanetofRasi(SVargas[planet][4]);
			Table[i][6] = SVargas[planet][5] + General.GetKingPlanetofRasi(SVargas[planet][5]);
			Table[i][7] = SVargas[planet][6] + General.GetKingPlanetofRasi(SVargas[planet][6]);
			Table[i][8] = SVargas[planet][7] + General.GetKingPlanetofRasi(SVargas[planet][7]);
			Table[i][9] = PlntNameSht[SVargas[planet][8]];
		}
		return Table;
	}

	// Days on which the moon is in the birth star, from three months back to three years ahead
	public String[] GetStarList() {
		Calendar current = Calendar.getInstance();
		current.add(Calendar.MONTH, -3);
		Calendar last = Calendar.getInstance();
		last.add(Calendar.YEAR, 3);
		List<String> list = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		int birthStar = (int) (MoonRahuKethu(CalenderDate, TimeZone)[0] * 3.0 / 40.0);
		list.add("\u0c2a\u0c41\u0c1f\u0c4d\u0c1f\u0c3f\u0c28 \u0c28\u0c15\u0c4d\u0c37\u0c24\u0c4d\u0c30 \u0c30\u0c4b\u0c1c\u0c41\u0c32 - "
				+ General.GetStarName(birthStar));
		// Steps 12 hours until the moon is in the birth star, records that day, then jumps 27 days
		// before resuming the 12-hour steps. Each hit also costs a full EngDateToMalayalam run,
		// which uses the birth-date SunRise and SunSet fields.
		while (!current.after(last)) {
			double[] moon = MoonRahuKethu(current, TimeZone);
			if ((int) (moon[0] * 3.0 / 40.0) != birthStar) {
				current.add(Calendar.HOUR_OF_DAY, 12);
				continue;
			}
			// Sun(current) also moves sunX and sunY, and GetPanchanga rewrites the static indexes.
			String[][] Panchanga = GetPanchanga(Sun(current), moon[0], current, false);
			// getTime hands over a new Date, so the day EngDateToMalayalam steps back does not
			// move current.
			structure.MalDateTimeString MT = General.MalDateTimeString(EngDateToMalayalam(current.getTime()));
			String[] star = Panchanga[0][1].split(":");
			list.add(format.format(current.getTime()) + ", " + General.SakaVarsha(current.getTime()) + ", "
					+ MT.Week + ", " + star[0] + ", " + Panchanga[1][1] + "\r\n");
			current.add(Calendar.DAY_OF_MONTH, 27);
			if (current.after(last)) break;
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Runs each yoga check of PlanetsYogas on a copy built from PlntPos1 in this fixed order, then
	 * returns the list it collected.
	 */
	String[] GetYogaTable() {
		PlanetsYogas yogas = new PlanetsYogas(PlntPos1);
		yogas.Aashraya_RejjuYoga1();
		yogas.Aashraya_MusalYoga2();
		yogas.Aashraya_NalaYoga3();
		yogas.Dala_Maala4();
		yogas.Dala_Sarpa5();
		yogas.Aakriti_Shakata7();
		yogas.Aakriti_Pakshi_Vihaga8();
		yogas.Aakriti_Shringataka9();
		yogas.Aakriti_Hala10();
		yogas.Aakriti_Hala11();
		yogas.Aakriti_Hala12();
		yogas.Aakriti_Vajra13();
		yogas.Aakriti_Yava14();
		yogas.Aakriti_Kamala15();
		yogas.Aakriti_Vaapi16();
		yogas.Aakriti_Yoopa17();
		yogas.Aakriti_Shara18();
		yogas.Aakriti_Shakti19();
		yogas.Aakriti_Danda20();
		yogas.Aakriti_Koota22();
		yogas.Aakriti_Chhatra23();
		yogas.Aakriti_Dhanush24();
		yogas.Aakriti_Chakra26();
		yogas.Aakriti_Samudra27();
		yogas.Sankhya_Yoga28to34();
		yogas.PanchaMahaPurusha(structure.PlanetsID.Mars, 35);
		yogas.PanchaMahaPurusha(structure.PlanetsID.Mercury, 36);
		yogas.PanchaMahaPurusha(structure.PlanetsID.Jupiter, 37);
		yogas.PanchaMahaPurusha(structure.PlanetsID.Venus, 38);
		yogas.PanchaMahaPurusha(structure.PlanetsID.Saturn, 39);
		yogas.GagaKesari40_47();
		yogas.Chandra_Adhi48();
		yogas.ChandraYoga49to54_Durudhara5234to5267();
		yogas.ChandraKalpadruma63_64(0);
		yogas.ChandraKalpadruma63_64(2);
		yogas.ChandraKalpadruma66();
		yogas.Vasumna_Vasumati73();
		yogas.UttamadiYogaMadhya74to76_206to208();
		yogas.ShakataYoga79();
		yogas.RaviVeshi_UbhayChariYoga80_81_83();
		yogas.AmalaKirti_KartariShubha84_85_87();
		yogas.KartariYogaPaapa86();
		yogas.ParvataYoga88_89();
		yogas.Chamara_ShankhaYogam92to95();
		yogas.Khadga_Yoga98();
		yogas.SaraswatiYoga118();
		yogas.ShrinathaYoga120();
		yogas.HariHaraBrahmaYoga121_123();
		yogas.IndraYoga124();
		yogas.BuddhaYoga125();
		yogas.SimhasanaYoga126();
		yogas.DhwajaYoga127();
		yogas.HamsaYoga128();
		yogas.KarikaYoga129();
		yogas.AmaraYoga130();
		yogas.AmaraYoga131();
		yogas.MahapatakaYoga132();
		yogas.RajaYoga133();
		yogas.ViparithaRaja151to153();
		yogas.DhanaYoga154to171();
		yogas.MahaParivartanaYoga173to179();
		yogas.AnantKalsarpa212_1to212_12();
		yogas.PlanetConjuctYoga();
		List<String> list = yogas.GetYogaLIst();
		return list.toArray(new String[list.size()]);
	}
	  
	/**
	 * Scales the weekday's entry by the real day or night length over 43200 seconds and adds it to
	 * sunrise or sunset. For example, on Sunday with sunrise 6:00 and sunset 18:30: 37440 * 45000
	 * / 43200 + 21600 = 60600 seconds, which is 16:50, set as 16:51. The Lagna at that moment is
	 * returned.
	 */
	public double Gulikan(Calendar Birth) {
		Calendar GulikaDate = Calendar.getInstance();  
	    GulikaDate.setTime(Birth.getTime());
	    // Gulika start as seconds of day/night portion for each weekday
	    long[] DayParts = {37440L, 31680L, 25920L, 20160L, 14400L, 8640L, 2880L};
	    long[] NightParts = {14400L, 8640L, 2880L, 37440L, 31680L, 25920L, 20160L};
	    long riseSeconds = SunRise.get(Calendar.HOUR_OF_DAY) * 3600 + SunRise.get(Calendar.MINUTE) * 60;
	    long setSeconds = SunSet.get(Calendar.HOUR_OF_DAY) * 3600 + SunSet.get(Calendar.MINUTE) * 60;
	    long dayLength = setSeconds - riseSeconds;
	    int weekDay = GulikaDate.get(Calendar.DAY_OF_WEEK);
	    int dayNo = weekDay - 1;
	    // Before sunrise, the previous weekday's night is used: Sunday (1) becomes 6, and any
	    // other day becomes its Calendar number minus 2.
	    if (GulikaDate.before(SunRise)) {
	    	if (dayNo == 0) dayNo = 6;
	    	else dayNo = weekDay - 2;
	    }
	    double gulikaSeconds;
	    if (GulikaDate.after(SunRise) && GulikaDate.before(SunSet)) {
	    	gulikaSeconds = DayParts[dayNo] * dayLength / 43200L + riseSeconds;
	    } else {
	    	long nightLength = 86400L - dayLength;
	    	gulikaSeconds = NightParts[dayNo] * nightLength / 43200L + setSeconds;
	    }
	    int gulikaHour = (int) (gulikaSeconds / 3600.0);
	    GulikaDate.set(Calendar.HOUR_OF_DAY, gulikaHour);
	    GulikaDate.set(Calendar.MINUTE, (int) ((gulikaSeconds - gulikaHour * 3600) / 60.0) + 1);
	    // The night began on the previous evening, so a birth before sunrise moves the result back
	    // one day.
	    if (Birth.before(SunRise)) GulikaDate.add(Calendar.DAY_OF_MONTH, -1);
		return Lagnam(GulikaDate);
	 }

	// Perturbation terms of Jupiter and Saturn
	public void InitSatJup(double cent) {
		// Each angle is a fraction of a turn times 2 * pi. The corrections are sums of their sines
		// and cosines with the coefficients below, scaled by 1e-7 or 1e-6 for the eccentricity and
		// distance terms.
		double t = cent / 5.0 + 0.1;
		double t_1 = General.fract(8.43029 * cent + 0.65965) * 6.283185307179586;
		double t_2 = General.fract(3.39476 * cent + 0.73866) * 6.283185307179586;
		double t_3 = General.fract(1.19019 * cent + 0.67644) * 6.283185307179586;
		double t_4 = 5.0 * t_2 - t_1 * 2.0;
		double t_5 = t_3 - t_2;
		double t_6 = t_2 - t_1;
		double sinV = Math.sin(t_4);
		double twoV = t_4 * 2.0;
		double sin2V = Math.sin(twoV);
		double cosV = Math.cos(t_4);
		double cos2V = Math.cos(twoV);
		double sinZ = Math.sin(t_6);
		double twoZ = t_6 * 2.0;
		double sin2Z = Math.sin(twoZ);
		double threeZ = t_6 * 3.0;
		double sin3Z = Math.sin(threeZ);
		double cosZ = Math.cos(t_6);
		double cos2Z = Math.cos(twoZ);
		double cos3Z = Math.cos(threeZ);
		double sinS = Math.sin(t_2);
		double twoS = 2.0 * t_2;
		double sin2S = Math.sin(twoS);
		double threeS = t_2 * 3.0;
		double sin3S = Math.sin(threeS);
		double cosS = Math.cos(t_2);
		double cos2S = Math.cos(twoS);
		double cos3S = Math.cos(threeS);
		double sin3W = Math.sin(t_5 * 3.0);
		double cosZ034 = 0.034 * cosZ;
		double sinZ007 = sinZ * 0.007;
		double sinZ956 = -956.0 * sinZ;
		double cos2Z014 = 0.014 * cos2Z;
		double sinZ014 = -0.014 * sinZ;
		double fourZ = t_6 * 4.0;
		double satEccentricity = ((2548.0 * t + -7927.0) * sinV + (1226.0 * t + 13381.0) * cosV
				+ (sin2V * 248.0 - 305.0 + cos2V + 412.0 * sin2Z) + ((390.0 - 617.0 * t) * sinZ + 12415.0 + 26599.0 * cosZ
				- 4687.0 * cos2Z - 1870.0 * cos3Z - Math.cos(fourZ) * 821.0) * sinS + (163.0 - 611.0 * t - 12696.0 * sinZ
				- 4200.0 * sin2Z - 1503.0 * sin3Z - Math.sin(fourZ) * 619.0 - (t * 1306.0 + 282.0) * cosZ) * cosS
				+ (2211.0 * sinZ + -350.0 - 2208.0 * sin2Z - 568.0 * sin3Z - 2780.0 * cosZ + 2022.0 * cos2Z) * sin2S
				+ (-490.0 - 2842.0 * sinZ - 1594.0 * cosZ + 2162.0 * cos2Z + 561.0 * cos3Z + sin3W * 469.0) * cos2S) * 1e-07;
		double satDistance = (sinV * 572.0 + cosV * 2933.0 + 33629.0 * cosZ - 3081.0 * cos2Z - 1423.0 * cos3Z
				- Math.cos(fourZ) * 671.0 + sinS
				* (1098.0 - 2812.0 * sinZ + 688.0 * sin2Z - 393.0 * sin3Z + 2138.0 * cosZ - 999.0 * cos2Z - 642.0 * cos3Z)
				+ cosS
				* (2206.0 * sinZ + -890.0 - 1590.0 * sin2Z - 647.0 * sin3Z + 2285.0 * cosZ + 2172.0 * cos2Z + cos3Z * 296.0)
				+ sin2S * (-267.0 * sin2Z - 778.0 * cosZ + 495.0 * cos2Z + 250.0 * cos3Z)
				+ cos2S * (-856.0 * sinZ + sin2Z * 441.0 + cos2Z * 296.0 + 211.0 * cos3Z)
				+ (sin3S * (sinZ * -427.0 + sin3Z * 398.0) + cos3S * (cosZ * 344.0 - cos3Z * 427.0))) * 1e-06;
		jupc[0] = (0.331 - t * 0.01) * sinV - 0.064 * t * cosV + sinZ * 0.014
				+ (sin2Z * 0.018 - cosZ034 * sinS - 0.036 * sinZ * cosS);
		jupc[1] = sinV * 0.007 - 0.02 * cosV + (sinZ007 + cosZ034 + cos2Z * 0.006) * sinS
				+ (0.038 * sinZ + sin2Z * 0.006 - cosZ * 0.007) * cosS
				+ ((-0.005 * sinZ + cosZ * 0.004) * sin2S + (0.004 * sinZ + cosZ * 0.006) * cos2S);
		jupc[2] = (3606.0 * sinV + (1289.0 - 580.0 * t) * cosV
				+ (-6764.0 * sinZ - 1110.0 * sin2Z - 204.0 + 1284.0 * cosZ) * sinS
				+ (1460.0 * sinZ - 817.0 + 6074.0 * cosZ + 992.0 * cos2Z + 508.0 * cos3Z) * cosS
				+ (sinZ956 - 997.0 * cosZ + 480.0 * cos2Z) * sin2S
				+ (sinZ956 + 490.0 * sin2Z + 179.0 + 1024.0 * cosZ - 437.0 * cos2Z) * cos2S) * 1e-07;
		jupc[3] = (-263.0 * cosV + 205.0 * cosZ + 693.0 * cos2Z + 312.0 * cos3Z + ((299.0 * sinZ + 181.0 * cos2Z) * sinS
				+ (204.0 * sin2Z + sin3Z * 111.0 - 337.0 * cosZ - 111.0 * cos2Z) * cosS)) * 1e-06;
		satc[0] = (0.018 * t + -0.814 - t * 0.017 * t) * sinV
				+ ((0.161 * t + -0.01) * cosV - 0.149 * sinZ - 0.041 * sin2Z - sin3Z * 0.015)
				+ (-0.006 - 0.017 * sin2Z + 0.081 * cosZ + cos2Z * 0.015) * sinS
				+ (0.086 * sinZ + cosZ * 0.025 + cos2Z014 + 0.006 * cos3Z) * cosS;
		satc[1] = (0.007 * t + 0.077) * sinV + (0.046 - t * 0.015) * cosV - sinZ007
				- (0.076 * sinZ + 0.025 * sin2Z + 0.009 * sin3Z) * sinS
				+ (-0.073 - 0.15 * cosZ + 0.027 * cos2Z + 0.01 * cos3Z) * cosS + (sinZ014 - 0.008 * cosZ + cos2Z014) * cos3S
				+ (sinZ014 + 0.012 * sin2Z + 0.015 * cosZ - 0.013 * cos2Z) * cos2S;
		satc[2] = satEccentricity;
		satc[3] = satDistance;
	}

	/**
	 * Expects InitSatJup and a Sun call for the same cent to have run; the Calendar overload below
	 * does both itself.
	 */
	public double Jupitar(double cent) {
		double meanLong = General.fract(8.43029*cent+0.59886)*360.0;
		double eccentricity = 0.048335-0.000164*cent+jupc[2];
		return Planet(meanLong+jupc[0], 0.214*cent+350.26+jupc[1]/eccentricity, 76.98-0.386*cent, eccentricity, 1.308376-0.005696*cent,
				jupc[3]+5.2026, 5);
	}

	public double Jupitar(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1)-694025L+(Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-timeZone)/24.0)/36525.0;
		Sun(ce1);InitSatJup(ce1);
		double meanLong = General.fract(8.43029*ce1+0.59886)*360.0;
		double eccentricity = 0.048335-0.000164*ce1+jupc[2];
		return Planet(meanLong+jupc[0], 0.214*ce1+350.26+jupc[1]/eccentricity, 76.98-0.386*ce1, eccentricity, 1.308376-ce1*0.005696,
				jupc[3]+5.2026, 5);
	}

	/**
	 * Uses the instance Latitude, Longitude and TimeZone, and runs the moon series only for its
	 * node term. It stores SidTime0 on every call, so the last call decides SidTime0.
	 */
	public double Lagnam(Calendar Time1) {
		double day = (Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-TimeZone)/24.0;
		double ce = (General.JulianDay(Time1)-694025L+day)/36525.0;
		double[] rahuKethuMoon = MoonRahuKethu(Time1,TimeZone);
		double Ayan = 1.396042*ce+22.460148+0.000308*ce*ce;
		double b = 23.452294-0.0130125*ce+Math.cos(rahuKethuMoon[1]+Ayan)*0.00426;
		// Local sidereal time
		double t_0 = General.fract((General.fract(ce*100.00214+0.2769)*24.0+(day*24.0+12.0)+Longitude/15.0)/24.0)*24.0;
		if (t_0 < 0.0) t_0 += 24.0;
		SidTime0 = t_0;
		double obliquity = b*degreesToRadians;
		double mc = 15.0*t_0+90.0;
		if (mc >= 360.0) mc -= 360.0;
		double hourAngle = t_0*pi/12.0;
		double latitude = Latitude*degreesToRadians;
		if (hourAngle == 0.0 && latitude == 0.0) return 90.0;
		double asc = Math.atan(-Math.cos(hourAngle)/(Math.sin(latitude)*Math.sin(obliquity)/Math.cos(latitude)+Math.sin(hourAngle)*Math.cos(obliquity)))
				/degreesToRadians;
		if (asc < 0.0) asc += 180.0;
		double result = (mc-asc > 75.0 ? asc+180.0 : asc)-Ayan;
		if (result < 0.0) result += 360.0;
		return mc-result > 360.0 ? result-360.0 : result;
	}

	// Tenth house cusp, from the sidereal time six hours earlier at the equator
	public double Lagnam10(Calendar Time1) {
		double day = (Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-TimeZone)/24.0;
		double ce = (General.JulianDay(Time1)-694025L+day)/36525.0;
		double[] rahuKethuMoon = MoonRahuKethu(Time1,TimeZone);
		double Ayan = 1.396042*ce+22.460148+0.000308*ce*ce;
		double b = 23.452294-0.0130125*ce+Math.cos(rahuKethuMoon[1]+Ayan)*0.00426;
		double t_0 = General.fract((General.fract(ce*100.00214+0.2769)*24.0+(day*24.0+12.0)+Longitude/15.0)/24.0)*24.0-6.0;
		if (t_0 < 0.0) t_0 += 24.0;
		double obliquity = b*degreesToRadians;
		double mc = 15.0*t_0+90.0;
		if (mc >= 360.0) mc -= 360.0;
		double hourAngle = t_0*pi/12.0;
		if (hourAngle == 0.0) return 90.0;
		double asc = Math.atan(-Math.cos(hourAngle)
				/(Math.sin(0.0)*Math.sin(obliquity)/Math.cos(0.0)+Math.sin(hourAngle)*Math.cos(obliquity)))/degreesToRadians;
		if (asc < 0.0) asc += 180.0;
		double result = (mc-asc > 75.0 ? asc+180.0 : asc)-Ayan;
		if (result < 0.0) result += 360.0;
		return mc-result > 360.0 ? result-360.0 : result;
	}

	/**
	 * Elements are linear in cent. The result depends on the earth position left by the most
	 * recent Sun call.
	 */
	public double Mars(double cent) {
		return Planet(General.fract(53.16751*cent+0.75358)*360.0, 0.445*cent+311.76, 26.33-0.625*cent,
				0.093313-9.2e-05*cent, 0.000675*cent+1.850333, 1.5237, 4);
	}

	/**
	 * Self-contained: builds the century value from the Calendar and refreshes sunX and sunY
	 * before computing. The other Calendar overloads follow the same pattern.
	 */
	public double Mars(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1)-694025L+(Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-timeZone)/24.0)/36525.0;
		Sun(ce1);
		return Planet(General.fract(53.16751*ce1+0.75358)*360.0, 0.445*ce1+311.76, 26.33-0.625*ce1,
				0.093313-9.2e-05*ce1, ce1*0.000675+1.850333, 1.5237, 4);
	}

	public double Mercury(double cent) {
		return Planet(General.fract(415.20187*cent+0.43255)*360.0, 0.159*cent+53.44, 24.69-0.211*cent,
				2e-05*cent+0.205614, 0.001861*cent+7.00288, 0.3871, 2);
	}

	public double Mercury(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1)-694025L+(Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-timeZone)/24.0)/36525.0;
		Sun(ce1);
		return Planet(General.fract(415.20187*ce1+0.43255)*360.0, 0.159*ce1+53.44, 24.69-0.211*ce1,
				2e-05*ce1+0.205614, ce1*0.001861+7.00288, 0.3871, 2);
	}

	/**
	 * The mean longitude gets small sine corrections that include Aynamsa, so the result depends
	 * on the instance's Aynamsa as well as cent.
	 */
	public double Neptune(double cent) {
		double meanLong = General.fract(0.60692*cent+0.17361)*360.0;
		return Planet(meanLong+0.1-Math.sin((meanLong/2.0-90.0+Aynamsa)*degreesToRadians)*0.1
				+Math.sin(cent-1.0)*0.166, 0.028*cent+24.27, 108.22-0.297*cent, 6e-06*cent+0.009,
				0.009544*cent+1.779242, 30.11, 12);
	}

	public double Pluto(double cent) {
		double meanLong = General.fract(0.40254*cent+0.19434)*360.0;
		return Planet(meanLong-Math.sin((Aynamsa+meanLong)*degreesToRadians)*0.1, 0.002*cent+200.02, 86.49-0.038*cent,
				0.248644, 17.146778-0.005531*cent, 39.52, 13);
	}

	/**
	 * Each entry joins a heading with General prediction text looked up by the keys
	 * GetFielValueString builds from SVargas. The Lagna entry uses the Lagna's column-0 value
	 * directly.
	 */
	public String[] PradictionTable() {
		String[] Table = new String[10];
		PredictionData  predictions = new PredictionData();

		Table[0] = "xmns\u00cd\u00d8\u00cb\u00b3\u00d8gRi\u00aa\u00absVV";
		Table[1] = "xqs*\u00cb\u00b3\u00d8\u00aa\u00abs\u00aa\u00absVV : ";
		Table[1]+= predictions.GetGeneralData(GetFielValueString(1,0));
		Table[1]+= "\n"+predictions.GetGeneralData(GetFielValueString(1,2));
		Table[1]+= "\n"+predictions.GetGeneralData(GetFielValueString(1,3));
		Table[1]+= "\n"+predictions.GetGeneralData(GetFielValueString(1,4));
		Table[2] = "\nxqsLi\u00bb][xtsQ\u00aa\u00absVV \u00aa\u00absVLji\u00b8RVV  xqsLi\u00bbR\u00bdXzms\u00f2 : ";
		Table[2]+= predictions.GetGeneralData(GetFielValueString(4,0));
		
		Table[3] = "\n\u00d2\u00c1\u00aa\u00abs\u00a9\u00abs \u00ads\u00b5\u00b3y\u00a9\u00abs\u00aa\u00absVV : ";
		Table[3]+= predictions.GetGeneralData(GetFielValueString(2,0));
		Table[4] = "\n\u00cb\u00b3\u00cf\u00c1\u00adsxtsQ\u00f9\u00bbR\u00bdV\u00f2 : ";
		Table[4]+= predictions.GetGeneralData("1_1_"+SVargas[0][0]);
		Table[5] = "\nD\u00b5][\u00f9gRiLi : ";
		Table[5]+= predictions.GetGeneralData(GetFielValueString(7,0));
		Table[6] = "\nAL][gRi\u00f9\u00aa\u00absVV : ";
		Table[6]+= predictions.GetGeneralData(GetFielValueString(3,0));
		Table[7] = "\n\u00ads\u00a9\u00af[\u00b5R\u00b6 @\u00cc\u00c1\u00aay\u00c8\u00fd\u00c1V : ";
		Table[7]+= predictions.GetGeneralData(GetFielValueString(12,0));
		Table[8] = "\n\u00fa}ms\u00aa\u00absV \u00aa\u00abs\u00f9\u00aa\u00abs\u00a5\u00a6\u00a6\u00a6LS\u00cc\u00c1Vc \u00b5yLixms\u00bbR\u00bd\u00f9 \u00d2\u00c1\u00aa\u00abs\u00a9\u00abs\u00aa\u00absVV : ";
		Table[8]+= predictions.GetGeneralData(GetFielValueString(6,0));
		Table[9] = "\n\u00b5\u00b3R\u00b6\u00a9\u00abs\u00aa\u00absVV : ";
		Table[9]+= predictions.GetGeneralData(GetFielValueString(5,0));
		return Table;
		}
	
	/**
	 * Reads the static indexes from the last GetPanchanga call made by any instance, and the
	 * Lagna's sign number minus 1 for the zero-based LagnaData.
	 */
	public String[] PradictionTable2() {
		String[] Table = new String[12];
		Table[0] = "Panchanga & Lagna Predictions";
		PredictionData  predictions = new PredictionData();
		Table[1] = predictions.StarData[StarNo];
		Table[2] = " ";
		Table[3] = predictions.ThithiData[ThithiNo];
		Table[4] = " ";
		Table[5] = predictions.KaranamData[KaranaNo];
		Table[6] = " ";
		Table[7] = predictions.NitYogaData[NithyaYogaNo];
		Table[8] = " ";
		Table[9] = predictions.WeekData[PanDay];
		Table[10] = " ";
		Table[11] = predictions.LagnaData[SVargas[0][0]-1];
		return Table;
		}

	public double Saturn(double cent) {
		double meanLong = General.fract(3.39476*cent+0.67807)*360.0;
		double eccentricity = 0.055862-0.000346*cent+satc[2];
		return Planet(meanLong+satc[0], 0.562*cent+68.64+satc[1]/eccentricity, 90.33-0.523*cent, eccentricity, 2.49252-0.00392*cent,
				satc[3]+9.5547, 6);
	}

	public double Saturn(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1)-694025L+(Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-timeZone)/24.0)/36525.0;
		Sun(ce1);InitSatJup(ce1);
		double meanLong = General.fract(3.39476*ce1+0.67807)*360.0;
		double eccentricity = 0.055862-0.000346*ce1+satc[2];
		return Planet(meanLong+satc[0], 0.562*ce1+68.64+satc[1]/eccentricity, 90.33-0.523*ce1, eccentricity, 2.49252-ce1*0.00392,
				satc[3]+9.5547, 6);
	}

	/**
	 * Same solar elements as the Calendar overloads, taking an existing century value; it also
	 * resets sunX and sunY for that moment.
	 */
	public double Sun(double cent) {
		return Planet(General.fract(99.99826 * cent + 0.71455) * 360.0, 0.323*cent+258.76, 0.0, 0.016751-4.2e-05*cent, 0.0, 1.0, 1);
	}

	// Sunrise: the time when the sun reaches the Lagna
	public Calendar SunRise(Calendar Time)     {
		// Same hour-then-minute search as SunSet, except the target is the sun's own longitude at
		// midnight and the minute search begins at minute 0.
		Calendar RiseTime = Calendar.getInstance();
		RiseTime.setTime(Time.getTime());
		RiseTime.set(Calendar.HOUR_OF_DAY, 0);
		RiseTime.set(Calendar.MINUTE, 0);
		RiseTime.set(Calendar.SECOND, 0);
		double longSun = Sun(RiseTime);
		int CalHour = 0;
		double previousSunToLagna = 360.0;
		while(true) {
			double lagna = Lagnam(RiseTime);
			double longSunToLagna;
		    if(longSun > lagna)
		        longSunToLagna = longSun-lagna;
		    else 
		    	longSunToLagna = 360-(lagna-longSun);

		    if(previousSunToLagna < longSunToLagna) {
		    	RiseTime.set(Calendar.HOUR_OF_DAY,CalHour-1);
			    double longSun1 = Sun(RiseTime);
			    int CalMinut = 0;
			    double previousDistance = 360.0;
			    while(true) {
			    	double lagna1 = Lagnam(RiseTime);
			    	double distance;
				    if(longSun1 > lagna1) distance = longSun1-lagna1;
					else distance = 360-(lagna1-longSun1);

				    if(previousDistance < distance)  {
				    	CalMinut--;
				    	RiseTime.set(Calendar.MINUTE,CalMinut);
			            return RiseTime;
				    	}
				    if(++CalMinut < 60) {
					  RiseTime.set(Calendar.MINUTE,CalMinut);
					  }
					else { RiseTime.set(Calendar.HOUR_OF_DAY,CalHour);
						   RiseTime.set(Calendar.MINUTE,0);
						   CalMinut =0;}
				    previousDistance = distance;
					}
			    }
		    CalHour++;
		    RiseTime.set(Calendar.HOUR_OF_DAY,CalHour);
		    previousSunToLagna = longSunToLagna;
			}
		}

	/**
	 * Like Neptune, corrects the mean longitude with a sine term that includes Aynamsa.
	 */
	public double Uranas(double cent) {
		double meanLong = General.fract(1.19019*cent+0.61372)*360.0;
		return Planet(meanLong-Math.sin((50.0+meanLong+Aynamsa)*degreesToRadians)*0.166, 0.088*cent+149.09,
				51.02-0.897*cent, 2.7e-05*cent+0.046344, 0.000625*cent+0.772464, 19.218, 11);
	}

	/**
	 * Elements linear in cent; like Mars, it relies on the earth position from the last Sun call.
	 */
	public double Venus(double cent) {
		return Planet(General.fract(162.54949*cent+0.88974)*360.0, 0.012*cent+107.7, 53.22-0.496*cent,
				0.00682-4.8e-05*cent, 0.001*cent+3.39363, 0.72333, 3);
	}

	public double Venus(Calendar Time1, double timeZone) {
		double ce1 = (General.JulianDay(Time1)-694025L+(Time1.get(Calendar.HOUR_OF_DAY)+Time1.get(Calendar.MINUTE)/60.0-timeZone)/24.0)/36525.0;
		Sun(ce1);		
		return Planet(General.fract(162.54949*ce1+0.88974)*360.0, 0.012*ce1+107.7, 53.22-0.496*ce1,
				0.00682-4.8e-05*ce1, ce1*0.001+3.39363, 0.72333, 3);
	}
}
