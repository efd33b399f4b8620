/*
 * A single-method callback that hands one boolean to its implementer.
 */
package limitless.android.mediadownloadertwitter.Interface;

public interface BooleanListener {
    void b(boolean b);
}
