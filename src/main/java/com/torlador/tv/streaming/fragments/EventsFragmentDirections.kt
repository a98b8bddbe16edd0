/*
 * Supplies the navigation actions that leave the events screen: one to the player with two string
 * arguments, and one to the channels screen with an event, a category and a channel array. Callers
 * use the companion factories, which hide the private data classes. The navigation controller then
 * calls getActionId to route and getArguments to fill the destination's Bundle.
 */
package com.torlador.tv.streaming.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.Event
import java.io.Serializable

class EventsFragmentDirections private constructor() {
    private data class ActionEventsFragmentToPlayerScreen(
        val Urlstring: String? = "null",

        val BaseUrl: String? = "null"
    ) : NavDirections {
        override fun getActionId() = R.id.action_eventsFragment_to_playerScreen

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("Urlstring", this.Urlstring)
            result.putString("BaseUrl", this.BaseUrl)
            return result
        }
    }

    private data class ActionEventsFragmentToChannelsFragment(
        val GetEvent: Event? = null,

        val GetCategories: Category? = null,

        val ChannelList: Array<Channel>? = null
    ) : NavDirections {
        override fun getActionId() = R.id.action_eventsFragment_to_channelsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs on the class at runtime: if Event implements Parcelable it is stored
            // as a parcelable, otherwise if it is Serializable it is stored as a serializable, and
            // if it is neither the key is left out entirely.
            if (Parcelable::class.java.isAssignableFrom(Event::class.java)) {
                result.putParcelable("GetEvent", this.GetEvent as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Event::class.java)) {
                result.putSerializable("GetEvent", this.GetEvent as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                result.putParcelable("GetCategories", this.GetCategories as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                result.putSerializable("GetCategories", this.GetCategories as Serializable?)
            }

            // The array is stored under the key Channel_list, and a null array is still written as
            // a null entry.
            result.putParcelableArray("Channel_list", this.ChannelList)
            return result
        }
    }

    companion object {
        fun actionEventsFragmentToPlayerScreen(urlstring: String? = "null", baseUrl: String? = "null"):
                NavDirections = ActionEventsFragmentToPlayerScreen(urlstring, baseUrl)

        /**
         * All three arguments default to null, so a call with no arguments yields an action whose
         * entries are null.
         */
        fun actionEventsFragmentToChannelsFragment(
            getEvent: Event? = null,
            getCategories: Category? = null,
            channelList: Array<Channel>? = null
        ): NavDirections = ActionEventsFragmentToChannelsFragment(getEvent,
                getCategories, channelList)
    }
}
