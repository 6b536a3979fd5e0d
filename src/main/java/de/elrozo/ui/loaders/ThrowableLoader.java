package de.elrozo.ui.loaders;

import android.content.Context;

import com.github.kevinsawicki.wishlist.AsyncLoader;

import de.elrozo.util.Ln;

/**
 * Loader that keeps the exception of a failed load; the load then delivers null. The exception
 * is read and cleared with clearException.
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {

    private Exception mException;

    public ThrowableLoader(Context context) {
        super(context);
    }

    @Override
    public D loadInBackground() {
        // Cleared first so a successful reload does not keep an earlier load's exception.
        mException = null;
        try {
            return loadData();
        } catch (Exception e) {
            Ln.d("Exception loading data: %s", e);
            mException = e;
            // Null is delivered as the result; callers tell a failure from an empty list through
            // clearException.
            return null;
        }
    }

    /**
     * Loads the data in the background; a thrown exception is kept for clearException.
     */
    public abstract D loadData() throws Exception;

    /**
     * Returns the exception of the last load, or null, and clears it.
     */
    public Exception clearException() {
        Exception exception = mException;
        mException = null;
        return exception;
    }
}
