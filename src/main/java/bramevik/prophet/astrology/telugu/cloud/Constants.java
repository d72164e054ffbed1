/*
 * Declares three fixed strings, a channel ID, name and description, for use elsewhere in the app.
 */
package bramevik.prophet.astrology.telugu.cloud;

public class Constants {

    public static final String CHANNEL_DESCRIPTION = "www.appmaker.example";
    public static final String CHANNEL_ID = "Astrology Telugu";
    public static final String CHANNEL_NAME = "Appmaker";
}
