// Stand-in for android-cropimage's CropImageIntentBuilder: builds the intent for the phone's crop screen,
// which crops the source image to outputX x outputY and writes it to the output Uri.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageIntentBuilder {

    public static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final int mOutputX;
    private final int mOutputY;
    private final Uri mOutput;
    private Uri mSourceImage;

    public CropImageIntentBuilder(int outputX, int outputY, Uri output) {
        mOutputX = outputX;
        mOutputY = outputY;
        mOutput = output;
    }

    public void setSourceImage(Uri sourceImage) {
        mSourceImage = sourceImage;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setData(mSourceImage);
        intent.putExtra("outputX", mOutputX);
        intent.putExtra("outputY", mOutputY);
        intent.putExtra("output", mOutput);
        return intent;
    }
}
