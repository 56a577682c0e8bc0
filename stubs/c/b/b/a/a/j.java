// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package c.b.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The banner view: a plain grey block; every load succeeds, reported later on the main thread. */
public class j extends View {
    private c_2 listener;

    public j(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void a(f request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.e();
                }
            }
        });
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }
}
