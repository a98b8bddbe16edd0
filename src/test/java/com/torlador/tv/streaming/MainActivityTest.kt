/*
 * Checks MainActivity's shell around the loaded data. That covers the start tab and bottom bar,
 * the no-connection dialog with retry and exit, and the answers that count as bad data. It also
 * covers the update prompt, the splash notice from application_configurations, the rate button,
 * and the dialog that back opens on the events tab. Dialogs are read from ShadowDialog's latest
 * dialog, which can still hold one from an earlier start. That is why several waits compare dialog
 * identity instead of checking for null.
 */
package com.torlador.tv.streaming

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestSupport() {
    private val oneEvent = "[${group("Final", 1, true, channel("One"))}]"

    /**
     * Null when no dialog has been shown yet.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun startsOnTheEventsTabAndTheBarOpensTheOtherTabs() {
        serve(data(events = oneEvent))
        val activity = start()
        assertNotNull(activity.supportActionBar)
        assertEquals(R.id.eventsFragment, activity.navController!!.currentDestination!!.id)
        activity.findViewById<View>(R.id.categoriesFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.categoriesFragment, activity.navController!!.currentDestination!!.id)
        activity.findViewById<View>(R.id.moreFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.moreFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun withoutTheBackendTheNoInternetDialogRetriesAndExits() {
        // Opens and closes a socket to get a free port, so nothing listens there and the first
        // fetch fails.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("backend.url", "http://127.0.0.1:$port/")
        val activity = start { latestAlert() != null }
        val dialog = latestAlert()!!
        assertEquals("No Internet Connection Found", dialog.message())

        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data(events = oneEvent)) }
        // A backend is started on that same port only after the dialog shows, so the retry reaches
        // it.
        backend = LocalBackend(port, file.toPath(), "secret")
        // The positive button retries the load, and the view model's LiveData then gets the model.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val model = activity.binding!!.modelmain!!
        waitFor { model.dataModelList.value != null }
        assertEquals("Final", model.dataModelList.value!!.events!![0].name)

        backend!!.stop()
        // With the backend stopped, a refresh fails again and must bring up a new dialog instance.
        model.onRefreshFixtures()
        waitFor { latestAlert() !== dialog }
        // The negative button finishes the activity.
        latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAnswerThatIsNotTheDataCountsAsNoConnection() {
        // An empty body parses to null and "[1, 2]" is not an object, and both must end in the
        // no-connection message.
        for (answer in listOf("", "[1, 2]")) {
            // Remembers the previous iteration's dialog, since the latest dialog survives stopApp.
            val earlier = latestAlert()
            serve(answer)
            start { latestAlert() !== earlier }
            assertEquals("No Internet Connection Found", latestAlert()!!.message())
            stopApp()
        }
    }

    @Test
    fun dataWithoutEventsShowsSomethingWentWrong() {
        // Data without the events key gets a different message than a failed fetch.
        serve(data(events = null))
        start { latestAlert() != null }
        assertEquals("Something went wrong", latestAlert()!!.message())
    }

    @Test
    fun aNewerAppVersionPromptsForTheUpdateOnce() {
        // The served version "2.0" must bring up the dialog that holds the update view.
        serve(data(events = oneEvent, appVersion = "2.0"))
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.update))
        dialog.findViewById<View>(R.id.no_thanks).performClick()
        assertTrue(!dialog.isShowing)

        activity.binding!!.modelmain!!.onRefreshFixtures()
        waitFor { activity.binding!!.lottieHome.visibility == View.GONE }
        // After the refresh, only the first update dialog has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.update) != null })
    }

    @Test
    fun theSplashNoticeShowsItsTextsOpensItsLinkAndHides() {
        // Builds key/value configuration entries; "Time" of 3 sets how long the notice stays up.
        val config = listOf("ShowSplash" to "True", "Time" to "3", "Heading" to "Hello", "DetailText" to "Body text",
            "ButtonText" to "Open", "ButtonLink" to "https://example.org/notice", "ShowButton" to "True")
            .joinToString(",", "[", "]") { """{"key":"${it.first}","value":"${it.second}"}""" }
        serve(data(events = oneEvent, configurations = config))
        val binding = start().binding!!
        assertEquals(View.VISIBLE, binding.splashLayout.visibility)
        assertEquals("Hello", binding.splashHeading.text.toString())
        assertEquals("Body text", binding.splashBody.text.toString())
        assertEquals("Open", binding.splashButton.text.toString())

        binding.splashButton.performClick()
        // The notice's button starts an activity for the configured link.
        val opened = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(Uri.parse("https://example.org/notice"), opened.data)

        // Advancing the clock 3 seconds hides the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, binding.splashLayout.visibility)
    }

    @Test
    fun theToolbarRateButtonOpensTheStorePage() {
        serve(data(events = oneEvent))
        val activity = start()
        activity.binding!!.rateBtn.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The rate button opens the store details page for the app's package.
        assertEquals("market://details?id=com.torlador.tv.streaming", intent.dataString)
    }

    @Test
    fun backOnTheEventsTabAsksBeforeExiting() {
        serve(data(events = oneEvent))
        val activity = start()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlador.tv.streaming"))
        // Registers a handler for the store page intent so the activity can start it in the exit
        // dialog.
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "Store" }
        })

        activity.onBackPressed()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.yes).performClick()
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
        dialog.findViewById<View>(R.id.icon_clcik).performClick()
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
        // Exactly two activities were started, one by the yes button and one by the icon.
        assertNull(shadowOf(activity).nextStartedActivity)

        dialog.findViewById<View>(R.id.no).performClick()
        // The no button finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
