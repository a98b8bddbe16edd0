package com.torlador.tv.streaming.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torlador.tv.streaming.utill.AdManager
import com.torlador.tv.streaming.viewModel.HomeViewModel

/** A screen that loads an interstitial and shows it once it has loaded, as the list screens do. */
abstract class InterstitialScreen : Fragment(), AdManager {
    var manager: com.torlador.tv.streaming.adsData.AdManager? = null
    var ad_loaded = false

    /** Loads the interstitial of that provider, as Common names it for the screen's location. */
    fun loadInterstitial(provider: String) {
        manager = com.torlador.tv.streaming.adsData.AdManager(requireContext(), requireActivity(), this)
        manager?.LoadInterstitial(provider)
    }

    /** Shows the loaded interstitial of that location; false when none has loaded. */
    fun showInterstitial(location: String): Boolean {
        val ads = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).dataModelList.value?.app_ads
        if (!ad_loaded || ads == null) return false
        manager?.ShowInterstitialAd(requireContext(), location, ads)
        return true
    }

    override fun onAdload(value: String) {
        if (value.equals("success", true)) {
            ad_loaded = true
        } else if (value.equals("failed", true)) {
            ad_loaded = false
        }
    }
}
