package com.torlador.tv.streaming.utill

import com.torlador.tv.streaming.network.AppAd
import se.simbio.encryption.Encryption

/** What the screens share: the service strings from native-lib, the ad providers and the secret. */
object Common {
    /** The app's version, as the manifest's versionName gives it. */
    const val BUILD_NO = "1.0"

    @JvmField
    var STRING_ID = ""

    @JvmField
    var AUTH_TOKEN = ""

    var admob_interstitial = ""
    var facebook_placementId_interstitial = ""
    var fbPlacement_ID_Banner = ""
    var chartBoostAppID = ""
    var chartBoostAppSig = ""
    var native_admob = ""
    var native_facebook = ""

    var app_update_dialog = false
    var splash_status = false

    /** The database's root value, encrypted by MainActivity.encrypt. */
    var firebase_enc_value = ""
    var firebasestring: String? = ""
    var ip = ""

    var before = ""
    var after = ""
    var native_provider = ""

    /** The provider named for that ad location, or "" when none is. */
    fun CheckForInterstitialAdProvider(ads: List<AppAd>, location: String): String {
        return ads.firstOrNull { it.ad_location.equals(location, true) }?.ad_provider ?: ""
    }

    /** The provider of the native ads that the lists place in their ad slots. */
    fun CheckForNativeAds(ads: List<AppAd>): String = CheckForInterstitialAdProvider(ads, "native")

    /** The reverse of MainActivity.encrypt, or null when the value does not decrypt. */
    fun decrypt(value: String): String? {
        return Encryption.getDefault("nonen", "Salt", ByteArray(16))?.decryptOrNull(value)
    }
}
