package de.elrozo.ui.fragments;

import android.content.Intent;

import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.ui.activities.MainActivity;

import javax.inject.Inject;

/**
 * First registration step: asks the user to activate the account by the link in the e-mail, then
 * logs in with the pending e-mail and password and goes on to the next step.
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
        // Both are null when no registration is pending; they are passed to LoginTask as they are.
        final String email = mAccountManager.getPendingEmail();
        final String password = mAccountManager.getPendingPassword();

        // LoginStartFragment's LoginTask loads the user with the new token before it reports
        // success; errors, such as an account still not activated, are shown by
        // ProgressSafeAsyncTask.
        new LoginStartFragment.LoginTask(getActivity(), mAccountManager, mElroZoApi, email, password) {
            @Override
            protected void onSuccess(ApiResponse<String> resp) throws Exception {
                // The token is stored first; isRegistrationComplete then reads the stored user.
                mAccountManager.login(resp.result);

                if (mAccountManager.isRegistrationComplete()) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // The registration screen is closed, so back does not lead to it from
                    // MainActivity.
                    getActivity().finish();
                } else {
                    gotoFragment(new Register2Fragment(), false);
                }
            }
        }.execute();
    }
}
