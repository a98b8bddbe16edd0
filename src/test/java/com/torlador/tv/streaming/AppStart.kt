/*
 * Produces a picture of the loaded home screen instead of asserting anything. The method polls the
 * main looper until loading finishes, advances the Robolectric clock past the splash notice, and
 * then draws the whole window into an ARGB bitmap. The screen size comes from the w411dp-h760dp
 * qualifiers.
 */
package com.torlador.tv.streaming

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.LocalBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.torlador.tv.streaming.utill.Common
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * The start (README): the local backend serves stubs/backend/sample-data.json, MainActivity runs
 * under Robolectric, loads, and the screen is written to target/start-screen.png. Not part of the
 * test run; `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h760dp")
class AppStart {

    @Test
    fun start() {
        // Port 0 lets the backend pick a free port, and url() reports the one it took.
        val backend = LocalBackend(0, Paths.get("stubs/backend/sample-data.json"), "local-database-secret")
        // The view model reads this property when it fetches, so it is set before the activity is
        // built.
        System.setProperty("backend.url", backend.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Gives up after 10 seconds without failing, and the picture is then taken of whatever is
        // showing.
        while (activity.modelEventLoaded().not() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Moves the looper clock forward 6 seconds, so the splash notice's timer has fired before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SPLASH_SECONDS))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to " + file.absolutePath)
        backend.stop()
    }

    /**
     * Loading counts as done once the home animation is gone and Common.firebase_enc_value holds a
     * value.
     */
    private fun MainActivity.modelEventLoaded() = binding?.lottieHome?.visibility == android.view.View.GONE &&
            Common.firebase_enc_value.isNotEmpty()

    companion object {
        /** Past the sample's splash notice time. */
        const val SPLASH_SECONDS = 6L
    }
}
