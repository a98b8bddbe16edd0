/*
 * Stand-in for the StartApp SDK, an ad service that is not rebuilt here and that this machine's
 * registry does not serve: showing an interstitial logs it, as if shown and closed at once.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static boolean showAd(Context context) {
        Log.i("StartAppAd", "Interstitial shown over " + context);
        return true;
    }
}
