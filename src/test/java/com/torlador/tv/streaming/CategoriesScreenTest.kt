package com.torlador.tv.streaming

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlador.tv.streaming.adapter.CategoryAdapter
import com.torlador.tv.streaming.adapter.CategoryGridAdapter
import com.torlador.tv.streaming.adapter.ChannelAdAdapter
import com.torlador.tv.streaming.fragments.CategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest : AppTestSupport() {
    private val categories = "[" + listOf(
        group("Sports", 2, true, channel("Soon", 10), channel("Later", 60)),
        group("News", 1, true, channel("Now", -30)),
        group("Movies", 0, false, channel("Film", -30))
    ).joinToString(",") + "]"

    private fun categories(): CategoriesFragment {
        val activity = controller!!.get()
        if (activity.navController!!.currentDestination!!.id != R.id.categoriesFragment) {
            activity.findViewById<View>(R.id.categoriesFragment).performClick()
            idle()
        }
        return screen() as CategoriesFragment
    }

    private fun shownNames() = (categories().binding!!.categRecycler.adapter as CategoryAdapter).list.map { it?.name }

    private fun shownChannels() = ((screen().view as RecyclerView).adapter as ChannelAdAdapter).list!!.map { it?.name }

    @Test
    fun listsLiveCategoriesByPriorityAsListOrGridAndSearches() {
        serve(data(categories = categories, appAds = ads("native" to "facebook")))
        start()
        assertEquals(listOf("News", null, "Sports"), shownNames())
        categories().binding!!.eventEdittext.setText("new")
        assertEquals(listOf("News"), shownNames())

        categories().binding!!.ivGrid.performClick()
        assertEquals(2, (categories().binding!!.categRecycler.layoutManager as GridLayoutManager).spanCount)
        controller!!.get().findViewById<View>(R.id.eventsFragment).performClick()
        idle()
        assertTrue(categories().binding!!.categRecycler.adapter is CategoryGridAdapter)
        assertEquals(listOf("News", "Sports"), shownNames())
    }

    @Test
    fun theFilterMenuOpensTheChannelsThatMatchTheTime() {
        serve(data(categories = categories))
        val activity = start()
        for ((item, expected) in listOf(R.id.live to "Now", R.id.within_few_minutes to "Soon", R.id.more_than_an_hour to "Later")) {
            categories().binding!!.filterCateg.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
            idle()
            assertEquals(R.id.channelsFragment, activity.navController!!.currentDestination!!.id)
            assertEquals(listOf(expected), shownChannels())
            activity.navController!!.popBackStack()
            idle()
        }
    }

    @Test
    fun tappingACategoryOpensItsChannels() {
        serve(data(categories = categories))
        val activity = start()
        categories().binding!!.categRecycler.clickRow(1)
        assertEquals(R.id.channelsFragment, activity.navController!!.currentDestination!!.id)
        assertEquals(listOf("Soon", "Later"), shownChannels())
    }
}
