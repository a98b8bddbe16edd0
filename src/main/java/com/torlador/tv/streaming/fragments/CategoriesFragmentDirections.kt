/*
 * Builds the navigation action from the categories screen to the channels screen, together with
 * its arguments. The companion's factory wraps three optional values in a private data class. That
 * class's getArguments writes them into a Bundle under the keys ChannelsFragment reads.
 */
package com.torlador.tv.streaming.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.Event

/**
 * The private constructor leaves the companion's factory as the only way in.
 */
class CategoriesFragmentDirections private constructor() {
    /**
     * Because this is a data class, two actions with equal arguments compare equal. ChannelList is
     * an array, so it is compared by reference.
     */
    private data class ActionCategoriesFragmentToChannelsFragment(
        val GetEvent: Event? = null,

        val GetCategories: Category? = null,

        val ChannelList: Array<out Channel>? = null
    ) : NavDirections {
        /**
         * NavController.navigate throws IllegalArgumentException if the current destination has no
         * action with this id.
         */
        override fun getActionId() = R.id.action_categoriesFragment_to_channelsFragment

        /** The same keys as EventsFragmentDirections writes, which ChannelsFragment reads. */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Null values are still put, so each key is present, and getParcelable on the reading
            // side returns null for them.
            result.putParcelable("GetEvent", this.GetEvent)
            result.putParcelable("GetCategories", this.GetCategories)
            result.putParcelableArray("Channel_list", this.ChannelList)
            return result
        }
    }

    companion object {
        /**
         * Every argument defaults to null, so a caller passes only the one it needs.
         * CategoryAdapter passes just the category.
         */
        fun actionCategoriesFragmentToChannelsFragment(
            getEvent: Event? = null,
            getCategories: Category? = null,
            channelList: Array<out Channel>? = null
        ): NavDirections = ActionCategoriesFragmentToChannelsFragment(getEvent, getCategories, channelList)
    }
}
