/*
 * Tracks which premium purchase and subscriptions the user owns, from billing updates, for a
 * DrawerBasicActivity. BillingManager calls the inner listener obtained from getUpdateListener; it
 * rewrites the three flags and then asks the activity to redraw, and the activity reads the flags
 * through the getters.
 */
package bramevik.prophet.astrology.telugu;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import subscription.billing.BillingManager;

public class DrawerViewController {
    private static final String TAG = "MainViewController";
    private final DrawerBasicActivity mActivity;
    private final UpdateListener mUpdateListener;
    private boolean mIsPremium;
    private boolean mMonthlySubscription;
    private boolean mYearlySubscription;

    public DrawerViewController(DrawerBasicActivity activity) {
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
     * Its constructor is private, so only the enclosing controller can create it, and it writes
     * the controller's flags directly.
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
            // The subscription flags are cleared before each scan, so a subscription missing from
            // the new list ends up false; mIsPremium is not cleared and, once true, stays true.
            mMonthlySubscription = false;
            mYearlySubscription = false;
            for (Purchase purchase : purchases) {
                // Unknown SKUs are skipped. For example, a list holding "yearly_sub" and "other"
                // leaves only mYearlySubscription true.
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
            // This runs after the loop, so the activity reads the updated flags; it also runs for
            // an empty list.
            mActivity.showRefreshedUi();
        }

        @Override
        public void onConsumeFinished(String token, int result) {

        }
    }

}
