package com.torlador.tv.streaming.utill

/** Hears from adsData.AdManager: "success" or "failed" when an interstitial loads, and its close. */
interface AdManager {
    fun onAdload(value: String)
    fun onAdFinish()
}
