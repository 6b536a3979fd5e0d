package de.elrozo.util;

/**
 * RoboGuice's SafeAsyncTask (it needs no Guice): call() runs on a background thread;
 * onPreExecute, onSuccess, onException and onFinally run on the main thread. An exception thrown
 * in onPreExecute, call() or onSuccess goes to onException, and onFinally always runs last.
 */
public abstract class SafeAsyncTask<ResultT> extends roboguice.util.SafeAsyncTask<ResultT> {
}
