/*
 * Sits between the view models and BillingDataSource: it forwards SKU detail, state and purchase
 * queries, launches purchase flows, and for a subscription names the other subscription as the one
 * being replaced. It also merges messages posted by the app with messages derived from newly
 * completed purchases into one LiveData stream, allMessages. The constructor wires that merge, so
 * the data source and the message event must exist before setupMessagesSingleMediatorLiveEvent
 * runs.
 */
package bramevik.prophet.astrology.telugu.billing;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.billing.ui.SingleMediatorLiveEvent;

public class Repository {
        final static String TAG = "Repository";
        public static final  String SKU_PREMIUM = "premium1" ;
        public static final String SKU_MONTHLY = "monthly_sub" ;
        public static final String SKU_YEARLY = "yearly_sub" ;
        /**
         * SKU_PREMIUM is the one one-time product; the two subscription SKUs are treated by buySku
         * as replacements for each other.
         */
        public final static String[] INAPP_SKUS = {SKU_PREMIUM} ;
        public final static String[] SUBSCRIPTION_SKUS = {SKU_MONTHLY, SKU_YEARLY};

        final BillingDataSource billingDataSource;
        /**
         * Receives values from sendMessage and is one of the two sources that feed allMessages.
         */
        final SingleMediatorLiveEvent<Integer> gameMessages ;

        final SingleMediatorLiveEvent<Integer> allMessages = new SingleMediatorLiveEvent<>();
        final ExecutorService driveExecutor = Executors.newSingleThreadExecutor();



        public final LiveData<String> getSkuTitle(String sku) {
                return billingDataSource.getSkuTitle(sku);
        }

        public final LiveData<String> getSkuPrice(String sku) {
                return billingDataSource.getSkuPrice(sku);
        }

        public final LiveData<String> getSkuDescription(String sku) {
                return billingDataSource.getSkuDescription(sku);
        }


        public final LiveData<Integer> getMessages() {
                return allMessages;
        }


        public final LiveData<Boolean> getBillingFlowInProcess() {
                return billingDataSource.getBillingFlowInProcess();
        }

        /**
         * The order matters: setup calls billingDataSource.observeNewPurchases() and registers
         * gameMessages as a source, so both fields must be assigned before it runs.
         */
        public Repository(BillingDataSource dataSource) {
                this.billingDataSource = dataSource;
                gameMessages = new SingleMediatorLiveEvent<>();
                setupMessagesSingleMediatorLiveEvent();

        }

        public final LifecycleObserver getBillingLifecycleObserver() {

                // The data source itself is returned, which compiles only because
                // BillingDataSource is a LifecycleObserver; callers register it with a lifecycle.
                return billingDataSource;
        }
        /**
         * Nothing is returned; refreshed results reach callers through the LiveData from
         * isPurchased and getSkuState.
         */
        public final void refreshPurchases() {
                billingDataSource.refreshPurchasesAsync();
        }


        public LiveData<BillingDataSource.SkuState> getSkuState(String sku) {

                return billingDataSource.getSkuState(sku);
        }

        // convenience method
        public LiveData<Boolean> isPurchased(String sku) {
                return billingDataSource.isPurchased(sku);
        }


        public void buySku(Activity activity, String skuId) {
                // switching between subscriptions replaces the other one
                String oldSkuId=null ;
                // Example: SKU_YEARLY sets oldSkuId to SKU_MONTHLY and uses the three-argument
                // launchBillingFlow; SKU_PREMIUM or any other id matches no case, stays null and
                // takes the two-argument form. A null skuId throws NullPointerException here,
                // because Java cannot switch on a null String.
                switch (skuId) {
                        case Repository.SKU_YEARLY: oldSkuId = Repository.SKU_MONTHLY ; break ;
                        case Repository.SKU_MONTHLY: oldSkuId = Repository.SKU_YEARLY ; break ;
                }
                if(oldSkuId != null) billingDataSource.launchBillingFlow(activity, skuId, oldSkuId);
                else billingDataSource.launchBillingFlow(activity, skuId);
        }

        public LiveData<Boolean> canPurchase(String skuId) { return billingDataSource.canPurchase(skuId);}

        public final void debugConsumePremium() {
               billingDataSource.consumeInappPurchase(SKU_PREMIUM);
        }

        /**
         * postValue lets any thread send a message; LiveData delivers it later on the main thread,
         * and gameMessages then forwards it into allMessages.
         */
        public final void sendMessage(int message) { gameMessages.postValue(message) ; }

        void setupMessagesSingleMediatorLiveEvent() {

                // Setup new purchases observable ///////////////////////////////////////////////////////////////////////////
                LiveData<List<String>> newPurchases = billingDataSource.observeNewPurchases();

                // App-posted messages pass into the merged stream unchanged.
                allMessages.addSource(gameMessages, allMessages::setValue);


                // Each SKU in the list produces at most one message, in list order: premium gives
                // message_premium, and either subscription first requests a purchase refresh and
                // then gives message_subscribed. SKUs outside these three produce nothing.
                // setValue is allowed here because mediator source callbacks run on the main
                // thread.
                allMessages.addSource(newPurchases, newPurchasesList -> {
                        for (String sku : newPurchasesList) {
                                switch (sku) {
                                        case SKU_PREMIUM:
                                                allMessages.setValue(R.string.message_premium);
                                                break;
                                        case SKU_MONTHLY: {
                                                billingDataSource.refreshPurchasesAsync();
                                                allMessages.setValue(R.string.message_subscribed);
                                        }
                                        break;
                                        case SKU_YEARLY: {
                                                billingDataSource.refreshPurchasesAsync();
                                                allMessages.setValue(R.string.message_subscribed);
                                        }

                                }

                        }
                });
        }

    }
