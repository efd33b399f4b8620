/*
 * Builds a download dialog: onCreateDialog inflates the layout and calls init, which wires the
 * cancel button, shows the file name, configures PRDownloader and starts the transfer. From then
 * on, the progress listener and the two completion callbacks update the view and the caller's
 * listener. Both onClick and onDestroy stop requests through PRDownloader.cancelAll.
 */
package limitless.android.mediadownloadertwitter.Dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import limitless.android.mediadownloadertwitter.Interface.BooleanListener;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.R;

/**
 * Downloads one FileModel with PRDownloader and shows byte progress. It reports once through
 * booleanListener (true on completion, false on error or cancel) and dismisses itself in every
 * case, also when the download ends while the app is in the background. Destroyed with its screen,
 * it cancels the download, which then reports nothing.
 */
public class DownloadDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Supplies the url, folder path and file name for the request, and the name shown in the
     * message.
     */
    private FileModel fm;
    private ProgressBar progressBar;
    private MaterialTextView tvMsg;
    private MaterialButton btnCancel;
    /**
     * May be null; every report checks it before calling.
     */
    private BooleanListener booleanListener;

    public DownloadDialog(FileModel fm, BooleanListener booleanListener) {
        super();
        this.fm = fm;
        this.booleanListener = booleanListener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.dialog_download, null);
        dialog.setContentView(inflate);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is widened to the full screen width.
        dialog.getWindow().getAttributes().width= LinearLayout.LayoutParams.MATCH_PARENT;
        init(inflate);
        return dialog;
    }

    private void init(View inflate) {
        progressBar = inflate.findViewById(R.id.progressBar);
        tvMsg = inflate.findViewById(R.id.textView_msg);
        btnCancel = inflate.findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(this);
        tvMsg.setText(getString(R.string.is_downloading,fm.name));
        // Both timeouts are 30,000 ms, which is 30 seconds. The database option lets PRDownloader
        // keep request state between runs.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        // Runs every time the dialog is built, and must come before download so the config above
        // applies.
        PRDownloader.initialize(getContext(),config);
        // The file is saved under fm.path with fm.name as its name.
        PRDownloader.download(fm.url,fm.path,fm.name).build().setOnProgressListener((Progress progress) ->{
            // The maximum is reset on each update from the total size. For example, with 5,000,000
            // total bytes and 2,500,000 received, the bar shows half.
            progressBar.setMax((int) progress.totalBytes);
            progressBar.setProgress((int) progress.currentBytes);
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (booleanListener!=null){
                    booleanListener.b(true);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(com.downloader.Error error) {
                if (booleanListener!=null){
                    booleanListener.b(false);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.button_cancel){
            if (booleanListener!=null){
                booleanListener.b(false);
            }
            // cancelAll stops every PRDownloader request, not only this one.
            PRDownloader.cancelAll();
            // Dismissing leads to onDestroy, which calls cancelAll a second time with nothing left
            // to cancel.
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        PRDownloader.cancelAll();
        super.onDestroy();
    }
}
