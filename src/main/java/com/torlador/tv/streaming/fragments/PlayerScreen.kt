package com.torlador.tv.streaming.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.utill.AdManager
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.viewModel.HomeViewModel

/**
 * The player: plays "Urlstring", and "BaseUrl" when that fails. Leaving it shows the "aftervideo"
 * interstitial when one has loaded.
 */
class PlayerScreen : Fragment(), AdManager {
    var manager: com.torlador.tv.streaming.adsData.AdManager? = null
    var add_loaded = false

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
        manager = com.torlador.tv.streaming.adsData.AdManager(requireContext(), requireActivity(), this)
        manager?.LoadInterstitial(Common.after)
        return view
    }

    private fun play(videoView: VideoView, url: String) {
        videoView.tag = url
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }

    override fun onDestroyView() {
        val ads = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).dataModelList.value?.app_ads
        if (add_loaded && ads != null) manager?.ShowInterstitialiAd(requireContext(), "aftervideo", ads)
        super.onDestroyView()
    }

    override fun onAdload(value: String) {
        if (value.equals("success", true)) {
            add_loaded = true
        } else if (value.equals("failed", true)) {
            add_loaded = false
        }
    }

    /** The player is left already when the interstitial closes. */
    override fun onAdFinish() {
    }
}
