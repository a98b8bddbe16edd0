/*
 * Shows the StartApp SDK's ad on the given context through one static call.
 */
package com.torlador.tv.streaming.utill

import android.content.Context
import com.startapp.sdk.adsbase.StartAppAd

/** Shows the StartApp interstitial. */
object StartAppAdManager {
    fun startAppAd(context: Context) {
        StartAppAd.showAd(context)
    }
}
