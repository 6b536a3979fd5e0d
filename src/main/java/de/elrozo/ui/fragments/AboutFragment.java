package de.elrozo.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import de.elrozo.R;

/**
 * Shows one page, e.g. an asset under file:///android_asset/html/, in a WebView. The url is kept
 * in the arguments so it survives recreation.
 */
public class AboutFragment extends BaseFragment {

    private static final String ARG_URL = "ARG_URL";

    @InjectView(R.id.webview)
    WebView mWebView;

    /**
     * Use this instead of the constructor: without the arguments Bundle, getArguments() is null
     * and onViewCreated throws a NullPointerException.
     */
    public static AboutFragment getInstance(String url) {
        AboutFragment fragment = new AboutFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads again on each view creation, e.g. after rotation.
        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }
}
