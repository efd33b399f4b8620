// Part of the stand-in for the Twitter Kit client, which no registry here serves.
// loadTweet reads the tweet's JSON over HTTP from the base address in the system property
// twitter.api.base and answers on the main thread.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TweetUtils {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        new Thread(() -> {
            try {
                String base = System.getProperty("twitter.api.base", "https://api.twitter.com/1.1/");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "statuses/show.json?tweet_mode=extended&id=" + tweetId).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                try (InputStream in = connection.getInputStream()) {
                    Tweet tweet = new Tweet(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                    main.post(() -> callback.success(new Result<>(tweet)));
                }
            } catch (IOException | JSONException e) {
                main.post(() -> callback.failure(new TwitterException(e.getMessage(), e)));
            }
        }).start();
    }
}
