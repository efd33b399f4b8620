package limitless.android.mediadownloadertwitter.Model;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;

/**
 * One downloadable variant: quality and size are the row's labels, sizeM its fetched byte size.
 */
public class QualityModel {
    public String url, quality, size, sizeM;
    public Downloader.MEDIA_TYPE type;
}
