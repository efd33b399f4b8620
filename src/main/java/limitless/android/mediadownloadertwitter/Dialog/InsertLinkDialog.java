/*
 * Takes a tweet link from the user and, on the download button, checks it with
 * Downloader.getUrlType, parses its id with Downloader.getTweetId and loads the tweet through
 * TweetUtils. While the request runs, the progress bar takes the place of the download button, and
 * both callbacks swap them back. A loaded tweet is handed once to listener, and then the dialog
 * closes.
 */
package limitless.android.mediadownloadertwitter.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Interface.Listener;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.Utils;
import limitless.android.mediadownloadertwitter.databinding.DialogInsertLinkBinding;

public class InsertLinkDialog extends DialogFragment implements View.OnClickListener {
    private DialogInsertLinkBinding binding;
    /**
     * Receives the loaded tweet; may be null, in which case a loaded tweet is dropped.
     */
    private Listener<Tweet> listener;

    public InsertLinkDialog(Listener<Tweet> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogInsertLinkBinding.inflate(inflater,container,false);
        // getDialog is already available here because the dialog is created before the view. The
        // layout goes straight into the dialog rather than being returned as the fragment's view.
        getDialog().setContentView(binding.getRoot());
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().width= LinearLayout.LayoutParams.MATCH_PARENT;
        init();
        // The superclass result, which is null for a plain Fragment, leaves the fragment without a
        // view of its own, so the dialog shows only the content set above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init(){
        binding.buttonCancel.setOnClickListener(this);
        binding.buttonDownload.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.button_cancel){
            dismiss();
        }else if (v.getId()==R.id.button_download){
            // getUrlType returns null for an unknown site, and the comparison just fails. So any
            // link that is not a Twitter link does nothing and shows no message.
            if (Downloader.getUrlType(binding.editTextUrl.getText().toString()) == Downloader.URL_TYPE.TWITTER) {
                // Hiding the button while the request runs keeps a second tap from starting
                // another load.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.buttonDownload.setVisibility(View.INVISIBLE);
                // The id is parsed from the text after "status/". A link that yields no number
                // makes getTweetId throw here, before any request starts.
                TweetUtils.loadTweet(Downloader.getTweetId(binding.editTextUrl.getText().toString()), new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.buttonDownload.setVisibility(View.VISIBLE);
                        // If listener is null or no tweet came back, the dialog stays open. A tweet
                        // that comes once the dialog went with its screen is dropped.
                        if(listener!=null &&result!=null && result.data!=null && isAdded()){
                            listener.data(result.data);
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // Shows the Twitter error text; the button comes back so the user can
                        // retry. Once the dialog went with its screen, there is no one to tell.
                        if (isAdded())
                            Utils.toast(getContext(),e.getLocalizedMessage());
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.buttonDownload.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
