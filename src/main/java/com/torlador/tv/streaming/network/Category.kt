/*
 * A category of channels, written to and read from a Parcel by ChannelGroup. CREATOR rebuilds one
 * from a Parcel.
 */
package com.torlador.tv.streaming.network

import android.os.Parcel
import android.os.Parcelable

/** A category of TV channels. */
class Category : ChannelGroup {
    @JvmOverloads constructor(name: String? = null, live: Boolean? = null, priority: Int? = null, channels: List<Channel>? = null) :
            super(name, live, priority, channels)

    /**
     * Reads the fields in the same order ChannelGroup writes them.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
