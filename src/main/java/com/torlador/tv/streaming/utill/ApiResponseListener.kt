package com.torlador.tv.streaming.utill

/** Hears how a load from the backend goes. */
interface ApiResponseListener {
    fun onStarted()
    fun onSuccess()
    fun onFailure(message: String)
}
