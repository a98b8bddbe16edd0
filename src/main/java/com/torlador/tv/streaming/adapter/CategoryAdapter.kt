/*
 * Lists categories through ChannelGroupAdapter, in item_list_layout rows unless a subclass passes
 * another row layout. Tapping a category leads to the channels screen, with that category as its
 * argument.
 */
package com.torlador.tv.streaming.adapter

import android.content.Context
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.fragments.CategoriesFragmentDirections
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.DataModel
import com.torlador.tv.streaming.utill.PassData

/** The categories as a linear list; CategoryGridAdapter shows them as a grid. */
open class CategoryAdapter(
    context: Context,
    list: List<Category?>,
    adType: String,
    passData: PassData,
    dataModel: DataModel,
    rowLayout: Int = R.layout.item_list_layout
) : ChannelGroupAdapter<Category>(context, list, adType, passData, rowLayout) {

    /**
     * The category goes in the second argument, GetCategories, and the event and channel array
     * stay null. ChannelsFragment finds no event, so it reads the category's channels.
     */
    override fun direction(item: Category) =
        CategoriesFragmentDirections.actionCategoriesFragmentToChannelsFragment(null, item, null)
}
