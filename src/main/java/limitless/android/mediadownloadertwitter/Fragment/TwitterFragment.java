/*
 * Screen where the user pastes a tweet link. The Download button loads the tweet with TweetUtils,
 * turns its video or photo media into QualityModel choices and shows them in a bottom sheet. The
 * picked choice reaches qualityListener, which builds a FileModel with a random name and a folder
 * for its type and asks for confirmation. Accepted records are saved to SqliteMedia and handed
 * straight to the embedded FilesFragment through put rather than by broadcast. While a tweet
 * loads, the progress bar takes the button's place until success or failure swaps them back, and
 * download lets callers fill the field and trigger the same click path.
 */
package limitless.android.mediadownloadertwitter.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.internal.TweetMediaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import limitless.android.mediadownloadertwitter.Dialog.DownloadDialog;
import limitless.android.mediadownloadertwitter.Dialog.QualityBottomSheet;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Interface.BooleanListener;
import limitless.android.mediadownloadertwitter.Interface.QualityListener;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.Tools.Utils;

public class TwitterFragment extends Fragment implements View.OnClickListener {
    private TextInputEditText etUrl;
    private MaterialButton btnDownload;
    private ProgressBar progressBar;
    private SqliteMedia sqliteMedia;
    /**
     * Child fragment created in init and shown in frameLayout_files. Accepted downloads are pushed
     * into it.
     */
    private FilesFragment filesFragment;
    /**
     * A null model does nothing. Otherwise the record is marked as downloading, stamped with the
     * current time in milliseconds and tagged with the Twitter drawable.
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
            // Each of the four types sets the record type, an extension and a folder. For example,
            // VIDEO lowercases to "video", so randomName receives "video.mp4" and the folder comes
            // from generatePath("Videos").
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
                    // Saving happens only on acceptance when no stored record has this name, so a
                    // name that is already stored reaches neither the database nor the list.
                    if (accept && !sqliteMedia.exist(fm.name)) {
                        sqliteMedia.put(fm);
                        // Done after put, so the stored row keeps the folder path while the object
                        // shown in the list carries the full path, e.g. ".../Videos" plus "b.mp4"
                        // gives ".../Videos/b.mp4".
                        fm.path = fm.path + "/" + fm.name;
                        // put uses the child's binding, so it depends on the child having run
                        // onCreateView after the commit in init.
                        filesFragment.put(fm);
                    }
                }
            });
            // Not cancelable, so the dialog closes only through its own answer.
            downloadDialog.setCancelable(false);
            Utils.showDialog(downloadDialog, getFragmentManager());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_twitter, container, false);
        init(myView);
        return myView;
    }

    private void init(View view) {
        // A new ad request is made each time the view is created.
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(Utils.adRequest());

        etUrl = view.findViewById(R.id.editText_url);
        btnDownload = view.findViewById(R.id.button_download);
        progressBar = view.findViewById(R.id.progressBar);
        sqliteMedia = new SqliteMedia(getContext());

        filesFragment = new FilesFragment();
        // replace removes any fragment already in the container, so a re-created view holds only
        // the new FilesFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout_files, filesFragment).commit();

        btnDownload.setOnClickListener(this);
    }

    // loads the tweet of the entered link and offers its video or pictures for download
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_download) {
            // An empty field shows an error. A link that is not of the TWITTER type matches
            // neither branch, so nothing happens.
            if (Utils.isEmpty(etUrl.getText().toString())) {
                etUrl.setError(getString(R.string.t_empty));
            } else if (Downloader.getUrlType(etUrl.getText().toString()) == Downloader.URL_TYPE.TWITTER) {
                // The button is hidden while loading so the same link cannot be submitted twice.
                // Both callbacks restore it.
                progressBar.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.INVISIBLE);
                // The tweet is fetched by the id Downloader derives from the link text.
                TweetUtils.loadTweet(Downloader.getTweetId(etUrl.getText().toString()), new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        // The visibility is restored before any media handling, so an exception
                        // caught below still leaves the button usable.
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            btnDownload.setVisibility(View.VISIBLE);
                            List<QualityModel> qualityModels = new ArrayList<>();
                            // No media shows a toast, a supported video takes precedence over
                            // photos, and photos come last. An empty list still opens the bottom
                            // sheet.
                            if (result.data.extendedEntities == null && result.data.entities.media == null)
                                Utils.toast(getContext(), "No media");
                            else if (TweetMediaUtils.hasSupportedVideo(result.data))
                                qualityModels = Utils.getVideoMedia(result.data.extendedEntities);
                            else if (TweetMediaUtils.hasPhoto(result.data))
                                for (MediaEntity media : TweetMediaUtils.getPhotoEntities(result.data)) {
                                    QualityModel qualityModel = new QualityModel();
                                    qualityModel.url = media.mediaUrl;
                                    qualityModel.type = Downloader.MEDIA_TYPE.PHOTO;
                                    // Built from the large size, e.g. 1024 wide and 768 high gives
                                    // "1024 * 768".
                                    qualityModel.size = media.sizes.large.w + " * " + media.sizes.large.h;

                                    qualityModels.add(qualityModel);
                                }

                            QualityBottomSheet qualityBottomSheet = new QualityBottomSheet(qualityModels, qualityListener);
                            Utils.showDialog(qualityBottomSheet, getFragmentManager());
                        } catch (Exception e) {
                            // Any exception while building the choices or showing the sheet is
                            // passed to Utils.error instead of leaving the callback.
                            Utils.error(e);
                        }
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // On a failed load the message is shown and the button returns for a
                        // retry. Once the fragment went with its screen, there is no one to tell.
                        if (isAdded())
                            Utils.toast(getContext(), e.getLocalizedMessage());
                        // Runs whether or not the fragment is still added, so the views are reset
                        // either way.
                        progressBar.setVisibility(View.INVISIBLE);
                        btnDownload.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    // puts the given link into the field and starts the download
    public void download(String url) {
        // A null link leaves the field and the screen as they are.
        if (url == null)
            return;
        etUrl.setText(url);
        // performClick goes through onClick, so the link faces the same empty and type checks as a
        // typed one. etUrl is set in init, so this needs the view to have been created.
        btnDownload.performClick();
    }
}
