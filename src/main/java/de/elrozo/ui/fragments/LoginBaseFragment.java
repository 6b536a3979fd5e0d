/*
 * Base for the login screens. It builds a Saripaar Validator in onCreate with itself as the
 * listener and shows failures through ValidationHelper. It also provides helpers that replace the
 * shown fragment with slide animations, hide the keyboard and check that a field is non-empty.
 * onValidationSucceeded does nothing here, so subclasses override it to act on valid input.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import de.elrozo.R;
import de.elrozo.ui.helpers.ValidationHelper;

import java.util.List;

public abstract class LoginBaseFragment extends BaseFragment
        implements Validator.ValidationListener {

    protected Validator mValidator;

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationHelper.validationFailed(getActivity(), errors);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    protected void gotoFragment(Fragment fragment, boolean addToBackStack) {
        // The first two animations are enter and exit for the forward replace; the last two are
        // used when the back stack pops it.
        FragmentTransaction ft = getFragmentManager().beginTransaction().
            setCustomAnimations(
                    R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left,
                R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right
            ).replace(R.id.container, fragment);
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    protected void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected boolean validateNotEmpty(EditText editText) {
        String text = editText.getText().toString();

        // Only a zero-length string fails, and spaces count as content. On failure the error text
        // is set on the field and false is returned.
        if (text.isEmpty()) {
            CharSequence error = getActivity().getString(R.string.validation_not_empty);
            editText.setError(error);
            return false;
        }

        return true;
    }
}
