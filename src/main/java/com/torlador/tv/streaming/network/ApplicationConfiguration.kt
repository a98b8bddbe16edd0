package com.torlador.tv.streaming.network

/** One key and value of the splash notice's configuration. */
class ApplicationConfiguration(
    var key: String? = null,
    var value: String? = null
)
