/*
 * Wraps a Play Billing client as LiveData for purchase screens. The constructor gives every known
 * in-app and subscription sku a state holder and a details holder; onStart connects, and
 * onBillingSetupFinished then fetches details and owned purchases. Results from
 * refreshPurchasesAsync and onPurchasesUpdated both go through processPurchaseList, which sets
 * each sku's state, acknowledges new purchases and announces them on observeNewPurchases. Title,
 * price, isPurchased and canPurchase are MediatorLiveData derived from the two maps, and
 * launchBillingFlow and consumeInappPurchase change state only through the store's callbacks.
 * Holders are written with postValue, so those callbacks can update them from any thread.
 */
package bramevik.prophet.astrology.telugu.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bramevik.prophet.astrology.telugu.billing.ui.SingleMediatorLiveEvent;

/**
 * Google Play Billing (library 4.0.0) as LiveData: the store's details and the purchase state of
 * each known sku, the skus of new purchases and whether a billing flow is open. It connects when
 * its lifecycle owner starts. Until the store has answered, no sku has details, so none can be
 * bought, and every sku is unpurchased.
 */
public class BillingDataSource implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {
    private static final String TAG = "BillingDataSource";

    /**
     * Only SKU_STATE_PURCHASED_AND_ACKNOWLEDGED counts for isPurchased, and only
     * SKU_STATE_UNPURCHASED allows canPurchase.
     */
    public enum SkuState {
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    private final BillingClient billingClient;
    private final List<String> knownInappSkus;
    private final List<String> knownSubscriptionSkus;
    /**
     * Keys are fixed in the constructor, and every state lookup goes through this map, so a sku
     * not passed to the constructor has no entry and getSkuState returns null for it.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    /**
     * Each holder stays without a value until querySkuDetails posts the store's details for its
     * sku.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsMap = new HashMap<>();
    /**
     * True from a successful launch until the next onPurchasesUpdated; onStart skips refreshing
     * while it is true.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>(false);
    /**
     * Receives the skus of a purchase once its acknowledgement succeeds.
     */
    private final SingleMediatorLiveEvent<List<String>> newPurchases = new SingleMediatorLiveEvent<>();

    public BillingDataSource(Application application, String[] inappSkus, String[] subscriptionSkus) {
        // A sku listed in both arrays ends up with one state holder and one details holder,
        // because the second put replaces the first.
        knownInappSkus = Arrays.asList(inappSkus);
        knownSubscriptionSkus = Arrays.asList(subscriptionSkus);
        List<String> allSkus = new ArrayList<>(knownInappSkus);
        allSkus.addAll(knownSubscriptionSkus);
        for (String sku : allSkus) {
            skuStateMap.put(sku, new MutableLiveData<>(SkuState.SKU_STATE_UNPURCHASED));
            skuDetailsMap.put(sku, new MutableLiveData<>());
        }
        // The client sends purchase results to onPurchasesUpdated; connection events reach this
        // object through startConnection(this).
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
    }

    /** Connects when the owner starts; an owner starting on a ready client refreshes the purchases. */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // A ready client only refreshes, so purchases that changed while the owner was stopped
        // appear. While a flow is open, its result arrives through onPurchasesUpdated instead.
        if (billingClient.isReady()) {
            if (!Boolean.TRUE.equals(billingFlowInProcess.getValue())) refreshPurchasesAsync();
        } else if (billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // On any other code nothing is fetched, so every sku stays without details and
        // unpurchased.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            querySkuDetails(SkuType.INAPP, knownInappSkus);
            querySkuDetails(SkuType.SUBS, knownSubscriptionSkus);
            refreshPurchasesAsync();
        }
    }

    /** The next start of a lifecycle owner connects again. */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "Billing service disconnected");
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, detailsList) -> {
            // A failed query leaves every holder of that type as it was. Skus the store does not
            // return never get details, so canPurchase stays false for them.
            if (billingResult.getResponseCode() != BillingResponseCode.OK || detailsList == null) {
                Log.e(TAG, "querySkuDetailsAsync: " + billingResult.getDebugMessage());
                return;
            }
            for (SkuDetails details : detailsList) {
                MutableLiveData<SkuDetails> liveData = skuDetailsMap.get(details.getSku());
                if (liveData != null) liveData.postValue(details);
                else Log.e(TAG, "Unknown sku: " + details.getSku());
            }
        });
    }

    public LiveData<String> getSkuTitle(String sku) { return mapDetails(sku, SkuDetails::getTitle); }

    public LiveData<String> getSkuPrice(String sku) { return mapDetails(sku, SkuDetails::getPrice); }

    public LiveData<String> getSkuDescription(String sku) { return mapDetails(sku, SkuDetails::getDescription); }

    private LiveData<String> mapDetails(String sku, Function<SkuDetails, String> field) {
        MediatorLiveData<String> result = new MediatorLiveData<>();
        // The result emits only once the details holder has a value, so before the store answers,
        // observers receive nothing rather than null.
        result.addSource(skuDetailsMap.get(sku), details -> result.setValue(field.apply(details)));
        return result;
    }

    public LiveData<Boolean> getBillingFlowInProcess() { return billingFlowInProcess; }

    public LiveData<SkuState> getSkuState(String sku) { return skuStateMap.get(sku); }

    public LiveData<Boolean> isPurchased(String sku) {
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();
        result.addSource(skuStateMap.get(sku),
                state -> result.setValue(state == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED));
        return result;
    }

    /** True once the store has given the sku's details and the sku is not purchased or pending. */
    public LiveData<Boolean> canPurchase(String sku) {
        LiveData<SkuDetails> details = skuDetailsMap.get(sku);
        LiveData<SkuState> state = skuStateMap.get(sku);
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();
        // Seeded at once, then recomputed from both holders whenever either changes. For example,
        // details present with state PENDING give false, and details present with UNPURCHASED give
        // true.
        result.setValue(canPurchase(details, state));
        result.addSource(details, d -> result.setValue(canPurchase(details, state)));
        result.addSource(state, s -> result.setValue(canPurchase(details, state)));
        return result;
    }

    private static boolean canPurchase(LiveData<SkuDetails> details, LiveData<SkuState> state) {
        return details.getValue() != null && state.getValue() == SkuState.SKU_STATE_UNPURCHASED;
    }

    public LiveData<List<String>> observeNewPurchases() { return newPurchases; }

    /** Queries the owned purchases of both types; skus not among them become unpurchased. */
    public void refreshPurchasesAsync() {
        // Each callback resets only the skus of its own type; a failed query logs the error and
        // leaves that type's states unchanged.
        billingClient.queryPurchasesAsync(SkuType.INAPP, (result, list) -> onPurchasesQueried(result, list, knownInappSkus));
        billingClient.queryPurchasesAsync(SkuType.SUBS, (result, list) -> onPurchasesQueried(result, list, knownSubscriptionSkus));
    }

    private void onPurchasesQueried(BillingResult result, List<Purchase> purchases, List<String> skusToUpdate) {
        if (result.getResponseCode() == BillingResponseCode.OK) processPurchaseList(purchases, skusToUpdate);
        else Log.e(TAG, "queryPurchasesAsync: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            // skusToUpdate is null because the update lists only the purchases just made, so skus
            // missing from it must not be reset to unpurchased.
            processPurchaseList(purchases, null);
        } else {
            Log.i(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
        // Cleared for every result, including cancellations and errors, so onStart refreshes again
        // afterwards.
        billingFlowInProcess.postValue(false);
    }

    /**
     * Sets each purchase's skus from its state and acknowledges new purchases; an acknowledged one
     * is announced through observeNewPurchases. Skus of skusToUpdate not in the list become
     * unpurchased.
     */
    private void processPurchaseList(List<Purchase> purchases, List<String> skusToUpdate) {
        Set<String> updatedSkus = new HashSet<>();
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                // Unknown skus are logged; setSkuState ignores them as well.
                if (skuStateMap.containsKey(sku)) updatedSkus.add(sku);
                else Log.e(TAG, "Unknown sku: " + sku);
            }
            // The state is set before acknowledging, so a new purchase first reads
            // SKU_STATE_PURCHASED. Only a successful acknowledgement raises it and posts it to
            // newPurchases. A failed one leaves it at SKU_STATE_PURCHASED, and the next refresh
            // tries again because the purchase is still unacknowledged. Pending purchases are not
            // acknowledged.
            setSkuStateFromPurchase(purchase);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, result -> {
                    if (result.getResponseCode() == BillingResponseCode.OK) {
                        for (String sku : purchase.getSkus()) setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        newPurchases.postValue(purchase.getSkus());
                    } else {
                        Log.e(TAG, "acknowledgePurchase: " + result.getDebugMessage());
                    }
                });
            }
        }
        if (skusToUpdate != null) {
            for (String sku : skusToUpdate) {
                // A known sku whose purchase the store no longer returns in this type's query
                // falls back to unpurchased.
                if (!updatedSkus.contains(sku)) setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
        }
    }

    private void setSkuStateFromPurchase(Purchase purchase) {
        SkuState state;
        switch (purchase.getPurchaseState()) {
            case Purchase.PurchaseState.PENDING: state = SkuState.SKU_STATE_PENDING; break;
            case Purchase.PurchaseState.PURCHASED:
                state = purchase.isAcknowledged() ? SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED : SkuState.SKU_STATE_PURCHASED;
                break;
            // UNSPECIFIED_STATE and any other value count as unpurchased.
            default: state = SkuState.SKU_STATE_UNPURCHASED;
        }
        for (String sku : purchase.getSkus()) setSkuState(sku, state);
    }

    private void setSkuState(String sku, SkuState state) {
        MutableLiveData<SkuState> liveData = skuStateMap.get(sku);
        // Skus without a holder are dropped without a log.
        if (liveData != null) liveData.postValue(state);
    }

    /**
     * Opens the store's purchase screen for sku. Given the subscription skus it replaces, the one
     * the user holds is replaced by the new one. Without the store's details of sku nothing opens.
     */
    public void launchBillingFlow(Activity activity, String sku, String... oldSkus) {
        // sku must be one given to the constructor; for any other sku, get returns null and
        // getValue throws.
        SkuDetails details = skuDetailsMap.get(sku).getValue();
        if (details == null) {
            Log.e(TAG, "SkuDetails not found for: " + sku);
            return;
        }
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setSkuDetails(details);
        // With no old skus this is a plain purchase, launched at once.
        if (oldSkus.length == 0) {
            launch(activity, params);
            return;
        }
        // Finds the held subscriptions that contain any of oldSkus; a failed query counts as none
        // held.
        billingClient.queryPurchasesAsync(SkuType.SUBS, (result, purchases) -> {
            List<Purchase> held = new ArrayList<>();
            if (result.getResponseCode() == BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    if (!Collections.disjoint(purchase.getSkus(), Arrays.asList(oldSkus))) held.add(purchase);
                }
            }
            // Exactly one match becomes the replaced purchase. With none, a fresh subscription is
            // launched; with more than one, the count is logged and the flow also launches without
            // a replacement.
            if (held.size() == 1) {
                params.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(held.get(0).getPurchaseToken()).build());
            } else if (held.size() > 1) {
                Log.e(TAG, held.size() + " subscriptions to replace, expected at most one");
            }
            launch(activity, params);
        });
    }

    private void launch(Activity activity, BillingFlowParams.Builder params) {
        BillingResult result = billingClient.launchBillingFlow(activity, params.build());
        // The flag is set only when the purchase screen opened; after a failed launch it stays
        // false, so onStart keeps refreshing.
        if (result.getResponseCode() == BillingResponseCode.OK) billingFlowInProcess.postValue(true);
        else Log.e(TAG, "launchBillingFlow: " + result.getDebugMessage());
    }

    /** Consumes the owned in-app purchase of sku, which makes it unpurchased again. */
    public void consumeInappPurchase(String sku) {
        // Only the first owned in-app purchase containing sku is consumed; no match or a failed
        // query logs a message and changes nothing.
        billingClient.queryPurchasesAsync(SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSkus().contains(sku)) {
                        consumePurchase(purchase);
                        return;
                    }
                }
            }
            Log.e(TAG, "Unable to consume sku " + sku + ": " + result.getDebugMessage());
        });
    }

    private void consumePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                // Every sku of the consumed purchase goes back to unpurchased, so canPurchase can
                // turn true again.
                for (String sku : purchase.getSkus()) setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            } else {
                Log.e(TAG, "consumeAsync: " + result.getDebugMessage());
            }
        });
    }
}
