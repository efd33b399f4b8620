// Part of the stand-in for PRDownloader, which no registry here serves. A cancelled request
// deletes what it wrote and reports nothing.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final PRDownloaderConfig config;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, File file, PRDownloaderConfig config) {
        this.url = url;
        this.file = file;
        this.config = config;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    void cancel() {
        cancelled = true;
    }

    /**
     * Unlike PRDownloader, whose start returns an int download id for cancelling one request, this
     * returns nothing, so requests stop only all together through PRDownloader.cancelAll.
     */
    public void start(OnDownloadListener listener) {
        PRDownloader.running.add(this);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                if (connection.getResponseCode() >= 400)
                    throw new IOException("HTTP " + connection.getResponseCode());
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    long current = 0;
                    for (int read; !cancelled && (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        current += read;
                        Progress progress = new Progress(current, total);
                        if (progressListener != null)
                            main.post(() -> progressListener.onProgress(progress));
                    }
                }
                if (cancelled)
                    file.delete();
                else main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                file.delete();
                // The Error sent here carries nothing, unlike PRDownloader's, which tells server
                // errors from connection errors.
                if (!cancelled)
                    main.post(() -> listener.onError(new Error()));
            } finally {
                PRDownloader.running.remove(this);
            }
        }).start();
    }
}
