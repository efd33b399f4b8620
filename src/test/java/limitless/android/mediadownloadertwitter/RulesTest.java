/*
 * Checks SqliteMedia lookups on a fresh database, the minutes-and-seconds format of
 * Utils.convertLongToTime, and how Utils.getVideoMedia labels an animated GIF read from tweet
 * JSON. Each test builds its data inline, with no activity and no server.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.Tools.Utils;

/**
 * The rules the jobs rest on: how saved rows are found, and the labels shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void savedRowsAreFoundByNameTypeAndFullPath() {
        SqliteMedia sqliteMedia = new SqliteMedia(ApplicationProvider.getApplicationContext());
        // An empty table gives null rather than an empty list.
        assertNull(sqliteMedia.getFiles(null));
        FileModel fm = new FileModel();
        fm.name = "a.png";
        // Stored with the folder as its path; the lookups below use the folder plus the name.
        fm.path = "/folder";
        fm.type = Downloader.MEDIA_TYPE.PHOTO;
        sqliteMedia.put(fm);
        // A null name is not found; a lookup by name alone finds the row.
        assertFalse(sqliteMedia.exist(null));
        assertTrue(sqliteMedia.exist("a.png"));
        assertNull(sqliteMedia.getFiles(Downloader.MEDIA_TYPE.VIDEO));
        // Rows come back with the full path /folder/a.png.
        assertEquals("/folder/a.png", sqliteMedia.getFiles(Downloader.MEDIA_TYPE.PHOTO).get(0).path);
        // The folder alone is not the path of a saved file.
        assertNull(sqliteMedia.getFile("/folder"));
        assertEquals("a.png", sqliteMedia.getFile("/folder/a.png").name);
        // Deleting by full path removes the row that was found by name.
        sqliteMedia.delete("/folder/a.png");
        assertFalse(sqliteMedia.exist("a.png"));
    }

    @Test
    public void videoTimeReadsMinutesAndSeconds() {
        // 125999 ms is 125 s and a fraction, i.e. 2 min 5 s with the fraction dropped, giving
        // 02:05.
        assertEquals("02:05", Utils.convertLongToTime(125_999, true, true, false));
        // Hours are not split off: 3661000 ms is 61 min 1 s and reads 61:01.
        assertEquals("61:01", Utils.convertLongToTime(3_661_000, true, true, false));
    }

    @Test
    public void animatedGifVariantIsOfferedAsGif() throws Exception {
        // A minimal tweet with one animated_gif media item, a single mp4 variant and a large size
        // of 480 by 270.
        Tweet tweet = new Tweet(new JSONObject("{\"entities\":{},\"extended_entities\":{\"media\":[{\"type\":\"animated_gif\",\"sizes\":{\"large\":{\"w\":480,\"h\":270}},"
                + "\"video_info\":{\"variants\":[{\"bitrate\":0,\"content_type\":\"video/mp4\",\"url\":\"https://video.example/g.mp4\"}]}}]}}"));
        List<QualityModel> models = Utils.getVideoMedia(tweet.extendedEntities);
        assertEquals(1, models.size());
        // The animated_gif type maps to GIF even though the variant's content type is video/mp4.
        assertEquals(Downloader.MEDIA_TYPE.GIF, models.get(0).type);
        // The size label is the width, " * ", then the height.
        assertEquals("480 * 270", models.get(0).size);
    }
}
