/*
 * Lists events through ChannelGroupAdapter, in item_list_layout rows unless a subclass passes
 * another row layout. Tapping an event leads to the channels screen, with that event as its
 * argument.
 */
package com.torlador.tv.streaming.adapter

import android.content.Context
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.fragments.EventsFragmentDirections
import com.torlador.tv.streaming.network.DataModel
import com.torlador.tv.streaming.network.Event
import com.torlador.tv.streaming.utill.PassData

/** The events as a linear list; EventGridAdapter shows them as a grid. */
open class EventAdapter(
    context: Context,
    list: List<Event?>,
    adType: String,
    passData: PassData,
    dataModel: DataModel,
    rowLayout: Int = R.layout.item_list_layout
) : ChannelGroupAdapter<Event>(context, list, adType, passData, rowLayout) {

    /**
     * The event fills the first argument, GetEvent, which ChannelsFragment checks before the
     * category and the channel array.
     */
    override fun direction(item: Event) =
        EventsFragmentDirections.actionEventsFragmentToChannelsFragment(item, null, null)
}
