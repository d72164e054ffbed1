/*
 * Keeps MainMenu's view of the user's one-time premium purchase and monthly or yearly
 * subscription, updated from billing callbacks. BillingManager calls the listener obtained from
 * getUpdateListener; the listener sets the flags and then has MainMenu refresh its screen, which
 * reads them through the getters.
 */
package bramevik.prophet.astrology.telugu;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import subscription.billing.BillingManager;

public class MainViewController {
    private static final String TAG = "MainViewController";
    private final MainMenu mActivity;
    private final UpdateListener mUpdateListener;
    private boolean mIsPremium;
    private boolean mMonthlySubscription;
    private boolean mYearlySubscription;

    public MainViewController(MainMenu activity) {
        mUpdateListener = new UpdateListener();
        mActivity = activity;
    }

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    public boolean isPremiumPurchased() {
        return mIsPremium;
    }

    public boolean isMonthlySubscribed() {
        return mMonthlySubscription;
    }

    public boolean isYearlySubscribed() {
        return mYearlySubscription;
    }

    /**
     * Only the controller can construct this listener, because its constructor is private.
     */
    class UpdateListener implements BillingManager.BillingUpdatesListener {
        private UpdateListener() {
        }

        @Override
        public void onBillingClientSetupFinished() {
            mActivity.onBillingManagerSetupFinished();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Clearing only the subscription flags means a lapsed subscription drops out on the
            // next update, but a premium purchase, once seen, is never unset here.
            mMonthlySubscription = false;
            mYearlySubscription = false;
            for (Purchase purchase : purchases) {
                // SKUs are matched exactly; a purchase list of "premium1" and "monthly_sub" sets
                // mIsPremium and mMonthlySubscription and leaves yearly false.
                switch (purchase.getSku()) {
                    case "premium1":
                        Log.d(TAG, "You are Premium! Congratulations!!!");
                        mIsPremium = true;
                        break;
                    case "monthly_sub":
                        mMonthlySubscription = true;
                        break;
                    case "yearly_sub":
                        mYearlySubscription = true;
                        break;
                }
            }
            // The refresh comes last, so the screen shows the new flags, even when the purchase
            // list is empty.
            mActivity.showRefreshedUi();
        }

        @Override
        public void onConsumeFinished(String token, int result) {

        }
    }

}
