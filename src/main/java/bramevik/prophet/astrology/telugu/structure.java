/*
 * Holds the shared data types for the astrology calculations: two enums for planet strength
 * classes and planet ids, plus mutable holder classes for planet positions, dasa balances and
 * periods, a calendar date and time, panchanga values in numeric and text form, and report or
 * chart option flags. Apart from DasaPeriod, which works out its end day from a length in years,
 * the classes only store values that other code fills in and reads. Most fields are public and
 * start at Java defaults (0, false or null) unless a constructor sets them.
 */
package bramevik.prophet.astrology.telugu;

public class structure {
    // enum represents classification for strength of planets
    public enum PlnStrength {
        Neecham,              //  0 neecham
        AthiSathru,           //  1 Athi sathru
        Satru,                //  2 sathru
        Sama,                 //  3 Sama
        Bandhu,               //  4 Bandhu
        AthiBhandhu,          //  5 athi bandhu
        SwaShethram,          //  6 Swa shethram
        MoolaTrikana,         //  7 Moola trikana
        Ucham,                //  8 Ucham
        NA                    //  9 NA not applicable
    }
    // enum represents planets id
    public enum PlanetsID {

        Lagna,        // 0
        Sun,          // 1
        Moon,         // 2
        Mars,         // 3
        Mercury,      // 4
        Jupiter,      // 5
        Venus,        //  6
        Saturn,       //  7
        Rahu,         //      8
        Kethu         //  9
    }
    /**
     * The enum fields start as null and the numeric fields as 0 until a caller sets them.
     */
    public static class YogaPlanet {
        public PlanetsID Name ;
        public PlnStrength Strength ;
        public int HouseNo;
        public int RasiNumber ;
        public double Position ;
    }

    /**
     * Years, Months, Days and TotalDays are separate fields, and nothing here keeps them
     * consistent with each other, so whoever fills the object must.
     */
    public static class  BalanceDasa {
        public int    DasaNo ;
        public int   Months ;
        public int   Years ;
        public int Days ;
        public int TotalDays ;
        public String DasaName ;

    }

    /**
     * The start and end of a period are stored as whole day counts; the no-arg constructor leaves
     * DasaNo at 0 and the two strings null.
     */
    public static class DasaPeriod  {

        private int DasaNo ;
        private String DasaName ;
        private int StartDay ;
        private int EndDay ;
        private String AgeString ;

        public DasaPeriod() {
            this.StartDay = 0 ;
            this.EndDay = 0 ;

        }


        public DasaPeriod(int DasaNo, String DasaName, int StartDay, int Years, String AgeString) {
            this.DasaNo = DasaNo;
            this.DasaName = DasaName;
            this.StartDay = StartDay;
            // The (int) cast truncates: with StartDay 100 and Years 7, 7 × 365.25 = 2556.75
            // becomes 2556, so EndDay is 2656; with Years 20 the length is exactly 7305 days.
            this.EndDay = StartDay + (int)(Years * 365.25) ; // 365.25 days per year
            this.AgeString = AgeString;

        }

        /**
         * This overload takes an explicit end day, and its parameters come in a different order,
         * (String, int, int) rather than (int, int, String), so the argument types decide whether
         * a number is read as years or as an end day.
         */
        public  DasaPeriod(int DasaNo, String DasaName, String AgeString, int StartDay, int EndDay)  {
            this.DasaNo = DasaNo;
            this.DasaName = DasaName;
            this.StartDay = StartDay;
            this.EndDay = EndDay ;
            this.AgeString = AgeString;
        }

        public String getAgeString() {
            return AgeString;
        }

        public String getDasaName() {
            return DasaName;
        }

        public int getDasaNo() {
            return DasaNo;
        }

        public int getEndDay() {
            return EndDay;
        }

        public int getStartDay() {
            return StartDay;
        }

        public void setAgeString(String ageString) {
            AgeString = ageString;
        }

        public void setDasaName(String dasaName) {
            DasaName = dasaName;
        }

        public void setDasaNo(int dasaNo) {
            DasaNo = dasaNo;
        }

        public void setEndDay(int endDay) {
            EndDay = endDay;
        }

        public void setStartDay(int startDay) {
            StartDay = startDay;
        }

    } // end of dasa period class

    public static class  MahaDasa {
        /**
         * Nine name slots, each null until assigned.
         */
        private final String[] DasaName = new String[9];
    }

    /**
     * Every field starts at 0 or false.
     */
    public static class MalDateTime {
        public int Day = 0;
        public int Month = 0;
        public int Year = 0;
        public boolean Ayanam = false; // false :- utharayanam true :- dhakshnyanam
        public int Rethu = 0;// ritu in days since vasantha
        public boolean AfterSunSet = false; // time over or before sunset
        public int Nazika = 0;
        public int Vinazika = 0;
        public int Week=0 ;
        public int Kalidhinam = 0 ;
    }

    public static class MalDateTimeString {
        public String Date;
        public String Ayanam ; // utharayanam / dhakshnyanam
        public String Rethu; // ritu in days since vasantha
        public String Time ;
        public String Week ;
        public String Kalidhinam ;

        /**
         * Every field starts as a non-null empty string, so callers can read or join fields
         * without null checks.
         */
        public MalDateTimeString() {
            Date = "" ;
            Ayanam =  "" ; // utharayanam "dhakshnyanam
            Rethu = "" ; // ritu in days since vasantha
            Time = "" ;
            Week ="" ;
            Kalidhinam = "";
        }
        /**
         * Arguments map in the same order as the fields; all six are Strings, so arguments passed
         * in the wrong order still compile.
         */
        public MalDateTimeString(String date, String ayanam, String rethu, String time, String week, String kalidhinam ) {
            Date = date  ;
            Ayanam = ayanam ;// utharayanam "dhakshnyanam
            Rethu = rethu ; // ritu in days since vasantha
            Time = time ;
            Week = week ;
            Kalidhinam = kalidhinam ;
        }


    }

    /**
     * This is the numeric form used in calculations. PanchagaString holds the text form and adds
     * the HD, KaranamNazika and BrTime fields, which have no number here, while Ganam and Yoni
     * have no text counterpart.
     */
    public static class Panchaga {
        // int value hold of star, thithi etc. used for calculations
        public int Karanam ;
        public int StarPada ;
        public int Star ;
        public int ThithiNazika ;
        public int StarNazika ;
        public int Thithi ;
        public int Ganam ;
        public int Yoni ;
        public int Day ;
        public int NithayYoga ;
        public int NithayYogaNazika ;
    }

    public static class PanchagaString {
        public String Karanam ;
        public String StarPada ;
        public String Star ;
        public String ThithiNazika ;
        public String StarNazika ;
        public String Thithi ;
        public String Day ;
        public String NithayYoga ;
        public String NithayYogaNazika ;

        public String KaranamNazika ;
        public String KaranamHD ;
        public String NithayYogaHD ;
        public String ThithiHD ;
        public String StarHD ;
        public String BrTime ;
    }

    /**
     * The boolean flags start false, so a new instance selects no report section until callers
     * switch them on; the two strings start null.
     */
    public static class HoroReportOptions {
        public boolean Cover ;

        public boolean Ephemeris ;
        public boolean Rasi ;
        public boolean BhavaPos ;
        public boolean DasaTable ;
        public boolean DasaPred ;
        public boolean BhavaCharts ;
        public boolean BhavPred ;
        public boolean PrasanaSpudas ;
        public boolean ShadVarga ;
        public boolean AshtakaVarga ;
        public boolean Face ;
        public boolean PapaValues ;
        public boolean PlntPos ;
        public boolean OtherCharts ;
        public String LicencedTo ;
        public String Name ;
    }

    /**
     * The four match flags start false and the three names start null.
     */
    public static class MatchReportOptions {
        public boolean StarMatch ;
        public boolean PapaMatch ;
        public boolean FaceMatch ;
        public boolean DasaMatch ;
        public String FmName ;
        public String MlName ;
        public String LicencedTo ;
    }

    /**
     * It has one flag for each of the ten PlanetsID members, though nothing here ties the flags to
     * that enum; all start false, and both strings start null.
     */
    public static class rasiTurnOPtions {
        public boolean isMoon ;
        public boolean isSun ;

        public boolean isMercury ;
        public boolean isMars ;
        public boolean isJupiter ;
        public boolean isVenus ;
        public boolean isSaturn ;
        public boolean isKethu ;
        public boolean isRahu ;
        public boolean isLagnam ;
        public String rtPlace ;
        public String LicencedTo ;

    }

}
