/*
 * Shows a Twitter card; tapping it opens a link dialog, turns the tweet it returns into
 * QualityModel choices and lists them in a bottom sheet. The picked choice reaches
 * qualityListener, which builds a FileModel with a random name and a folder for its type, then
 * asks for confirmation in a DownloadDialog. On acceptance the record is stored in SqliteMedia and
 * an "action_files" broadcast with ACTION_TYPE "action_add_media" is sent, which FilesFragment's
 * receiver answers by reloading its list. sqliteMedia is created in init from onCreateView, so the
 * listeners rely on the view having been created.
 */
package limitless.android.mediadownloadertwitter.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.tweetui.internal.TweetMediaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import limitless.android.mediadownloadertwitter.Dialog.DownloadDialog;
import limitless.android.mediadownloadertwitter.Dialog.InsertLinkDialog;
import limitless.android.mediadownloadertwitter.Dialog.QualityBottomSheet;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Interface.BooleanListener;
import limitless.android.mediadownloadertwitter.Interface.QualityListener;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.Tools.Utils;
import limitless.android.mediadownloadertwitter.databinding.FragmentSitesBinding;

public class SitesFragment extends Fragment implements View.OnClickListener {
    private FragmentSitesBinding binding;
    private SqliteMedia sqliteMedia;
    /**
     * A null model does nothing. Otherwise the record is marked as downloading, stamped with the
     * current time in milliseconds, and tagged with the Twitter drawable as its site.
     */
    private QualityListener qualityListener = model -> {
        if (model != null) {
            FileModel fm = new FileModel();
            fm.url = model.url;
            fm.downloading = true;
            fm.site = R.drawable.twitter;
            fm.date = new Date().getTime();
            if (sqliteMedia.exist(fm.name))
                fm.name = Downloader.randomName(model.type.name().toLowerCase());
            // Each of the four types sets the record type, a file extension and a folder. For
            // example, PHOTO gives name() "PHOTO", lowercased to "photo", so randomName receives
            // "photo.png" and the folder comes from generatePath("Photos").
            if (model.type == Downloader.MEDIA_TYPE.PHOTO) {
                fm.type = Downloader.MEDIA_TYPE.PHOTO;
                fm.name = Downloader.randomName(model.type.name().toLowerCase() + ".png");
                fm.path = Downloader.generatePath("Photos");
            } else if (model.type == Downloader.MEDIA_TYPE.SOUND) {
                fm.type = Downloader.MEDIA_TYPE.SOUND;
                fm.name = Downloader.randomName(model.type.name().toLowerCase() + ".mp3");
                fm.path = Downloader.generatePath("Sounds");
            } else if (model.type == Downloader.MEDIA_TYPE.VIDEO) {
                fm.type = Downloader.MEDIA_TYPE.VIDEO;
                fm.name = Downloader.randomName(model.type.name().toLowerCase() + ".mp4");
                fm.path = Downloader.generatePath("Videos");
            } else if (model.type == Downloader.MEDIA_TYPE.GIF) {
                fm.type = Downloader.MEDIA_TYPE.GIF;
                fm.name = Downloader.randomName(model.type.name().toLowerCase() + ".gif");
                fm.path = Downloader.generatePath("Gifts");
            }

            DownloadDialog downloadDialog = new DownloadDialog(fm, new BooleanListener() {
                @Override
                public void b(boolean accept) {
                    // The record is saved only when the user accepts and no stored record has the
                    // same name, so a repeated name adds no second row.
                    if (accept && !sqliteMedia.exist(fm.name)) {
                        sqliteMedia.put(fm);
                        // This runs after put, so the database keeps the folder path and only this
                        // object gets the full file path, e.g. folder ".../Photos" plus name
                        // "a.png" gives ".../Photos/a.png".
                        fm.path = fm.path + "/" + fm.name;
                        // The action string and the extra must match those FilesFragment's
                        // receiver checks, or the list is not reloaded.
                        Intent intent = new Intent("action_files");
                        intent.putExtra("ACTION_TYPE", "action_add_media");
                        getContext().sendBroadcast(intent);
                    }
                }
            });
            // Not cancelable, so back presses and outside touches do not close it and the answer
            // comes only through the listener.
            downloadDialog.setCancelable(false);
            Utils.showDialog(downloadDialog, getFragmentManager());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSitesBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        sqliteMedia = new SqliteMedia(getContext());
        binding.cvTwitter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cvTwitter)
            twitter();
    }

    // asks for a twitter link and offers its video or pictures for download
    private void twitter() {
        // The link dialog hands back the loaded Tweet.
        InsertLinkDialog insertLinkDialog = new InsertLinkDialog(tweet -> {
            List<QualityModel> qualityModels = new ArrayList<>();
            // The checks run in order: no media shows a toast, a supported video wins over photos,
            // and photos come last. After the toast the list is still empty, and the bottom sheet
            // opens anyway with no choices.
            if (tweet.extendedEntities == null && tweet.entities.media == null)
                Utils.toast(getContext(), "No media");
            else if (TweetMediaUtils.hasSupportedVideo(tweet))
                qualityModels = Utils.getVideoMedia(tweet.extendedEntities);
            else if (TweetMediaUtils.hasPhoto(tweet))
                for (MediaEntity media : TweetMediaUtils.getPhotoEntities(tweet)) {
                    QualityModel qualityModel = new QualityModel();
                    qualityModel.url = media.mediaUrl;
                    qualityModel.type = Downloader.MEDIA_TYPE.PHOTO;
                    // Uses the large size, e.g. width 1200 and height 800 give "1200 * 800".
                    qualityModel.size = media.sizes.large.w + " * " + media.sizes.large.h;

                    qualityModels.add(qualityModel);
                }

            QualityBottomSheet qualityBottomSheet = new QualityBottomSheet(qualityModels, qualityListener);
            Utils.showDialog(qualityBottomSheet, getFragmentManager());
        });

        Utils.showDialog(insertLinkDialog, getActivity().getSupportFragmentManager());
    }
}
