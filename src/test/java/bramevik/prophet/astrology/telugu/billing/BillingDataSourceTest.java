/*
 * Runs the app's BillingDataSource with no store connection. startedSource creates an activity,
 * hangs the view model's lifecycle observer on it, starts and resumes it and drains the main
 * looper, then returns the data source held by the application's repository. The first test checks
 * that every sku reads as unpurchased, unbuyable and without price, and that buying or consuming
 * leaves no billing flow running. The second feeds purchase lists straight into onPurchasesUpdated
 * and checks the state each sku takes.
 */
package bramevik.prophet.astrology.telugu.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bramevik.prophet.astrology.telugu.AstrologyApplication;
import bramevik.prophet.astrology.telugu.R;

@RunWith(RobolectricTestRunner.class)
public class BillingDataSourceTest {

    /**
     * observeForever receives the current value, if one is set, and every later one; the list
     * keeps growing after this returns, and an unset LiveData leaves it empty.
     */
    private static <T> List<T> values(LiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        return values;
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so posted LiveData values and callbacks land
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's data source, connected by a started activity as DrawerBasicActivity does. */
    private static BillingDataSource startedSource(ActivityController<AppCompatActivity> controller) {
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        controller.create();
        AstrologyApplication app = (AstrologyApplication) controller.get().getApplication();
        // Built on the application's repository, so its lifecycle observer drives the same data
        // source that is returned.
        MainActivityViewModel viewModel = new MainActivityViewModel(app.appContainer.repository);
        // Added after create and before start and resume, so the observer sees those transitions.
        controller.get().getLifecycle().addObserver(viewModel.getBillingLifecycleObserver());
        controller.start().resume();
        idle();
        return app.appContainer.repository.billingDataSource;
    }

    @Test
    public void withoutStoreNothingIsPurchasedOrPurchasable() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        BillingDataSource source = startedSource(controller);
        Repository repository = ((AstrologyApplication) controller.get().getApplication()).appContainer.repository;
        MainActivityViewModel viewModel = new MainActivityViewModel(repository);
        // The three lists are joined in the order premium, monthly, yearly, and each should hold
        // one value.
        List<Boolean> status = values(viewModel.isPremium());
        status.addAll(values(viewModel.isMonthly()));
        status.addAll(values(viewModel.isYearly()));
        idle();
        assertEquals(Arrays.asList(false, false, false), status);

        for (String sku : new String[]{Repository.SKU_PREMIUM, Repository.SKU_MONTHLY, Repository.SKU_YEARLY}) {
            assertEquals(Arrays.asList(false), values(viewModel.canBuySku(sku)));
            assertEquals(BillingDataSource.SkuState.SKU_STATE_UNPURCHASED, source.getSkuState(sku).getValue());
            // No price was ever set, so nothing is delivered.
            assertEquals(new ArrayList<String>(), values(source.getSkuPrice(sku)));
        }
        repository.buySku(controller.get(), Repository.SKU_YEARLY);
        source.consumeInappPurchase(Repository.SKU_PREMIUM);
        idle();
        // FALSE rather than null: the flag holds a value even though no flow started.
        assertEquals(Boolean.FALSE, source.getBillingFlowInProcess().getValue());
    }

    private static Purchase purchase(String sku, int state, boolean acknowledged) throws JSONException {
        // The token is "t-" plus the sku, and the signature is empty.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t-"
                + sku + "\",\"acknowledged\":" + acknowledged + "}", "");
    }

    @Test
    public void purchaseStatesFollowTheUpdatedPurchases() throws JSONException {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        BillingDataSource source = startedSource(controller);
        // Collected before the updates so that any announcement would be caught.
        List<List<String>> announced = values(source.observeNewPurchases());
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        // As the store would report them: acknowledged, pending (state 4) and not yet acknowledged.
        source.onPurchasesUpdated(ok, Arrays.asList(purchase(Repository.SKU_PREMIUM, 0, true),
                purchase(Repository.SKU_MONTHLY, 4, false), purchase(Repository.SKU_YEARLY, 0, false)));
        idle();
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
                source.getSkuState(Repository.SKU_PREMIUM).getValue());
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PENDING, source.getSkuState(Repository.SKU_MONTHLY).getValue());
        // The acknowledgement needs the store, so the yearly purchase is neither owned nor announced.
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PURCHASED, source.getSkuState(Repository.SKU_YEARLY).getValue());
        assertEquals(Arrays.asList(true), values(source.isPurchased(Repository.SKU_PREMIUM)));
        assertEquals(Arrays.asList(false), values(source.isPurchased(Repository.SKU_YEARLY)));
        // A pending purchase cannot be bought again.
        assertEquals(Arrays.asList(false), values(source.canPurchase(Repository.SKU_MONTHLY)));
        assertEquals(0, announced.size());

        // A cancelled flow changes no state; without the store a refresh clears none either.
        source.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        source.refreshPurchasesAsync();
        idle();
        assertEquals(BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
                source.getSkuState(Repository.SKU_PREMIUM).getValue());
        assertEquals(Boolean.FALSE, source.getBillingFlowInProcess().getValue());
        // With no store no product details arrive, so the title is never set.
        assertNull(source.getSkuTitle(Repository.SKU_PREMIUM).getValue());
    }
}
