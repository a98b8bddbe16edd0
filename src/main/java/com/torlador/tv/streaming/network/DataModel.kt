package com.torlador.tv.streaming.network

/** The backend's answer, mapped from its JSON by these names. */
class DataModel(
    var app_version: String? = null,
    var events: List<Event>? = null,
    var categories: List<Category>? = null,
    var app_ads: List<AppAd>? = null,
    var application_configurations: List<ApplicationConfiguration>? = null
)
