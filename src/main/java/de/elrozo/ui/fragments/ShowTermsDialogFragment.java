/*
 * Shows the terms page from bundled HTML assets inside an AlertDialog with one OK button.
 * onCreateDialog inflates the layout and hands it to onViewCreated. onViewCreated picks a language
 * folder and loads agb.html into the WebView.
 */
package de.elrozo.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import de.elrozo.R;
import de.elrozo.util.LanguageHelper;

public class ShowTermsDialogFragment extends DialogFragment {

    private static final String BASE_URL = "file:///android_asset/html";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity's inflater: the dialog fragment's own getLayoutInflater calls onCreateDialog.
        View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_show_terms, null);
        // The dialog's view is not the fragment's view, so the framework never calls onViewCreated.
        onViewCreated(content, savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        // With a null listener, the OK button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The WebView is looked up by id here because no ButterKnife injection is done for this
        // fragment.
        WebView webview = (WebView) view.findViewById(R.id.webview);

        // The folder name comes from LanguageHelper on each call.
        String subpage = "/" + LanguageHelper.getAppropriateLanguage();

        webview.loadUrl(BASE_URL + subpage + "/agb.html");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }
}
