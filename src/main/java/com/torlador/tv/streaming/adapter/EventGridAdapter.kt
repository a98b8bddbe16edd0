package com.torlador.tv.streaming.adapter

import android.content.Context
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.network.DataModel
import com.torlador.tv.streaming.network.Event
import com.torlador.tv.streaming.utill.PassData

/** The events as a grid of cells. */
class EventGridAdapter(context: Context, list: List<Event?>, adType: String, passData: PassData, dataModel: DataModel) :
    EventAdapter(context, list, adType, passData, dataModel, R.layout.item_grid_layout)
