// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/** Full screen ad callback. */
public abstract class FullScreenContentCallback {
    /** The ad was closed. */
    public void onAdDismissedFullScreenContent() {
    }
}
