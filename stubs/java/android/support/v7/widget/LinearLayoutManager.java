// Stand-in for recyclerview-v7's LinearLayoutManager; the list view always stacks rows vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignored here; recyclerview-v7 lays rows out in this orientation.
     */
    public void setOrientation(int orientation) {
    }
}
