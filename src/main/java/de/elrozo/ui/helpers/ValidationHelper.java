package de.elrozo.ui.helpers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

public final class ValidationHelper {

    private ValidationHelper() {
    }

    /**
     * Shows each failed rule's message: as the error of an EditText, or as a Toast for other
     * views such as the terms check box.
     */
    public static void validationFailed(Context context, List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message joins the messages of all rules that failed on this view.
            String message = error.getCollatedErrorMessage(context);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                // One Toast per error that is not on a text field; several are shown one after
                // another.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
