package de.elrozo.tracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import de.elrozo.R;

/**
 * TrackingService records GPS fixes only, so a ride starts only while the GPS provider is on.
 */
public final class GPSHelper {

    private GPSHelper() {
    }

    /**
     * Returns true when the GPS provider is enabled. Otherwise shows a dialog that opens the
     * location settings and returns false.
     */
    public static boolean checkGps(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location alone is not enough.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        // Call while the activity is showing; the dialog is attached to it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_gps_disabled)
                .setMessage(R.string.message_gps_disabled)
                .setPositiveButton(R.string.button_location_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The dialog does not block: false is returned before the user answers, and opening
        // settings does not start the ride.
        return false;
    }
}
