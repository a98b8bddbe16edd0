package com.torlador.tv.streaming.network

/** The ad provider (admob, facebook, chartboost, startApp) that serves one ad location. */
class AppAd(
    var ad_location: String? = null,
    var ad_provider: String? = null
)
