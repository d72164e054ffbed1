/*
 * Shows a dialog whose RecyclerView lists a header, each in-app sku, a second header and each
 * subscription sku, in that order, and lets the user buy one. onViewCreated takes the repository
 * from the application's container and builds a fragment-scoped purchase view model for the rows.
 * It reaches the activity-scoped main view model only to toast its messages. It then fills
 * inventoryList, which InventoryAdapter reads for item types, count and binding. Each sku row
 * observes view model LiveData with the view lifecycle owner, so a recycled row must drop its
 * earlier observers before it binds another sku.
 */
package bramevik.prophet.astrology.telugu.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import bramevik.prophet.astrology.telugu.AstrologyApplication;
import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.billing.MainActivityViewModel;
import bramevik.prophet.astrology.telugu.billing.MakePurchaseViewModel;
import bramevik.prophet.astrology.telugu.billing.Repository;
import bramevik.prophet.astrology.telugu.databinding.FragmentMakePurchaseBinding;
import bramevik.prophet.astrology.telugu.databinding.InventoryHeaderBinding;

/**
 * Dialog listing the one-time product and the subscriptions, each with its icon, the store's
 * title, description and price, and a buy button that is enabled while the sku can be bought.
 * Messages of the repository (e.g. after a purchase) are shown as toasts while it is open.
 */
public class MakePurchaseFragment extends AppCompatDialogFragment {
    private FragmentMakePurchaseBinding binding;
    private MakePurchaseViewModel makePurchaseViewModel;
    /** Header texts (CharSequence) and skus (MakePurchaseViewModel.SkuDetails), in list order. */
    private final List<Object> inventoryList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMakePurchaseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException unless the application object is an AstrologyApplication; the
        // same repository feeds both view model factories below.
        Repository repository = ((AstrologyApplication) requireActivity().getApplication()).appContainer.repository;
        // Scoped to this fragment, so this view model lives as long as the dialog and is not
        // shared with the activity.
        makePurchaseViewModel = new ViewModelProvider(this,
                new MakePurchaseViewModel.MakePurchaseViewModelFactory(repository)).get(MakePurchaseViewModel.class);
        binding.setMpvm(makePurchaseViewModel);

        // Scoped to the activity, so any other caller of the activity's ViewModelProvider for this
        // class gets the same instance. Observing with the view lifecycle owner stops the toasts
        // once the dialog's view is destroyed.
        MainActivityViewModel mainActivityViewModel = new ViewModelProvider(requireActivity(),
                new MainActivityViewModel.MainActivityViewModelFactory(repository)).get(MainActivityViewModel.class);
        mainActivityViewModel.getMessages().observe(getViewLifecycleOwner(),
                resId -> Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show());

        // The list is a field that outlives the view, and onViewCreated runs again whenever the
        // view is recreated; without the clear the rows would be duplicated.
        inventoryList.clear();
        // Headers are stored as CharSequence and skus as SkuDetails. getItemViewType tells them
        // apart by type alone, so any other object would count as a header and then fail the cast
        // in onBindViewHolder.
        inventoryList.add(getText(R.string.header_inapp));
        for (String sku : Repository.INAPP_SKUS) inventoryList.add(makePurchaseViewModel.getSkuDetails(sku));
        inventoryList.add(getText(R.string.header_subscriptions));
        for (String sku : Repository.SUBSCRIPTION_SKUS) inventoryList.add(makePurchaseViewModel.getSkuDetails(sku));
        binding.inappInventory.setAdapter(new InventoryAdapter());
    }

    private class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_SKU = 1;

        @Override
        public int getItemViewType(int position) {
            return inventoryList.get(position) instanceof MakePurchaseViewModel.SkuDetails ? TYPE_SKU : TYPE_HEADER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Headers use the data-bound header layout. Sku rows use a plainly inflated view whose
            // children SkuHolder looks up by id.
            if (viewType == TYPE_HEADER) return new HeaderHolder(InventoryHeaderBinding.inflate(inflater, parent, false));
            return new SkuHolder(inflater.inflate(R.layout.inventory_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = inventoryList.get(position);
            // The holder's class picks the cast. Since holders are created from getItemViewType, a
            // header position always receives a HeaderHolder and a sku position a SkuHolder.
            if (holder instanceof HeaderHolder) ((HeaderHolder) holder).binding.headerTitle.setText((CharSequence) item);
            else ((SkuHolder) holder).bind((MakePurchaseViewModel.SkuDetails) item);
        }

        @Override
        public int getItemCount() {
            return inventoryList.size();
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final InventoryHeaderBinding binding;

        HeaderHolder(InventoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Inner rather than static because bind needs the fragment's view lifecycle owner, its view
     * model and requireActivity.
     */
    private class SkuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, description, price;
        final Button buy;
        /** The LiveData this row observes, dropped when the row is bound to another sku. */
        final List<LiveData<?>> observed = new ArrayList<>();

        SkuHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.sku_icon);
            title = view.findViewById(R.id.sku_title);
            description = view.findViewById(R.id.sku_description);
            price = view.findViewById(R.id.sku_price);
            buy = view.findViewById(R.id.sku_buy);
        }

        /**
         * Holders are recycled, so the LiveData of the sku shown before must lose its observers
         * first. Without this, a row now showing sku B would still get the title, price and
         * enabled state of sku A. removeObservers drops every observer registered with this owner
         * on that LiveData.
         */
        void bind(MakePurchaseViewModel.SkuDetails skuDetails) {
            LifecycleOwner owner = getViewLifecycleOwner();
            for (LiveData<?> liveData : observed) liveData.removeObservers(owner);
            observed.clear();
            icon.setImageResource(skuDetails.iconDrawableId);
            // The sku names the row until the store's title arrives.
            title.setText(skuDetails.sku);
            // Cleared so a recycled row shows none of its former sku's text until the new values
            // arrive. A LiveData that already holds a value delivers it as soon as the owner is
            // started.
            description.setText(null);
            price.setText(null);
            show(skuDetails.title, title, owner);
            show(skuDetails.description, description, owner);
            show(skuDetails.price, price, owner);
            // Kept in observed like the texts, so the next bind also stops this row following the
            // old sku's buy state.
            LiveData<Boolean> canBuy = makePurchaseViewModel.canBuySku(skuDetails.sku);
            observed.add(canBuy);
            canBuy.observe(owner, buy::setEnabled);
            // setOnClickListener replaces the former listener, and this one captures the current
            // sku, so a click buys the sku the row now shows.
            buy.setOnClickListener(v -> makePurchaseViewModel.buySku(requireActivity(), skuDetails.sku));
        }

        /**
         * Records the LiveData before observing it, so the next bind can remove it.
         */
        private void show(LiveData<String> text, TextView view, LifecycleOwner owner) {
            observed.add(text);
            text.observe(owner, view::setText);
        }
    }
}
