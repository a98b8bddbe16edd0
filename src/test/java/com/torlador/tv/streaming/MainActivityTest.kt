package com.torlador.tv.streaming

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestSupport() {

    @Test
    fun startsOnTheEventsTabWithTheBar() {
        serve(data(events = "[${group("Final", 1, true, channel("One"))}]"))
        val activity = start()
        assertNotNull(activity.supportActionBar)
        assertEquals(R.id.eventsFragment, activity.navController!!.currentDestination!!.id)
        assertEquals(3, activity.binding!!.curveBottomBar.childCount)
        assertEquals(View.GONE, activity.binding!!.lottieHome.visibility)
    }
}
