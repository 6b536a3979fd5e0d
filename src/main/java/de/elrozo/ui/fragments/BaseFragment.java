/*
 * Shared base for the app's fragments. On attach it hands itself to the application object for
 * injection, and on view creation it inflates the layout a subclass names and binds the annotated
 * views. It also offers a progress dialog and view helpers that ignore null. The visibility and
 * enable helpers return the fragment so calls chain, as in hide(a).show(b). Images load through
 * Picasso with a placeholder and an error drawable.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.elrozo.ElrozoApp;
import de.elrozo.util.Strings;

import hugo.weaving.DebugLog;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the dialog from the latest onStartProgress so that onStopProgress can dismiss it, so
     * call the two in that order.
     */
    private ProgressDialogFragment mProgressDialogFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ElrozoApp app = ElrozoApp.get(getActivity());
        app.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    protected abstract int getLayoutResource();

    public void onStartProgress() {
        mProgressDialogFragment = ProgressDialogFragment.newInstance();
        mProgressDialogFragment.show(getFragmentManager(), null);
    }

    public void onStopProgress() {
        mProgressDialogFragment.dismiss();
    }

    protected BaseFragment hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    protected BaseFragment show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
        return this;
    }

    protected BaseFragment enable(View view) {
        if (view != null) view.setEnabled(true);
        return this;
    }

    protected BaseFragment disable(View view) {
        if (view != null) view.setEnabled(false);
        return this;
    }

    protected BaseFragment fadeIn(View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(
                    getActivity(), android.R.anim.fade_in));
        }
        return this;
    }

    @DebugLog
    protected void loadImage(String url, ImageView imageView,
                             int placeholderResId, int errorResId) {
        // A URL that Strings.isEmpty reports empty is treated like null. With no URL the error
        // drawable is loaded as the image itself, so the view shows it at once instead of after a
        // failed request; for example, url "" leads to picasso.load(errorResId).
        if (Strings.isEmpty(url)) url = null;
        Picasso picasso = Picasso.with(getActivity());
        RequestCreator requestCreator;
        if (url != null)
            requestCreator = picasso.load(url);
        else
            requestCreator = picasso.load(errorResId);
        requestCreator.placeholder(placeholderResId).error(errorResId).into(imageView);
    }
}
