package com.torlador.tv.streaming.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.utill.Common

/**
 * The player: plays "Urlstring", and "BaseUrl" when that fails. Leaving it shows the "aftervideo"
 * interstitial when one has loaded.
 */
class PlayerScreen : InterstitialScreen() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        val videoView = view.findViewById<VideoView>(R.id.video_view)
        val baseUrl = arguments?.getString("BaseUrl")
        videoView.setOnErrorListener { _, _, _ ->
            val playingBase = baseUrl == null || videoView.tag == baseUrl
            if (!playingBase) play(videoView, baseUrl!!)
            !playingBase
        }
        arguments?.getString("Urlstring")?.let { play(videoView, it) }
        loadInterstitial(Common.after)
        return view
    }

    private fun play(videoView: VideoView, url: String) {
        videoView.tag = url
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }

    override fun onDestroyView() {
        showInterstitial("aftervideo")
        super.onDestroyView()
    }

    /** The player is left already when the interstitial closes. */
    override fun onAdFinish() {
    }
}
