package com.torlador.tv.streaming.network

import android.os.Parcel
import android.os.Parcelable

/** What an event and a category hold: a name, a live flag, a priority and their channels. */
abstract class ChannelGroup(
    var name: String? = null,
    var live: Boolean? = null,
    var priority: Int? = null,
    var channels: List<Channel>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.createTypedArrayList(Channel.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeValue(live)
        dest.writeValue(priority)
        dest.writeTypedList(channels)
    }

    override fun describeContents() = 0
}
