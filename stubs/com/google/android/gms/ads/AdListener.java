// Part of a plain stand-in for the ads service, which is not rebuilt here: it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
