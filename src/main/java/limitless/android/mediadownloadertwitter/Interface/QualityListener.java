/*
 * A callback that receives one QualityModel, a single downloadable media variant.
 */
package limitless.android.mediadownloadertwitter.Interface;

import limitless.android.mediadownloadertwitter.Model.QualityModel;

public interface QualityListener {
    void quality(QualityModel model);
}
