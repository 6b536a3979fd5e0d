/*
 * Shows the home screen, once a signed-in user is known. Attaching requires the host activity to
 * implement Callbacks. When the view is created, the fragment reads the user from AccountManager
 * and either sends the app to LoginActivity or fills in the user's name and avatar. Four buttons
 * start their activities directly, while the profile button is handed to the host through
 * mCallbacks, which is set in onAttach and cleared in onDetach.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.model.User;
import de.elrozo.ui.activities.HelpActivity;
import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.activities.MyHorsesActivity;
import de.elrozo.ui.activities.RecentsActivity;
import de.elrozo.ui.activities.TrackingActivity;

import javax.inject.Inject;

public class MainFragment extends BaseFragment {
    @Inject
    AccountManager mAccountManager;

    private Callbacks mCallbacks;

    @InjectView(R.id.view_user_name)
    TextView mViewUserName;

    @InjectView(R.id.avatar_image)
    ImageView mAvatarImage;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast is the check: a host without Callbacks fails at attach time with this message,
        // rather than later on a click or in onResume.
        try {
            mCallbacks = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Container Activity must implement Fragment's Callbacks interface");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = mAccountManager.getUser();

        // With no stored user, the login screen starts and the host finishes, so the name and
        // avatar views are left unset.
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            // A firstname "X" and a lastname "Y" give "X Y"; a null part prints as "null".
            String userName = String.format("%s %s", user.firstname, user.lastname);
            mViewUserName.setText(userName);
            loadImage(user.picture, mAvatarImage, R.drawable.placeholder_image_profile, R.drawable.placeholder_image_profile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // setTitle comes from FragmentCallbacks, since Callbacks itself only adds gotoProfile; the
        // title is uppercased in the device's default locale.
        mCallbacks.setTitle(getString(R.string.app_name).toUpperCase());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, gotoProfile and onResume must not run, because both dereference
        // mCallbacks.
        mCallbacks = null;
    }

    @OnClick(R.id.profile)
    public void gotoProfile() {
        mCallbacks.gotoProfile();
    }

    @OnClick(R.id.button_activity)
    public void gotoTracking() {
        startActivity(new Intent(getActivity(), TrackingActivity.class));
    }

    @OnClick(R.id.button_my_horses)
    public void gotoMyHorses() {
        startActivity(new Intent(getActivity(), MyHorsesActivity.class));
    }

    @OnClick(R.id.button_recents)
    public void gotoRecents() {
        startActivity(new Intent(getActivity(), RecentsActivity.class));
    }

    @OnClick(R.id.button_help)
    public void gotoHelp() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    public interface Callbacks extends FragmentCallbacks {
        void gotoProfile();
    }
}
