/*
 * Shows MakePurchaseFragment with no store connection and checks its list: a header, the premium
 * product, a second header and the two subscriptions, each without a price and with its buy button
 * off. It then sends a message through the repository and checks that it is toasted once, and not
 * again when the dialog is shown anew.
 */
package bramevik.prophet.astrology.telugu.billing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bramevik.prophet.astrology.telugu.AstrologyApplication;
import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.billing.Repository;

@RunWith(RobolectricTestRunner.class)
public class MakePurchaseFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsProductAndSubscriptionsThatCannotBeBought() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        Repository repository = ((AstrologyApplication) activity.getApplication()).appContainer.repository;

        MakePurchaseFragment fragment = new MakePurchaseFragment();
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        // Lets the fragment transaction commit and the dialog show.
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView list = fragment.requireView().findViewById(R.id.inapp_inventory);
        // Measured and laid out so the RecyclerView creates view holders; a height of at most 2000
        // leaves room for all five rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        assertEquals(5, list.getAdapter().getItemCount());

        String[] expected = {"One-time purchase", Repository.SKU_PREMIUM, "Subscriptions",
                Repository.SKU_MONTHLY, Repository.SKU_YEARLY};
        for (int i = 0; i < expected.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Positions 0 and 2 are headers.
            if (i == 0 || i == 2) {
                assertEquals(expected[i], text(row, R.id.header_title));
                continue;
            }
            // No store: the sku names the row, no price, and its buy button stays off.
            assertEquals(expected[i], text(row, R.id.sku_title));
            assertEquals("", text(row, R.id.sku_price));
            assertNotNull(((android.widget.ImageView) row.findViewById(R.id.sku_icon)).getDrawable());
            Button buy = row.findViewById(R.id.sku_buy);
            assertFalse(buy.isEnabled());
            buy.performClick();
            idle();
            // Null or FALSE passes: the click must not start a flow.
            assertNotEquals(Boolean.TRUE, repository.getBillingFlowInProcess().getValue());
        }

        // A message is shown once, not again when the dialog is opened anew.
        repository.sendMessage(R.string.message_subscribed);
        idle();
        assertEquals(activity.getString(R.string.message_subscribed), ShadowToast.getTextOfLatestToast());
        fragment.dismiss();
        idle();
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        assertTrue(fragment.isVisible());
        // Still one toast after the second show, so the message was not delivered again.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
