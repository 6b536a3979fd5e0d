// Stand-in for recyclerview-v7's RecyclerView: a framework ListView whose rows come from the
// Adapter's view holders.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    private ItemAnimator mItemAnimator;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout manager is ignored here, unlike RecyclerView, which lays its rows out through it;
     * this list always stacks them vertically.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter.mListAdapter);
    }

    /**
     * The recycle flag is ignored; the new adapter is simply set.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // Each row view keeps its view holder in its tag.
        private final BaseAdapter mListAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder;
                if (convertView == null) {
                    holder = onCreateViewHolder(parent, 0);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (VH) convertView.getTag();
                }
                holder.mPosition = position;
                onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Unlike RecyclerView, which removes and animates just that row, this redraws the whole
         * list.
         */
        public final void notifyItemRemoved(int position) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }

        // Without stable ids there is no item id, as in RecyclerView.
        public final long getItemId() {
            return -1;
        }
    }

    public abstract static class LayoutManager {
    }

    // The list view does not animate its rows, so the durations go unused.
    public abstract static class ItemAnimator {
        public void setAddDuration(long addDuration) {
        }

        public void setRemoveDuration(long removeDuration) {
        }
    }
}
