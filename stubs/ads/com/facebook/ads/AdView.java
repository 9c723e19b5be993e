// Stand-in for the ad service SDK (not available here): only the members the screens call.
// The banner is an empty view: no ad is fetched or drawn.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    /**
     * Ignores the placement id and the size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
