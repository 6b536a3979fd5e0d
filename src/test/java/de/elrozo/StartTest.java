/*
 * Checks how LoginActivity routes a user. Signed out, it shows LoginStartFragment in its
 * container, also when it is opened by a VIEW link without a path. After a sign-in, a newly built
 * LoginActivity starts MainActivity instead.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.fragments.LoginStartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import android.support.v4.app.FragmentActivity;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginWhenSignedOutAndMainWhenSignedIn() throws Exception {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The start fragment can be added after setup returns, so the test waits for it.
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginStartFragment);
        // opened by a link without a path, the app shows the login screen as well
        FragmentActivity linked = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example"))).setup().get();
        waitFor(() -> linked.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginStartFragment);

        signIn("Anna", "Reiter", "60");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric records the MainActivity start instead of performing it, so the recorded
        // intent is checked.
        Intent next = Shadows.shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
