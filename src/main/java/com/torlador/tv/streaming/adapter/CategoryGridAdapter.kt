package com.torlador.tv.streaming.adapter

import android.content.Context
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.DataModel
import com.torlador.tv.streaming.utill.PassData

/** The categories as a grid of cells. */
class CategoryGridAdapter(context: Context, list: List<Category?>, adType: String, passData: PassData, dataModel: DataModel) :
    CategoryAdapter(context, list, adType, passData, dataModel, R.layout.item_grid_layout)
