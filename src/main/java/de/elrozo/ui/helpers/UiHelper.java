/*
 * Static UI utilities: converting density-independent pixels to whole device pixels, and showing
 * an OK/Cancel dialog that runs a callback only when the user confirms.
 */
package de.elrozo.ui.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;

public final class UiHelper {

    private UiHelper() {
    }

    public static int dpToPixels(Context context, int dp) {
        // applyDimension multiplies dp by the screen density. For example, 3 dp at density 1.5
        // gives 4.5, and Math.round turns that into 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Asks with the given message; OK calls the listener, Cancel only closes the dialog.
     */
    public static void withConfirmationDialog(Context context, int messageResId, final ConfirmationListener listener) {
        // The dialog is built and shown in one chain and not returned, so the caller cannot
        // dismiss it.
        new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes by itself after either button, so the listener only
                        // does the confirmed work.
                        listener.confirmed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface ConfirmationListener {
        void confirmed();
    }
}
