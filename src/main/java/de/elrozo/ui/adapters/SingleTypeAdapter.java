package de.elrozo.ui.adapters;

import android.content.Context;

/**
 * Wishlist's list adapter for one item type: rows are inflated from the layout, and update binds
 * an item to the child views listed in getChildViewIds, addressed by their index.
 */
public abstract class SingleTypeAdapter<V> extends com.github.kevinsawicki.wishlist.SingleTypeAdapter<V> {

    /**
     * layoutResourceId is the row layout inflated for every item, passed on to Wishlist unchanged.
     */
    public SingleTypeAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }
}
