package com.torlador.tv.streaming.utill

/** The screen that a channel list adapter belongs to; the adapters call nothing on it. */
interface AdapterListener
