/*
 * Exercises the categories tab against three served groups: Sports at priority 2, News at priority
 * 1 and Movies, which is not live. Each check reopens the tab through openTab. It reads the names
 * held by the adapter, which shows the order, the filtering and the null rows without a name. The
 * tests cover search, the grid switch, the time filter menu and a tap that opens a category's
 * channels.
 */
package com.torlador.tv.streaming

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torlador.tv.streaming.adapter.CategoryAdapter
import com.torlador.tv.streaming.adapter.CategoryGridAdapter
import com.torlador.tv.streaming.fragments.CategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest : AppTestSupport() {
    private val categories = "[" + listOf(
        group("Sports", 2, true, channel("Soon", 10), channel("Later", 70)),
        group("News", 1, true, channel("Now", -30), channel("LastMonth", -20, months = -1), channel("Evening", 150)),
        group("Movies", 0, false, channel("Film", -30))
    ).joinToString(",") + "]"

    /**
     * Reopens the tab only when another one shows, so repeated calls keep the same fragment.
     */
    private fun categories() = openTab(R.id.categoriesFragment) as CategoriesFragment

    private fun shownNames() = (categories().binding!!.categRecycler.adapter as CategoryAdapter).list.map { it?.name }

    @Test
    fun listsLiveCategoriesByPriorityAsListOrGridAndSearches() {
        // Drops the closing bracket to append a live, unnamed category at priority 3, and serves
        // facebook native ads.
        serve(data(categories = categories.dropLast(1) + """,{"live":true,"priority":3,"channels":[${channel("Unnamed")}]}]""", appAds = ads("native" to "facebook")))
        start()
        // Movies is absent because it is not live, lower priority values come first, and null
        // marks rows without a name.
        assertEquals(listOf("News", null, "Sports", null), shownNames())
        // "new" matches News regardless of case and drops the rows without a name.
        categories().binding!!.eventEdittext.setText("new")
        assertEquals(listOf("News"), shownNames())

        categories().binding!!.ivGrid.performClick()
        assertEquals(2, (categories().binding!!.categRecycler.layoutManager as GridLayoutManager).spanCount)
        controller!!.get().findViewById<View>(R.id.eventsFragment).performClick()
        idle()
        assertTrue(categories().binding!!.categRecycler.adapter is CategoryGridAdapter)
        // After leaving and reopening the tab, the grid adapter stays and lists no slot between
        // the named rows.
        assertEquals(listOf("News", "Sports", null), shownNames())
    }

    @Test
    fun theFilterMenuOpensTheChannelsThatMatchTheTime() {
        serve(data(categories = categories))
        start()
        assertFilterMenuOpensMatchingChannels { categories().binding!!.filterCateg }
    }

    @Test
    fun tappingACategoryOpensItsChannels() {
        serve(data(categories = categories))
        val activity = start()
        // Without native ads the list is News, Sports, so row 1 is Sports with its 10- and
        // 70-minute channels.
        categories().binding!!.categRecycler.clickRow(1)
        assertEquals(R.id.channelsFragment, activity.navController!!.currentDestination!!.id)
        assertEquals(listOf("Soon", "Later"), shownChannels())
    }
}
