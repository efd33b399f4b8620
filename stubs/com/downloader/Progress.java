// Part of the stand-in for PRDownloader, which no registry here serves.
package com.downloader;

public class Progress {
    // totalBytes is -1 when the server sends no length.
    public final long currentBytes, totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
