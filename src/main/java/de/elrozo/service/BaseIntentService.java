package de.elrozo.service;

import android.app.IntentService;

import de.elrozo.ElrozoApp;

/**
 * Fields are injected right after super.onCreate, like BaseService, so they are set before
 * onHandleIntent runs.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        // super.onCreate comes first, then injection; onHandleIntent runs only after onCreate
        // returns.
        super.onCreate();
        ElrozoApp app = ElrozoApp.get(this);
        app.inject(this);
    }
}
