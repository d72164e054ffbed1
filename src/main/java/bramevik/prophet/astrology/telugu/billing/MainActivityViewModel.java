package bramevik.prophet.astrology.telugu.billing;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

// Main screen view model is to select the purchases available
public class MainActivityViewModel extends ViewModel{

        // Hold a reference to the repository
        private final Repository mRepository;
        static final String TAG = "MainActivityViewModel";

        public MainActivityViewModel(Repository repository) {

                mRepository = repository;
        }

        public LiveData<Integer> getMessages() {
                return mRepository.getMessages();
        }

        /**
         * Hands out the billing data source itself as the observer.
         */
        public LifecycleObserver getBillingLifecycleObserver() {return mRepository.getBillingLifecycleObserver();

        }
        // Check if user already owns a sku
        public LiveData<Boolean> isPurchased(String sku) {
                // Refresh purchases so that they are up to date.

                mRepository.refreshPurchases();
                //update UI when skuState changes
                return  mRepository.isPurchased(sku);


       }
        /**
         * Unlike isPurchased and the is* methods below, this starts no purchase refresh.
         */
        public LiveData<Boolean> canBuySku(String sku) {
                return mRepository.canPurchase(sku);
        }


        public void debugConsumePremium() {

                mRepository.debugConsumePremium();
        }

        // Observables for the UI/////////////////////////////
        public LiveData<Boolean> isPremium() {

                // Every call starts another asynchronous refresh before returning the LiveData, so
                // each caller triggers a new query.
                mRepository.refreshPurchases();
                // Determine premium status by whether the user owns the premium SKU.
                return mRepository.isPurchased(Repository.SKU_PREMIUM);
        }


        public LiveData<Boolean> isMonthly() {

                mRepository.refreshPurchases();
                //update UI when skuState changes
                return mRepository.isPurchased(Repository.SKU_MONTHLY);
        }


        public LiveData<Boolean> isYearly() {

                mRepository.refreshPurchases();
                //update UI when skuState changes
                return mRepository.isPurchased(Repository.SKU_YEARLY);
        }
        /**
         * Every view model made by this factory shares the one Repository passed in.
         */
        public static class MainActivityViewModelFactory implements ViewModelProvider.Factory {

                private Repository mRepository;

                public MainActivityViewModelFactory(Repository repository) {
                        mRepository = repository;
                }

                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        // isAssignableFrom also accepts superclasses such as ViewModel itself, and
                        // the cast is unchecked. Requesting a subclass of MainActivityViewModel
                        // lands in the exception branch.
                        if (modelClass.isAssignableFrom(MainActivityViewModel.class)) {
                                return (T) new MainActivityViewModel(mRepository);
                        } else {
                                throw new IllegalArgumentException("Unknown ViewModel class");
                        }
                }
        }
}
