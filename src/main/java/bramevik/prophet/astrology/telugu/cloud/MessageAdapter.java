/*
 * Binds chat messages to RecyclerView rows and lets the list be searched through a Filter. A
 * filter run first merges any new entries from the displayed list into the master copy, then picks
 * matches off the UI thread, and publishResults rewrites the displayed list and refreshes every
 * row. Binding formats the timestamp, loads an optional image with Glide while a progress bar
 * shows, and tints each row by who sent it. Holders pass row clicks and reply-icon clicks, with
 * the adapter position, to listeners installed through the two setters.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import bramevik.prophet.astrology.telugu.R;

/**
 * Shows chat rows. messageList is the caller's own list and is filtered in place. messageListAll
 * is a copy taken here; messages added to the caller's list later join it on the next filter run.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> implements Filterable {
    private final List<Message> messageList;
    private final List<Message> messageListAll;
    private OnItemClickListener itemClickListener;
    private OnMessageClickListener messageClickListener;

    /**
     * One Filter instance serves every call; Android's Filter runs performFiltering on a worker
     * thread and publishResults on the UI thread.
     */
    private final Filter MessageFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Message> filteredMessages = new ArrayList<>();
            // Loops over a snapshot of messageList, so the loop never walks the list that
            // publishResults clears and refills; contains uses Message's own equality to skip
            // duplicates.
            for (Message message : new ArrayList<>(messageList)) {
                if (!messageListAll.contains(message)) messageListAll.add(message);
            }
            // A null or empty constraint restores every message collected so far, which also
            // undoes an earlier narrowing.
            if (constraint == null || constraint.length() == 0) {
            filteredMessages.addAll(messageListAll);
            } else {
                // The constraint is trimmed and lowercased, so " Ram " becomes "ram".
                String filterText = constraint.toString().toLowerCase().trim();
                for (Message message : messageListAll) {
                    // Case-insensitive substring match on sender name, sender mail ID or message
                    // text; "ram" matches a sender named "Ramesh" as well as any text containing
                    // "program".
                    if (message.getPublisherName().toLowerCase().contains(filterText.toLowerCase()) || message.getPublisherMailID().toLowerCase().contains(filterText.toLowerCase()) || message.getMessageText().toLowerCase().contains(filterText.toLowerCase())) {
                        filteredMessages.add(message);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredMessages;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Clearing and refilling the caller's list in place means the caller's reference shows
            // the filtered result too.
            messageList.clear();
            //noinspection unchecked
            messageList.addAll((List<Message>) filterResults.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Set from the parent in onCreateViewHolder; onBindViewHolder uses it for Glide and color
     * lookups, which relies on a holder having been created before any bind.
     */
    private Context context;
    private final String UserMailID;
    /**
     * Position of the last reply-icon click, written by the holders.
     */
    private int mSelectedMessageIndex;

    public MessageAdapter(List<Message> messageList, String userMailID) {
        this.messageList = messageList;
        this.messageListAll = new ArrayList<>(messageList);
        UserMailID = userMailID;
    }

    @Override
    public Filter getFilter() {
        return MessageFilter;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Pattern gives day, short month name, year, then 12-hour time with an AM/PM marker; a new
        // formatter is built on each bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        Message message = messageList.get(position);
        // Renders as "name (mailID)." on one line.
        holder.userName.setText(message.getPublisherName() + " (" + message.getPublisherMailID() + ").");
        // A null timestamp blanks the field so a recycled row doesn't keep the old time.
        if (message.getTimestamp() != null) {
            holder.chatTime.setText(simpleDateFormat.format(message.getTimestamp()));
        } else {
            holder.chatTime.setText("");
        }
        holder.chatMessage.setText(message.getMessageText());
        // The progress bar stays visible until Glide reports success or failure; both callbacks
        // return false, so Glide still puts the result into the view itself.
        if (message.getImgPath() != null) {
            holder.chatImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getImgPath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(holder.chatImage);
        } else {
            // Views are reused, so the image must be hidden explicitly for rows without one; GONE
            // also frees its space.
            holder.chatImage.setVisibility(View.GONE);
        }
        // Color priority: the fixed admin mail ID wins, then the current user's own messages, and
        // every other sender gets white.
        if (message.getPublisherMailID().equals("admin@mail.example")) {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.msgAdminColor));
        } else {
            if (UserMailID.equals(message.getPublisherMailID())) {
                holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.msgUserColor));
            } else {
                holder.relativeLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_message_row, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    // Callback for clicks on a message row
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Callback for the reply icon on a row, given the row's adapter position.
     */
    public interface OnMessageClickListener {
        void onMessageClick(int position);
    }

    /**
     * Only one listener is kept; a later call replaces it and null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.messageClickListener = onMessageClickListener;
    }

    /**
     * Looks up each row view once; the click handlers read getAdapterPosition at click time, so
     * positions stay correct after inserts or removals.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, chatTime, chatMessage;
        public ImageView chatImage, imageViewReplay;
        public RelativeLayout relativeLayout;
        public ProgressBar progressBar;


        public MyViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUser);
            chatTime = itemView.findViewById(R.id.tvTime);
            chatMessage = itemView.findViewById(R.id.tvMessage);
            relativeLayout = itemView.findViewById(R.id.relative_Layout);
            chatImage = itemView.findViewById(R.id.imgChat);
            imageViewReplay = itemView.findViewById(R.id.imgreplay);
            progressBar = itemView.findViewById(R.id.prograssBar);
            itemView.setOnClickListener(view -> {
                // NO_POSITION means the row was removed or is pending layout, so the click is
                // dropped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
            imageViewReplay.setOnClickListener(v -> {
                mSelectedMessageIndex = getAdapterPosition();
                if (mSelectedMessageIndex != RecyclerView.NO_POSITION && messageClickListener != null) {
                    messageClickListener.onMessageClick(mSelectedMessageIndex);
                }
            });
        }
    }
}
