/*
 * Base for fragments fed by a Loader. Each delivery either reports the loader's exception through
 * showError, or stores the data, swaps the progress bar for the data group and passes the data to
 * onData.
 */
package de.elrozo.ui.fragments;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.InjectView;

import de.elrozo.R;
import de.elrozo.ui.loaders.ThrowableLoader;

public abstract class LoaderFragment<E> extends BaseFragment
        implements LoaderManager.LoaderCallbacks<E> {

    @InjectView(R.id.pb_loading) ProgressBar mProgressBar;
    @InjectView(R.id.data) ViewGroup mViewGroupData;

    private boolean mDataShown = false;
    private E mData;

    @Override
    public void onLoadFinished(Loader<E> loader, E data) {
        // Only a ThrowableLoader can report an exception, taken through clearException, so other
        // loaders always go down the data path.
        Exception exception = getException(loader);
        if (exception != null) {
            showError(exception);
        } else {
            // On error mData keeps the last successful value, which getData still returns.
            mData = data;
            showData(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<E> loader) {
    }

    protected E getData() {
        return mData;
    }

    protected Exception getException(Loader<E> loader) {
        return loader instanceof ThrowableLoader
                ? ((ThrowableLoader<E>) loader).clearException() : null;
    }

    private void showData(E data) {
        if (mDataShown)
            hide(mProgressBar).show(mViewGroupData);
        else {
            hide(mProgressBar).show(mViewGroupData);
            mDataShown = true;
        }
        onData(data);
    }

    protected abstract void onData(E data);

    protected abstract void showError(Exception e);
}
