/*
 * Checks that the match rasi fragment draws both of its charts as bitmaps whose width follows the
 * rasi_chart_size preference. It hosts the fragment in a plain themed AppCompat activity under
 * Robolectric. With the size set to "50", each chart is expected to be half the display width.
 */
package bramevik.prophet.astrology.telugu;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragMatchRasiViewTest {
    @Test
    public void drawsBothChartsAtTheChartSizePreference() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the AppCompat activity is created under the app's
        // theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("rasi_chart_style", "1").putString("rasi_chart_size", "50").commit();
        // Both charts get the same 23 by 12 table, and only column 0 of the first eleven rows is
        // filled, with 1 to 11.
        int[][] svargas = new int[23][12];
        for (int i = 0; i < 11; i++) svargas[i][0] = i + 1;
        String[] names = {"L", "Su", "Mo", "Ma", "Me", "Ju", "Ve", "Sa", "Ra", "Ke", "Ma", "X", "Y", "Z"};
        FragMatchRasiView fragment = FragMatchRasiView.newInstance(svargas, svargas, names);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // This is integer division, so a display 480 pixels wide gives 240.
        int expected = activity.getResources().getDisplayMetrics().widthPixels / 2;
        for (int id : new int[] {R.id.imageRasiF, R.id.imageRasiM}) {
            ImageView image = fragment.requireView().findViewById(id);
            assertEquals(expected, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }
}
