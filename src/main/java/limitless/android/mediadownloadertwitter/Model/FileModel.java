package limitless.android.mediadownloadertwitter.Model;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;

/**
 * One saved file. site is a drawable id; date is in milliseconds.
 */
public class FileModel {
    public String url, path, name;
    public int site;
    public long date;
    public Downloader.MEDIA_TYPE type;
    public boolean downloading;
}
