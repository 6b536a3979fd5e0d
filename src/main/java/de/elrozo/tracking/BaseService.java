/*
 * Each service that subclasses this one is injected through the app's inject method right after
 * the platform's onCreate.
 */
package de.elrozo.tracking;

import android.app.Service;

import de.elrozo.ElrozoApp;

public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ElrozoApp app = ElrozoApp.get(this);
        app.inject(this);
    }
}
