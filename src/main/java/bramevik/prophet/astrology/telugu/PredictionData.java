package bramevik.prophet.astrology.telugu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Prediction texts, read once from the classpath resource predictions.txt beside this class:
 * one "key=text" line each. Dasa keys are "lord_sublord" (lords 1 Sun, 2 Moon, 3 Mars, 4 Rahu,
 * 5 Jupiter, 6 Saturn, 7 Mercury, 8 Kethu, 9 Venus; sub-lord 10 is the period's own text) and
 * "20_20"; general keys are Planets.GetFielValueString's "planet_relation_house" and
 * "1_1_lagnaSign"; the panchanga arrays read "star_N", "thithi_N", "karanam_N", "nityoga_N",
 * "week_N" and "lagna_N" from index 0. A key with no line reads as "".
 */
public class PredictionData {
    private static final Map<String, String> Data = Load();

    public static String[] StarData = Fill("star", 27);
    public static String[] ThithiData = Fill("thithi", 30);
    public static String[] KaranamData = Fill("karanam", 11);
    public static String[] NitYogaData = Fill("nityoga", 27);
    public static String[] WeekData = Fill("week", 7);
    public static String[] LagnaData = Fill("lagna", 12);

    public static String GetDasaData(String key) {
        return Get(key);
    }

    public static String GetGeneralData(String key) {
        return Get(key);
    }

    private static String Get(String key) {
        String text = Data.get(key);
        return text == null ? "" : text;
    }

    private static String[] Fill(String prefix, int size) {
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) texts[i] = Get(prefix + "_" + i);
        return texts;
    }

    private static Map<String, String> Load() {
        Map<String, String> map = new HashMap<>();
        InputStream in = PredictionData.class.getResourceAsStream("predictions.txt");
        if (in == null) return map;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
