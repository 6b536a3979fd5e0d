package de.elrozo.ui.loaders;

import android.content.Context;
import android.database.ContentObserver;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Loads all rows of a model, or the rows of the given query. With updateOnChanges it reloads
 * whenever the model's table changes (ActiveAndroid announces every change on the table's URI).
 */
public class ModelLoader<T extends Model> extends ThrowableLoader<List<T>> {

    private final Class<T> mType;
    private final From mFrom;
    private final boolean mUpdateOnChanges;
    private ContentObserver mObserver;

    public ModelLoader(Context context, Class<T> type, boolean updateOnChanges) {
        // No query given, so every row of the type is loaded.
        this(context, type, null, updateOnChanges);
    }

    public ModelLoader(Context context, Class<T> type, From from, boolean updateOnChanges) {
        super(context);
        mType = type;
        mFrom = from;
        mUpdateOnChanges = updateOnChanges;
    }

    @Override
    public List<T> loadData() throws Exception {
        if (mFrom != null) {
            // A given query wins over the type; the type still decides which table is observed.
            return mFrom.execute();
        }
        return new Select().from(mType).execute();
    }

    @Override
    protected void onStartLoading() {
        if (mUpdateOnChanges && mObserver == null) {
            // onContentChanged reloads while started, and marks the loader for a reload on the
            // next start otherwise.
            mObserver = new ForceLoadContentObserver();
            // true also reports changes on descendant URIs, such as a single row's URI under the
            // table's.
            getContext().getContentResolver().registerContentObserver(ActiveAndroid.getTableUri(mType), true, mObserver);
        }
        super.onStartLoading();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Unregistered on reset so it no longer fires; clearing the field lets the next start
        // register again.
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
