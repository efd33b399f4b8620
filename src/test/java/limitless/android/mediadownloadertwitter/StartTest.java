package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Fragment.FilesFragment;
import limitless.android.mediadownloadertwitter.Fragment.SitesFragment;
import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Starts the app as a launcher does and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ActivityScenario<MainActivity> launch() {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("limitless.android.mediadownloadertwitter");
        return ActivityScenario.launch(intent);
    }

    static void grant(MainActivity activity, int result) {
        activity.onRequestPermissionsResult(20_321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE)
            System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @Test
    public void startsOnGrant() {
        launch().onActivity(activity -> {
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            grant(activity, PackageManager.PERMISSION_GRANTED);
            print(activity.getWindow().getDecorView(), "");
            assertEquals("Sites", activity.getSupportActionBar().getTitle().toString());
            assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SitesFragment);
            SmoothBottomBar bar = activity.findViewById(R.id.smoothBottomBar);
            assertEquals("Sites", bar.getMenu().getItem(0).getTitle().toString());
            assertEquals("Files", bar.getMenu().getItem(1).getTitle().toString());
            assertFalse(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(R.id.navigationView));
        });
    }
}
