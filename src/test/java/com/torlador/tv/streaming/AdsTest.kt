/*
 * Checks where ads appear as the served app_ads list maps each location to a provider. Each test
 * serves one live event group with one channel, starts MainActivity, and then taps through the
 * screens. Interstitials are counted from captured log entries under the Chartboost tag that start
 * with "Interstitial shown". The count is cumulative within a test, so each later assertion
 * expects one more.
 */
package com.torlador.tv.streaming

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdView
import com.torlador.tv.streaming.fragments.CategoriesFragment
import com.torlador.tv.streaming.fragments.EventsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTestSupport() {
    private val events = "[${group("Final", 1, true, channel("One"))}]"

    private fun chartboostShown() = ShadowLog.getLogsForTag("Chartboost").count { it.msg.startsWith("Interstitial shown") }

    /**
     * Reads the navigation destination id, which shows whether a tap really went on after its ad.
     */
    private fun destination() = controller!!.get().navController!!.currentDestination!!.id

    @Test
    fun theStartInterstitialLoadsAndShows() {
        serve(data(events = events, appAds = ads("start" to "chartboost")))
        // Waits for the start interstitial itself rather than the default end of loading, then
        // requires exactly one showing.
        start { chartboostShown() > 0 }
        assertEquals(1, chartboostShown())
    }

    @Test
    fun theLocation1BannerIsFacebooksOrHidden() {
        serve(data(events = events, appAds = ads("Location1" to "facebook")))
        val withFacebook = start().binding!!.fbAdView
        assertTrue(withFacebook.getChildAt(0) is AdView)
        // Tears down the first activity and backend so the second start loads the admob data
        // fresh.
        stopApp()

        serve(data(events = events, appAds = ads("Location1" to "admob")))
        // Any provider other than facebook at Location1 leaves the banner container hidden.
        assertEquals(View.GONE, start().binding!!.fbAdView.visibility)
    }

    @Test
    fun aMiddleAdThatLoadsShowsBeforeTheChannelsOpen() {
        serve(data(events = events, categories = events, appAds = ads("middle" to "chartboost")))
        val activity = start()
        (screen() as EventsFragment).binding!!.eventRecycler.clickRow(0)
        // The event tap shows the middle ad and still lands on the channels screen.
        assertEquals(1, chartboostShown())
        assertEquals(R.id.channelsFragment, destination())

        // The same group is served as a category, so a tap on the categories tab gives a second
        // middle ad.
        activity.findViewById<View>(R.id.categoriesFragment).performClick()
        idle()
        (screen() as CategoriesFragment).binding!!.categRecycler.clickRow(0)
        assertEquals(2, chartboostShown())
        assertEquals(R.id.channelsFragment, destination())
    }

    @Test
    fun aMiddleAdThatFailsLetsTheChannelsOpenAtOnce() {
        serve(data(events = events, appAds = ads("middle" to "facebook")))
        start()
        val events = screen() as EventsFragment
        // The tap must wait until the fragment has read the middle provider; otherwise it would
        // test the no-ad path by chance.
        waitFor { events.middle_location_ad_provider == "facebook" }
        events.binding!!.eventRecycler.clickRow(0)
        assertEquals(R.id.channelsFragment, destination())
    }

    @Test
    fun theBeforeAndAfterVideoAdsShowAroundThePlayer() {
        serve(data(events = events, appAds = ads("beforevideo" to "chartboost", "aftervideo" to "chartboost")))
        val activity = start()
        (screen() as EventsFragment).binding!!.eventRecycler.clickRow(0)
        (screen().view as RecyclerView).clickRow(0)
        // The channel tap shows the before-video ad and opens the player.
        assertEquals(1, chartboostShown())
        assertEquals(R.id.playerScreen, destination())

        // Leaving the player by popping the back stack triggers the after-video ad, which makes
        // the count two.
        activity.navController!!.popBackStack()
        idle()
        assertEquals(2, chartboostShown())
    }
}
