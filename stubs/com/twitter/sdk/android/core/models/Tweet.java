// Part of the stand-in for the Twitter Kit client, which no registry here serves.
// A tweet as the v1.1 API's JSON gives it; extendedEntities is null when the JSON has none.
package com.twitter.sdk.android.core.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Tweet {
    public final TweetEntities entities, extendedEntities;

    public Tweet(JSONObject json) throws JSONException {
        entities = new TweetEntities(json.optJSONObject("entities"));
        JSONObject extended = json.optJSONObject("extended_entities");
        extendedEntities = extended == null ? null : new TweetEntities(extended);
    }
}
