/*
 * Shows a list of DemoTracking entries in a RecyclerView, one item_tracking row per entry.
 * onCreateViewHolder inflates a row and gives its holder a callback that forwards taps to the
 * listener set through setOnItemClickListener. onBindViewHolder then fills the row's text views
 * from the list entry at that position. The list passed to the constructor is kept by reference,
 * so each bind reads whatever the caller's list holds at that moment.
 */
package de.elrozo.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.elrozo.R;
import de.elrozo.data.model.DemoTracking;

import java.text.SimpleDateFormat;
import java.util.List;

public class DemoTrackingAdapter extends RecyclerView.Adapter<DemoTrackingAdapter.TrackingViewHolder> {
    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount; it must not be
     * null, because getItemCount calls size() on it without a check.
     */
    private List<DemoTracking> mDemoTrackings;
    /**
     * Optional; while it is null, row taps are dropped.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public DemoTrackingAdapter(List<DemoTracking> demoTrackings) {
        mDemoTrackings = demoTrackings;
    }

    @Override
    public TrackingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResource(), parent, false);

        return new TrackingViewHolder(itemView, new TrackingViewHolder.OnTrackingClickListener() {
            @Override
            public void onTrackingClick(TrackingViewHolder trackingViewHolder) {
                if (mOnItemClickListener != null) {
                    // The AdapterView argument is always null here because RecyclerView is not an
                    // AdapterView, so receivers can only use the view, position and id.
                    mOnItemClickListener.onItemClick(null, trackingViewHolder.itemView, trackingViewHolder.getPosition(), trackingViewHolder.getItemId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(TrackingViewHolder holder, int position) {
        DemoTracking demoTracking = mDemoTrackings.get(position);

        // Date and start time are both formatted from the start field, using the device's default
        // locale and time zone.
        SimpleDateFormat sdfDate = new SimpleDateFormat("EE dd.MM.yyyy");
        holder.vDate.setText(sdfDate.format(demoTracking.start));

        SimpleDateFormat sdfStart = new SimpleDateFormat("HH:mm");
        holder.vStartTime.setText(sdfStart.format(demoTracking.start));

        // Integer division truncates to whole thousands: a distance of 12345 gives 12 and the text
        // "12 km", and anything below 1000 shows as "0 km".
        String kmDistance = String.format("%s km", demoTracking.distance.intValue() / 1000);
        holder.vDistance.setText(kmDistance);

        // Fixed placeholder duration
        holder.vDuration.setText("01:12:34");
    }

    @Override
    public int getItemCount() {
        return mDemoTrackings.size();
    }

    private int getLayoutResource() {
        return R.layout.item_tracking;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class TrackingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView vDate, vStartTime, vDistance, vDuration;
        private OnTrackingClickListener mListener;

        public TrackingViewHolder(View itemView, OnTrackingClickListener listener) {
            super(itemView);

            mListener = listener;
            // The holder handles its own click and hands it to the adapter's callback, so the
            // listener passed in must not be null.
            itemView.setOnClickListener(this);

            vDate = (TextView) itemView.findViewById(R.id.view_date);
            vStartTime = (TextView) itemView.findViewById(R.id.view_start_time);
            vDistance = (TextView) itemView.findViewById(R.id.view_distance);
            vDuration = (TextView) itemView.findViewById(R.id.view_duration);
        }

        @Override
        public void onClick(View v) {
            mListener.onTrackingClick(this);
        }

        public interface OnTrackingClickListener {
            void onTrackingClick(TrackingViewHolder trackingViewHolder);
        }
    }
}
