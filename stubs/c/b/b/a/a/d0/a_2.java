// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.b.a.a.f;
import c.b.b.a.a.k;

/**
 * An interstitial. Every load succeeds; showing one stands for a user who closes it at once.
 * Results come back later on the main thread, never inside the call.
 */
public class a_2 {
    private k callback;

    public static void a(Context context, String unitId, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    /** Sets the callback told when this ad closes. */
    public void b(k fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /** Shows this ad; it closes at once, reported to the callback set by then. */
    public void c(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }
}
