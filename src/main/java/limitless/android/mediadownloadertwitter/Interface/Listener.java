/*
 * A generic single-method callback that passes one value of type T.
 */
package limitless.android.mediadownloadertwitter.Interface;

public interface Listener<T> {
    void data(T t);
}
