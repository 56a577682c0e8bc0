// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a;

/** Banner listener. */
public abstract class c_2 {
    /** The banner has loaded. */
    public void e() {
    }
}
