/*
 * Base for background tasks that show a modal progress dialog while they run and report API errors
 * as alert Croutons. onPreExecute shows the dialog; onException shows a message and dismisses it;
 * onFinally dismisses it too. Subclasses supply the work and handle the result.
 */
package de.elrozo.ui.helpers;

import android.support.v4.app.FragmentActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.elrozo.R;
import de.elrozo.data.api.ApiError;
import de.elrozo.ui.fragments.ProgressDialogFragment;
import de.elrozo.util.ApiUtils;
import de.elrozo.util.SafeAsyncTask;

import retrofit.RetrofitError;

public abstract class ProgressSafeAsyncTask<E> extends SafeAsyncTask<E> {

  private static final String TAG_PROGRESS_FRAGMENT = "TAG_PROGRESS_FRAGMENT";

  protected final FragmentActivity mActivity;
  /**
   * Created in onPreExecute and null before it, so both dismiss calls rely on onPreExecute having
   * run.
   */
  protected ProgressDialogFragment mProgressDialogFragment;

  public ProgressSafeAsyncTask(FragmentActivity activity) {
    mActivity = activity;
  }

  @Override
  protected void onPreExecute() throws Exception {
    super.onPreExecute();

    mProgressDialogFragment = ProgressDialogFragment.newInstance();
    mProgressDialogFragment.show(mActivity.getSupportFragmentManager(), TAG_PROGRESS_FRAGMENT);
  }


  @Override
  protected void onException(Exception e) throws RuntimeException {
    super.onException(e);

    // RetrofitErrors get a message from ApiUtils and ApiErrors a generic one; any other exception
    // shows nothing but still dismisses the dialog.
    if (e instanceof RetrofitError) {
      RetrofitError retrofitError = (RetrofitError) e;
      String userMessage = ApiUtils.getUserMessage(mActivity, retrofitError);
      Crouton.makeText(mActivity, userMessage, Style.ALERT).show();
    } else if (e instanceof ApiError) {
      String userMessage = mActivity.getString(R.string.error_unknown);
      Crouton.makeText(mActivity, userMessage, Style.ALERT).show();
    }

    // dismissAllowingStateLoss also works after the activity has saved its state, where a plain
    // dismiss would throw.
    mProgressDialogFragment.dismissAllowingStateLoss();
  }

  @Override
  protected void onFinally() throws RuntimeException {
    super.onFinally();

    mProgressDialogFragment.dismissAllowingStateLoss();
  }
}
