package com.torlador.tv.streaming.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.ChannelGroup
import com.torlador.tv.streaming.utill.AdapterListener
import com.torlador.tv.streaming.utill.PassData

/**
 * A list of events or categories, a row each showing the name. A null entry is a native ad slot,
 * made and loaded by a ChannelAdAdapter whose one entry is such a slot. A tap hands the direction
 * to the channels screen to PassData.GetData.
 */
abstract class ChannelGroupAdapter<T : ChannelGroup>(
    val context: Context,
    var list: List<T?>,
    adType: String,
    val passData: PassData,
    private val rowLayout: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    private val adSlots = ChannelAdAdapter(
        context, listOf<Channel?>(null) as List<Channel>, adType, passData, object : AdapterListener {})

    /** The direction to the channels screen of that item. */
    abstract fun direction(item: T): NavDirections

    fun filterList(filtered: List<T?>) {
        list = filtered
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = if (list[position] == null) adSlots.getItemViewType(0) else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != ITEM) return adSlots.onCreateViewHolder(parent, viewType)
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position] ?: return adSlots.onBindViewHolder(holder, 0)
        holder.itemView.findViewById<TextView>(R.id.item_name).text = item.name
        holder.itemView.setOnClickListener { passData.GetData(direction(item)) }
    }

    companion object {
        private const val ITEM = 0
    }
}
