/* Stand-in for Chartboost's delegate: the interstitial callbacks that the app listens to. */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, String error) {
    }

    public void didCloseInterstitial(String location) {
    }
}
