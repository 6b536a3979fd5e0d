/*
 * Edits one stored horse, or creates a horse when no id is given. onCreate reads the id from the
 * arguments and starts a loader for that row, and onData copies the loaded horse into the form.
 * Save runs the Saripaar validator, and its success path writes the fields through DataManager. A
 * cropped image is uploaded at once for a stored horse, or kept as a temporary Uri and sent with
 * the next save. The save callback and HorsesChangedEvent, received only while the fragment is
 * resumed, both restart the same loader.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.makeramen.RoundedImageView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrozo.R;
import de.elrozo.data.DataManager;
import de.elrozo.data.model.Horse;
import de.elrozo.events.HorsesChangedEvent;
import de.elrozo.ui.helpers.ImagePickingHelper;
import de.elrozo.ui.helpers.ValidationHelper;
import de.elrozo.ui.loaders.ModelLoader;
import de.elrozo.util.FormatHelper;
import de.elrozo.util.Strings;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

public class MyHorsesDetailFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<Horse>>, Validator.ValidationListener, ImagePickingHelper.OnImageCroppedCallback {

    public static final String PARAM_HORSE_ID = "PARAM_HORSE_ID";
    private static final int INTENT_PICK_IMAGE = 1;
    private static final int LOADER_HORSES = 0;
    /**
     * mHorseId keeps this until a save reports an id, and onData ignores any results while it
     * does.
     */
    private static final int NO_HORSE = -1;
    private static final String NUMBER = "(\\d+\\.?\\d*|\\.\\d+)?";
    /**
     * Spinner position i is saved as entry i here, and getGenderIndex returns indexes of this
     * array as positions, so R.array.horsegenders must list the same genders in the same order.
     */
    private static final String[] germanHorseGenders = {"Keine Angabe", "Stute", "Hengst", "Wallach"};

    @Inject
    DataManager mDataManager;

    @Inject
    Bus mBus;

    @InjectView(R.id.edit_horsename)
    @NotEmpty(messageResId = R.string.validation_not_empty)
    EditText mEditHorsename;

    /**
     * Height and weight are optional; text that is not a plain decimal number, such as "." or
     * "1,5", is refused here, since saveAfterValidation parses it.
     */
    @InjectView(R.id.edit_height)
    @Pattern(regex = NUMBER, messageResId = R.string.validation_number)
    EditText mEditHeight;

    @InjectView(R.id.edit_weight)
    @Pattern(regex = NUMBER, messageResId = R.string.validation_number)
    EditText mEditWeight;

    @InjectView(R.id.edit_breed)
    EditText mEditBreed;

    @InjectView(R.id.edit_gender)
    Spinner mSpinnerGender;

    @InjectView(R.id.image_horse)
    RoundedImageView mImageHorse;

    private ImagePickingHelper mImagePickingHelper;

    /**
     * A cropped image for a horse not yet stored; it is passed with the next update and cleared
     * once that update reports an id.
     */
    private Uri mTempImageHorseUri;

    private Validator mValidator;

    private long mHorseId = NO_HORSE;

    /**
     * Stays null until the loader returns the stored row; it is passed as is to updateHorseAsync,
     * so for a new horse that argument is null.
     */
    private Horse mCurrentHorse;

    private SpinnerAdapter mGenderAdapter;

    /**
     * A null id leaves the fragment without arguments, so mHorseId stays NO_HORSE and the form
     * opens empty; newInstance(7L) edits the horse with _id 7.
     */
    public static MyHorsesDetailFragment newInstance(Long id) {
        MyHorsesDetailFragment f = new MyHorsesDetailFragment();
        Bundle args = new Bundle();
        if(id != null) {
            args.putLong(PARAM_HORSE_ID, id);
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public Loader<List<Horse>> onCreateLoader(int id, Bundle args) {
        // With mHorseId at NO_HORSE this still queries _id = -1, and onData discards whatever
        // comes back.
        From from = new Select().from(Horse.class).where("_id = ?", mHorseId);
        return new ModelLoader<>(getActivity(), Horse.class, from, true);
    }

    @Override
    @DebugLog
    public void onLoadFinished(Loader<List<Horse>> loader, List<Horse> data) {
        onData(data);
    }

    @Override
    @DebugLog
    public void onLoaderReset(Loader<List<Horse>> loader) {
    }



    @Override
    public void onImageCropped(Uri croppedImageUri) {
        // Once the horse is stored, the crop goes straight to DataManager instead of waiting for
        // Save.
        if (mCurrentHorse != null) {
            mDataManager.uploadHorseImageAsync(getActivity(), croppedImageUri, mCurrentHorse);
        } else {
            // No saved horse yet: keep the image until the horse is stored
            mTempImageHorseUri = croppedImageUri;
            loadImage(mTempImageHorseUri.toString(), mImageHorse, android.R.color.white, R.drawable.placeholder_image_horse);
        }
    }

    @Override
    public void onValidationSucceeded() {
        saveAfterValidation();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationHelper.validationFailed(getActivity(), errors);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_horses_detail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built here and not in onCreate because onCreate already calls onRestoreInstanceState on
        // it, and attach always precedes create; this fragment is both its host and its crop
        // callback.
        mImagePickingHelper = new ImagePickingHelper(this, activity, this);
    }

    @Override
    @DebugLog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mImagePickingHelper.onRestoreInstanceState(savedInstanceState);

        if (arguments != null) {
            mHorseId = arguments.getLong(PARAM_HORSE_ID, NO_HORSE);
        }

        // restartLoader reuses LOADER_HORSES in the save callback and in onHorsesChanged, so each
        // rerun queries with the current mHorseId.
        getLoaderManager().initLoader(LOADER_HORSES, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // super.onCreateView has already injected this view's fields, so mSpinnerGender is set.
        setupWidgets();
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so onHorsesChanged is only delivered while the
        // fragment is resumed.
        mBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImagePickingHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mImagePickingHelper = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mImagePickingHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six view fields, so nothing may touch them after the view is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.button_save)
    public void onClickSave() {
        // validate checks the @NotEmpty and @Pattern rules and reports through
        // onValidationSucceeded or onValidationFailed, so saving happens only on the success path.
        mValidator.validate();
    }

    @OnClick(R.id.button_add_image)
    public void onClickAddImage() {
        mImagePickingHelper.showDialog();
    }

    @Subscribe
    public void onHorsesChanged(HorsesChangedEvent e) {
        // Any horse change, not just this horse, reruns the query, and onData then refreshes the
        // form from the row with mHorseId.
        getLoaderManager().restartLoader(LOADER_HORSES, null, this);
    }

    private void saveAfterValidation() {
        String horseName, weightStr, heightStr, breed, gender;
        Double weight, height;

        horseName = mEditHorsename.getText().toString();

        heightStr = mEditHeight.getText().toString();
        // Empty fields save as null; the validation let only plain decimal numbers through.
        height = Strings.isEmpty(heightStr) ? null : Double.parseDouble(heightStr);

        weightStr = mEditWeight.getText().toString();
        // For example, "42.5" saves as 42.5 and an empty field as null.
        weight = Strings.isEmpty(weightStr) ? null : Double.parseDouble(weightStr);

        breed = mEditBreed.getText().toString();
        gender = getGenderInGerman();

        // The pending image Uri goes along with the fields, so an image picked before the first
        // save is stored with the new horse.
        mDataManager.updateHorseAsync(getActivity(), mCurrentHorse, horseName, height, weight, breed, gender, mTempImageHorseUri, new DataManager.OnInsertedListener() {
            @Override
            public void onInserted(Long id) {
                // Storing the returned id lets the restarted query find the row, so onData sets
                // mCurrentHorse and later crops upload directly.
                mHorseId = id;
                mTempImageHorseUri = null;
                getLoaderManager().restartLoader(LOADER_HORSES, null, MyHorsesDetailFragment.this);
            }
        });
    }

    private String[] getGenders() {
        return getActivity().getResources().getStringArray(R.array.horsegenders);
    }

    @DebugLog
    private void onData(List<Horse> data) {
        // An empty result means no row matched, and while the id is NO_HORSE any result is
        // ignored; only the first row is used, since the query matches a single _id.
        if (data.size() != 0 && mHorseId != NO_HORSE) {
            mCurrentHorse = data.get(0);

            mEditHorsename.setText(mCurrentHorse.name);
            mEditWeight.setText(FormatHelper.formatNumber(mCurrentHorse.weight));
            mEditHeight.setText(FormatHelper.formatNumber(mCurrentHorse.height));
            mEditBreed.setText(mCurrentHorse.breed);
            // Maps the stored German name back to a spinner position; for example, "Hengst"
            // becomes 2.
            mSpinnerGender.setSelection(getGenderIndex(mCurrentHorse.gender));
            loadImage(mCurrentHorse.picture, mImageHorse, android.R.color.white, R.drawable.placeholder_image_horse);
        }
    }

    private void setSpinner(Spinner spinnerGender, String gender, String[] horseGenders) {
        for (int i = 0; i < horseGenders.length; i++) {
            if (horseGenders[i].equals(gender)) {
                spinnerGender.setSelection(i);
                return;
            }
        }
        spinnerGender.setSelection(0);
    }

    private void setupWidgets() {
        // Labels come from the resource array, not from germanHorseGenders, so what is shown and
        // what is saved are linked only by position.
        mGenderAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.horsegenders, R.layout.item_spinner);
        mSpinnerGender.setAdapter(mGenderAdapter);

    }

    // Genders are stored with their German names, independent of the UI language
    private String getGenderInGerman() {
        return germanHorseGenders[mSpinnerGender.getSelectedItemPosition()];
    }

    /**
     * An unknown or null stored gender falls back to position 0; equals is called on the array
     * entry, so a null genderDE does not throw.
     */
    private int getGenderIndex(String genderDE) {
        for (int i = 0; i < germanHorseGenders.length; i++) {
            if (germanHorseGenders[i].equals(genderDE)) {
                return i;
            }
        }
        return 0;
    }
}
