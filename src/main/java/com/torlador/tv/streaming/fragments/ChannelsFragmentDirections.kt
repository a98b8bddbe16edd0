/*
 * Builds the navigation action from the channels screen to the player screen, carrying two
 * optional string arguments that the player reads back from a Bundle by key.
 */
package com.torlador.tv.streaming.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlador.tv.streaming.R

class ChannelsFragmentDirections private constructor() {
    private data class ActionChannelsFragmentToPlayerScreen(
        val Urlstring: String? = "null",

        val BaseUrl: String? = "null"
    ) : NavDirections {
        override fun getActionId() = R.id.action_channelsFragment_to_playerScreen

        /**
         * Both keys are always written, even when a value is null, so the receiver always finds
         * the key present.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("Urlstring", this.Urlstring)
            result.putString("BaseUrl", this.BaseUrl)
            return result
        }
    }

    companion object {
        fun actionChannelsFragmentToPlayerScreen(urlstring: String? = "null", baseUrl: String? = "null"):
                NavDirections = ActionChannelsFragmentToPlayerScreen(urlstring, baseUrl)
    }
}
