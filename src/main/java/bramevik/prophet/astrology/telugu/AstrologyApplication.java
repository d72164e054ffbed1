package bramevik.prophet.astrology.telugu;

import android.app.Application;

import bramevik.prophet.astrology.telugu.billing.BillingDataSource;
import bramevik.prophet.astrology.telugu.billing.Repository;

/**
 * Holds the app-wide objects: one billing data source and the one Repository built on it.
 */
public class AstrologyApplication extends Application {
    public AppContainer appContainer;

    public class AppContainer {
        public final Repository repository = new Repository(new BillingDataSource(AstrologyApplication.this,
                Repository.INAPP_SKUS, Repository.SUBSCRIPTION_SKUS));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here, not in a field initializer: the billing client needs the attached context.
        appContainer = new AppContainer();
    }
}
