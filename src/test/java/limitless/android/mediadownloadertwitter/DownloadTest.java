/*
 * Robolectric tests that drive MainActivity through the whole download flow. A link is typed into
 * the InsertLinkDialog opened from the Sites card. The tweet then gives QualityBottomSheet rows,
 * picking a row writes the file and its SqliteMedia row, and the Files grid lists it. Each test
 * gets fresh Helpers, the activity from Helpers.started and its fragment manager. Dialogs are
 * found by their fragment tags. The release latch holds a server response, so a test can stop,
 * rotate or background the screen mid-request and then let the response finish.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;

/**
 * From a tweet link on Sites to a saved file, with the tweet and its media served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * A tweet whose extended media is one video with an HLS and an mp4 variant. Only the mp4
     * becomes a row, reading 832 kbps and, from its url, 640 * 360.
     */
    static final String VIDEO = "{\"entities\":{\"media\":[{\"media_url\":\"HOST/thumb.jpg\",\"type\":\"photo\",\"sizes\":{\"large\":{\"w\":640,\"h\":360}}}]},"
            + "\"extended_entities\":{\"media\":[{\"media_url\":\"HOST/thumb.jpg\",\"type\":\"video\",\"sizes\":{\"large\":{\"w\":640,\"h\":360}},\"video_info\":{\"variants\":["
            + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"HOST/v.m3u8\"},"
            + "{\"bitrate\":832000,\"content_type\":\"video/mp4\",\"url\":\"HOST/vid/640x360/v.mp4\"}]}}]}}";
    /**
     * extended_entities holds two photos with different large sizes while entities lists only the
     * first, so two sheet rows show that the extended list is read.
     */
    static final String PHOTOS = "{\"entities\":{\"media\":[{\"media_url\":\"HOST/a.jpg\",\"type\":\"photo\",\"sizes\":{\"large\":{\"w\":1200,\"h\":800}}}]},"
            + "\"extended_entities\":{\"media\":[{\"media_url\":\"HOST/a.jpg\",\"type\":\"photo\",\"sizes\":{\"large\":{\"w\":1200,\"h\":800}}},"
            + "{\"media_url\":\"HOST/b.jpg\",\"type\":\"photo\",\"sizes\":{\"large\":{\"w\":300,\"h\":400}}}]}}";
    /**
     * 3000 bytes: 3000 / 1024 = 2.93, shown as the "2.9 KB" size label.
     */
    static final byte[] MEDIA = new byte[3000];

    Helpers helpers;
    ActivityScenario<MainActivity> scenario;
    MainActivity activity;
    FragmentManager fm;
    /**
     * Counted down once to let a held response go on. The held video route waits on it for at most
     * five seconds.
     */
    CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        helpers = new Helpers();
        // One non-zero byte, so the byte comparison after saving would catch a file of zeros with
        // the right length.
        MEDIA[7] = 42;
        helpers.bodies.put("/vid/640x360/v.mp4", MEDIA);
        helpers.bodies.put("/a.jpg", MEDIA);
        scenario = Helpers.launch();
        activity = Helpers.started(scenario);
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        // Stops the local server at once, so the next test starts its own.
        helpers.server.stop(0);
    }

    Dialog dialog(String tag) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        // Null both when no fragment has the tag and when the fragment is no longer added, so
        // tests can wait for a dialog to close.
        return fragment == null || !fragment.isAdded() ? null : fragment.getDialog();
    }

    // Opens the link dialog from Sites' Twitter card and asks for the link.
    Dialog enterLink(String link) {
        activity.findViewById(R.id.cvTwitter).performClick();
        Helpers.idle();
        Dialog linkDialog = dialog("InsertLinkDialog");
        ((TextView) linkDialog.findViewById(R.id.editText_url)).setText(link);
        linkDialog.findViewById(R.id.button_download).performClick();
        return linkDialog;
    }

    RecyclerView sheetRows() throws InterruptedException {
        // The sheet appears only once the tweet has loaded, so the test polls for it.
        Helpers.waitFor(() -> dialog("QualityBottomSheet") != null);
        RecyclerView rows = dialog("QualityBottomSheet").findViewById(R.id.recyclerView);
        // Waits until every adapter item has a laid-out child, so getChildAt(i) matches item i.
        Helpers.waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoLinkEndsAsStoredFileInFilesGrid() throws Exception {
        helpers.tweet(1234, VIDEO);
        enterLink("https://twitter.com/someone/status/1234?s=20");
        RecyclerView rows = sheetRows();
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("832 kbps", text(row, R.id.textView_quality));
        assertEquals("640 * 360", text(row, R.id.textView_sizeWidth));
        // The size label is filled later from the fetched byte count, so the test polls until it
        // reads 2.9 KB.
        Helpers.waitFor(() -> text(row, R.id.textView_size).equals("2.9 KB"));

        row.performClick();
        // The row exists only after the download ends, so the test polls the database.
        Helpers.waitFor(() -> new SqliteMedia(activity).getFiles(null) != null);
        FileModel saved = new SqliteMedia(activity).getFiles(null).get(0);
        assertEquals(Downloader.MEDIA_TYPE.VIDEO, saved.type);
        assertEquals(helpers.url("/vid/640x360/v.mp4"), saved.url);
        // The video lands in the Videos folder under Download/Media Downloader, under the name
        // stored in the row.
        assertTrue(saved.path.endsWith("/Download/Media Downloader/Videos/" + saved.name));
        // Byte-for-byte equality shows the whole body was written, including the non-zero byte at
        // index 7.
        assertArrayEquals(MEDIA, Files.readAllBytes(new File(saved.path).toPath()));

        activity.findViewById(R.id.menu_files).performClick();
        Helpers.idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid loads off the main thread.
        Helpers.waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void photoTweetOffersEachPhotoAndReloadsAllTypes() throws Exception {
        // Files exists before the save, so its list comes from the "action_files" reload.
        activity.findViewById(R.id.menu_files).performClick();
        Helpers.idle();
        // Back to Sites while the Files fragment already exists.
        activity.findViewById(R.id.item_sites).performClick();
        Helpers.idle();
        helpers.tweet(77, PHOTOS);
        enterLink("https://mobile.twitter.com/someone/status/77");
        RecyclerView rows = sheetRows();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("1200 * 800", text(rows.getChildAt(0), R.id.textView_sizeWidth));
        assertEquals("300 * 400", text(rows.getChildAt(1), R.id.textView_sizeWidth));

        rows.getChildAt(0).performClick();
        // getFiles(PHOTO) becomes non-null once the photo row is written. idle then lets the
        // grid's reload run.
        Helpers.waitFor(() -> new SqliteMedia(activity).getFiles(Downloader.MEDIA_TYPE.PHOTO) != null);
        Helpers.idle();
        RecyclerView grid = activity.findViewById(R.id.frameLayout).findViewById(R.id.recyclerView);
        // One grid item and a hidden empty notice show that the already open Files list was
        // reloaded after the save.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayout_notif).getVisibility());
    }

    @Test
    public void tweetWithoutMediaSaysSo() throws Exception {
        helpers.tweet(5, "{\"entities\":{}}");
        enterLink("https://twitter.com/someone/status/5");
        Helpers.waitFor(() -> dialog("QualityBottomSheet") != null);
        assertEquals("No media", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonTwitterLinkDoesNothing() {
        // A link on another host starts no load, so the dialog stays open with its download button
        // shown and no spinner.
        Dialog linkDialog = enterLink("https://example.com/someone/status/1");
        Helpers.idle();
        assertTrue(linkDialog.isShowing());
        assertEquals(View.VISIBLE, linkDialog.findViewById(R.id.button_download).getVisibility());
        assertEquals(View.INVISIBLE, linkDialog.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedLoadShowsMessageAndBringsButtonBack() throws Exception {
        // No tweet is registered for this id, and the load fails with HTTP 404.
        Dialog linkDialog = enterLink("https://twitter.com/someone/status/404");
        // The download button is hidden while loading. It comes back after the failure, and the
        // dialog stays open for another try.
        assertEquals(View.INVISIBLE, linkDialog.findViewById(R.id.button_download).getVisibility());
        Helpers.waitFor(() -> linkDialog.findViewById(R.id.button_download).getVisibility() == View.VISIBLE);
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(linkDialog.isShowing());
    }

    // Picks a video that never finishes: the server sends part of it and waits for release.
    File pickHeldVideo() throws Exception {
        // A route of its own for the video. It announces 1000000 bytes but sends only 1000, then
        // blocks on release for at most five seconds before closing.
        helpers.server.createContext("/vid/640x360/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, 1_000_000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        helpers.tweet(9, VIDEO);
        enterLink("https://twitter.com/someone/status/9");
        sheetRows().getChildAt(0).performClick();
        Helpers.waitFor(() -> dialog("DownloadDialog") != null);
        File videos = new File(Downloader.generatePath("Videos"));
        // Exactly one entry in the Videos folder shows the partial file was created.
        Helpers.waitFor(() -> videos.list().length == 1);
        return videos;
    }

    @Test
    public void tweetLoadedInBackgroundShowsItsSheetOnReturn() throws Exception {
        helpers.tweet(3, VIDEO);
        // The tweet response waits on release, so the load is still pending when the screen goes
        // to the background.
        helpers.hold = release;
        enterLink("https://twitter.com/someone/status/3");
        // CREATED stops the activity, so the tweet arrives after its state was saved.
        scenario.moveToState(Lifecycle.State.CREATED);
        release.countDown();
        Helpers.waitFor(() -> fm.findFragmentByTag("QualityBottomSheet") != null);
        scenario.moveToState(Lifecycle.State.RESUMED);
        assertEquals(1, sheetRows().getAdapter().getItemCount());
        // The link dialog is closed once the sheet is shown.
        assertNull(dialog("InsertLinkDialog"));
    }

    // Asks for the link, and the screen is rebuilt before the answer comes.
    void rotateWhileLoading(String link) throws Exception {
        helpers.hold = release;
        enterLink(link);
        // Recreating destroys the activity that asked, so the late answer must add nothing to the
        // new one.
        scenario.recreate();
        release.countDown();
        // There is no signal for a dropped answer, so the test sleeps briefly and then runs the
        // main looper.
        Thread.sleep(200);
        Helpers.idle();
        // Exactly one fragment on the rebuilt screen, so neither the link dialog nor a sheet came
        // back.
        scenario.onActivity(a -> assertEquals(1, a.getSupportFragmentManager().getFragments().size()));
    }

    @Test
    public void tweetComingAfterRotationIsDropped() throws Exception {
        helpers.tweet(3, VIDEO);
        rotateWhileLoading("https://twitter.com/someone/status/3");
    }

    @Test
    public void failureComingAfterRotationIsDropped() throws Exception {
        rotateWhileLoading("https://twitter.com/someone/status/404");
        // The late failure must not raise a toast on the new screen either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledDownloadSavesNothing() throws Exception {
        File videos = pickHeldVideo();
        // Cancelled while the server is still holding the rest of the body.
        dialog("DownloadDialog").findViewById(R.id.button_cancel).performClick();
        release.countDown();
        // The partial file is removed, and afterwards neither a dialog nor a database row is left.
        Helpers.waitFor(() -> videos.list().length == 0);
        assertNull(dialog("DownloadDialog"));
        assertNull(new SqliteMedia(activity).getFiles(null));
    }

    @Test
    public void downloadEndingInBackgroundClosesItsDialog() throws Exception {
        pickHeldVideo();
        // Backgrounded mid-download; once the body ends, the dialog must still close even though
        // state was saved.
        scenario.moveToState(Lifecycle.State.CREATED);
        release.countDown();
        Helpers.waitFor(() -> dialog("DownloadDialog") == null);
    }

    @Test
    public void downloadStopsWithItsScreen() throws Exception {
        File videos = pickHeldVideo();
        // Rebuilding the screen stops the download: the partial file is removed and no row is
        // written.
        scenario.recreate();
        release.countDown();
        Helpers.waitFor(() -> videos.list().length == 0);
        // A short sleep and then idle let any late callback run before the test checks that no row
        // appeared.
        Thread.sleep(100);
        Helpers.idle();
        assertNull(new SqliteMedia(activity).getFiles(null));
    }
}
