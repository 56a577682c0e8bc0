// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/** An ad load error. */
public class LoadAdError {
}
