package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.maps.timezone.TimeZoneApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as it is launched (the manifest's launcher under AstrologyApplication, the time-zone
 * service stand-in on 127.0.0.1), prints the screen's visible texts and writes target/app-start.png.
 * Not a test (no test name pattern): run with  mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZoneApiServer timeZones = new TimeZoneApiServer(0, app.getString(R.string.google_api_key));
        System.setProperty("prophet.timezone.url", timeZones.url());
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Application: " + app.getClass().getName() + ", launcher: " + activity.getClass().getName()
                    + ", time-zone service: " + timeZones.url());

            View screen = activity.getWindow().getDecorView();
            System.out.println("Visible texts:");
            printTexts(screen);
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            StringBuilder items = new StringBuilder("Drawer (closed):");
            for (int i = 0; i < drawer.size(); i++) items.append(" | ").append(drawer.getItem(i).getTitle());
            System.out.println(items);

            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File png = new File(System.getProperty("basedir", "."), "target/app-start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Screen picture (" + picture.getWidth() + "x" + picture.getHeight() + "): " + png.getAbsolutePath());
        } finally {
            System.clearProperty("prophet.timezone.url");
            timeZones.stop();
        }
    }

    private static void printTexts(View view) {
        Rect onScreen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(onScreen)) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("  " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
