/*
 * Shows and edits the user held by AccountManager: name, birthday, height, weight, gender and
 * avatar. On view creation it shows the cached user and starts a fetch from ElroZoApi. Each
 * refresh cancels the previous fetch, writes the result back to AccountManager and redraws the
 * form through onData. Saving runs the validator, whose success callback parses the fields and
 * hands them to DataManager, and a UserChangedEvent on the bus redraws from AccountManager.
 * Lifecycle order matters: onAttach builds the image helper that onCreate restores, and the bus is
 * registered only between onResume and onPause.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.makeramen.RoundedImageView;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;
import de.elrozo.events.UserChangedEvent;
import de.elrozo.ui.helpers.ImagePickingHelper;
import de.elrozo.ui.helpers.ValidationHelper;
import de.elrozo.util.FormatHelper;
import de.elrozo.util.SafeAsyncTask;
import de.elrozo.util.Strings;

import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProfileFragment extends BaseFragment implements Validator.ValidationListener, SwipeRefreshLayout.OnRefreshListener {
    @NotEmpty(messageResId = R.string.validation_not_empty) @InjectView(R.id.edit_firstname) EditText mEditFirstname;
    @NotEmpty(messageResId = R.string.validation_not_empty) @InjectView(R.id.edit_lastname) EditText mEditLastname;
    @InjectView(R.id.edit_birthday) EditText mEditBirthday;
    @InjectView(R.id.edit_height) EditText mEditHeight;
    @InjectView(R.id.edit_weight) EditText mEditWeight;
    @InjectView(R.id.edit_gender) Spinner mSpinnerGender;
    @InjectView(R.id.avatar_image) RoundedImageView mAvatarImage;
    @InjectView(R.id.pb_loading) ProgressBar mProgressBar;
    @InjectView(R.id.data) ScrollView mViewData;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;

    @Inject AccountManager mAccountManager;
    @Inject ElroZoApi mElroZoApi;
    @Inject DataManager mDataManager;
    @Inject Bus mBus;

    /**
     * Created in onAttach and dropped in onDetach. It also keeps its own state across recreation
     * through the instance-state methods below.
     */
    private ImagePickingHelper mImagePickingHelper;
    
    private FragmentCallbacks mCallbacks;

    /**
     * The fetch started last, or null once it has finished. onRefresh and onPause cancel it, and
     * its own onFinally clears it.
     */
    private SafeAsyncTask<User> mTaskUpdateUser;

    private Validator mValidator;

    /**
     * Last user shown or fetched. It starts from AccountManager's copy, so a failed fetch still
     * has something to redraw.
     */
    private User mUser;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast is rethrown with a message naming the requirement. Once attached, the
            // activity supplies setTitle.
            mCallbacks = ((FragmentCallbacks)activity);
        } catch (ClassCastException e) {
            throw new ClassCastException("Container Activity must implement Fragment's Callbacks interface");
        }                

        mImagePickingHelper = new ImagePickingHelper(this, activity, new ImagePickingHelper.OnImageCroppedCallback() {
            @Override
            public void onImageCropped(Uri croppedImageUri) {
                // A cropped picture is uploaded through DataManager. This callback does not touch
                // mAvatarImage itself.
                mDataManager.uploadUserImageAsync(getActivity(), croppedImageUri);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupWidgets();
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The validator is built against this fragment's annotated fields. The listener routes the
        // outcome to onValidationSucceeded or onValidationFailed.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // mImagePickingHelper already exists because onAttach runs before onCreate.
        // savedInstanceState is passed through as is, null on a first start.
        mImagePickingHelper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImagePickingHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rules are added here, once mValidator exists from onCreate, because put needs the
        // EditText instances themselves.
        attachValidations();

        mRefresh.setOnRefreshListener(this);

        // Loaded before the refresh so onFinally can draw the cached user even if the fetch fails.
        mUser = mAccountManager.getUser();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits UserChangedEvent delivery to the
        // resumed fragment.
        mBus.register(this);

        mCallbacks.setTitle(getString(R.string.title_fragment_profile));

        // On first show this runs right after onViewCreated, cancelling the fetch started there
        // and replacing it.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBus.unregister(this);
        // Cancelling on pause keeps a fetch from finishing while the fragment is in the
        // background. onResume starts a new one.
        if (mTaskUpdateUser != null) {
            mTaskUpdateUser.cancel(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are rebuilt in the next onAttach.
        mCallbacks = null;
        mImagePickingHelper = null;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unfiltered to the helper.
        mImagePickingHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is what the mRefresh check in a late onFinally relies
        // on.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.button_save) public void onClickSave() {
        // Runs the @NotEmpty checks and the three quick rules. The result arrives through the
        // listener callbacks, not a return value.
        mValidator.validate();
    }

    @OnClick(R.id.button_add_image) public void onClickAddImage() {
        mImagePickingHelper.showDialog();
    }

    @Subscribe
    public void onUserChanged(UserChangedEvent e) {
        mUser = mAccountManager.getUser();
        onData(mUser);
    }

    @Override
    public void onRefresh() {
        // Only the latest fetch stays live: the old one is cancelled before its replacement is
        // stored.
        if (mTaskUpdateUser != null) {
            mTaskUpdateUser.cancel(true);
        }
        mTaskUpdateUser = new SafeAsyncTask<User>() {
            @Override
            public User call() throws Exception {
                // The task's work reads the stored token and returns only the result field of the
                // API response.
                final String apiToken = mAccountManager.getApiToken();
                ApiResponse<User> response = mElroZoApi.getUser(apiToken);
                return response.result;
            }

            @Override
            protected void onSuccess(User result) throws Exception {
                super.onSuccess(result);
                // The user is kept both locally and in AccountManager, so later reads in
                // onViewCreated and onUserChanged see it.
                mUser = result;
                mAccountManager.setUser(result);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // A task that ends after the view was destroyed has nothing to show.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                    onData(mUser);
                }
                // A cancelled task ends after its successor started; that one stays cancellable.
                if (mTaskUpdateUser == this) mTaskUpdateUser = null;
            }
        };
        mTaskUpdateUser.execute();
    }

    @Override
    public void onValidationSucceeded() {
        // Reached only when every rule passed, so the number parsing in saveAfterValidation sees
        // valid or empty text.
        saveAfterValidation();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationHelper.validationFailed(getActivity(), errors);
    }

    protected void onData(User user) {
        mEditFirstname.setText(user.firstname);
        mEditLastname.setText(user.lastname);
        String birthday = null;
        try {
            // A stored date that cannot be parsed leaves birthday null, which blanks the field
            // instead of aborting the redraw.
            birthday = FormatHelper.dbDateToUiDate(user.birthday);
        } catch (ParseException ignored) {}
        mEditBirthday.setText(birthday);
        mEditHeight.setText(FormatHelper.formatNumber(user.height));
        mEditWeight.setText(FormatHelper.formatNumber(user.weight));
        // Index 0 of the genders array means female. FALSE, or any other value, selects index 1.
        if (user.isFemale == DataBoolean.TRUE) {
            mSpinnerGender.setSelection(0);
        }
        else {
            mSpinnerGender.setSelection(1);
        }
        loadImage(user.picture, mAvatarImage, R.drawable.placeholder_image_profile, R.drawable.placeholder_image_profile);
        // Swaps the loading indicator for the form on every call.
        hide(mProgressBar).show(mViewData);
    }

    private void saveAfterValidation() {
        final String firstname = mEditFirstname.getText().toString();
        final String lastname = mEditLastname.getText().toString();
        final String heightString = mEditHeight.getText().toString();
        // Empty input becomes null rather than zero. A non-empty value has already passed the
        // height rule, so "180" gives 180.
        final Integer height = Strings.isEmpty(heightString) ? null : Integer.parseInt(heightString);
        final String weightString = mEditWeight.getText().toString();
        final Double weight = Strings.isEmpty(weightString) ? null : Double.parseDouble(weightString);
        // The selected label is compared with the first genders entry, mirroring onData: index 0
        // gives TRUE and anything else FALSE.
        final String gender = mSpinnerGender.getItemAtPosition(mSpinnerGender.getSelectedItemPosition()).toString();
        final DataBoolean isFemale = (gender.equals(getGenders()[0])) ? DataBoolean.TRUE : DataBoolean.FALSE;
        final String birthday = mEditBirthday.getText().toString();
        String dbBirthday = null;
        try {
            // A birthday that uiDateToDbDate cannot parse is sent as null.
            dbBirthday = FormatHelper.uiDateToDbDate(birthday);
        } catch (ParseException ignored) {}
        // The update runs asynchronously. This method returns before it finishes and does not
        // redraw the form itself.
        mDataManager.updateUserAsync(getActivity(), firstname, lastname, isFemale, height, weight, dbBirthday);
    }

    private void setupWidgets() {
        // Options come from the genders array, whose order fixes the index-0-is-female rule used
        // in onData and saveAfterValidation.
        SpinnerAdapter adapter = ArrayAdapter.createFromResource(getActivity(), R.array.genders, R.layout.item_spinner);
        mSpinnerGender.setAdapter(adapter);
    }

    private String[] getGenders() {
        return getActivity().getResources().getStringArray(R.array.genders);
    }

    private void attachValidations() {
        mValidator.put(mEditBirthday, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                String text = view.getText().toString();
                if (!Strings.isEmpty(text)) {
                    try {
                        DateTime now = DateTime.now();
                        // Input must be day, month and four-digit year separated by dots. Text in
                        // another layout makes parse throw IllegalArgumentException, which is
                        // caught below.
                        DateTimeFormatter df = DateTimeFormat.forPattern("dd.MM.yyyy");
                        DateTime birthday = DateTime.parse(text, df);
                        // A birthday after now makes Joda's Interval throw
                        // IllegalArgumentException, so future dates also end in the catch.
                        Interval interval = new Interval(birthday, now);
                        // The cap of 54750 days is 150 × 365, ignoring leap days, so it falls
                        // slightly before an actual 150th birthday.
                        Duration age = interval.toDuration();
                        // not in the future and younger than 150 years
                        return age.getStandardDays() >= 0 && age.getStandardDays() < 54750;
                    }
                    catch (IllegalArgumentException e) {
                        return false;
                    }
                }
                // Empty input is valid, which keeps birthday optional.
                return true;
            }

            @Override
            public String getMessage(Context context) {
                return getActivity().getString(R.string.validation_no_valid_birthday);
            }
        });

        mValidator.put(mEditHeight, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                String text = view.getText().toString();
                if (!Strings.isEmpty(text)) {
                    try {
                        int height = Integer.parseInt(text);
                        // Height must be a whole number from 1 to 269. "180" passes, "0" and "270"
                        // fail, and "180.5" throws NumberFormatException and fails.
                        return height > 0 && height < 270;
                    }
                    catch (NumberFormatException e) {
                        return false;
                    }
                }
                // As with birthday, an empty height passes and is saved as null.
                return true;
            }

            @Override
            public String getMessage(Context context) {
                return getActivity().getString(R.string.validation_height);
            }
        });

        mValidator.put(mEditWeight, new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText view) {
                String text = view.getText().toString();
                if (!Strings.isEmpty(text)) {
                    try {
                        Double weight = Double.parseDouble(text);
                        // Weight accepts decimals strictly between 0 and 500. "72.5" passes, "500"
                        // fails, and non-numeric text throws and fails.
                        return 0 < weight && weight < 500;
                    }
                    catch (NumberFormatException e) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String getMessage(Context context) {
                return getActivity().getString(R.string.validation_weight);
            }
        });
    }
}
