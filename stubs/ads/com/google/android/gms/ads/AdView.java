// Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView): the ad service is
// not rebuilt here. It is an empty view that a layout can hold, and loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
