/*
 * Fills item_horse_select rows with a horse's name and picture through SingleTypeAdapter, which
 * addresses each row's child views by their index in getChildViewIds.
 */
package de.elrozo.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.elrozo.R;
import de.elrozo.data.model.Horse;

public class SelectHorsesAdapter extends SingleTypeAdapter<Horse> {
    private Context mContext;

    public SelectHorsesAdapter(Context context) {
        super(context, R.layout.item_horse_select);
        mContext = context;
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[] { R.id.text1, R.id.image1 };
    }

    @Override
    protected void update(int position, Horse item) {
        // Indices refer to the order in getChildViewIds()
        setText(0, item.name);

        // Index 1 is R.id.image1; Picasso loads the picture into it asynchronously.
        ImageView image = getView(1, ImageView.class);
        Picasso.with(mContext).load(item.picture).into(image);
    }
}
