/*
 * Launches MainActivity through its launcher intent and checks how it starts: the storage
 * permission request, the screen built once it is granted, the toast and empty fragment list when
 * it is refused, and the bottom bar switching between Sites and Files. shown finds the fragment
 * currently visible, and print dumps the visible view tree to standard output.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Fragment.FilesFragment;
import limitless.android.mediadownloadertwitter.Fragment.SitesFragment;
import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Starts the app as a launcher does; startsOnGrant prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Prints each visible view as its class's simple name, adding its text in quotes for a
     * TextView, with children indented two more spaces per level; a view that is not VISIBLE is
     * skipped along with its whole subtree.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isVisible())
                return fragment;
        return null;
    }

    @Test
    public void startsOnGrant() {
        Helpers.launch().onActivity(activity -> {
            // On launch the app asks for write access to storage.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            // The grant is what lets the screens be built; answer idles the looper so that work
            // completes here.
            Helpers.answer(activity, PackageManager.PERMISSION_GRANTED);
            print(activity.getWindow().getDecorView(), "");
            // Starts on Sites, with the action bar titled to match.
            assertEquals("Sites", activity.getSupportActionBar().getTitle().toString());
            assertTrue(shown(activity) instanceof SitesFragment);
            SmoothBottomBar bar = activity.findViewById(R.id.smoothBottomBar);
            assertEquals("Sites", bar.getMenu().getItem(0).getTitle().toString());
            assertEquals("Files", bar.getMenu().getItem(1).getTitle().toString());
            // The drawer starts closed.
            assertFalse(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(R.id.navigationView));
        });
    }

    @Test
    public void refusalToastsAndStartsNothing() {
        Helpers.launch().onActivity(activity -> {
            Helpers.answer(activity, PackageManager.PERMISSION_DENIED);
            assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
            // After a refusal no fragment has been added.
            assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        });
    }

    @Test
    public void bottomBarSwitchesScreens() {
        MainActivity activity = Helpers.started(Helpers.launch());
        SmoothBottomBar bar = activity.findViewById(R.id.smoothBottomBar);
        // Clicks the bar's item views, found by their menu ids.
        bar.findViewById(R.id.menu_files).performClick();
        Helpers.idle();
        assertEquals("Files", activity.getSupportActionBar().getTitle().toString());
        assertTrue(shown(activity) instanceof FilesFragment);
        bar.findViewById(R.id.item_sites).performClick();
        Helpers.idle();
        assertEquals("Sites", activity.getSupportActionBar().getTitle().toString());
        assertTrue(shown(activity) instanceof SitesFragment);
        // Both fragments remain in the manager after switching back and forth; the one not shown
        // is kept, not removed.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
