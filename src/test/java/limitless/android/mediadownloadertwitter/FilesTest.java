/*
 * Checks the Files screen: the two-column grid of saved media, the photo and video viewers it
 * opens, and each item's more menu. setUp writes a real empty file for one photo and one video and
 * stores a row for each through SqliteMedia; these rows are what the grid lists. files opens
 * MainActivity, switches to Files and waits for the load to finish before returning the grid. Taps
 * go through performClick. The started intents are read from Robolectric and then launched by hand
 * with ActivityScenario.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import limitless.android.mediadownloadertwitter.Activity.ImageViewActivity;
import limitless.android.mediadownloadertwitter.Activity.MainActivity;
import limitless.android.mediadownloadertwitter.Activity.VideoViewActivity;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;

/**
 * The Files grid, the two viewers and each file's more menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Application context used for the database, the clipboard and the files.
     */
    Context context;
    /**
     * The two saved items; once save returns, path holds the full file path rather than the
     * folder.
     */
    FileModel photo, video;

    @Before
    public void setUp() throws Exception {
        context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // FileProvider keeps the storage folder of the first test that used it; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The video has the later date (2000 against 1000) and sorts first: grid child 0 is the
        // video and child 1 the photo.
        photo = save("photo.png", Downloader.MEDIA_TYPE.PHOTO, "Photos", 1000);
        video = save("video.mp4", Downloader.MEDIA_TYPE.VIDEO, "Videos", 2000);
    }

    /**
     * Creates the empty file in the generated folder, stores the row, then appends the name to
     * path.
     */
    FileModel save(String name, Downloader.MEDIA_TYPE type, String folder, long date) throws Exception {
        FileModel fm = new FileModel();
        fm.url = "https://video.example/" + name;
        fm.name = name;
        fm.type = type;
        fm.site = R.drawable.twitter;
        fm.date = date;
        // The generated folder is used as the parent directory of the file created below.
        fm.path = Downloader.generatePath(folder);
        new FileOutputStream(new File(fm.path, name)).close();
        // The row is stored while path still names the folder; RulesTest shows such a row is then
        // found by folder plus name, e.g. /folder/a.png.
        new SqliteMedia(context).put(fm);
        // Turns path into the full path that the app reports and deletes by.
        fm.path += "/" + name;
        return fm;
    }

    /**
     * Launches a fresh MainActivity on each call, so a second call shows the database as it stands
     * at that moment.
     */
    RecyclerView files() throws InterruptedException {
        MainActivity activity = Helpers.started(Helpers.launch());
        activity.findViewById(R.id.menu_files).performClick();
        // Idles the looper between checks until the progress bar turns invisible, which marks the
        // list as loaded; waitFor fails after 500 tries.
        Helpers.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        Helpers.idle();
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Taps the view and returns the activity intent it started, or null if it started none.
     */
    static Intent started(View view) {
        view.performClick();
        return Helpers.nextStarted();
    }

    @Test
    public void gridListsNewestFirstInTwoColumnsOrShowsNotice() throws Exception {
        RecyclerView grid = files();
        // Two columns, and one grid item for each of the two saved rows.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Item 0 shows the play icon, so it is the newer video; item 1 shows the image icon.
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.imageView_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_image_black_24dp, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.imageView_type)).getDrawable()).getCreatedFromResId());
        // The no-files notice is a sibling of the grid in its parent and stays invisible while
        // there are items.
        assertEquals(View.INVISIBLE, ((View) grid.getParent()).findViewById(R.id.linearLayout_notif).getVisibility());

        // Only the rows are deleted and the files stay on disk, yet a fresh Files screen shows the
        // notice, so the grid follows the database.
        new SqliteMedia(context).delete(photo.path);
        new SqliteMedia(context).delete(video.path);
        assertEquals(View.VISIBLE, ((View) files().getParent()).findViewById(R.id.linearLayout_notif).getVisibility());
    }

    @Test
    public void photoOpensInImageViewer() throws Exception {
        // Child 1 is the older photo; its full path is passed as EXTRA_TEXT.
        Intent intent = started(files().getChildAt(1));
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.path, intent.getStringExtra(Intent.EXTRA_TEXT));
        // The viewer takes the file name as its title.
        ActivityScenario.<ImageViewActivity>launch(intent).onActivity(a -> assertEquals("photo.png", a.getTitle().toString()));

        // A path with no file behind it makes the viewer finish at once, so the scenario ends
        // DESTROYED.
        intent.putExtra(Intent.EXTRA_TEXT, photo.path + ".gone");
        assertEquals(Lifecycle.State.DESTROYED, ActivityScenario.launch(intent).getState());
    }

    @Test
    public void videoPlaysPausesAndOffersItsMenu() throws Exception {
        Intent intent = started(files().getChildAt(0));
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityScenario.<VideoViewActivity>launch(intent).onActivity(a -> {
            VideoView videoView = a.findViewById(R.id.videoView);
            ShadowVideoView player = shadowOf(videoView);
            assertEquals(video.path, player.getVideoPath());
            // Fires the prepared callback by hand because the shadow plays no media; playback
            // begins from that callback.
            player.getOnPreparedListener().onPrepared(null);
            assertTrue(videoView.isPlaying());
            View play = a.findViewById(R.id.imageButton_play);
            // Each tap toggles playback and swaps the button icon: the play icon while paused, the
            // pause icon while playing.
            play.performClick();
            assertFalse(videoView.isPlaying());
            assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
            play.performClick();
            assertTrue(videoView.isPlaying());
            assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());

            // An IO error from the player is reported with a toast.
            player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_IO, 0);
            assertEquals("Can't read the video", ShadowToast.getTextOfLatestToast());

            // Menu items by index: 0 shares, 1 opens the video in another app, 2 copies the link.
            Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
            a.onOptionsItemSelected(menu.getItem(0));
            Intent share = Helpers.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            // The file is shared as a content: URI through FileProvider, not as a file path.
            assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            a.onOptionsItemSelected(menu.getItem(1));
            Intent open = Helpers.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("content", open.getData().getScheme());
            a.onOptionsItemSelected(menu.getItem(2));
            // The copied text is the download url saved with the row, not the local path.
            assertEquals(video.url, clipboard());
            assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        });

        // A video path with nothing behind it also ends the viewer at launch.
        intent.putExtra(Intent.EXTRA_TEXT, "/nowhere/video.mp4");
        assertEquals(Lifecycle.State.DESTROYED, ActivityScenario.launch(intent).getState());
    }

    /**
     * Reads the text of the first item in the clipboard's primary clip.
     */
    String clipboard() {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    // Picks the more menu's item with that title for the grid's item at that position.
    static void more(RecyclerView grid, int position, String title) {
        // Tapping the more button creates a PopupMenu, which the shadow records as the latest one.
        grid.getChildAt(position).findViewById(R.id.imageButton_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Matches on title, so a title that is not in the menu clicks nothing and the test's next
        // check is left to fail.
        for (int i = 0; i < popup.getMenu().size(); i++)
            if (popup.getMenu().getItem(i).getTitle().equals(title))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
    }

    @Test
    public void moreMenuSharesAndCopiesLink() throws Exception {
        RecyclerView grid = files();
        more(grid, 1, "Share");
        Intent share = Helpers.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        more(grid, 0, "Copy link");
        assertEquals(video.url, clipboard());
    }

    @Test
    public void deleteAfterConfirmationRemovesRowItemAndFile() throws Exception {
        RecyclerView grid = files();
        // Kept so it can be tapped while it is leaving the grid.
        View row = grid.getChildAt(0);
        more(grid, 0, "Delete");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts the removal.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A tap on the row while it goes, before the grid lays out again, is ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row.performClick();
        Helpers.idle();
        // One item, the photo, is left once the video's row, grid item and file are gone.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(new SqliteMedia(context).getFile(video.path));
        assertFalse(new File(video.path).exists());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());

        // With the file already gone, the row and the item still go, and no toast tells of it.
        assertTrue(new File(photo.path).delete());
        // Clears earlier toasts so the null check below sees only what this deletion shows.
        ShadowToast.reset();
        more(grid, 0, "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        // getFiles(null) returns null once the table is empty, just as RulesTest finds on a fresh
        // database.
        assertNull(new SqliteMedia(context).getFiles(null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
