// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/** Banner listener. */
public abstract class AdListener {
    /** The banner has loaded. */
    public void onAdLoaded() {
    }
}
