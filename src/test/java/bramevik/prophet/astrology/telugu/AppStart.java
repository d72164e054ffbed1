/*
 * Launches the package's launcher activity under Robolectric, as the system would. A local
 * time-zone API server runs meanwhile, and its URL reaches the app through the
 * prophet.timezone.url system property. After idling the main looper, it prints the visible texts
 * and the drawer's menu titles, then writes a PNG of the decor view. Where the host supports
 * Robolectric's native graphics the real view is drawn. Otherwise sketch paints background
 * colours, texts and image outlines with AWT. The property is cleared and the server stopped in
 * finally, even when a step fails.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.maps.timezone.TimeZoneApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.runners.model.InitializationError;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Starts the app as it is launched (the manifest's launcher under AstrologyApplication, the time-zone
 * service stand-in on 127.0.0.1), prints the screen's visible texts and writes target/app-start.png.
 * Not a test (no test name pattern): run with  mvn -B -q test -Dtest=AppStart
 * Robolectric's native graphics draw the picture where its native runtime exists (not on Linux Arm);
 * elsewhere the picture is sketched from the views' places, colours and texts.
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class AppStart {
    /**
     * True on any non-Linux system, and on Linux only for x86-64 architectures. For example,
     * os.name "Linux" with os.arch "aarch64" gives false, while "amd64" gives true.
     */
    static final boolean NATIVE_GRAPHICS = !System.getProperty("os.name").startsWith("Linux")
            || System.getProperty("os.arch").matches("amd64|x86_64");

    public static class Runner extends RobolectricTestRunner {
        static {
            // Set in the runner's static block so the graphics mode is in place before any runner
            // is constructed.
            if (NATIVE_GRAPHICS) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZoneApiServer timeZones = new TimeZoneApiServer(0, app.getString(R.string.google_api_key));
        // Set before the activity is built, so code that reads the property while starting up
        // already sees the server.
        System.setProperty("prophet.timezone.url", timeZones.url());
        try {
            // Resolved from the manifest instead of a named class, so the run follows whichever
            // activity launches the app. A package without a launcher gives null here and fails on
            // the next line.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs posted main-thread work, such as layout passes and callbacks, before any text
            // or size is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Application: " + app.getClass().getName() + ", launcher: " + activity.getClass().getName()
                    + ", time-zone service: " + timeZones.url());

            View screen = activity.getWindow().getDecorView();
            System.out.println("Visible texts:");
            printTexts(screen);
            // Reads the drawer's menu while the drawer is closed. The cast needs nav_view to be a
            // NavigationView in the launched layout.
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            StringBuilder items = new StringBuilder("Drawer (closed):");
            for (int i = 0; i < drawer.size(); i++) items.append(" | ").append(drawer.getItem(i).getTitle());
            System.out.println(items);

            // Falls back to the working directory when no basedir property is set. The target
            // directory must already exist for the stream to open.
            File png = new File(System.getProperty("basedir", "."), "target/app-start.png");
            if (NATIVE_GRAPHICS) {
                // Sized from the laid-out decor view. A zero width or height would make
                // createBitmap, or BufferedImage below, throw.
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                try (OutputStream out = new FileOutputStream(png)) {
                    assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
                }
            } else {
                BufferedImage picture = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = picture.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                // TYPE_INT_RGB starts black, so the canvas is painted white before the views are
                // sketched over it.
                g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
                sketch(screen, g);
                assertTrue(ImageIO.write(picture, "png", png));
            }
            System.out.println("Screen picture (" + screen.getWidth() + "x" + screen.getHeight() + "): " + png.getAbsolutePath());
        } finally {
            System.clearProperty("prophet.timezone.url");
            timeZones.stop();
        }
    }

    private static void sketch(View view, Graphics2D g) {
        Rect r = new Rect();
        // Skips views that are not shown or are fully clipped, together with their children.
        // getGlobalVisibleRect fills r with the visible area in window coordinates.
        if (!view.isShown() || !view.getGlobalVisibleRect(r)) return;
        if (view.getBackground() instanceof ColorDrawable) {
            // The true flag keeps the alpha byte of the ARGB colour, so 0x80FF0000 paints
            // half-transparent red.
            g.setColor(new java.awt.Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(r.left, r.top, r.width(), r.height());
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            g.setColor(new java.awt.Color(text.getCurrentTextColor(), true));
            g.setFont(g.getFont().deriveFont(text.getTextSize()));
            // Clipped to the view's area so long texts do not spill over their neighbours.
            g.setClip(r.left, r.top, r.width(), r.height());
            g.drawString(text.getText().toString().replace('\n', ' '), r.left + text.getPaddingLeft(),
                    r.top + (r.height() + text.getTextSize()) / 2);
            g.setClip(null);
        } else if (view instanceof ImageView) {
            g.setColor(java.awt.Color.GRAY);
            // Width and height less one keep the outline inside the view, since drawRect covers
            // one extra pixel on the right and bottom.
            g.drawRect(r.left, r.top, r.width() - 1, r.height() - 1);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are drawn after their parent, so they paint over its background.
            for (int i = 0; i < group.getChildCount(); i++) sketch(group.getChildAt(i), g);
        }
    }

    private static void printTexts(View view) {
        Rect onScreen = new Rect();
        // Uses the same visibility test as sketch, so only texts on screen are printed, in tree
        // order.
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
