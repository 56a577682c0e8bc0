// Stand-in for the mobile ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.b.b.a.a.j;

/** The banner view that layouts declare. */
public class AdView extends j {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
