/*
 * Stand-in for the Play services ads SDK's banner, which no registry here serves: there is no ad
 * service here, so the banner stays the empty strip its layout draws.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
