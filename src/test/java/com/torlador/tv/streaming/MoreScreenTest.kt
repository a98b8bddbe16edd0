/*
 * Drives the More tab of a started app under Robolectric, using helpers inherited from
 * AppTestSupport to serve one event group, start the activity and open tabs. It taps each row and
 * checks the intent that the tap starts, then toggles the night-mode switch across a tab change.
 * Resolve infos registered with the shadow package manager decide which intents count as handled.
 */
package com.torlador.tv.streaming

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.torlador.tv.streaming.fragments.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest : AppTestSupport() {

    /**
     * The default night mode is process-wide, so it is reset here to keep the mode this test sets
     * from leaking into later tests.
     */
    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun more() = openTab(R.id.moreFragment) as MoreFragment

    /**
     * Registering a resolving activity makes the package manager report the intent as handled.
     */
    private fun resolves(intent: Intent) = shadowOf(controller!!.get().packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "App" } })

    @Test
    fun theMoreTabRatesSharesMailsSwitchesNightModeAndShowsTheVersion() {
        serve(data(events = "[${group("Final", 1, true, channel("One"))}]"))
        val activity = start()
        // Each call takes the next started intent off the shadow's queue, and gives null when
        // nothing was started.
        val started = { shadowOf(controller!!.get()).nextStartedActivity }
        assertEquals("1.0", more().binding!!.versionText.text.toString())

        // While activity checks are on, starting an intent that nothing resolves throws, so only
        // registered intents can start.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torlador.tv.streaming"))
        resolves(web)
        more().binding!!.patte1.performClick()
        assertEquals(web.data, started().data)
        // Once the market link resolves as well, the same tap opens it in place of the web page.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torlador.tv.streaming"))
        resolves(market)
        more().binding!!.patte1.performClick()
        assertEquals(market.data, started().data)
        // Checks are turned off so that the share tap below starts its intent without a registered
        // resolver.
        shadowOf(activity.application).checkActivities(false)

        more().binding!!.patte2.performClick()
        val share = started()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.torlador.tv.streaming"))

        more().binding!!.patte3.performClick()
        // With no mail app resolvable, the tap starts nothing.
        assertNull(started())
        resolves(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        more().binding!!.patte3.performClick()
        assertEquals(Intent.ACTION_SENDTO, started().action)

        more().binding!!.switch1.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Leaving for the events tab and reopening More checks that the switch still shows the
        // night mode that was chosen.
        controller!!.get().findViewById<View>(R.id.eventsFragment).performClick()
        idle()
        assertTrue(more().binding!!.switch1.isChecked)
        more().binding!!.switch1.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(!more().binding!!.switch1.isChecked)
    }
}
