// Part of the stand-in for the Twitter Kit client, which no registry here serves.
package com.twitter.sdk.android.core.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Twitter Kit's VideoInfo also has aspectRatio and durationMillis, but only variants are read
 * here.
 */
public class VideoInfo {
    public final List<Variant> variants = new ArrayList<>();

    VideoInfo(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("variants");
        for (int i = 0; i < array.length(); i++)
            variants.add(new Variant(array.getJSONObject(i)));
    }

    public static class Variant {
        public final long bitrate;
        public final String contentType, url;

        Variant(JSONObject json) throws JSONException {
            bitrate = json.optLong("bitrate");
            contentType = json.getString("content_type");
            url = json.getString("url");
        }
    }
}
