/*
 * Final registration step: collects birthday, gender, height and weight and sends them as a user
 * update. onCreateView inflates through LoginBaseFragment, fills the gender spinner and binds the
 * widgets. The next button runs onNext, which reads and converts each form value and calls the API
 * inside a ProgressSafeAsyncTask. It then stores the returned user in AccountManager, and on
 * success opens MainActivity and finishes the current activity. AccountManager and ElroZoApi are
 * fields filled by Dagger.
 */
package de.elrozo.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.helpers.ProgressSafeAsyncTask;
import de.elrozo.util.ApiUtils;
import de.elrozo.util.FormatHelper;

import java.text.ParseException;

import javax.inject.Inject;

public class Register3Fragment extends LoginBaseFragment {

    @InjectView(R.id.edit_birthday)
    EditText mEditBirthday;
    @InjectView(R.id.edit_gender)
    Spinner mSpinnerGender;
    @InjectView(R.id.edit_height)
    EditText mEditHeight;
    @InjectView(R.id.edit_weight)
    EditText mEditWeight;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ElroZoApi mElroZoApi;

    // =========================================================================
    // LifeCycle Methods
    // =========================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupWidgets();

        ButterKnife.inject(this, view);

        return view;
    }

    private void setupWidgets() {
        // The spinner entries come from the genders array, the same array getGenders reads, so the
        // displayed text can be compared against array entries.
        SpinnerAdapter genderAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.genders, R.layout.item_spinner);
        mSpinnerGender.setAdapter(genderAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound widget fields after the view is gone, so the fragment keeps no
        // references into the destroyed hierarchy.
        ButterKnife.reset(this);
    }

    // =========================================================================
    // Control Methods
    // =========================================================================

    @OnClick(R.id.button_next)
    public void onNext() {
        // call builds the request and stores the new user; onSuccess runs only after call has
        // returned without an exception and handles navigation.
        new ProgressSafeAsyncTask<Void>(getActivity()) {
            @Override
            public Void call() throws Exception {
                String apiToken = mAccountManager.getApiToken();

                // Uses the text of the selected entry rather than its index;
                // getDataBooleanFromGender turns that text back into a flag.
                String genderText = mSpinnerGender.getItemAtPosition(mSpinnerGender.getSelectedItemPosition()).toString();
                DataBoolean dataBooleanGender = getDataBooleanFromGender(genderText);

                String birthday = mEditBirthday.getText().toString();
                try {
                    // Converts from the on-screen date format to the storage format; text that
                    // fails to parse sends birthday as null instead of aborting the update.
                    birthday = FormatHelper.uiDateToDbDate(birthday);
                } catch (ParseException ignore) {
                    birthday = null;
                }

                Integer height = null;
                try {
                    // Integer.parseInt accepts "180" but throws on "180.5" or empty text, and the
                    // empty catch then leaves height null.
                    height = Integer.parseInt(mEditHeight.getText().toString());
                } catch (NumberFormatException ignore) {
                }

                Double weight = null;
                try {
                    // Double.parseDouble accepts "72.5" as well as "72", and throws on empty text,
                    // which leaves weight null.
                    weight = Double.parseDouble(mEditWeight.getText().toString());
                } catch (NumberFormatException ignore) {
                }

                // The first two update fields are sent as null. Height and weight, each possibly
                // null, go through ApiUtils.toForm, and birthday is null when parsing failed.
                ApiResponse<User> response = mElroZoApi.updateUser(apiToken,
                        null,
                        null,
                        dataBooleanGender.getValue(),
                        ApiUtils.toForm(height),
                        ApiUtils.toForm(weight),
                        birthday);

                User user = response.result;

                // The user from the response replaces the stored one before navigation, so
                // MainActivity can read the updated profile.
                mAccountManager.setUser(user);

                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                // The keyboard is closed through the birthday field before leaving this screen.
                closeSoftKeyboard(mEditBirthday);

                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing removes the registration activity, so going back from MainActivity
                // does not return to this form.
                getActivity().finish();
            }
        }.execute();
    }

    public DataBoolean getDataBooleanFromGender(String genderText) {
        DataBoolean dataBooleanGender;

        // Only an exact text match with the first array entry yields TRUE, and every other entry
        // yields FALSE. For example, with a two-entry array, selecting index 0 gives TRUE and
        // index 1 gives FALSE.
        if (genderText.equals(getGenders()[0])) {
            dataBooleanGender = DataBoolean.TRUE;
        } else {
            dataBooleanGender = DataBoolean.FALSE;
        }
        return dataBooleanGender;
    }

    // =========================================================================
    // Login-Functionality Methods
    // =========================================================================

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register3;
    }

    @Override
    public void onValidationSucceeded() {
        // not used
    }

    // =========================================================================
    // Private Methods
    // =========================================================================

    private String[] getGenders() {
        // Read fresh from the activity's resources on each call, so the fragment must be attached
        // when it runs.
        return getActivity().getResources().getStringArray(R.array.genders);
    }
}
