/*
 * Exercises the events tab against four served groups. Second has priority 2 and First has
 * priority 1, with channels spread around the current time. Hidden is not live, and Empty is live
 * but has no channels. The tests read the names the adapter holds to check order, filtering and
 * null rows. They also cover how the native ad provider adds slots, whether the grid choice lasts
 * when the tab is reopened, search, the time filter and tapping an event.
 */
package com.torlador.tv.streaming

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlador.tv.streaming.adapter.EventAdapter
import com.torlador.tv.streaming.adapter.EventGridAdapter
import com.torlador.tv.streaming.fragments.EventsFragment
import com.torlador.tv.streaming.network.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsScreenTest : AppTestSupport() {
    private val events = "[" + listOf(
        group("Second", 2, true, channel("Soon", 10), channel("Later", 70)),
        group("First", 1, true, channel("Now", -30), channel("Old", -30, live = false), channel("LastMonth", -20, months = -1), channel("Evening", 150)),
        group("Hidden", 0, false, channel("Off", -30)),
        group("Empty", 3, true)
    ).joinToString(",") + "]"

    private fun events() = screen() as EventsFragment

    private fun shownNames() = (events().binding!!.eventRecycler.adapter as EventAdapter).list.map { it?.name }

    @Test
    fun listsLiveEventsWithChannelsByPriorityWithNativeAdSlots() {
        serve(data(events = events, appAds = ads("native" to "facebook")))
        start()
        assertTrue(events().binding!!.eventRecycler.layoutManager is LinearLayoutManager)
        // Hidden is dropped for not being live and Empty for having no channels; the null is the
        // facebook native slot.
        assertEquals(listOf("First", null, "Second"), shownNames())
    }

    @Test
    fun theGridChoiceHoldsWhenTheTabOpensAgain() {
        serve(data(events = events, appAds = ads("native" to "admob")))
        val activity = start()
        events().binding!!.ivGrid.performClick()
        val recycler = events().binding!!.eventRecycler
        assertEquals(2, (recycler.layoutManager as GridLayoutManager).spanCount)
        assertTrue(recycler.adapter is EventGridAdapter)

        // Switching tabs and back rebuilds the fragment, yet the grid adapter must come back.
        activity.findViewById<android.view.View>(R.id.categoriesFragment).performClick()
        idle()
        activity.findViewById<android.view.View>(R.id.eventsFragment).performClick()
        idle()
        assertTrue(events().binding!!.eventRecycler.adapter is EventGridAdapter)
        // The grid list holds no ad slot, while the linear list below shows admob's slot again.
        assertEquals(listOf("First", "Second"), shownNames())

        events().binding!!.ivLinear.performClick()
        assertEquals(listOf("First", null, "Second"), shownNames())
    }

    @Test
    fun searchNarrowsTheListByNameAndClearingRestoresIt() {
        // Appends a live event with no name at priority 4 by replacing the closing bracket.
        serve(data(events = events.dropLast(1) + """,{"live":true,"priority":4,"channels":[${channel("Unnamed")}]}]"""))
        start()
        // The search ignores case, so "SEC" finds Second only.
        events().binding!!.eventEdittext.setText("SEC")
        assertEquals(listOf("Second"), shownNames())
        events().binding!!.eventEdittext.setText("")
        // Clearing restores the full list; with no native ads, the null is the unnamed event.
        assertEquals(listOf("First", "Second", null), shownNames())
    }

    @Test
    fun theFilterMenuOpensTheChannelsThatMatchTheTime() {
        serve(data(events = events))
        start()
        assertFilterMenuOpensMatchingChannels { events().binding!!.filterEvents }
    }

    @Test
    fun tappingAnEventOpensItsChannels() {
        serve(data(events = events))
        val activity = start()
        // With no ads the list is First, Second, so row 1 opens Second's channels.
        events().binding!!.eventRecycler.clickRow(1)
        assertEquals(R.id.channelsFragment, activity.navController!!.currentDestination!!.id)
        assertEquals(listOf("Soon", "Later"), shownChannels())
    }
}
