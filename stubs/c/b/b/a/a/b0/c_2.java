// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a.b0;

/** Told when initialisation is complete. */
public interface c_2 {
    void a(b_2 status);
}
