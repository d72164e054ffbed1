/*
 * Checks how Repository turns the data source's new purchases into messages, using a subclass
 * whose new-purchase LiveData the test sets directly and whose refresh only counts calls.
 */
package bramevik.prophet.astrology.telugu.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bramevik.prophet.astrology.telugu.R;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /** Test-only data source whose new purchases the test sets; counts purchase refreshes. */
    private static class PurchasingDataSource extends BillingDataSource {
        final MutableLiveData<List<String>> newPurchases = new MutableLiveData<>();
        int refreshes;

        PurchasingDataSource(Application application) {
            super(application, Repository.INAPP_SKUS, Repository.SUBSCRIPTION_SKUS);
        }

        @Override
        public LiveData<List<String>> observeNewPurchases() { return newPurchases; }

        @Override
        public void refreshPurchasesAsync() { refreshes++; }
    }

    @Test
    public void newPurchasesAndSentMessagesBecomeMessages() {
        PurchasingDataSource source = new PurchasingDataSource(RuntimeEnvironment.getApplication());
        Repository repository = new Repository(source);
        List<Integer> messages = new ArrayList<>();
        repository.getMessages().observeForever(messages::add);

        // The messages follow at once without idling the looper, so Repository reacts to this
        // LiveData as it is set. Four skus give three messages: premium gives message_premium,
        // monthly and yearly give message_subscribed, and "other_sku" gives none.
        source.newPurchases.setValue(Arrays.asList(Repository.SKU_PREMIUM, Repository.SKU_YEARLY, "other_sku",
                Repository.SKU_MONTHLY));
        assertEquals(Arrays.asList(R.string.message_premium, R.string.message_subscribed,
                R.string.message_subscribed), messages);
        // Only the subscriptions refresh the purchases.
        assertEquals(2, source.refreshes);

        repository.sendMessage(R.string.message_premium);
        // sendMessage needs the looper run before its message appears as the fourth.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.string.message_premium, (int) messages.get(3));
    }
}
