/*
 * Base for tasks that update a user while a login fragment shows progress. onPreExecute starts the
 * progress, and both onSuccess and onFinally stop it. On success a "data saved" confirmation is
 * shown, then the subclass's onNext runs.
 */
package de.elrozo.ui.helpers;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.elrozo.R;
import de.elrozo.data.model.User;
import de.elrozo.ui.fragments.LoginBaseFragment;
import de.elrozo.util.ApiUtils;
import de.elrozo.util.SafeAsyncTask;

import retrofit.RetrofitError;

public abstract class UpdateUserTask extends SafeAsyncTask<User> {

  private LoginBaseFragment mLoginFragment;

  protected UpdateUserTask(LoginBaseFragment loginFragment) {
    mLoginFragment = loginFragment;
  }

  /**
   * Called after a successful update, once the confirmation has been shown.
   */
  abstract protected void onNext();

  @Override
  protected void onPreExecute() throws Exception {
    mLoginFragment.onStartProgress();
  }

  @Override
  protected void onFinally() throws RuntimeException {
    mLoginFragment.onStopProgress();
  }

  @Override
  protected void onSuccess(User user) throws Exception {
    mLoginFragment.onStopProgress();

    Crouton.makeText(mLoginFragment.getActivity(), R.string.msg_data_saved, Style.CONFIRM).show();

    onNext();
  }

  @Override
  protected void onException(Exception e) throws RuntimeException {
    // Only RetrofitErrors with a non-null user message are shown; other exceptions show nothing.
    if (e instanceof RetrofitError) {
      String userMessage = ApiUtils.getUserMessage(mLoginFragment.getActivity(), ((RetrofitError) e));
      if (userMessage != null) {
        Crouton.makeText(mLoginFragment.getActivity(), userMessage, Style.ALERT).show();
      }
    }
  }
}
