/*
 * Uploads pending trackings and schedules an hourly retry through AlarmManager if the upload
 * fails. Each run first cancels any retry alarm that is already set, then calls the injected
 * uploader. Only a RetrofitError leads to a new alarm. That alarm later restarts this same
 * service, so at most one retry is scheduled at any time.
 */
package de.elrozo.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import de.elrozo.data.TrackingUploader;
import de.elrozo.util.Ln;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class TrackingUploadIntentService extends BaseIntentService {
    private static final int REQUEST_CODE = 1;
    public static final long RETRIAL_INTERVAL = AlarmManager.INTERVAL_HOUR;

    @Inject
    TrackingUploader mTrackingUploader;

    public TrackingUploadIntentService() {
        super(TrackingUploadIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        PendingIntent retrialIntent = getRetrialIntent();

        // A run started by any trigger first clears an existing retry, so a successful upload
        // leaves no alarm behind.
        am.cancel(retrialIntent);

        boolean retry = false;
        try {
            mTrackingUploader.uploadPendingTrackings();
        } catch (RetrofitError e) {
            Ln.e(e);
            retry = true;
        }
        if(retry) {
            setRetrial();
        }
    }

    private void setRetrial() {
        Ln.d("Setting retrial in %s (interval)", RETRIAL_INTERVAL);
        PendingIntent retrialIntent = getRetrialIntent();
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // The elapsed-realtime wakeup alarm fires one hour from now even if the device is asleep.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RETRIAL_INTERVAL, retrialIntent);
    }

    private PendingIntent getRetrialIntent() {
        Intent intent = new Intent(this, TrackingUploadIntentService.class);
        // The request code and intent are the same every time, so this returns a PendingIntent
        // that matches the alarm, and the cancel in onHandleIntent hits it.
        return PendingIntent.getService(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
