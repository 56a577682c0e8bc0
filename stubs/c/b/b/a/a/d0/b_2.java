// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a.d0;

import c.b.b.a.a.l;

/** Interstitial load callback. */
public abstract class b_2 {
    /** The load failed. */
    public void a(l error) {
    }

    /** The load succeeded: the ad is an {@link a_2}. */
    public void b(Object ad) {
    }
}
