// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a;

/** Full screen ad callback. */
public abstract class k {
    /** The ad was closed. */
    public void a() {
    }
}
