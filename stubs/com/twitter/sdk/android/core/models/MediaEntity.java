// Part of the stand-in for the Twitter Kit client, which no registry here serves.
package com.twitter.sdk.android.core.models;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEntity {
    public final String mediaUrl, type;
    public final Sizes sizes;
    public final VideoInfo videoInfo;

    MediaEntity(JSONObject json) throws JSONException {
        // Unlike Twitter Kit, which keeps media_url_https in a separate field, mediaUrl here falls
        // back to it.
        mediaUrl = json.optString("media_url", json.optString("media_url_https"));
        type = json.getString("type");
        sizes = new Sizes(json.getJSONObject("sizes").getJSONObject("large"));
        JSONObject video = json.optJSONObject("video_info");
        videoInfo = video == null ? null : new VideoInfo(video);
    }

    public static class Sizes {
        public final Size large;

        Sizes(JSONObject large) throws JSONException {
            this.large = new Size(large.getInt("w"), large.getInt("h"));
        }
    }

    public static class Size {
        public final int w, h;

        Size(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }
}
