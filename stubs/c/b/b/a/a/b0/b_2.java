// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a.b0;

/** The initialisation status. */
public class b_2 {
}
