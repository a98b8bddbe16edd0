/*
 * An event with its channels, written to and read from a Parcel by ChannelGroup. CREATOR rebuilds
 * one from a Parcel.
 */
package com.torlador.tv.streaming.network

import android.os.Parcel
import android.os.Parcelable

/** A live sports event and its channels. */
class Event : ChannelGroup {
    @JvmOverloads constructor(name: String? = null, live: Boolean? = null, priority: Int? = null, channels: List<Channel>? = null) :
            super(name, live, priority, channels)

    constructor(parcel: Parcel) : super(parcel)

    /**
     * getParcelable needs this CREATOR to restore an Event.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel) = Event(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Event>(size)
    }
}
