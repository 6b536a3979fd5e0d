package de.elrozo.ui.fragments;

import android.content.Intent;
import android.os.Build;

import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.helpers.ProgressSafeAsyncTask;

import javax.inject.Inject;

/**
 * First registration step: asks the user to activate the account by the link in the e-mail, then
 * logs in with the pending e-mail and password and goes on to the next step. Errors, e.g. an
 * account that is still not activated, are shown by ProgressSafeAsyncTask.
 */
public class Register1Fragment extends LoginBaseFragment {

    @Inject
    AccountManager mAccountManager;
    @Inject
    ElroZoApi mElroZoApi;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register1;
    }

    @OnClick(R.id.button_continue)
    public void onClickContinue() {
        final String email = mAccountManager.getPendingEmail();
        final String password = mAccountManager.getPendingPassword();

        new ProgressSafeAsyncTask<ApiResponse<String>>(getActivity()) {
            @Override
            public ApiResponse<String> call() throws Exception {
                // Same requests as LoginStartFragment's LoginTask: the user is loaded with the new
                // token before the task reports success.
                ApiResponse<String> apiResponse = mElroZoApi.login(email, password, "Android", Build.VERSION.RELEASE, "0.7.5");

                ApiResponse<User> userApiResponse = mElroZoApi.getUser(apiResponse.result);
                mAccountManager.setUser(userApiResponse.result);

                return apiResponse;
            }

            @Override
            protected void onSuccess(ApiResponse<String> resp) throws Exception {
                mAccountManager.login(resp.result);

                if (mAccountManager.isRegistrationComplete()) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    gotoFragment(new Register2Fragment(), false);
                }
            }
        }.execute();
    }
}
