/*
 * Carries one channel through a Parcel as a navigation argument. writeToParcel writes its five
 * fields, and the Parcel constructor reads them back in the same order.
 */
package com.torlador.tv.streaming.network

import android.os.Parcel
import android.os.Parcelable

/** A stream; its date reads "yyyy/MM/dd HH:mm". */
data class Channel(
    var name: String? = null,
    var date: String? = null,
    var url: String? = null,
    var image_url: String? = null,
    var live: Boolean? = null
) : Parcelable {

    /**
     * The reads must follow writeToParcel's order exactly; swapping two would, for example, put
     * the date into name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(date)
        dest.writeString(url)
        dest.writeString(image_url)
        // writeValue keeps a null live distinct from false.
        dest.writeValue(live)
    }

    /**
     * Returns 0 because a channel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Channel> {
        /**
         * getParcelableArray and createTypedArrayList rebuild channels through this.
         */
        override fun createFromParcel(parcel: Parcel) = Channel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
    }
}
