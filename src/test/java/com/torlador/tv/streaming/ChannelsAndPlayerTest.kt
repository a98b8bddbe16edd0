/*
 * Covers the channels list and the video player for one served event. The event has a channel on a
 * fixed date at 18:05 and one today at 12:30, both on the same stream URL. openChannels waits for
 * both the end of loading and the encrypted root value, because the player's token is derived from
 * that value. The tests then check how rows are formatted and bound, how the token is built, and
 * the fallback to the bare URL after a playback error.
 */
package com.torlador.tv.streaming

import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.torlador.tv.streaming.fragments.EventsFragment
import com.torlador.tv.streaming.utill.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigInteger
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChannelsAndPlayerTest : AppTestSupport() {
    private val url = "http://streams.example/live/one/index.m3u8"
    private val events = "[" + group("Final", 1, true,
        """{"name":"One","date":"2026/03/05 18:05","url":"$url","live":true}""",
        """{"name":"Noon","date":"${SimpleDateFormat("yyyy/MM/dd").format(Date())} 12:30","url":"$url","live":true}""") + "]"

    /** Starts the app and opens the channels of the one event. */
    private fun openChannels(): RecyclerView {
        serve(data(events = events, appAds = ads("native" to "facebook")), rootValue = "database-secret")
        // Waiting for firebase_enc_value keeps a tap from playing before the token can be
        // computed.
        start { it.binding?.lottieHome?.visibility == View.GONE && Common.firebase_enc_value.isNotEmpty() }
        (screen() as EventsFragment).binding!!.eventRecycler.clickRow(0)
        return screen().view as RecyclerView
    }

    @Test
    fun theDatabaseSecretIsKeptEncrypted() {
        serve(data(events = events), rootValue = "database-secret")
        start { Common.firebase_enc_value.isNotEmpty() }
        // The stored value differs from the served one, but Common.decrypt returns it.
        assertNotEquals("database-secret", Common.firebase_enc_value)
        assertEquals("database-secret", Common.decrypt(Common.firebase_enc_value))
    }

    @Test
    fun aChannelRowShowsItsNameImageDateAndTime() {
        val recycler = openChannels()
        // The null between the two channels is the native ad slot from the facebook native
        // setting.
        assertEquals(listOf("One", null, "Noon"), shownChannels())
        val row = recycler.row(0)
        assertEquals("One", row.findViewById<TextView>(R.id.channel_name).text.toString())
        assertEquals("Thursday,05 Mar 2026", row.findViewById<TextView>(R.id.date_of_channel).text.toString())
        // 18:05 shows in 12-hour form as "6:05 PM".
        assertEquals("6:05 PM", row.findViewById<TextView>(R.id.time_of_channel).text.toString())
        assertEquals("12:30 PM", recycler.row(2).findViewById<TextView>(R.id.time_of_channel).text.toString())
        // A holder made early (as by prefetch) and bound after a later one shows its own channel.
        val early = recycler.adapter!!.createViewHolder(recycler, 0)
        recycler.adapter!!.createViewHolder(recycler, 0)
        recycler.adapter!!.bindViewHolder(early, 2)
        assertEquals("Noon", early.itemView.findViewById<TextView>(R.id.channel_name).text.toString())
        val image = row.findViewById<ImageView>(R.id.channel_image_show).drawable
        // The row image is the app icon drawable resource.
        assertEquals(R.drawable.appicon, shadowOf(image).createdFromResId)
    }

    @Test
    fun aTapPlaysTheTokenisedUrlAndTheBareUrlWhenThatFails() {
        openChannels().clickRow(0)
        assertEquals(R.id.playerScreen, controller!!.get().navController!!.currentDestination!!.id)
        val video = screen().requireView().findViewById<VideoView>(R.id.video_view)
        val played = shadowOf(video).videoURIString
        assertTrue(played.startsWith("$url?token="))

        val token = played.substringAfter("?token=")
        // Only letters, digits and percent escapes, so the token is URL-encoded.
        assertTrue(token, Regex("[A-Za-z0-9%]+").matches(token))
        // The token is URL-decoded, then Base64-decoded, and then split into the hash and the
        // epoch seconds.
        val (hash, seconds) = String(Base64.decode(URLDecoder.decode(token, "UTF-8"), Base64.DEFAULT)).split(":")
        // The hash input is the stream path's directory, "live/one", joined by "-" to the root
        // value.
        val digest = MessageDigest.getInstance("MD5").digest("live/one-database-secret".toByteArray())
        // %032x left-pads the digest to 32 hex digits, as an MD5 hex string needs.
        assertEquals(String.format("%032x", BigInteger(1, digest)), hash)
        assertTrue(Math.abs(Date().time / 1000 - seconds.toLong()) < 60)

        // The first error is handled and switches to the bare URL; a second one is not handled.
        assertTrue(shadowOf(video).onErrorListener.onError(null, 1, 0))
        assertEquals(url, shadowOf(video).videoURIString)
        assertFalse(shadowOf(video).onErrorListener.onError(null, 1, 0))
    }
}
