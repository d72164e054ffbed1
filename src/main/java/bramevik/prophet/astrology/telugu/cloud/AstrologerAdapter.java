/*
 * Shows astrologer rows in a RecyclerView and narrows them by a search string matched against name
 * and place. The adapter keeps two lists. One is the list passed in, which it displays and
 * rewrites in place on each filter pass. The other is a private copy made at construction, which
 * every filter pass reads from. Row and photo taps become positions in the displayed list and go
 * to listeners set by the screen, which looks the entry up in the same list it passed in.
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

import bramevik.prophet.astrology.telugu.R;

public class AstrologerAdapter extends RecyclerView.Adapter<AstrologerAdapter.AstrologerHolder> implements Filterable {
    /**
     * This is the caller's own list, not a copy, so filtering also changes the list the caller
     * holds.
     */
    private final List<Astrologer> astrologerList;
    /**
     * Holds the full set as it was when the adapter was built; later changes to the caller's list
     * are not seen here.
     */
    private final List<Astrologer> astrologerListAll;

    private Context context;
    private OnItemClickListener clickListener;
    private OnPhotoClickListener photoClickListener;
    // Matches the search text against name or place
    private final Filter astrologerFilter = new Filter() {
        // Runs off the main thread. A pattern that trims to empty, such as three spaces, still
        // matches every entry, because any string contains the empty string. Example: "  Hyd "
        // becomes "hyd" and keeps an entry whose place is Hyderabad.
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList filteredAstrologers = new ArrayList();
            if (charSequence == null || charSequence.length() == 0) {
                filteredAstrologers.addAll(AstrologerAdapter.this.astrologerListAll);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (Astrologer astrologer : AstrologerAdapter.this.astrologerListAll) {
                    if (astrologer.getName().toLowerCase().contains(filterPattern) || astrologer.getPlace().toLowerCase().contains(filterPattern)) {
                        filteredAstrologers.add(astrologer);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredAstrologers;
            return filterResults;
        }

        // Runs on the main thread, so the shared list is replaced and the rows are redrawn
        // together.
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            AstrologerAdapter.this.astrologerList.clear();
            AstrologerAdapter.this.astrologerList.addAll((List) filterResults.values);
            AstrologerAdapter.this.notifyDataSetChanged();
        }
    };
    private int mSelectedAstrologerIndex;

    /**
     * Click listeners are attached once per holder. Each reads the holder's position at tap time,
     * because a recycled holder shows different rows over its life.
     */
    class AstrologerHolder extends RecyclerView.ViewHolder {
        ImageView imageViewPhoto;
        ProgressBar progressBar;
        TextView textViewDetails;
        TextView textViewName;
        TextView textViewPlace;

        public AstrologerHolder(View view) {
            super(view);
            this.textViewName = view.findViewById(R.id.astrologer_name);
            this.textViewPlace = view.findViewById(R.id.astrologer_place);
            this.textViewDetails = view.findViewById(R.id.astrologer_details);
            this.imageViewPhoto = view.findViewById(R.id.imgPhoto);
            this.progressBar = view.findViewById(R.id.prograssBar);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AstrologerAdapter.this.mSelectedAstrologerIndex = AstrologerHolder.this.getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION for a row being removed or not yet laid
                    // out, and such taps are dropped, as are taps before a listener is set.
                    if (AstrologerAdapter.this.mSelectedAstrologerIndex != RecyclerView.NO_POSITION && AstrologerAdapter.this.clickListener != null) {
                        AstrologerAdapter.this.clickListener.onItemClick(AstrologerAdapter.this.mSelectedAstrologerIndex);
                    }
                }
            });
            // The photo has its own listener, so a tap on it goes to the photo listener and not to
            // the row's.
            this.imageViewPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AstrologerAdapter.this.mSelectedAstrologerIndex = AstrologerHolder.this.getAdapterPosition();
                    if (AstrologerAdapter.this.mSelectedAstrologerIndex != RecyclerView.NO_POSITION && AstrologerAdapter.this.photoClickListener != null) {
                        AstrologerAdapter.this.photoClickListener.onPhotoClick(AstrologerAdapter.this.mSelectedAstrologerIndex);
                    }
                }
            });
        }
    }


    /**
     * Receives a position in the displayed list, which may be filtered.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * The list is kept by reference, while the full set is copied now, so entries added to the
     * caller's list later never reach the filter.
     */
    public AstrologerAdapter(List<Astrologer> list) {
        this.astrologerList = list;
        this.astrologerListAll = new ArrayList(list);
    }

    public Filter getFilter() {
        return this.astrologerFilter;
    }

    public int getItemCount() {
        return this.astrologerList.size();
    }

    public void onBindViewHolder(final AstrologerHolder viewHolder, int position) {
        Astrologer astrologer = this.astrologerList.get(position);
        viewHolder.textViewName.setText(astrologer.getName());
        viewHolder.textViewPlace.setText(astrologer.getPlace());
        viewHolder.textViewDetails.setText(astrologer.getDetails());
        // A null path shows the camera drawable. Setting it also replaces an image left behind by
        // a recycled row, whose pending load is cleared first so it cannot land later.
        if (astrologer.getImgPath() != null) {
            // The spinner shows while Glide loads. Both callbacks hide it and return false, so
            // Glide still places the image, or its failure result, in the view itself.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(astrologer.getImgPath()).listener(new RequestListener<Drawable>() {
                public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }

                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(viewHolder.imageViewPhoto);
        } else {
            Glide.with(this.context).clear(viewHolder.imageViewPhoto);
            viewHolder.imageViewPhoto.setImageResource(R.drawable.icon_camera);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The view is inflated without being attached, and RecyclerView attaches it. The context is
     * kept for Glide in onBindViewHolder, which always runs after at least one holder exists.
     */
    public AstrologerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cloud_astrologer_item, viewGroup, false);
        this.context = viewGroup.getContext();
        return new AstrologerHolder(itemView);
    }

    /**
     * Listeners are read at tap time, so one set after the adapter is attached still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.photoClickListener = onPhotoClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
