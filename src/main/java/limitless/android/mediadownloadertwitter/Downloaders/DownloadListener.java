/*
 * Callbacks reporting a saved path, progress or an error, each with a media count.
 */
package limitless.android.mediadownloadertwitter.Downloaders;

public interface DownloadListener {
    void download(String path,int mediaCount);
    void progress( int progress,int mediaCount);
    void error(Exception e,int mediaCount);
}
