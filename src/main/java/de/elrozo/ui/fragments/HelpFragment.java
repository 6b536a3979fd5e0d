/*
 * Help screen fragment. Its four info buttons open AboutActivity with an extra that selects the
 * page, and its logout and delete-profile buttons act only after a confirmation dialog. Deleting
 * calls the API in a ProgressSafeAsyncTask and, on success, runs the same logout path. Logout
 * closes the active Session, clears the stored account and the database, and then restarts at
 * LoginActivity in a fresh task.
 */
package de.elrozo.ui.fragments;

import android.content.Intent;

import butterknife.OnClick;

import com.facebook.Session;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.ui.activities.AboutActivity;
import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.helpers.ProgressSafeAsyncTask;
import de.elrozo.ui.helpers.UiHelper;
import de.elrozo.util.LanguageHelper;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

public class HelpFragment extends BaseFragment {

    /**
     * These are filled through the injection that BaseFragment requests in onAttach, before any
     * click handler can run.
     */
    @Inject AccountManager mAccountManager;
    @Inject DataManager mDataManager;
    @Inject ElroZoApi mElroZoApi;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_help;
    }

    @OnClick(R.id.button_about)
    public void onClickAboutActivity() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        // The value under EXTRA_SHOW_ABOUT picks which text AboutActivity shows; the other three
        // handlers differ only in this constant.
        intent.putExtra(AboutActivity.EXTRA_SHOW_ABOUT, AboutActivity.EXTRA_ABOUT_ACTIVITY);
        startActivity(intent);
    }

    @OnClick(R.id.button_impressum)
    public void onClickImpressum() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        intent.putExtra(AboutActivity.EXTRA_SHOW_ABOUT, AboutActivity.EXTRA_IMPRESSUM);
        startActivity(intent);
    }

    @OnClick(R.id.button_terms)
    public void onClickTerms() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        intent.putExtra(AboutActivity.EXTRA_SHOW_ABOUT, AboutActivity.EXTRA_TERMS);
        startActivity(intent);
    }

    @OnClick(R.id.button_privacy)
    public void onClickPrivacy() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        intent.putExtra(AboutActivity.EXTRA_SHOW_ABOUT, AboutActivity.EXTRA_PRIVACY);
        startActivity(intent);
    }

    @OnClick(R.id.button_logout)
    @DebugLog
    public void onClickLogout() {
        UiHelper.withConfirmationDialog(getActivity(), R.string.confirm_logout, new UiHelper.ConfirmationListener() {
            @Override
            public void confirmed() {
                logout();
            }
        });
    }

    @OnClick(R.id.button_delete_profile)
    public void onClickDeleteProfile() {
        UiHelper.withConfirmationDialog(getActivity(), R.string.confirm_delete_profile, new UiHelper.ConfirmationListener() {
            @Override
            public void confirmed() {
                deleteProfile();
            }
        });
    }

    private void deleteProfile() {

        new ProgressSafeAsyncTask<Void>(getActivity()) {
            @Override
            public Void call() throws Exception {
                // The token and language are read when call() runs. Logout is reached only through
                // onSuccess, so the local account and database are cleared only after this request
                // completes.
                mElroZoApi.deleteUser(mAccountManager.getApiToken(), LanguageHelper.getAppropriateLanguage());
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                // super.onSuccess runs before logout finishes the activity.
                super.onSuccess(aVoid);
                logout();
            }
        }.execute();

    }

    private void logout() {
        // getActiveSession may return null, so only an existing Session is closed and has its
        // token information cleared.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null) {
            activeSession.closeAndClearTokenInformation();
        }

        mAccountManager.logout();
        // The account is cleared before the database, and both are done before navigation begins.
        mDataManager.resetDatabase();

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove every activity
        // in the task, so Back cannot return to the logged-out screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // getActivity() must be non-null here, so logout needs the fragment to still be attached.
        getActivity().finish();
    }
}
