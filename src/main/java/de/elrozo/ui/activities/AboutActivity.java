/*
 * Shows one titled HTML page from the app's bundled assets in an AboutFragment, picked by the int
 * extra EXTRA_SHOW_ABOUT. onCreate reads that extra, sets the action bar title, and builds a
 * language-specific asset URL. It then adds the fragment to R.id.container, but only on first
 * creation.
 */
package de.elrozo.ui.activities;

import android.os.Bundle;

import de.elrozo.R;
import de.elrozo.ui.fragments.AboutFragment;
import de.elrozo.util.LanguageHelper;

public class AboutActivity extends BaseActivity {

    /**
     * Values accepted for the EXTRA_SHOW_ABOUT extra; 0 is also the fallback when the extra is
     * missing.
     */
    public static final int EXTRA_ABOUT_ACTIVITY = 0;
    public static final int EXTRA_IMPRESSUM = 1;
    public static final int EXTRA_TERMS = 2;
    public static final int EXTRA_PRIVACY = 3;
    public static final int EXTRA_LOGOUT = 4;
    public static final int EXTRA_DELETE_PROFILE = 5;
    public static final String EXTRA_SHOW_ABOUT = "EXTRA_SHOW_ABOUT";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int type = getIntent().getIntExtra(EXTRA_SHOW_ABOUT, EXTRA_ABOUT_ACTIVITY);

        String lang = LanguageHelper.getAppropriateLanguage();
        String path = "/" + lang;
        switch (type) {
            case EXTRA_ABOUT_ACTIVITY:
                getSupportActionBar().setTitle(R.string.title_about_activity);
                path += "/about_activity.html";
                break;
            case EXTRA_IMPRESSUM:
                getSupportActionBar().setTitle(R.string.title_about_impressum);
                path += "/impressum.html";
                break;
            case EXTRA_TERMS:
                getSupportActionBar().setTitle(R.string.title_about_terms);
                path += "/agb.html";
                break;
            case EXTRA_PRIVACY:
                getSupportActionBar().setTitle(R.string.title_about_privacy);
                path += "/datenschutz.html";
                break;
            // The logout and delete-profile cases only set a title, so the path stays "/" + lang
            // and the URL ends at the language folder with no file name. An unknown type matches
            // no case, so it keeps the default title and gets the same path.
            case EXTRA_LOGOUT:
                getSupportActionBar().setTitle(R.string.title_about_logout);
                break;
            case EXTRA_DELETE_PROFILE:
                getSupportActionBar().setTitle(R.string.title_about_delete_profile);
                break;
        }


        String url = "file:///android_asset/html" + path;
        AboutFragment aboutFragment = AboutFragment.getInstance(url);

        // After recreation the FragmentManager restores the earlier fragment, and adding it again
        // would put a second one in the container; the freshly built aboutFragment is then left
        // unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.container, aboutFragment).
                    commit();
        }
    }
}
