/*
 * Login screen offering email/password login, registration, password reset and Facebook sign-in.
 * Each button records the intended action, reconfigures the validator rules for that action and
 * starts validation. onValidationSucceeded then dispatches to login, register or requestPassword,
 * each of which runs an asynchronous task against ElroZoApi. Facebook sign-in goes through a
 * UiLifecycleHelper; its status callback exchanges the Facebook token for an API token at most
 * once per fragment instance. After a successful login the user goes either to MainActivity or to
 * a registration step fragment, depending on AccountManager state.
 */
package de.elrozo.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.elrozo.BuildConfig;
import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.helpers.ProgressSafeAsyncTask;
import de.elrozo.util.ApiUtils;
import de.elrozo.util.Constants;
import de.elrozo.util.LanguageHelper;
import de.elrozo.util.Ln;

import hugo.weaving.DebugLog;

import java.util.Arrays;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class LoginStartFragment extends LoginBaseFragment {

  private final static String TAG_TERMS_DIALOG = "TAG_TERMS_DIALOG";
  /**
   * The error code in an API error body that marks an account as not yet activated; it is compared
   * with equals against apiResponse.error.
   */
  private final static Integer API_ERROR_ACCOUNT_NOT_ACTIVATED = 5;

  /**
   * Action codes kept in mActionAfterValidation between the button click and the validation
   * callback.
   */
  private static final int AFTERVALIDATION_LOGIN = 1;
  private static final int AFTERVALIDATION_REGISTER = 2;
  private static final int AFTERVALIDATION_REQUESTPASSWORD = 3;
  /**
   * Starts at 0, which matches no case, so a success before any click does nothing.
   */
  private int mActionAfterValidation;

  @Inject
  AccountManager mAccountManager;

  @InjectView(R.id.button_facebook_login) LoginButton mButtonFacebookLogin;
  @InjectView(R.id.view_logo) ImageView mViewLogo;
  @InjectView(R.id.check_agb) CheckBox mCheckAgb;

  /**
   * The email rules are declared by annotation and apply to every action; password and checkbox
   * rules are added per action in setUpValidation.
   */
  @NotEmpty(messageResId = R.string.validation_not_empty)
  @Email(messageResId = R.string.validation_email)
  @InjectView(R.id.edit_email) EditText mEditEmail;

  @InjectView(R.id.edit_password)
  EditText mEditPassword;

  @Inject
  ElroZoApi mElroZoApi;

  private UiLifecycleHelper mUiLifecycleHelper;

  @Override
  public void onValidationSucceeded() {
    super.onValidationSucceeded();

    // Runs the action recorded by the most recent button click.
    switch (mActionAfterValidation) {
      case AFTERVALIDATION_LOGIN:
        login();
        break;
      case AFTERVALIDATION_REGISTER:
        register();
        break;
      case AFTERVALIDATION_REQUESTPASSWORD:
        requestPassword();
        break;
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_login;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The helper needs every lifecycle call forwarded to it, which the overrides below do, so it
    // can track the Facebook session.
    mUiLifecycleHelper = new UiLifecycleHelper(getActivity(), mCallback);
    mUiLifecycleHelper.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The Facebook login result comes back to this fragment's onActivityResult, which passes it on
    // to the helper; only the email read permission is requested.
    mButtonFacebookLogin.setFragment(this);
    mButtonFacebookLogin.setReadPermissions(Arrays.asList("email"));
  }

  @Override
  public void onResume() {
    super.onResume();

    Session session = Session.getActiveSession();
    // A session that is already opened or closed when the fragment resumes causes no new state
    // change, so the callback is invoked by hand. mFacebookRegistrationStarted keeps this from
    // starting the exchange twice.
    if (session != null && (session.isOpened() || session.isClosed())) {
      mCallback.call(session, session.getState(), null);
    }

    mUiLifecycleHelper.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

    mUiLifecycleHelper.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    mUiLifecycleHelper.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    mUiLifecycleHelper.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Nulls the view fields through the view injector's reset.
    ButterKnife.reset(this);
  }

  @OnClick(R.id.button_login)
  public void onClickLogin() {
    mActionAfterValidation = AFTERVALIDATION_LOGIN;
    // The rules must be rebuilt before validate(), because the validator still holds the rules
    // left by any earlier click.
    setUpValidation(mActionAfterValidation);
    mValidator.validate();
  }

  @OnClick(R.id.button_register)
  public void onClickRegister() {
    mActionAfterValidation = AFTERVALIDATION_REGISTER;
    setUpValidation(mActionAfterValidation);
    mValidator.validate();
  }

  @OnClick(R.id.button_password_reset)
  public void onClickPasswordReset() {
    mActionAfterValidation = AFTERVALIDATION_REQUESTPASSWORD;
    setUpValidation(mActionAfterValidation);
    mValidator.validate();
  }

  @OnClick(R.id.button_open_terms)
  public void onClickOpenTerms() {
    String language = LanguageHelper.getAppropriateLanguage();
    String termsUrl = "file:///android_asset/html/" + language + "/agb.html";

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    WebView wv = new WebView(getActivity());
    wv.loadUrl(termsUrl);
    // Returning true after loadUrl keeps link clicks inside this WebView instead of handing them
    // to another app.
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    builder.setView(wv);
    builder.setPositiveButton(android.R.string.ok, null);
    builder.show();
  }

  private void setUpValidation(int actionAfterValidation) {
    // Old rules are removed first so they do not pile up across clicks. Login adds the password
    // length rule, register adds it plus the terms checkbox, and password reset adds none, so only
    // the email rules apply to it.
    mValidator.removeRules(mEditPassword);
    mValidator.removeRules(mCheckAgb);

    switch (actionAfterValidation) {
      case AFTERVALIDATION_LOGIN:
        addPasswordRule(mEditPassword);
        break;

      case AFTERVALIDATION_REGISTER:
        addPasswordRule(mEditPassword);
        addCheckedRule(mCheckAgb);
        break;
    }
  }

  private void addCheckedRule(CheckBox checkAgb) {
    mValidator.put(checkAgb, new QuickRule<CheckBox>() {
      @Override
      public boolean isValid(CheckBox view) {
        return view.isChecked();
      }

      @Override
      public String getMessage(Context context) {
        return context.getString(R.string.validation_terms_not_accepted);
      }
    });
  }

  private void addPasswordRule(EditText editPassword) {
    mValidator.put(editPassword, new QuickRule<EditText>() {
      @Override
      public boolean isValid(EditText view) {
        String text = view.getText().toString();
        // Passwords need at least 6 characters: "12345" fails and "123456" passes.
        return text != null && text.length() >= 6;
      }

      @Override
      public String getMessage(Context context) {
        return context.getString(R.string.validation_password);
      }
    });
  }

  private void requestPassword() {
    // The email is read from the view now and captured as final, so the task's call() does not
    // touch the view.
    final String email = mEditEmail.getText().toString();

    new ProgressSafeAsyncTask<ApiResponse<Boolean>>(getActivity()) {
      @Override
      public ApiResponse<Boolean> call() throws Exception {
        // The reset request carries the app language alongside the email.
        return mElroZoApi.requestPasswordReset(email, LanguageHelper.getAppropriateLanguage());
      }

      @Override
      protected void onSuccess(ApiResponse<Boolean> booleanApiResponse) throws Exception {
        super.onSuccess(booleanApiResponse);
        showPasswordResetConfirmation();
      }
    }.execute();
  }

  private void register() {
    final String email = mEditEmail.getText().toString();
    final String password = mEditPassword.getText().toString();


    // A true result stores the credentials as a pending registration and moves to the first
    // registration step; a false result shows the generic registration error.
    new RegistrationTask(getActivity(), mElroZoApi, email, password) {
      @Override
      protected void onSuccess(ApiResponse<Boolean> resp) throws Exception {
        if(resp.result) {
          mAccountManager.storePendingRegistration(email, password);
          Fragment f = new Register1Fragment();
          gotoFragment(f, false);
          onStopProgress();
        } else {
          Crouton.makeText(getActivity(), R.string.error_registration_failed, Style.ALERT).show();
        }
      }

      @Override
      protected void onPreExecute() throws Exception {
        onStartProgress();
      }

      @Override
      protected void onException(Exception e) throws RuntimeException {
        // A server-specific message from ApiUtils is preferred. A null message or a non-Retrofit
        // exception falls back to the generic registration failure.
        if(e instanceof RetrofitError) {
          RetrofitError r = (RetrofitError) e;
          String userMessage = ApiUtils.getUserMessage(getActivity(), r);
          if (userMessage != null) {
            Crouton.makeText(getActivity(), userMessage, Style.ALERT).show();
            return;
          }
        }
        Crouton.makeText(getActivity(), R.string.error_registration_failed, Style.ALERT).show();
      }

      @Override
      protected void onFinally() throws RuntimeException {
        onStopProgress();
      }
    }.execute();
  }

  private void login() {
    final String email = mEditEmail.getText().toString();
    final String password = mEditPassword.getText().toString();

    // LoginTask.call has already logged in and stored the user by the time onSuccess runs.
    new LoginTask(getActivity(), mAccountManager, mElroZoApi, email, password) {

      @Override
      protected void onSuccess(ApiResponse<String> resp) throws Exception {
        String token = resp.result;
        // The token must be stored before isRegistrationComplete is checked.
        mAccountManager.login(token);

        if (mAccountManager.isRegistrationComplete()) {
          gotoMainActivity();
        } else {
          Fragment f = new Register2Fragment();
          gotoFragment(f, false);
        }
      }

      @Override
      protected void onException(Exception e) throws RuntimeException {
        Ln.e(e);

        boolean handled = false;
        if (e instanceof RetrofitError) {
          RetrofitError r = (RetrofitError) e;

          // A null body leaves handled false, so the generic login error is shown.
          ApiResponse apiResponse = (ApiResponse) r.getBodyAs(ApiResponse.class);
          if (apiResponse != null) {
            // An unactivated account is treated like a fresh registration: the credentials are
            // stored and the user is sent to the first registration step instead of seeing an
            // error.
            if(apiResponse.error.equals(API_ERROR_ACCOUNT_NOT_ACTIVATED)) {
              handled = true;
              mAccountManager.storePendingRegistration(email, password);
              Fragment f = new Register1Fragment();
              gotoFragment(f, false);
            }
          }
        }

        if (!handled) {
          Crouton.makeText(getActivity(), R.string.error_login_failed, Style.ALERT).show();
        }
      }
    }.execute();
  }

  private void showPasswordResetConfirmation() {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.title_password_mail_sent)
        .setMessage(R.string.info_password_mail_sent)
        .setPositiveButton(android.R.string.ok, null)
        .create()
        .show();
  }

  /**
   * Sends the registration request with the email and password, plus the platform constant, OS
   * release, app version name and language.
   */
  private static class RegistrationTask extends ProgressSafeAsyncTask<ApiResponse<Boolean>> {

    private final FragmentActivity mActivity;
    private final ElroZoApi mElroZoApi;
    private final String mEmail;
    private final String mPassword;

    public RegistrationTask(FragmentActivity activity, ElroZoApi elroZoApi, String email, String password) {
      super(activity);
      mActivity = activity;
      mElroZoApi = elroZoApi;
      mEmail = email;
      mPassword = password;
    }

    @Override
    public ApiResponse<Boolean> call() throws Exception {
      return mElroZoApi.register(mEmail, mPassword, Constants.PLATFORM, Build.VERSION.RELEASE, BuildConfig.VERSION_NAME, LanguageHelper.getAppropriateLanguage());
    }
  }

  /**
   * Makes two API calls in sequence: login returns a token in result, then getUser uses that
   * token. The user is stored via setUser, and the login response is returned so onSuccess
   * receives the token. A failure in either call ends in onException.
   */
  static class LoginTask extends ProgressSafeAsyncTask<ApiResponse<String>> {

    private AccountManager accountManager;
    private String email;
    private String password;
    private ElroZoApi elroZoApi;

    LoginTask(FragmentActivity activity, AccountManager accountManager, ElroZoApi elroZoApi, String email, String password) {
      super(activity);
      this.accountManager = accountManager;
      this.email = email;
      this.password = password;
      this.elroZoApi = elroZoApi;
    }

    @Override
    public ApiResponse<String> call() throws Exception {
      ApiResponse<String> apiResponse = elroZoApi.login(email, password, Constants.PLATFORM, Build.VERSION.RELEASE, BuildConfig.VERSION_NAME);

      String apiToken = apiResponse.result;
      ApiResponse<User> userApiResponse = elroZoApi.getUser(apiToken);
      accountManager.setUser(userApiResponse.result);

      return apiResponse;
    }
  }


  /**
   * Called on every Facebook session state change and, from onResume, for a session that is
   * already opened or closed.
   */
  private Session.StatusCallback mCallback = new Session.StatusCallback() {

    @Override
    @DebugLog
    public void call(Session session, SessionState state, Exception exception) {

      Ln.d("FB session state = %s", state);

      // Only the first opened session starts the token exchange.
      if(session.isOpened() && !mFacebookRegistrationStarted) {
        mFacebookRegistrationStarted = true;
        startFacebookRegistration(session.getAccessToken());
      }
    }
  };

  /**
   * Set once, when the first opened session is seen; nothing in this class clears it.
   */
  private boolean mFacebookRegistrationStarted;

  private void startFacebookRegistration(final String facebookToken) {

    // Exchanges the Facebook token for an API token. It marks the account as a Facebook login,
    // stores the token, then loads and stores the user.
    new ProgressSafeAsyncTask<User>(getActivity()) {
      @Override
      public User call() throws Exception {
        ApiResponse<String> resp = mElroZoApi.startFacebookRegistration(facebookToken, Constants.PLATFORM, Build.VERSION.RELEASE, BuildConfig.VERSION_NAME, LanguageHelper.getAppropriateLanguage());
        String apiToken = resp.result;

        mAccountManager.setLoggedInWithFacebook(true);
        mAccountManager.login(apiToken);

        ApiResponse<User> userResponse = mElroZoApi.getUser(apiToken);
        mAccountManager.setUser(userResponse.result);

        return userResponse.result;
      }

      @Override
      protected void onSuccess(User user) throws Exception {
        gotoMainActivity();
      }

      @Override
      protected void onException(Exception e) throws RuntimeException {
        // Closing and clearing the session drops the cached Facebook token before the error is
        // shown.
        if(e instanceof RetrofitError) {
          // Close active FB session
          Session activeSession = Session.getActiveSession();
          if(activeSession != null) {
            activeSession.closeAndClearTokenInformation();
          }
          Crouton.makeText(getActivity(), R.string.api_unexpected_fb_error, Style.ALERT).show();
        }
      }
    }.execute();
  }

  private void gotoMainActivity() {
    startActivity(new Intent(getActivity(), MainActivity.class));
    // Finishing the activity keeps the back button from returning to the login screen.
    getActivity().finish();
  }
}
