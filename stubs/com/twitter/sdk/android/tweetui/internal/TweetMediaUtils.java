// Part of the stand-in for the Twitter Kit client, which no registry here serves.
package com.twitter.sdk.android.tweetui.internal;

import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class TweetMediaUtils {

    // A video or an animated GIF with variants in the extended entities.
    public static boolean hasSupportedVideo(Tweet tweet) {
        if (tweet.extendedEntities == null || tweet.extendedEntities.media == null)
            return false;
        for (MediaEntity media : tweet.extendedEntities.media)
            if (media.videoInfo != null && ("video".equals(media.type) || "animated_gif".equals(media.type)))
                return true;
        return false;
    }

    public static boolean hasPhoto(Tweet tweet) {
        return !getPhotoEntities(tweet).isEmpty();
    }

    // The photos of the extended entities, else of the entities.
    public static List<MediaEntity> getPhotoEntities(Tweet tweet) {
        List<MediaEntity> all = tweet.extendedEntities != null && tweet.extendedEntities.media != null ? tweet.extendedEntities.media : tweet.entities.media;
        List<MediaEntity> photos = new ArrayList<>();
        if (all != null)
            for (MediaEntity media : all)
                if ("photo".equals(media.type))
                    photos.add(media);
        return photos;
    }
}
