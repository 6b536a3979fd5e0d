/*
 * Starts the API server replacement and points the app at it through system properties before any
 * activity exists. Then it asks the package manager for the launcher activity, builds it with
 * Robolectric, lets the main looper run, and prints each visible non-empty text on its screen.
 */
package de.elrozo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/**
 * Start example (mvn test -Pstart), not a test: starts the API server replacement, points the app at
 * it, launches the manifest's launcher activity with Robolectric as the phone and prints the texts the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        server.start();
        // Both properties are set before the activity is built so that the app reads the server's
        // address when it starts.
        System.setProperty("elrozo.baseUrl", server.getBaseUrl());
        System.setProperty("elrozo.debugUrl", server.getBaseUrl());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity the package manager resolves for the launcher intent is used; an
        // empty result makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
        // Running the main looper's pending work lets posted updates reach the screen before it is
        // printed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen of " + activityClass.getSimpleName() + ":");
        print(controller.get().getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the view tree depth first in child order. A view that is not visible hides its whole
     * subtree, and any TextView (buttons included) prints its text only if it is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
