package bramevik.prophet.astrology.telugu;

// TEMPORARY compile skeleton: the engine work replaces it with the data file reader.
public class PredictionData {
    public static String[] StarData = new String[27];
    public static String[] ThithiData = new String[30];
    public static String[] KaranamData = new String[11];
    public static String[] NitYogaData = new String[27];
    public static String[] WeekData = new String[7];
    public static String[] LgnaData = new String[12];

    public static String GetDasaData(String key) {
        return "";
    }

    public static String GetGeneralData(String key) {
        return "";
    }
}
