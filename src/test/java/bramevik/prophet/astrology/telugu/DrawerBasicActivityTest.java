/*
 * Robolectric tests that start the app the way the manifest's launcher intent does under
 * AstrologyApplication, then use the navigation drawer: each item's started intent and target
 * activity, the subscription status dialog, and a font size chosen in settings being the value the
 * compatibility screen reads. The nav helper opens the drawer, runs the menu item, idles the main
 * looper and returns the next started activity, which is null when an item starts none.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The launcher from the manifest under AstrologyApplication, and the drawer's items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerBasicActivityTest {

    private static DrawerBasicActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AstrologyApplication);
        // The launcher class is resolved from the package manager, not named, so the test also
        // checks that the manifest points at CompatibilityActivity2, which is then cast to
        // DrawerBasicActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(CompatibilityActivity2.class, launcher);
        return (DrawerBasicActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static Intent nav(DrawerBasicActivity a, int itemId) {
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void launcherStartsWithTheDrawerAndEachNavItemStartsItsTargetUnpaid() throws Exception {
        DrawerBasicActivity a = launch();
        assertNotNull(a.findViewById(R.id.drawer_layout));
        assertEquals(a.toolbar, a.findViewById(R.id.toolbar));
        // Each row pairs a drawer item id with the activity class it should start.
        Object[][] targets = {{R.id.nav_horoscope, HoroscopeActivity2.class}, {R.id.nav_RasiTurn, RasiTurnActivity2.class},
                {R.id.nav_Compatibility, CompatibilityActivity2.class}, {R.id.nav_Muhoortham, MuhooChartActivity.class},
                {R.id.nav_Settings, setting_activity.class}};
        for (Object[] target : targets) {
            Intent started = nav(a, (Integer) target[0]);
            Class<? extends Activity> screen = ((Class<?>) target[1]).asSubclass(Activity.class);
            assertEquals(screen.getName(), started.getComponent().getClassName());
            // settings gets no subscription extras; the others are told: not authorised
            assertEquals(screen != setting_activity.class, started.hasExtra("isAuthrised"));
            assertFalse(started.getBooleanExtra("isAuthrised", false));
            // Each target is then built from the started intent to show it accepts an unpaid start
            // without finishing itself.
            assertFalse(Robolectric.buildActivity(screen, started).setup().get().isFinishing());
        }
    }

    @Test
    public void subscriptionItemShowsNoActiveSubscriptions() throws Exception {
        DrawerBasicActivity a = launch();
        assertEquals(null, nav(a, R.id.nav_subscription));
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No active subscriptions!", ((TextView) status.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void fontSizeChosenInSettingsIsTheOneTheCompatibilityScreenReads() throws Exception {
        DrawerBasicActivity a = launch();
        setting_activity settings = Robolectric.buildActivity(setting_activity.class, nav(a, R.id.nav_Settings)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference fontSize = (ListPreference) screen.findPreference("font_size");
        ((ListView) screen.getView().findViewById(android.R.id.list)).performItemClick(null, fontSize.getOrder(), 0);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // Picks the entry whose value is "20".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, fontSize.findIndexOfValue("20"), 0);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        Intent compatibility = nav(a, R.id.nav_Compatibility);
        // A fresh CompatibilityActivity2 built from the drawer's intent must read 20, so settings
        // and the screen agree on the preference.
        assertEquals(20f, Robolectric.buildActivity(CompatibilityActivity2.class, compatibility).setup().get().fontSize, 0f);
    }
}
