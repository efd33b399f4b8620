// Part of the stand-in for the Twitter Kit client, which no registry here serves.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
