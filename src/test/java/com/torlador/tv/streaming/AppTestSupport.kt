/*
 * Provides the base for the app's Robolectric tests. The companion builds backend JSON from small
 * helpers, serve writes that JSON to a temp file, starts LocalBackend on a free port and points
 * backend.url at it. start then builds MainActivity and pumps the main looper until a condition
 * holds. serve must come before start, and the screen, tab and row helpers need a started
 * controller. Static flags are reset before each test and the activity and backend are torn down
 * after it, so one test's state does not reach the next.
 */
package com.torlador.tv.streaming

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.footballstream.tv.euro.utils.SharedPref
import com.google.firebase.database.FirebaseDatabase
import com.torlador.tv.streaming.adapter.ChannelAdAdapter
import com.torlador.tv.streaming.utill.Common
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Runs the app against the local backend, serving the JSON that a test gives it. */
abstract class AppTestSupport {
    var backend: LocalBackend? = null
    var controller: ActivityController<MainActivity>? = null

    /**
     * A superclass init runs before a subclass's property initializers, so fields such as event
     * lists built with inMinutes already use this zone.
     */
    init {
        // Before the tests' data is built, as its channel dates are local times.
        TimeZone.setDefault(TimeZone.getTimeZone(zoneAtNoon()))
    }

    @Before
    fun resetSharedState() {
        Common.app_update_dialog = false
        Common.splash_status = false
        Common.firebase_enc_value = ""
        FirebaseDatabase.getInstance().goOnline()
        Common.before = ""
        Common.after = ""
        Common.native_provider = ""
        SharedPref.gridcheck = false
        SharedPref.modecheck = false
    }

    @After
    fun stopApp() {
        // Runs the lifecycle in order, and does nothing when no activity was started.
        controller?.pause()?.stop()?.destroy()
        backend?.stop()
        controller = null
        backend = null
    }

    /**
     * rootValue is handed to the backend; tests compare Common.firebase_enc_value against this
     * default.
     */
    fun serve(json: String, rootValue: String = "database-secret") {
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(json) }
        backend = LocalBackend(0, file.toPath(), rootValue)
        System.setProperty("backend.url", backend!!.url())
    }

    /** Starts MainActivity and lets it load. */
    fun start(until: (MainActivity) -> Boolean = { it.binding?.lottieHome?.visibility == android.view.View.GONE }): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        waitFor { until(activity) }
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen that the navigation host shows. */
    fun screen(): Fragment =
        controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

    /** Opens the bottom bar's tab [id] unless it shows already, and returns its screen. */
    fun openTab(id: Int): Fragment {
        val activity = controller!!.get()
        if (activity.navController!!.currentDestination!!.id != id) {
            activity.findViewById<View>(id).performClick()
            idle()
        }
        return screen()
    }

    fun RecyclerView.row(position: Int): View {
        // Gives the list a fixed 480 by 2000 size and lays it out so rows get holders; a position
        // past the laid-out area has none and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun RecyclerView.clickRow(position: Int) {
        row(position).performClick()
        idle()
    }

    /**
     * Null entries are rows without a name, such as ad slots.
     */
    fun shownChannels() = ((screen().view as RecyclerView).adapter as ChannelAdAdapter).list!!.map { it?.name }

    /** Each filter menu item opens the channels screen with the channels ("Now", "Soon", "Evening" and "Later") that match the time. */
    fun assertFilterMenuOpensMatchingChannels(filterButton: () -> View) {
        val navController = controller!!.get().navController!!
        // Each item is paired with the channel names it should show; more_than_an_hour expects
        // both the 150- and 70-minute channels.
        for ((item, expected) in listOf(R.id.live to listOf("Now"), R.id.within_few_minutes to listOf("Soon"), R.id.more_than_an_hour to listOf("Evening", "Later"))) {
            filterButton().performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
            idle()
            assertEquals(R.id.channelsFragment, navController.currentDestination!!.id)
            assertEquals(expected, shownChannels())
            // Going back after each item lets the next filter tap start from the list screen
            // again.
            navController.popBackStack()
            idle()
        }
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds and runs pending main-thread work before each
        // check.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // Checks once more after the deadline so that a late success still passes.
        assertTrue("condition not met in time", condition())
    }

    companion object {
        /** A time zone in which it is about noon now, so that channel dates near now fall on today. */
        fun zoneAtNoon(): String {
            val utcMinute = (Date().time / 60_000 % 1440).toInt()
            // Example: at 15:00 UTC, utcMinute is 900, ahead is floorMod(-180, 1440) = 1260, and
            // since 1260 > 720 the offset is -180, giving GMT-03:00, where it is noon.
            val ahead = Math.floorMod(720 - utcMinute, 1440)
            // Keeps offsets within -719 to +720 minutes; at 05:30 UTC the offset is +390, giving
            // GMT+06:30.
            val offset = if (ahead > 720) ahead - 1440 else ahead
            return String.format("GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
        }

        /** A channel date minutes (and months) from now, in the form the app reads. */
        fun inMinutes(minutes: Int, months: Int = 0): String = SimpleDateFormat("yyyy/MM/dd HH:mm")
            .format(Calendar.getInstance().apply { add(Calendar.MINUTE, minutes); add(Calendar.MONTH, months) }.time)

        fun channel(name: String, minutes: Int = 0, live: Boolean = true, url: String = "http://streams.example/live/$name/index.m3u8", months: Int = 0) =
            """{"name":"$name","date":"${inMinutes(minutes, months)}","url":"$url","live":$live}"""

        fun group(name: String, priority: Int, live: Boolean, vararg channels: String) =
            """{"name":"$name","live":$live,"priority":$priority,"channels":[${channels.joinToString(",")}]}"""

        fun ads(vararg pairs: Pair<String, String>) =
            pairs.joinToString(",", "[", "]") { """{"ad_location":"${it.first}","ad_provider":"${it.second}"}""" }

        /**
         * Passing null for events leaves the events key out entirely, rather than sending an empty
         * list.
         */
        fun data(
            events: String? = "[]",
            categories: String = "[]",
            appAds: String = "[]",
            configurations: String = "[]",
            appVersion: String = "1.0"
        ) = """{"app_version":"$appVersion",${if (events != null) "\"events\":$events," else ""}"categories":$categories,""" +
                """"app_ads":$appAds,"application_configurations":$configurations}"""
    }
}
