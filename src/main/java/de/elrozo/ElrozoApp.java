package de.elrozo;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.activeandroid.ActiveAndroid;

import dagger.ObjectGraph;

import de.elrozo.tracking.TrackingService;

/**
 * Sets up the database and the Dagger graph, and holds the app-wide connection to the bound
 * TrackingService.
 */
public class ElrozoApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null for any caller that runs before the Application
     * is created.
     */
    private static ElrozoApp sInstance;

    private ObjectGraph mObjectGraph;
    private TrackingService mTrackingService;

    /**
     * Keeps the service while it is bound; getTrackingService returns null before that.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTrackingService = ((TrackingService.TrackingServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTrackingService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built: ApplicationModule provides the Context through it.
        sInstance = this;

        // The database is set up before the graph and before any component is created and
        // injected, so injected classes can use ActiveAndroid models at once.
        ActiveAndroid.initialize(this);

        mObjectGraph = ObjectGraph.create(Modules.list(this));
    }

    public static ElrozoApp getInstance() {
        return sInstance;
    }

    /**
     * Needs no static state, unlike getInstance; any Context of this process leads to the same
     * Application.
     */
    public static ElrozoApp get(Context context) {
        return (ElrozoApp) context.getApplicationContext();
    }

    /**
     * Only works for the classes listed in RootModule's injects.
     */
    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    public ServiceConnection getServiceConnection() {
        return mServiceConnection;
    }

    /**
     * Also null again after onServiceDisconnected, so callers must check each time.
     */
    public TrackingService getTrackingService() {
        return mTrackingService;
    }
}
