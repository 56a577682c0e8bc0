// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a;

/** An ad request. */
public class f {
    public f(a_2 builder) {
    }

    /** Builds a request. */
    public static class a_2 {
    }
}
