// Stand-in for the Google Maps Time Zone web service (GET .../maps/api/timezone/json?location=LAT,LNG
// &timestamp=SECONDS&key=KEY), not the real service: a small local HTTP server that answers its JSON
// (status, rawOffset, dstOffset, timeZoneId, timeZoneName) computed from the location asked. The zone is
// the one of the nearest reference place below (great-circle distance); offsets and names come from
// java.util.TimeZone at the given timestamp. General.GetTimeZoneValuStr is pointed at it through the
// system property "prophet.timezone.url" (see url()).
package com.google.maps.timezone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneApiServer {
    public static final String PATH = "/maps/api/timezone/json";

    /** Reference places: zone id, latitude, longitude. */
    private static final String PLACES =
            "Asia/Kolkata 28.61 77.21;Asia/Kolkata 19.08 72.88;Asia/Kolkata 13.08 80.27;Asia/Kolkata 22.57 88.36;"
            + "Asia/Kolkata 17.39 78.49;Asia/Kolkata 12.97 77.59;Asia/Kolkata 23.02 72.57;Asia/Kolkata 26.91 75.79;"
            + "Asia/Kolkata 25.59 85.14;Asia/Kolkata 20.30 85.82;Asia/Kolkata 8.52 76.94;Asia/Kolkata 26.14 91.74;"
            + "Asia/Colombo 6.93 79.86;Asia/Kathmandu 27.72 85.32;Asia/Dhaka 23.81 90.41;Asia/Karachi 24.86 67.01;"
            + "Asia/Karachi 31.55 74.34;Asia/Kabul 34.56 69.21;Asia/Thimphu 27.47 89.64;Asia/Yangon 16.87 96.20;"
            + "Asia/Bangkok 13.76 100.50;Asia/Singapore 1.35 103.82;Asia/Kuala_Lumpur 3.14 101.69;Asia/Jakarta -6.21 106.85;"
            + "Asia/Shanghai 31.23 121.47;Asia/Shanghai 39.90 116.40;Asia/Hong_Kong 22.32 114.17;Asia/Tokyo 35.68 139.69;"
            + "Asia/Seoul 37.57 126.98;Asia/Manila 14.60 120.98;Asia/Dubai 25.20 55.27;Asia/Muscat 23.59 58.41;"
            + "Asia/Riyadh 24.71 46.68;Asia/Qatar 25.29 51.53;Asia/Kuwait 29.38 47.99;Asia/Tehran 35.69 51.39;"
            + "Asia/Tashkent 41.30 69.24;Asia/Almaty 43.24 76.95;Europe/Moscow 55.76 37.62;Europe/Istanbul 41.01 28.98;"
            + "Europe/London 51.51 -0.13;Europe/Paris 48.86 2.35;Europe/Berlin 52.52 13.40;Europe/Athens 37.98 23.73;"
            + "Africa/Cairo 30.04 31.24;Africa/Nairobi -1.29 36.82;Africa/Lagos 6.52 3.38;Africa/Johannesburg -26.20 28.05;"
            + "Atlantic/Reykjavik 64.15 -21.94;Atlantic/Azores 37.74 -25.67;America/Noronha -3.85 -32.42;"
            + "America/Sao_Paulo -23.55 -46.63;America/Argentina/Buenos_Aires -34.60 -58.38;America/St_Johns 47.56 -52.71;"
            + "America/Halifax 44.65 -63.58;America/Caracas 10.48 -66.90;America/Bogota 4.71 -74.07;America/Lima -12.05 -77.04;"
            + "America/New_York 40.71 -74.01;America/Toronto 43.65 -79.38;America/Chicago 41.88 -87.63;America/Mexico_City 19.43 -99.13;"
            + "America/Denver 39.74 -104.99;America/Phoenix 33.45 -112.07;America/Los_Angeles 34.05 -118.24;"
            + "America/Vancouver 49.28 -123.12;America/Anchorage 61.22 -149.90;Pacific/Honolulu 21.31 -157.86;"
            + "Pacific/Auckland -36.85 174.76;Pacific/Fiji -18.14 178.44;Australia/Sydney -33.87 151.21;"
            + "Australia/Brisbane -27.47 153.03;Australia/Adelaide -34.93 138.60;Australia/Darwin -12.46 130.84;"
            + "Australia/Perth -31.95 115.86;Asia/Vladivostok 43.12 131.89;Asia/Novosibirsk 55.01 82.93";

    private final HttpServer server;
    private final String apiKey;

    /** Listens on 127.0.0.1:port (0: any free port). apiKey null accepts any non-empty key. */
    public TimeZoneApiServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The service's address for General.GetTimeZoneValuStr (system property "prophet.timezone.url"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        byte[] body = answer(q).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    String answer(Map<String, String> q) {
        String key = q.get("key");
        if (key == null || key.isEmpty() || (apiKey != null && !apiKey.equals(key)))
            return error("REQUEST_DENIED", "The provided API key is invalid.");
        double lat, lng;
        long timestamp;
        try {
            String[] ll = q.get("location").split(",");
            lat = Double.parseDouble(ll[0]);
            lng = Double.parseDouble(ll[1]);
            timestamp = Long.parseLong(q.get("timestamp"));
        } catch (RuntimeException e) {
            return error("INVALID_REQUEST", "Invalid request. Invalid 'location' or 'timestamp' parameter.");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180)
            return error("INVALID_REQUEST", "Invalid request. Invalid 'location' parameter.");
        TimeZone tz = TimeZone.getTimeZone(nearestZone(lat, lng));
        boolean dst = tz.inDaylightTime(new Date(timestamp * 1000));
        // The language parameter that Google's service reads to localise timeZoneName is ignored
        // here: the name is always Java's long US English name, and a missing or malformed key,
        // location or timestamp only changes the status, never the HTTP code, which stays 200.
        return "{\n  \"dstOffset\" : " + (dst ? tz.getDSTSavings() / 1000 : 0)
                + ",\n  \"rawOffset\" : " + tz.getRawOffset() / 1000
                + ",\n  \"status\" : \"OK\",\n  \"timeZoneId\" : \"" + tz.getID()
                + "\",\n  \"timeZoneName\" : \"" + tz.getDisplayName(dst, TimeZone.LONG, Locale.US) + "\"\n}\n";
    }

    static String nearestZone(double lat, double lng) {
        String best = "UTC";
        double bestD = Double.MAX_VALUE;
        for (String p : PLACES.split(";")) {
            String[] f = p.split(" ");
            double d = distance(lat, lng, Double.parseDouble(f[1]), Double.parseDouble(f[2]));
            if (d < bestD) {
                bestD = d;
                best = f[0];
            }
        }
        return best;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String error(String status, String message) {
        return "{\n  \"errorMessage\" : \"" + message + "\",\n  \"status\" : \"" + status + "\"\n}\n";
    }

    /** Runs the server alone: java ... TimeZoneApiServer [port] [apiKey]. */
    public static void main(String[] args) throws IOException {
        TimeZoneApiServer s = new TimeZoneApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : null);
        System.out.println("Time zone service stand-in at " + s.url()
                + "  (-Dprophet.timezone.url=" + s.url() + ")");
    }
}
