// Stand-in for PRDownloader, which no registry here serves: a plain download over URLConnection
// off the main thread, with progress and the result on the main thread.
package com.downloader;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PRDownloader {
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final List<DownloadRequest> running = new CopyOnWriteArrayList<>();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, new File(dirPath, fileName), config);
    }

    public static void cancelAll() {
        for (DownloadRequest request : running)
            request.cancel();
    }
}
