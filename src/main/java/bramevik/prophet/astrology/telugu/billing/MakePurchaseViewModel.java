/*
 * Exposes purchase actions and purchase-related LiveData to a buying screen, passing each call on
 * to the single Repository given at construction and returning the repository's LiveData without
 * wrapping it. getSkuDetails bundles one SKU's title, description and price streams with an icon
 * resource taken from a static map that covers the three known SKUs. The nested factory lets
 * ViewModelProvider build instances that all share the repository handed to the factory.
 */
package bramevik.prophet.astrology.telugu.billing;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

import bramevik.prophet.astrology.telugu.R;

public class MakePurchaseViewModel extends ViewModel {

        // Hold a reference to the repository
        private final Repository mRepository;
        static final String TAG = "MakePurchaseViewModel";

        public MakePurchaseViewModel(Repository repository) {

                mRepository = repository;
        }

        /////////Event triggered///////////////////////
        /**
         * Calls the billing lib and launches the buy billing flow.
         */
        public void buySku(Activity activity, String sku) {
                // Subscription SKUs are paired with the other subscription inside the repository,
                // so the caller passes only the SKU being bought.
                mRepository.buySku(activity, sku);
        }

        /**
         * Posts a message to the repository.
         */
        public void sendMessage(int message) { mRepository.sendMessage(message); }
        /////////////////////////////////////////////////////////////////////////////////////////

        //////////Observables for the UI//////////////////////////////
        /**
         * Whether the SKU can be purchased.
         */
        public LiveData<Boolean> canBuySku(String sku) {
                return mRepository.canPurchase(sku);
        }
        /**
         * Whether the SKU is already purchased.
         */
        public LiveData<Boolean> isPurchased(String sku) {
                return mRepository.isPurchased(sku);
        }
        /**
         * Observes whether a billing flow is in process.
         */
        public LiveData<Boolean> getBillingFlowInProcess() {  return mRepository.getBillingFlowInProcess(); }

        ///////////////////////////////////////////////////////////////////////////////////////////////////

        public SkuDetails getSkuDetails(String sku) {
                // A new SkuDetails is built on every call, so its three LiveData fields are
                // requested from the repository again each time.
                return new SkuDetails(sku, mRepository);
        }

        //////////////////////////////////////////////////////////////////////////////////////////
        public static class SkuDetails {

                public final String sku;

                public final LiveData<String> title;
                public final LiveData<String> description;
                public final LiveData<String> price;
                public final @DrawableRes
                int iconDrawableId;

                SkuDetails(String sku, Repository repository) {
                        this.sku = sku;
                        this.title = repository.getSkuTitle(sku);
                        this.description = repository.getSkuDescription(sku);
                        this.price = repository.getSkuPrice(sku);
                        // The SKU must be one of the three keys in skuToResourceIdMap; for any
                        // other SKU get returns null, and unboxing that into the int field throws
                        // NullPointerException.
                        this.iconDrawableId = skuToResourceIdMap.get(sku);
                }


        }

        /**
         * Maps each SKU id to its drawable resource; the static block below fills it once, when
         * the class is initialized.
         */
        private static final Map<String, Integer> skuToResourceIdMap =
                new HashMap<>();

        static {
                skuToResourceIdMap.put(Repository.SKU_PREMIUM, R.drawable.premium_icon);
                skuToResourceIdMap.put(Repository.SKU_MONTHLY, R.drawable.monthly_icon);
                skuToResourceIdMap.put(Repository.SKU_YEARLY, R.drawable.yearly_icon);
        }

        public static class MakePurchaseViewModelFactory implements ViewModelProvider.Factory {

                private final Repository mRepository;

                public MakePurchaseViewModelFactory(Repository repository) {
                        mRepository = repository;
                }

                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        if (modelClass.isAssignableFrom(MakePurchaseViewModel.class)) {
                                // The unchecked cast holds because isAssignableFrom has just
                                // confirmed that modelClass accepts a MakePurchaseViewModel;
                                // requests for any other class throw instead of returning a
                                // mismatched object.
                                return (T) new MakePurchaseViewModel(mRepository);
                        } else {
                                throw new IllegalArgumentException("Unknown ViewModel class");
                        }
                }
        }
}
