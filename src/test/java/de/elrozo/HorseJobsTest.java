/*
 * Drives MyHorsesActivity end to end against the in-process server. A rider signs in, horses are
 * created on the server through mApi, and the tests check the list, pull-to-refresh, long-press
 * delete, and the detail form's validation, save, edit and picture upload. Screen work runs on
 * background tasks that post to the main looper, so each check on the screen or the server goes
 * through waitFor, which idles the looper until the condition holds. rows measures and lays out
 * the ListView at a fixed size before reading it, because a list that is not laid out has no child
 * rows.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;


import de.elrozo.data.model.Horse;
import de.elrozo.ui.activities.MyHorsesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HorseJobsTest extends AppTest {

    /** The list shows the server's horses, a swipe fetches new ones, a confirmed long press deletes. */
    @Test
    public void myHorsesListSyncsRefreshesAndDeletes() throws Exception {
        // signIn leaves the token and user in the app's AccountManager, where the activity reads
        // them.
        signIn("Anna", "Reiter", "60");
        String token = token();
        // A null id after the token creates a new horse; each such call adds one row to the list.
        mApi.updateHorse(token, null, "Blitz", "Araber", "450", "150", "Stute");

        FragmentActivity activity = Robolectric.buildActivity(MyHorsesActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The list fills only after the background sync posts its result, so rows is polled until
        // it matches.
        waitFor(() -> rows(list).equals(Arrays.asList("Blitz")));

        // a horse added elsewhere shows after the user pulls the list down
        mApi.updateHorse(token, null, "Donner", null, null, null, null);
        // The new horse appears only after this swipe triggers a refetch.
        swipeDown(activity.findViewById(R.id.refresh));
        waitFor(() -> rows(list).equals(Arrays.asList("Blitz", "Donner")));

        // The first laid-out row is Blitz; a long press opens a confirmation dialog with the
        // horse's name.
        list.getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.confirm_delete_horse, "Blitz"),
                shadowOf(dialog).getMessage().toString());
        // Confirming deletes the horse both on the server and from the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).equals(Arrays.asList("Donner")));
        // The server is checked directly as well, so a row that is only hidden in the list cannot
        // pass.
        assertEquals(1, mApi.getHorses(token).result.size());
        assertEquals("Donner", mApi.getHorses(token).result.get(0).name);
    }

    /** A new horse needs a name, is saved to the server, edited from the list and gets a picture. */
    @Test
    public void horseDetailCreatesEditsAndUploadsPicture() throws Exception {
        signIn("Anna", "Reiter", "60");
        String token = token();
        FragmentActivity activity = Robolectric.buildActivity(MyHorsesActivity.class).setup().get();
        // Opens the empty detail form used for a new horse.
        tap(activity, R.id.button_add_horse);

        EditText name = (EditText) activity.findViewById(R.id.edit_horsename);
        EditText height = (EditText) activity.findViewById(R.id.edit_height);
        // "." is not a number and the empty name fails not-empty; both errors are shown by one
        // save, and nothing reaches the server.
        height.setText(".");
        tap(activity, R.id.button_save);
        assertEquals(activity.getString(R.string.validation_not_empty), name.getError().toString());
        assertEquals(activity.getString(R.string.validation_number), height.getError().toString());
        assertEquals(0, mApi.getHorses(token).result.size());
        // An empty height passes validation, so clearing it lets the next save go through.
        height.setText("");

        name.setText("Sturmwind");
        ((EditText) activity.findViewById(R.id.edit_weight)).setText("480");
        ((EditText) activity.findViewById(R.id.edit_breed)).setText("Haflinger");
        ((Spinner) activity.findViewById(R.id.edit_gender)).setSelection(1);
        tap(activity, R.id.button_save);
        // Both the server record and Crouton's "Saved." message in the window must appear.
        waitFor(() -> mApi.getHorses(token).result.size() == 1 && shows(activity, "Saved."));
        Horse created = mApi.getHorses(token).result.get(0);
        assertEquals("Sturmwind", created.name);
        assertEquals("Haflinger", created.breed);
        // Spinner position 1 is sent as "Stute".
        assertEquals("Stute", created.gender);
        // The weight text "480" arrives at the server as the integer 480.
        assertEquals(Integer.valueOf(480), created.weight);

        // Back returns to the list, which reloads and shows the new horse.
        activity.onBackPressed();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> rows(list).equals(Arrays.asList("Sturmwind")));
        // Tapping the row opens the form filled from the saved horse, including spinner position
        // 1.
        list.getChildAt(0).performClick();
        waitFor(() -> "Sturmwind".equals(text(activity, R.id.edit_horsename)));
        assertEquals("480", text(activity, R.id.edit_weight));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.edit_gender)).getSelectedItemPosition());
        ((EditText) activity.findViewById(R.id.edit_weight)).setText("500");
        // Saving an existing horse updates it in place: the weight becomes 500 and the count stays
        // at one.
        tap(activity, R.id.button_save);
        waitFor(() -> Integer.valueOf(500).equals(mApi.getHorses(token).result.get(0).weight));
        assertEquals(1, mApi.getHorses(token).result.size());

        // The image button opens a chooser dialog; item 0 leads to an ACTION_PICK intent.
        tap(activity, R.id.button_add_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "photo.png");
        writeImage(photo);
        // Returning the picked file's URI makes the activity start a crop of that same URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop intent's "output" extra names the file the crop screen would write, so the test
        // writes the image there itself.
        writeImage(new File(((Uri) crop.getParcelableExtra("output")).getPath())); // the phone's crop screen
        // The crop result carries no data; the picture is taken from the output file and uploaded.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // Once the server has a picture value, the local ActiveAndroid Horse row must get the same
        // value.
        waitFor(() -> mApi.getHorses(token).result.get(0).picture != null);
        String picture = mApi.getHorses(token).result.get(0).picture;
        waitFor(() -> picture.equals(new Select().from(Horse.class).<Horse>executeSingle().picture));
    }

    /** The names the list shows once the phone lays it out. */
    private static List<String> rows(ListView list) {
        // Exact 480x800 specs make the ListView create child views for the rows that fit; only
        // those rows are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row holds the horse's name in its text1 view.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text1)).getText().toString());
        }
        return names;
    }
}
