/*
 * Lets the user pick an image from the gallery or take one with the camera, crops it to 800×800
 * and hands the cropped file's Uri to a callback. Every activity is started through the fragment,
 * so the host must forward its onActivityResult and its saved and restored state to this helper. A
 * picked image goes straight to cropping; a camera photo is first downscaled, rotated to match its
 * EXIF orientation and written back over the camera file, then cropped. mCurrentPhotoUri is the
 * state carried from launching the camera to receiving its result.
 */
package de.elrozo.ui.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.android.camera.CropImageIntentBuilder;

import de.elrozo.R;
import de.elrozo.util.Ln;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePickingHelper {

  /**
   * Crop output size in pixels; OUTPUT_X also caps the longer side when a camera photo is
   * downsampled.
   */
  public static final int OUTPUT_X = 800;
  public static final int OUTPUT_Y = 800;

  /**
   * Request codes tell onActivityResult which step a result belongs to, so they must stay
   * distinct.
   */
  private final static int REQUEST_PICK_IMAGE = 1;
  private final static int REQUEST_CROP_IMAGE = 2;
  private static final int REQUEST_PICK_IMAGE_FROM_CAMERA = 3;
  private static final String STATE_CURRENT_PHOTO_URI = "STATE_CURRENT_PHOTO_URI";

  private Activity mActivity;
  private Fragment mFragment;
  private OnImageCroppedCallback mOnImageCroppedCallback;
  /**
   * Set by createImageFile when the camera is launched and read when its result arrives; null
   * until then.
   */
  private Uri mCurrentPhotoUri;

  /**
   * The fragment starts every activity so results return to it; the activity supplies the context,
   * files directory and content resolver.
   */
  public ImagePickingHelper(Fragment fragment, Activity activity, OnImageCroppedCallback onImageCroppedCallback) {
    mFragment = fragment;
    mActivity = activity;
    mOnImageCroppedCallback = onImageCroppedCallback;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every crop targets this same file in internal storage, so each crop replaces the previous
    // one and the callback always gets the same Uri.
    File croppedImageFile = new File(mActivity.getFilesDir(), "cropped.jpg");
    Uri croppedImageUri = Uri.fromFile(croppedImageFile);

    // Cancelled or failed results match no branch and are ignored, so the callback fires only
    // after a successful crop.
    if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
      // we've got an image from the file system, so proceed with cropping
      CropImageIntentBuilder cropImageIntentBuilder = new CropImageIntentBuilder(OUTPUT_X, OUTPUT_Y, croppedImageUri);
      // The gallery returns the chosen image's Uri as the intent's data.
      Uri imageUri = data.getData();
      cropImageIntentBuilder.setSourceImage(imageUri);
      mFragment.startActivityForResult(cropImageIntentBuilder.getIntent(mActivity), REQUEST_CROP_IMAGE);
    } else if (requestCode == REQUEST_PICK_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
      CropImageIntentBuilder cropImageIntentBuilder = new CropImageIntentBuilder(OUTPUT_X, OUTPUT_Y, croppedImageUri);
      try {
        // Loads a downsampled copy: a 4000×3000 photo gives originalSize 4000, ratio 4000/800 = 5
        // and sample size 4, so about 1000×750 pixels.
        Bitmap bitmap = loadBitmapFromUri(mCurrentPhotoUri, OUTPUT_X);
        if (bitmap != null) bitmap = correctImageRotation(bitmap, mCurrentPhotoUri.getPath());
        // Overwrites the camera file in place. If loading, decoding or rotating fails, the original
        // file is cropped instead.
        if (bitmap != null) saveBitmap(bitmap, mCurrentPhotoUri);
      } catch (IOException e) {
        Ln.e(e);
      }
      // The camera file is cropped whether or not the rewrite above succeeded.
      cropImageIntentBuilder.setSourceImage(mCurrentPhotoUri);
      mFragment.startActivityForResult(cropImageIntentBuilder.getIntent(mActivity), REQUEST_CROP_IMAGE);
    } else if (requestCode == REQUEST_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
      // we've got the cropped image. Now call back!
      mOnImageCroppedCallback.onImageCropped(croppedImageUri);
    }
  }

  /**
   * The camera may run while the activity is destroyed and recreated, so the photo's location is
   * kept in the saved state and read back by a new helper.
   */
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(STATE_CURRENT_PHOTO_URI, mCurrentPhotoUri);
  }

  /**
   * A null bundle leaves mCurrentPhotoUri unchanged.
   */
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      mCurrentPhotoUri = savedInstanceState.getParcelable(STATE_CURRENT_PHOTO_URI);
    }
  }

  public void showDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setTitle(R.string.dialog_choose_image);
    String[] imageSources = new String[] {
        mActivity.getString(R.string.pick_image_from_file),
        mActivity.getString(R.string.pick_image_from_camera)
    };
    ListAdapter imageSourcesAdapter = new ArrayAdapter<String>(mActivity,
        android.R.layout.simple_list_item_1, imageSources);
    builder.setAdapter(imageSourcesAdapter, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which is the index into imageSources, so the cases must follow that array's order: 0 is
        // the file picker, 1 is the camera.
        switch (which) {
          case 0:
            ImagePickingHelper.this.pickImageFromFile();
            break;
          case 1:
            ImagePickingHelper.this.pickImageFromCamera();
            break;
          default:
            break;
        }
      }
    });
    builder.show();
  }

  public void pickImageFromFile() {
    // ACTION_PICK with an image MIME type lets the user choose an image in another app; its Uri
    // arrives under REQUEST_PICK_IMAGE.
    Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
    imagePickerIntent.setType("image/*");

    mFragment.startActivityForResult(imagePickerIntent, REQUEST_PICK_IMAGE);
  }

  private void saveBitmap(Bitmap bitmap, Uri currentPhotoUri) {
    FileOutputStream out = null;
    try {
      // Writes to the Uri's file path, so this works for file: Uris such as the one made by
      // createImageFile.
      out = new FileOutputStream(currentPhotoUri.getPath());
      // The JPEG at quality 100 replaces the whole file, rotated and downsampled pixels included.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    } catch (FileNotFoundException e) {
      Ln.e(e);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        Ln.e(e);
      }
    }
  }

  private Bitmap loadBitmapFromUri(Uri uri, int maxSquareDimension) throws IOException {
    Bitmap bitmap = null;
    InputStream input = mActivity.getContentResolver().openInputStream(uri);

    // Decode image size only
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    // The first pass reads only the dimensions without allocating pixels; the stream is consumed,
    // so it is closed and reopened for the real decode.
    bitmapOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(input, null, bitmapOptions);
    input.close();

    // outWidth and outHeight stay -1 when the data can't be decoded; the method then returns null
    // and the caller skips the rewrite.
    if (bitmapOptions.outWidth != -1 && bitmapOptions.outHeight != -1) {
      int originalSize = bitmapOptions.outHeight > bitmapOptions.outWidth ? bitmapOptions.outHeight : bitmapOptions.outWidth;

      // The int division truncates before widening, e.g. 1700/800 gives 2; images no larger than
      // the limit keep ratio 1.
      double ratio = originalSize > maxSquareDimension ? (originalSize / maxSquareDimension) : 1.0;

      bitmapOptions = new BitmapFactory.Options();
      bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
      bitmapOptions.inDither = true;
      bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
      // Decode the whole bitmap
      input = mActivity.getContentResolver().openInputStream(uri);
      bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
      input.close();
    }

    return bitmap;
  }

  private static int getPowerOfTwoForSampleRatio(double ratio) {
    // Rounds down to a power of two, e.g. 5 gives 4 and 3 gives 2; a ratio below 1 would give 0,
    // which becomes 1 so the sample size is at least 1.
    int k = Integer.highestOneBit((int) Math.floor(ratio));
    return k == 0 ? 1 : k;
  }

  @DebugLog
  private void pickImageFromCamera() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        Ln.e(ex);
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // EXTRA_OUTPUT makes the camera app write the full-size photo into this file.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
            Uri.fromFile(photoFile));
        mFragment.startActivityForResult(takePictureIntent, REQUEST_PICK_IMAGE_FROM_CAMERA);
      }
    }
  }

  private File createImageFile() throws IOException {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    // On an IOException from createTempFile, the caller logs it and starts no camera.
    File storageDir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    );

    // Remember the photo's location for processing after capture
    mCurrentPhotoUri = Uri.fromFile(image);
    return image;
  }

  private Bitmap correctImageRotation(Bitmap bitmap, String imagePath) {
    try {
      // load exif
      ExifInterface exifInterface = new ExifInterface(imagePath);
      // A missing tag defaults to NORMAL; it and every other value not handled below, mirrored
      // ones included, leave the bitmap unchanged.
      int exifOrientation = exifInterface.getAttributeInt(
          ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);

      // determine the rotation angle from exif
      switch (exifOrientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          bitmap = rotateImage(bitmap, 90.0f);
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          bitmap = rotateImage(bitmap, 180.0f);
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          bitmap = rotateImage(bitmap, 270.0f);
          break;
      }

    } catch (IOException e) {
      // If the EXIF data can't be read, the unrotated bitmap is returned.
      e.printStackTrace();
    }

    return bitmap;
  }

  private Bitmap rotateImage(Bitmap source, float angle) {
    Bitmap bitmap = null;
    Matrix matrix = new Matrix();
    // createBitmap applies this rotation and sizes the result to the rotated bounds, so a 90° turn
    // swaps width and height.
    matrix.postRotate(angle);
    try {
      // Returns null on OutOfMemoryError; the caller then saves nothing.
      bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    } catch (OutOfMemoryError err) {
      err.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Implemented by the host to receive the cropped image's Uri.
   */
  public interface OnImageCroppedCallback {
    void onImageCropped(Uri uri);
  }


}
