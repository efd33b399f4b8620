/*
 * Sends text to the app with ACTION_SEND, as another app would, and checks what follows. A tweet
 * link fetched from a local Helpers server opens the quality sheet, and the picked quality is
 * saved into the embedded file list. A failing fetch that lands after the activity is recreated is
 * dropped. Empty text puts an error on the url field.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Fragment.TwitterFragment;

/**
 * A link shared to the app from another app goes to TwitterFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLinkTest {

    /**
     * Resolves the send intent through the package manager to the app's receiving activity, then
     * starts it with the storage permission granted.
     */
    static MainActivity share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        intent.setComponent(intent.resolveActivity(ApplicationProvider.getApplicationContext().getPackageManager()));
        return Helpers.started(ActivityScenario.launch(intent));
    }

    @Test
    public void sharedLinkReachesSheetAndSavedPickShowsInEmbeddedList() throws Exception {
        Helpers helpers = new Helpers();
        // Tweet 42 is served from DownloadTest.VIDEO, and the media path returns the
        // DownloadTest.MEDIA bytes.
        helpers.tweet(42, DownloadTest.VIDEO);
        helpers.bodies.put("/vid/640x360/v.mp4", DownloadTest.MEDIA);
        MainActivity activity = share("https://twitter.com/someone/status/42");
        // The sheet is looked up by its tag, QualityBottomSheet, once the fetch has produced it.
        Helpers.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QualityBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QualityBottomSheet");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.recyclerView);
        // Waits until the sheet lists exactly one row.
        Helpers.waitFor(() -> rows.getChildCount() == 1);
        // Picking the row starts the download; the saved file then shows in the list inside
        // frameLayout_files.
        rows.getChildAt(0).performClick();
        RecyclerView list = activity.findViewById(R.id.frameLayout_files).findViewById(R.id.recyclerView);
        Helpers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Stopped with no delay once the download is listed.
        helpers.server.stop(0);

        // After switching to Files, no TwitterFragment may still be visible.
        activity.findViewById(R.id.menu_files).performClick();
        Helpers.idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof TwitterFragment)
                assertFalse(fragment.isVisible());
    }

    @Test
    public void failureComingAfterRotationIsDropped() throws Exception {
        Helpers helpers = new Helpers();
        // Holds every answer until countDown, so the fetch is still pending when the activity is
        // recreated.
        helpers.hold = new CountDownLatch(1);
        MainActivity activity = share("https://twitter.com/someone/status/404");
        // Replaces the activity that the pending request was started from.
        activity.recreate();
        // Releases the answer for tweet 404, which has no body registered and so comes back as a
        // 404.
        helpers.hold.countDown();
        // Gives the server thread time to answer before the looper runs what follows; the test
        // passes as long as nothing throws.
        Thread.sleep(200);
        Helpers.idle();
        helpers.server.stop(0);
    }

    @Test
    public void emptyLinkShowsError() {
        // Empty shared text leaves the url field showing its error.
        MainActivity activity = share("");
        Helpers.idle();
        assertEquals("Enter a tweet link", ((EditText) activity.findViewById(R.id.editText_url)).getError().toString());
    }
}
