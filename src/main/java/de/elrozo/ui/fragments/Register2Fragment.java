/*
 * Validation runs first, and an empty field stops the step before any request. After that an
 * UpdateUserTask sends the names with the stored API token and saves the user the server returns
 * in AccountManager. Its onNext then closes the keyboard and replaces this fragment with
 * Register3Fragment. Because the returned user replaces the stored one, isRegistrationComplete and
 * later steps see the server's answer, not the values typed here.
 */
package de.elrozo.ui.fragments;

import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;
import de.elrozo.ui.helpers.UpdateUserTask;

import javax.inject.Inject;

/**
 * Second registration step: sends first and last name, both required, for the current account,
 * then goes on to Register3Fragment.
 */
public class Register2Fragment extends LoginBaseFragment {

    @InjectView(R.id.edit_firstname)
    EditText mEditFirstname;
    @InjectView(R.id.edit_lastname)
    EditText mEditLastname;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ElroZoApi mElroZoApi;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register2;
    }

    @OnClick(R.id.button_next)
    public void onClickNext() {
        // Both fields are checked, so both show their error at once.
        boolean firstnameValid = validateNotEmpty(mEditFirstname);
        boolean lastnameValid = validateNotEmpty(mEditLastname);
        if (!firstnameValid || !lastnameValid) {
            return;
        }

        // Read before the task starts and captured as finals, since the anonymous task's call uses
        // them.
        final String firstname = mEditFirstname.getText().toString();
        final String lastname = mEditLastname.getText().toString();

        new UpdateUserTask(this) {
            @Override
            public User call() throws Exception {
                // The null fields are not sent; Register3Fragment collects them.
                ApiResponse<User> response = mElroZoApi.updateUser(mAccountManager.getApiToken(),
                        firstname,
                        lastname,
                        null,
                        null,
                        null,
                        null);

                User user = response.result;
                // Overwrites the whole stored user with the server's copy, including fields this
                // step did not send.
                mAccountManager.setUser(user);

                return user;
            }

            @Override
            protected void onNext() {
                closeSoftKeyboard(mEditFirstname);
                gotoFragment(new Register3Fragment(), false);
            }
        }.execute();
    }
}
