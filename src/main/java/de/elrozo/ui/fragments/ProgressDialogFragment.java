package de.elrozo.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Modal, indeterminate progress dialog that the user cannot cancel; it closes when the task that
 * showed it dismisses it.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Set on the fragment, not the dialog: DialogFragment applies it to the dialog it creates,
        // so the back key and outside touches do nothing.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // No progress value is ever set, so only the spinning form is shown.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
