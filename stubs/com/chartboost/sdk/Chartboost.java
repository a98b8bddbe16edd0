/*
 * Stand-in for the Chartboost SDK, an ad service that is not rebuilt here and that this machine's
 * registry does not serve. Once started with an app id, caching an interstitial succeeds; showing a
 * cached one logs it and reports it closed. Callbacks come on the main thread, as the SDK's do.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> CACHED = new HashMap<>();
    private static String appId;
    private static Activity host;
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void startWithAppId(Context context, String id, String signature) {
        appId = id == null || id.isEmpty() || signature == null || signature.isEmpty() ? null : id;
    }

    public static void setDelegate(ChartboostDelegate listener) {
        delegate = listener;
    }

    public static void cacheInterstitial(String location) {
        ChartboostDelegate listener = delegate;
        if (appId == null) {
            MAIN.post(() -> {
                if (listener != null) listener.didFailToLoadInterstitial(location, "Chartboost is not started");
            });
            return;
        }
        CACHED.merge(location, 1, Integer::sum);
        MAIN.post(() -> {
            if (listener != null) listener.didCacheInterstitial(location);
        });
    }

    public static boolean hasInterstitial(String location) {
        return CACHED.getOrDefault(location, 0) > 0;
    }

    public static void showInterstitial(String location) {
        if (!hasInterstitial(location)) return;
        CACHED.merge(location, -1, Integer::sum);
        Log.i(TAG, "Interstitial shown at " + location + " over " + host);
        ChartboostDelegate listener = delegate;
        MAIN.post(() -> {
            if (listener != null) listener.didCloseInterstitial(location);
        });
    }

    public static void onCreate(Activity activity) {
        host = activity;
    }

    public static void onStart(Activity activity) {
        host = activity;
    }

    public static void onResume(Activity activity) {
        host = activity;
    }

    /** The SDK pauses its views here; the stand-in shows none. */
    public static void onPause(Activity activity) {
    }

    /** The SDK stops its views here; the stand-in shows none. */
    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (host == activity) host = null;
    }
}
