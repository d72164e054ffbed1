/*
 * Shows customers in a RecyclerView, one row per Customer, with name, formatted time, place,
 * gender, star, a photo loaded through Glide and an optional select icon. The list passed to the
 * constructor is the one displayed, and the filter changes it in place. The filter searches a
 * snapshot taken at construction, so later changes to the caller's list are never seen by
 * filtering. Row taps, select-icon taps and photo taps each report the row's adapter position to
 * the matching listener registered through the three setters. The Context used by Glide is
 * captured in onCreateViewHolder, so binding relies on a holder having been created first.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import bramevik.prophet.astrology.telugu.General;
import bramevik.prophet.astrology.telugu.R;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerHolder> implements Filterable {

    /**
     * These are the displayed rows, and the list is shared with the caller, so clearing it in
     * publishResults also clears the caller's list.
     */
    private final List<Customer> customerList;
    /**
     * This copy is taken once in the constructor, and every filter pass searches it, so a blank
     * query restores all the original customers.
     */
    private final List<Customer> customerListAll;
    /**
     * Holds the last clicked position; each click handler writes it, and it is read only inside
     * those handlers.
     */
    private int mSelectedCustomerIndex;
    private OnItemClickListener clickListener;
    private OnSelectItemClickListener selectClickListener;
    private OnPhotoClickListener photoClickListener;
    /**
     * When false, the select icon is removed from the layout (GONE) on every row.
     */
    private final boolean ShowSelect;
    /**
     * Set from the parent view when a holder is created, and null until then.
     */
    private Context context;

    public CustomerAdapter(List<Customer> customerList, boolean showSelect) {
        this.customerList = customerList;
        this.customerListAll = new ArrayList<>(customerList);
        this.ShowSelect = showSelect;
    }

    @Override
    public Filter getFilter() {
        return customerFilter;
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    @Override
    public void onBindViewHolder(CustomerHolder holder, int position) {
        Customer customer = customerList.get(position);
        holder.textViewName.setText(customer.getName());
        holder.textViewTime.setText(General.GetDateStringBig(customer.getTime()));
        holder.textViewPlace.setText(customer.getPlace());
        // getGender() must be non-null here, or toString throws during binding.
        holder.textViewGender.setText(customer.getGender().toString());
        holder.textViewStar.setText(customer.getBirthStar());
        // A non-null path starts a Glide load with the spinner shown. Both listener callbacks hide
        // the spinner and return false, so Glide still applies the result to the ImageView itself.
        if (customer.getImgPath() != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(customer.getImgPath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(holder.imageViewPhoto);
        } else {
            // Holders are reused, so a customer without a photo must reset the view to the camera
            // icon or the previous customer's image would remain; its pending load is cleared first.
            Glide.with(context).clear(holder.imageViewPhoto);
            holder.imageViewPhoto.setImageResource(R.drawable.icon_camera);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
        // Visibility is set on every bind because a reused holder keeps whatever the previous bind
        // left.
        if (ShowSelect) {
            holder.imageViewSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_customer_item, parent, false);
        // Stored for Glide in onBindViewHolder; each new holder overwrites it with the context of
        // the same parent.
        context = parent.getContext();
        return new CustomerHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setSelectClickListener(OnSelectItemClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    class CustomerHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewTime;
        TextView textViewPlace;
        TextView textViewGender;
        TextView textViewStar;
        ImageView imageViewSelect;
        public ImageView imageViewPhoto;
        public ProgressBar progressBar;

        public CustomerHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.customer_name);
            textViewTime = itemView.findViewById(R.id.customer_time);
            textViewPlace = itemView.findViewById(R.id.customer_place);
            textViewGender = itemView.findViewById(R.id.customer_gender);
            textViewStar = itemView.findViewById(R.id.customer_star);
            imageViewSelect = itemView.findViewById(R.id.imgSelect);
            imageViewPhoto = itemView.findViewById(R.id.imgPhoto);
            progressBar = itemView.findViewById(R.id.prograssBar);
            // getAdapterPosition returns NO_POSITION while the row is being removed or a layout is
            // pending, so such clicks are dropped. Positions index the currently displayed list,
            // which may be filtered.
            itemView.setOnClickListener(v -> {
                mSelectedCustomerIndex = getAdapterPosition();
                if (mSelectedCustomerIndex != RecyclerView.NO_POSITION && clickListener != null) {
                    clickListener.onItemClick(mSelectedCustomerIndex);
                }
            });
            // This uses the same position guard as the row tap. The icon handles its own click, so
            // a tap on it reaches the select listener instead of the row listener.
            imageViewSelect.setOnClickListener(v -> {
                mSelectedCustomerIndex = getAdapterPosition();
                if (mSelectedCustomerIndex != RecyclerView.NO_POSITION && selectClickListener != null) {
                    selectClickListener.onSelectItemClick(mSelectedCustomerIndex);
                }
            });
            // A tap on the photo goes to the photo listener only, with the same NO_POSITION guard.
            imageViewPhoto.setOnClickListener(v -> {
                mSelectedCustomerIndex = getAdapterPosition();
                if (mSelectedCustomerIndex != RecyclerView.NO_POSITION && photoClickListener != null) {
                    photoClickListener.onPhotoClick(mSelectedCustomerIndex);
                }
            });
        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread. The
     * query is matched case-insensitively as a substring of name or place.
     */
    private final Filter customerFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Customer> filteredCustomers = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredCustomers.addAll(customerListAll);
            } else {
                // The query is trimmed after lowercasing, so "  Hyd " becomes "hyd" and matches a
                // place "Hyderabad". A query of only spaces trims to "", which every name and
                // place contains, so all customers pass.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Customer customer : customerListAll) {
                    // Every customer's name and place must be non-null, or this throws during
                    // filtering.
                    if (customer.getName().toLowerCase().contains(filterPattern) || customer.getPlace().toLowerCase().contains(filterPattern)) {
                        filteredCustomers.add(customer);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredCustomers;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the contents rather than the reference because customerList is final and
            // shared with the caller; notifyDataSetChanged then rebinds every row.
            customerList.clear();
            customerList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * The position refers to the list passed to the constructor in its current filtered state, not
     * to the unfiltered snapshot.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSelectItemClickListener {
        void onSelectItemClick(int position);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }
}
