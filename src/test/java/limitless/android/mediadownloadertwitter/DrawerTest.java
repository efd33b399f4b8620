/*
 * Drives MainActivity's navigation drawer and toolbar under Robolectric and checks where each
 * entry leads: About, Settings with its theme picker, rating, sharing and the links to other apps.
 * setUp launches MainActivity through Helpers with the storage permission granted, so each test
 * begins on a running screen. Drawer entries are fired through select, which returns the intent
 * the app started. Robolectric only records that intent, so tests read it or launch it themselves
 * with ActivityScenario.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import limitless.android.mediadownloadertwitter.Activity.AboutActivity;
import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Activity.SettingActivity;
import limitless.android.mediadownloadertwitter.Tools.SharePref;

/**
 * The drawer, the toolbar's Rate item, Settings' themes and About.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Prefix of every store link checked below; a package id is appended to it, e.g. STORE +
     * "limitless.android.mediadownloader".
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Set anew by setUp before each test, so no test sees another's activity.
     */
    ActivityScenario<MainActivity> scenario;
    MainActivity activity;

    @Before
    public void setUp() {
        scenario = Helpers.launch();
        activity = Helpers.started(scenario);
    }

    /**
     * Performs the drawer item with that id as a tap would, then takes the next intent the app
     * started, or null if it started none.
     */
    Intent select(int id) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        return Helpers.nextStarted();
    }

    @Test
    public void toolbarOpensDrawerAndAboutShowsVersion() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Clicks the toolbar's second child, the view that opens the drawer here; the index
        // depends on the order in which the toolbar adds its children.
        toolbar.getChildAt(1).performClick();
        // Nothing draws here, so the drawer's slide is stepped by hand.
        for (int i = 0; i < 10; i++, Helpers.idle())
            drawer.computeScroll();
        // A left edge of 0 means the navigation view has slid fully into view.
        assertEquals(0, activity.findViewById(R.id.navigationView).getLeft());

        // Only the intent is captured here, so About is launched by hand below.
        Intent about = select(R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        ActivityScenario.<AboutActivity>launch(about).onActivity(a -> {
            assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.textView_version)).getText().toString());
            // The About screen's action bar must have DISPLAY_HOME_AS_UP set among its display
            // options.
            assertTrue((a.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        });
    }

    @Test
    public void themePickAppliesInSettingsAndThenInMain() {
        // Moves to the Files screen first, so the recreated MainActivity below can be shown to
        // have dropped that screen.
        activity.findViewById(R.id.menu_files).performClick();
        Helpers.idle();
        // Only the intent is checked; SettingActivity is launched separately.
        assertEquals(SettingActivity.class.getName(), select(R.id.nav_setting).getComponent().getClassName());
        ActivityScenario<SettingActivity> settings = ActivityScenario.launch(SettingActivity.class);
        settings.onActivity(a -> {
            assertEquals("Blue", ((TextView) a.findViewById(R.id.textView_name)).getText().toString());
            a.findViewById(R.id.linearLayout_theme).performClick();
            // The theme list is a platform AlertDialog read through its shadow; item 0 is Blue and
            // item 1 is the theme picked.
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("Blue", dialog.getItems()[0].toString());
            dialog.clickOnItem(1);
        });
        // Lets the pick's queued work run before the screen is read again.
        Helpers.idle();
        settings.onActivity(a -> {
            assertEquals("Red", ((TextView) a.findViewById(R.id.textView_name)).getText().toString());
            // Settings itself switches to the red theme straight away.
            assertEquals(ContextCompat.getColor(a, R.color.red), colorPrimary(a));
        });
        // The pick leaves the changeTheme flag set in SharePref for MainActivity to act on later.
        assertTrue(new SharePref(activity).get(SharePref.changeTheme, false));

        // Back in front, MainActivity recreates itself in the new theme and clears the flag.
        assertEquals(ContextCompat.getColor(activity, R.color.blue), colorPrimary(activity));
        // Dropping to CREATED and coming back to RESUMED replays onStart and onResume, as
        // returning from Settings would.
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED);
        scenario.onActivity(a -> {
            assertEquals(ContextCompat.getColor(a, R.color.red), colorPrimary(a));
            // Built anew: Sites alone, with no screen of the old instance beneath it.
            assertEquals(1, a.getSupportFragmentManager().getFragments().size());
            // Nor is the old Files screen still listening for saved files.
            assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(new Intent("action_files")).isEmpty());
        });
        // Reading with a default of true shows the flag was written as false, not merely left
        // missing.
        assertFalse(new SharePref(activity).get(SharePref.changeTheme, true));
    }

    /**
     * Resolves colorPrimary against the activity's current theme; with resolveRefs true, a color
     * reference ends up as its ARGB value in data.
     */
    static int colorPrimary(android.app.Activity a) {
        TypedValue value = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void rateAndShareUseTheStorePage() {
        // Rating opens a VIEW intent on the store page.
        Intent rate = select(R.id.nav_rateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + "limitless.android.mediadownloader", rate.getDataString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's first menu item is sent straight to onOptionsItemSelected and must open
        // the same page as the drawer's Rate entry.
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        assertEquals(rate.getDataString(), Helpers.nextStarted().getDataString());

        // Share starts a chooser; the send intent sits inside it under EXTRA_INTENT and carries
        // the store link as its text.
        Intent share = select(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppLaunchesWhenInstalledElseItsStorePage() {
        // With no such app installed, the drawer entry falls back to the store page for that app's
        // package.
        assertEquals(STORE + "com.example.wallpapers", select(R.id.nav_wallpaper).getDataString());

        ComponentName launcher = new ComponentName("com.example.unfollow", "com.example.unfollow.Main");
        // Registers a launcher activity for the other package in the shadow package manager, so a
        // MAIN/LAUNCHER lookup now finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Once the app is installed, the same kind of entry starts that app's own component
        // instead.
        assertEquals(launcher, select(R.id.nav_unfollowTiTa).getComponent());
    }
}
