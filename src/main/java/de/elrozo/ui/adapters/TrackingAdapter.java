/*
 * Shows recorded Tracking entries in a RecyclerView, one item_tracking row per entry with date,
 * start time, average speed, distance and duration formatted through FormatHelper. Each row holder
 * sends taps and long presses to one callback built in onCreateViewHolder. That callback forwards
 * them, with the row's current position, to the optional item click and long-click listeners. The
 * list from the constructor is shared with the caller. remove does not change that list; it only
 * tells the RecyclerView that a position was removed.
 */
package de.elrozo.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.elrozo.R;
import de.elrozo.data.model.Tracking;
import de.elrozo.util.FormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recorded trackings; every field except duration is left empty when it is null.
 */
public class TrackingAdapter extends RecyclerView.Adapter<TrackingAdapter.TrackingViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, so the adapter reads the
     * caller's list directly.
     */
    private List<Tracking> mTrackings = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public TrackingAdapter(List<Tracking> trackings) {
        // The list must not be null, because getItemCount calls size() on it without a check.
        mTrackings = trackings;
    }

    @Override
    public TrackingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResource(), parent, false);

        return new TrackingViewHolder(itemView, new TrackingViewHolder.OnViewHolderClickListener() {
            @Override
            public void onClick(TrackingViewHolder viewHolder) {
                if (mOnItemClickListener != null) {
                    // The parent argument is null because RecyclerView is not an AdapterView;
                    // listeners get the row view, its position at tap time and its item id.
                    mOnItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getPosition(), viewHolder.getItemId());
                }
            }

            @Override
            public void onLongClick(TrackingViewHolder viewHolder) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(null, viewHolder.itemView, viewHolder.getPosition(), viewHolder.getItemId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(TrackingViewHolder holder, int position) {
        Tracking tracking = mTrackings.get(position);

        // Fields that are null stay empty, so a recycled row shows no values of another tracking.
        holder.vDate.setText(null);
        holder.vStartTime.setText(null);
        holder.vSpeed.setText(null);
        holder.vDistance.setText(null);
        // Date and start time both come from start, so they are shown or left empty together.
        if (tracking.start != null) {
            holder.vDate.setText(FormatHelper.formatDate(tracking.start));
            holder.vStartTime.setText(FormatHelper.formatStart(tracking.start));
        }

        if (tracking.averageSpeed != null) {
            holder.vSpeed.setText(FormatHelper.formatSpeed(tracking.averageSpeed));
        }

        if (tracking.distance != null) {
            // The " km" suffix is added here around whatever formatDistance returns.
            holder.vDistance.setText(String.format("%s km", FormatHelper.formatDistance(tracking.distance)));
        }

        holder.vDuration.setText(FormatHelper.formatDuration(tracking.duration));
    }

    @Override
    public int getItemCount() {
        return mTrackings.size();
    }

    /**
     * Finds the index of the first tracking whose id equals the given tracking's id by counting up
     * from 0. Every listed tracking must have a non-null id, since equals is called on it. If no
     * id matches, position ends equal to the list size.
     */
    public void remove(Tracking tracking) {
        int position = 0;
        for (Tracking t : mTrackings) {
            if(t.getId().equals(tracking.getId()))
                break;

            position++;
        }
        // Runs after the loop whether or not a match was found, and changes nothing in mTrackings.
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    private int getLayoutResource() {
        return R.layout.item_tracking;
    }

    public static class TrackingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected TextView vDate, vStartTime, vSpeed, vDistance, vDuration;
        private OnViewHolderClickListener mListener;

        public TrackingViewHolder(View itemView, OnViewHolderClickListener listener) {
            super(itemView);
            itemView.setClickable(true);

            mListener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            vDate = (TextView) itemView.findViewById(R.id.view_date);
            vStartTime = (TextView) itemView.findViewById(R.id.view_start_time);
            vSpeed = (TextView) itemView.findViewById(R.id.view_speed);
            vDistance = (TextView) itemView.findViewById(R.id.view_distance);
            vDuration = (TextView) itemView.findViewById(R.id.view_duration);
        }

        @Override
        public void onClick(View v) {
            // The listener is always the one built in onCreateViewHolder, which checks the
            // adapter's listeners for null itself.
            mListener.onClick(this);
        }

        @Override
        public boolean onLongClick(View v) {
            mListener.onLongClick(this);

            // Returning true consumes the long press, so the click listener does not also fire
            // after it.
            return true;
        }

        public interface OnViewHolderClickListener {
            void onClick(TrackingViewHolder viewHolder);

            void onLongClick(TrackingViewHolder viewHolder);
        }
    }
}
