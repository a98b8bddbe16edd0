/*
 * Loads one interstitial from AdMob, Facebook Audience Network or Chartboost, then shows it on
 * request. Each loader connects that SDK's callbacks to the listener's onAdload and onAdFinish.
 * ShowInterstitialAd looks up the provider again, this time by location, and each branch shows
 * only its own SDK's ad. So the provider named for a location at show time has to be the one
 * loaded earlier.
 */
package com.torlador.tv.streaming.adsData

import android.app.Activity
import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ChartboostDelegate
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.torlador.tv.streaming.network.AppAd
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.StartAppAdManager

/**
 * Loads and shows the interstitials of each provider. The listener hears "success" when one has
 * loaded, "failed" when loading fails, and onAdFinish() when a shown one closes.
 */
class AdManager(
    val context: Context,
    val activity: Activity,
    val listener: com.torlador.tv.streaming.utill.AdManager
) {
    /**
     * Kept from load until show. It is null until LoadAdMobInterstitialAd runs, so an AdMob show
     * before any load does nothing.
     */
    private var admobInterstitial: InterstitialAd? = null
    /**
     * Holds the ad from the latest LoadFacebookInterstitial; each load replaces it.
     */
    private var facebookInterstitial: com.facebook.ads.InterstitialAd? = null

    /** Loads the interstitial of that provider, as named by Common.CheckForInterstitialAdProvider. */
    fun LoadInterstitial(provider: String) {
        // Matching is case-insensitive, so "AdMob" also works. Any other name, "startapp"
        // included, loads nothing here.
        when (provider.lowercase()) {
            "admob" -> LoadAdMobInterstitialAd(context)
            "facebook" -> LoadFacebookInterstitial(context)
            "chartboost" -> loadChartBoost(context, activity)
        }
    }

    /**
     * Builds a new AdMob interstitial on each call, using the unit id in Common.admob_interstitial
     * at that moment, and keeps it for ShowInterstitialAd.
     */
    fun LoadAdMobInterstitialAd(context: Context) {
        val ad = InterstitialAd(context)
        ad.adUnitId = Common.admob_interstitial
        // The listener is attached before loadAd, so the load result reaches it. Every failure
        // code is reported only as "failed".
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() = listener.onAdload("success")
            override fun onAdFailedToLoad(errorCode: Int) = listener.onAdload("failed")
            override fun onAdClosed() = listener.onAdFinish()
        }
        admobInterstitial = ad
        ad.loadAd(AdRequest.Builder().build())
    }

    fun LoadFacebookInterstitial(context: Context) {
        // The placement id is read from Common when this is called, so it must already be set.
        val ad = com.facebook.ads.InterstitialAd(context, Common.facebook_placementId_interstitial)
        facebookInterstitial = ad
        val adListener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad?) = listener.onAdload("success")
            override fun onError(ad: Ad?, adError: AdError?) = listener.onAdload("failed")
            override fun onInterstitialDismissed(ad: Ad?) = listener.onAdFinish()
            override fun onInterstitialDisplayed(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }
        // The listener is passed inside the load config, which is how this Audience Network API
        // attaches it.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(adListener).build())
    }

    fun loadChartBoost(context: Context?, activity: Activity?) {
        // Chartboost keeps one global delegate, so each call replaces the previous one. Its
        // callbacks ignore the location and report to this manager's listener.
        Chartboost.setDelegate(object : ChartboostDelegate() {
            override fun didCacheInterstitial(location: String) = listener.onAdload("success")
            override fun didFailToLoadInterstitial(location: String, error: String) = listener.onAdload("failed")
            override fun didCloseInterstitial(location: String) = listener.onAdFinish()
        })
        // This only caches the ad. It appears when showChartBoost runs for the same location.
        Chartboost.cacheInterstitial(CHARTBOOST_LOCATION)
    }

    fun showFacebookInterstitialAd() {
        // Shows the ad only once it has loaded; before any load, or while one is loading, nothing
        // happens.
        facebookInterstitial?.takeIf { it.isAdLoaded }?.show()
    }

    fun showChartBoost(activity: Activity) {
        // Shows whatever Chartboost has cached under the shared location.
        Chartboost.showInterstitial(CHARTBOOST_LOCATION)
    }

    /** Shows the loaded interstitial of the provider that the ads name for that location. */
    fun ShowInterstitialAd(context: Context, location: String, ads: List<AppAd>) {
        // Example: ads [("beforevideo", "AdMob")] with location "beforevideo" give "admob", so the
        // AdMob branch runs. A location with no entry gives "", and nothing is shown. The startapp
        // branch calls StartAppAdManager, with no load made here first.
        when (Common.CheckForInterstitialAdProvider(ads, location).lowercase()) {
            "admob" -> admobInterstitial?.takeIf { it.isLoaded }?.show()
            "facebook" -> showFacebookInterstitialAd()
            "chartboost" -> showChartBoost(activity)
            "startapp" -> StartAppAdManager.startAppAd(context)
        }
    }

    companion object {
        /**
         * The single Chartboost location, used both for caching and for showing.
         */
        const val CHARTBOOST_LOCATION = "Default"
    }
}
