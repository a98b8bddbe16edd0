package com.torlador.tv.streaming.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.adapter.ChannelAdAdapter
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.Event
import com.torlador.tv.streaming.utill.AdapterListener
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.PassData

/**
 * The channels of the event ("GetEvent"), of the category ("GetCategories") or of the array
 * ("Channel_list") that it is given. A tap shows the "beforevideo" interstitial when one has loaded
 * and opens the player when it closes, else opens the player at once.
 */
class ChannelsFragment : InterstitialScreen(), PassData, AdapterListener {
    var pendingAction: NavDirections? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recycler = inflater.inflate(R.layout.fragment_channels, container, false) as RecyclerView
        val args = arguments
        val channels = args?.getParcelable<Event>("GetEvent")?.channels
            ?: args?.getParcelable<Category>("GetCategories")?.channels
            ?: args?.getParcelableArray("Channel_list")?.map { it as Channel }
            ?: emptyList()
        val withSlots = if (Common.native_provider.equals("facebook", true)) withAdSlots(channels) else channels
        recycler.layoutManager = LinearLayoutManager(context)
        @Suppress("UNCHECKED_CAST")
        recycler.adapter = ChannelAdAdapter(requireContext(), withSlots as List<Channel>, Common.native_provider, this, this)
        loadInterstitial(Common.before)
        return recycler
    }

    /** A null ad slot before every fifth channel from the second on, and after a single channel. */
    private fun withAdSlots(channels: List<Channel>): List<Channel?> {
        val slots = mutableListOf<Channel?>()
        channels.forEachIndexed { i, channel ->
            if (i % 5 == 1) slots.add(null)
            slots.add(channel)
        }
        if (channels.size == 1) slots.add(null)
        return slots
    }

    override fun GetData(viewId: NavDirections) {
        pendingAction = viewId
        if (!showInterstitial("beforevideo")) openPlayer(viewId)
    }

    override fun onAdFinish() {
        pendingAction?.let { openPlayer(it) }
    }

    private fun openPlayer(direction: NavDirections) {
        if (findNavController().currentDestination?.id == R.id.channelsFragment) findNavController().navigate(direction)
    }
}
