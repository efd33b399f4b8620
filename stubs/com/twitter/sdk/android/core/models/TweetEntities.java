// Part of the stand-in for the Twitter Kit client, which no registry here serves.
// media is null when the JSON has none.
package com.twitter.sdk.android.core.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TweetEntities {
    public List<MediaEntity> media;

    TweetEntities(JSONObject json) throws JSONException {
        JSONArray array = json == null ? null : json.optJSONArray("media");
        if (array == null)
            return;
        media = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            media.add(new MediaEntity(array.getJSONObject(i)));
    }
}
