/*
 * Shows a list of Horse entries in a RecyclerView, each row with the horse's name and an image
 * loaded through Picasso. Each row holder sends taps and long presses to one callback built in
 * onCreateViewHolder. That callback forwards them, with the row's current position, to the
 * AdapterView-style click and long-click listeners, either of which may stay unset. The context
 * and horse list come from the constructor and are kept by reference; a null list counts as no
 * rows.
 */
package de.elrozo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.elrozo.R;
import de.elrozo.data.model.Horse;

import java.util.List;

public class MyHorsesAdapter extends RecyclerView.Adapter<MyHorsesAdapter.HorseViewHolder> {
	private List<Horse> mHorses;
	/**
	 * Used for every Picasso request in onBindViewHolder.
	 */
	private Context mContext;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

	public MyHorsesAdapter(Context context, List<Horse> horses) {
		mHorses = horses;
		mContext = context;
	}

	@Override
	public HorseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_my_horse, viewGroup, false);

		return new HorseViewHolder(itemView, new HorseViewHolder.OnViewHolderClickListener() {
			@Override
			public void onClick(HorseViewHolder horseViewHolder) {
				if (mOnItemClickListener != null) {
					// The parent argument is null since RecyclerView is not an AdapterView; the
					// position is read from the holder at the moment of the tap.
					mOnItemClickListener.onItemClick(null, horseViewHolder.itemView,
							horseViewHolder.getPosition(), horseViewHolder.getItemId());
				}
			}

			@Override
			public void onLongClick(HorseViewHolder horseViewHolder) {
				if (mOnItemLongClickListener != null) {
					mOnItemLongClickListener.onItemLongClick(null, horseViewHolder.itemView,
							horseViewHolder.getPosition(), horseViewHolder.getItemId());
				}
			}
		});
	}

	@Override
	public void onBindViewHolder(HorseViewHolder viewHolder, int position) {
		Horse horse = mHorses.get(position);
		viewHolder.vName.setText(horse.name);

		// Enables Picasso's logging again on every bind.
		Picasso.with(mContext).setLoggingEnabled(true);
		RequestCreator requestCreator;

		// A horse without a picture loads the placeholder drawable instead, so every row still
		// starts an image request.
		if(horse.picture != null)
			requestCreator = Picasso.with(mContext).load(horse.picture);
		else
			requestCreator = Picasso.with(mContext).load(R.drawable.placeholder_image_horse);

		// White fills the image while the request runs, and the horse placeholder replaces it if
		// loading fails; Picasso ties the request to this ImageView, so a recycled row's earlier
		// request is replaced by the new one.
		requestCreator.placeholder(android.R.color.white).error(R.drawable.placeholder_image_horse)
				.into(viewHolder.vImage);
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows, so onBindViewHolder, which does not check for null, is
		// never asked to bind in that case.
		return mHorses == null ? 0 : mHorses.size();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
		mOnItemLongClickListener = onItemLongClickListener;
	}

	public static class HorseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
	                                                                               View.OnLongClickListener {
		protected TextView vName;
		protected RoundedImageView vImage;
		private final OnViewHolderClickListener mListener;

		public HorseViewHolder(View itemView, OnViewHolderClickListener listener) {
			super(itemView);

			mListener = listener;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);

			vName = (TextView) itemView.findViewById(R.id.text1);
			vImage = (RoundedImageView) itemView.findViewById(R.id.image1);
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(this);
		}

		@Override
		public boolean onLongClick(View v) {
			mListener.onLongClick(this);

			// Returning true consumes the long press, so the normal click does not also fire after
			// it.
			return true;
		}

		public interface OnViewHolderClickListener {
			void onClick(HorseViewHolder horseViewHolder);

			void onLongClick(HorseViewHolder horseViewHolder);
		}
	}
}
