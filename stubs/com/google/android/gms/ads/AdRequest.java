// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {
    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
