/*
 * Static helpers shared across screens: the theme style from the stored index, the storage
 * permission check and request, interstitial ads, toasts, and starting intents without crashing
 * when no app handles them. They also cover sharing and opening files through a FileProvider
 * content Uri, the clipboard, logging, time and byte-size formatting, and turning a tweet's video
 * entities into QualityModel rows. getTheme and getCurrentThemeName read the same SharePref index
 * into parallel arrays, so themeStyles and Constant.themes must keep the same order and length.
 */
package limitless.android.mediadownloadertwitter.Tools;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import limitless.android.mediadownloadertwitter.BuildConfig;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.R;

public class Utils {
    // One style for each name in Constant.themes, in the same order.
    private static final int[] themeStyles = {R.style.AppTheme, R.style.AppTheme_Red, R.style.AppTheme_Green, R.style.AppTheme_Dark};

    public static int getTheme(Context context) {
        // The default index 0 gives R.style.AppTheme. A stored index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return themeStyles[new SharePref(context).get(SharePref.themeIndex, 0)];
    }

    public static String getCurrentThemeName(Context context) {
        return Constant.themes[new SharePref(context).get(SharePref.themeIndex, 0)];
    }

    public static boolean checkStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void showInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, whatever screen is in front then. A failed
                // load shows nothing, since the listener overrides no other event.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequest());
    }

    public static AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openUrl(Context context, String url) {
        // Uri.parse accepts any string. If no app can open the url, startActivity logs the failure
        // instead of throwing.
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught; any other exception from startActivity still
            // propagates.
            error(e);
        }
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void fragmentTransaction(FragmentTransaction transaction) {
        transaction.commit();
    }

    // A dialog that a tweet load opens may come once the app is in the background, after its
    // state was saved; MainActivity restores no fragment, so no state is lost.
    public static void showDialog(DialogFragment dialog, FragmentManager fragmentManager) {
        // The class's simple name is the fragment tag, so findFragmentByTag with that name finds
        // the dialog again.
        fragmentManager.beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Two digits for each part that is asked for, e.g. (true, true, false) gives "mm:ss".
     */
    public static String convertLongToTime(long ms, boolean second, boolean minute, boolean hour) {
        // Whole seconds, truncated, so 1999 ms counts as 1 second.
        long seconds = ms / 1000;
        List<String> parts = new ArrayList<>();
        if (hour)
            parts.add(String.format(Locale.US, "%02d", seconds / 3600));
        if (minute)
            parts.add(String.format(Locale.US, "%02d", hour ? seconds / 60 % 60 : seconds / 60));
        if (second)
            parts.add(String.format(Locale.US, "%02d", seconds % 60));
        // Asking for no part gives an empty string.
        return String.join(":", parts);
    }

    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(context, path), "video/*");
        // Grants the receiving app read access to this one content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.open)));
    }

    public static void shareVideo(Context context, String path) {
        shareFile(context, path, "video/*");
    }

    public static void shareImage(Context context, String path) {
        shareFile(context, path, "image/*");
    }

    private static void shareFile(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.share)));
    }

    // Other apps get a content Uri: a file:// Uri is refused from API 24 on.
    private static Uri fileUri(Context context, String path) {
        // The authority has to match the provider declared in the manifest, application id +
        // ".provider". A path outside the provider's configured roots makes getUriForFile throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", new File(path));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public static void error(Exception e) {
        // String.valueOf turns a null message into the text "null".
        Log.e("Utils", String.valueOf(e.getMessage()), e);
    }

    public static String fileSize(int bytes) {
        // Negative values also land here and are printed as bytes.
        if (bytes < 1024)
            return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides until the value is below 1024 or the unit is GB, the last one. 3000 bytes gives
        // 2.93 KB, printed "2.9 KB". 1572864 gives 1536 KB, then 1.5 MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot, whatever the device language.
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * One model for each mp4 variant of every video or animated GIF: the variant's bit rate and its
     * frame size, read from the url where it holds one, else the media's large size.
     */
    public static List<QualityModel> getVideoMedia(TweetEntities entities) {
        List<QualityModel> qualityModels = new ArrayList<>();
        for (MediaEntity media : entities.media) {
            if (media.videoInfo == null)
                continue;
            for (VideoInfo.Variant variant : media.videoInfo.variants) {
                // Only mp4 variants are kept, so entries such as application/x-mpegURL playlists
                // are skipped.
                if (!"video/mp4".equals(variant.contentType))
                    continue;
                QualityModel model = new QualityModel();
                model.url = variant.url;
                model.type = "animated_gif".equals(media.type) ? Downloader.MEDIA_TYPE.GIF : Downloader.MEDIA_TYPE.VIDEO;
                // Integer division: a bit rate of 832000 gives "832 kbps".
                model.quality = variant.bitrate / 1000 + " kbps";
                // The first "/WxH/" segment in the url wins: .../vid/640x360/v.mp4 gives "640 *
                // 360".
                Matcher matcher = Pattern.compile("/(\\d+)x(\\d+)/").matcher(variant.url);
                model.size = matcher.find() ? matcher.group(1) + " * " + matcher.group(2) : media.sizes.large.w + " * " + media.sizes.large.h;
                qualityModels.add(model);
            }
        }
        return qualityModels;
    }
}
