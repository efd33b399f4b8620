/*
 * Static helpers that classify a shared link by site, take a tweet id out of a Twitter link, and
 * build the storage folder and file names for downloads. getUrlType tests the prefix fields in a
 * fixed order and stops at the first match. URL_TYPE and MEDIA_TYPE name the sites and media
 * kinds.
 */
package limitless.android.mediadownloadertwitter.Downloaders;

import android.os.Environment;

import java.io.File;
import java.util.Random;

public class Downloader {

    public static String twitter_url[] = {"https://twitter.com/", "https://mobile.twitter.com/"};
    public static String instagram_url[] = {"https://www.instagram.com/p/"};
    public static String faceBook_url[] = {"https://www.facebook.com/"};
    public static String soundCloud[] = {"https://soundcloud.com/"};
    public static String ted[] = {"https://www.ted.com/talks/"};
    public static String youtube[] = {"https://youtu.be/", "https://www.youtube.com/"};
    public static String tiktok = "https://www.tiktok.com/";

    /**
     * Builds the path as external storage plus "/Download/Media Downloader/" and the folder name.
     * It returns the absolute path if the folder exists or can be created, and null if mkdirs
     * fails.
     */
    public static String generatePath(String folder) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Media Downloader/" + folder;
        File file = new File(path);
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Works from the last dot, so "clip.mp4" becomes "media_downloader_clip_N.mp4" with N in 0 to
     * 999,999,999. A name without a dot makes substring throw StringIndexOutOfBoundsException.
     */
    public static String randomName(String name) {
        return "media_downloader_" + name.substring(0, name.lastIndexOf(".")) + "_" + new Random().nextInt(1_000_000_000) + name.substring(name.lastIndexOf("."));
    }

    /**
     * Uses contains, so a prefix may appear anywhere in the text. The first match in this order
     * wins, and null comes back when nothing matches. Only the first seven URL_TYPE constants are
     * returned here.
     */
    public static URL_TYPE getUrlType(String url) {
        if (url.contains(twitter_url[0]) || url.contains(twitter_url[1])) {
            return URL_TYPE.TWITTER;
        } else if (url.contains(instagram_url[0])) {
            return URL_TYPE.INSTAGRAM;
        } else if (url.contains(faceBook_url[0])) {
            return URL_TYPE.FACEBOOK;
        } else if (url.contains(soundCloud[0])) {
            return URL_TYPE.SOUND_CLOUD;
        } else if (url.contains(ted[0])) {
            return URL_TYPE.TED;
        } else if (url.contains(youtube[0])||url.contains(youtube[1])) {
            return URL_TYPE.YOUTUBE;
        }else if (url.contains(tiktok)){
            return URL_TYPE.TIKTOK;
        }
        return null;
    }
    public static long getTweetId(String url){
            String id = url.substring(url.lastIndexOf("status/") + 7);
            if (id.contains("?s")) {
                id = id.substring(0, id.lastIndexOf("?s"));
            }
            return Long.valueOf(id);
    }

    public enum URL_TYPE {
        TWITTER,
        INSTAGRAM,
        FACEBOOK,
        SOUND_CLOUD,
        YOUTUBE,
        TED,
        TIKTOK,
        IMDB,
        AUDIOBOOM,
        HOTSTAR,
        YOUKU,
        VIU,
        SONYLIV,
        TVF_PLAY,
        VOOT,
        FUNNY_OR_DIE,
        RUTUBE,
        VK,
        LIVE_LEAK,
        VIMEO,
        F_MOVIES,
        ANIME9,
        GAG9,
        CRUNCHYROLL,
        DAILY_MOTION,
        PORNHUB,
        XNXX,
        PORN,
        RED_TUBE,
        THUMBZILLA,
        XMASTER,
        XVIDEOS,
        YOUPORN
    }

    public  enum MEDIA_TYPE{
        SOUND,
        VIDEO,
        PHOTO,
        GIF
    }
}
