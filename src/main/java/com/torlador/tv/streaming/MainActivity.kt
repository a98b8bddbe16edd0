/*
 * Hosts the app's navigation and reacts to the remote configuration that HomeViewModel emits. On
 * each emission it checks the app version, reports a missing events list, picks the interstitial
 * provider for the "start" location and the banner provider for "Location1", and sets up a timed
 * splash overlay. onCreate has to copy the native strings into Common before SetUpViewModel starts
 * Chartboost with them. Ad load results come back through onAdload. A background thread reads the
 * Firebase root once and stores an encrypted copy in Common. back_check, set on each navigation
 * change, decides whether Back shows an exit dialog.
 */
package com.torlador.tv.streaming

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.chartboost.sdk.Chartboost
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.torlador.tv.streaming.databinding.ActivityMainBinding
import com.torlador.tv.streaming.network.AppAd
import com.torlador.tv.streaming.network.ApplicationConfiguration
import com.torlador.tv.streaming.utill.AdManager
import com.torlador.tv.streaming.utill.ApiResponseListener
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.StartAppAdManager
import com.torlador.tv.streaming.viewModel.HomeViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import se.simbio.encryption.Encryption

/**
 * Gets API results through ApiResponseListener (onSuccess and onFailure), ad callbacks through
 * AdManager (onAdload, onAdFinish and onStarted), and navigation changes once onCreateOptionsMenu
 * registers it.
 */
class MainActivity : AppCompatActivity(),
    ApiResponseListener, AdManager,
    NavController.OnDestinationChangedListener {


    /**
     * Splash duration in whole seconds, kept as text and parsed only when the splash is shown. If
     * ShowSplash is True but no Time entry exists, "0" gives a 0 ms delay and the overlay hides at
     * once.
     */
    var time = "0"
    private var mToolbar: Toolbar? = null
    var binding: ActivityMainBinding ? = null
    var context: Context? = null
    /**
     * True only while eventsFragment is the current destination; onBackPressed then shows the exit
     * dialog instead of the default back behaviour.
     */
    var back_check = false

    var fbAdView: AdView? = null
    /**
     * Provider name chosen for the "start" location; onAdload reads it again to decide which show
     * call to make.
     */
    var start_location_ad_provider = ""

    var list_ads: List<AppAd>? = null
    /**
     * Stays at 0 until the first successful start interstitial, so onAdload shows at most one per
     * activity instance, even when later emissions load ads again.
     */
    var count = 0

    var navController: NavController? = null
    var loadAdConfig: AdView.AdViewLoadConfig? = null
    /**
     * Scoped to this activity; the first access, when binding.modelmain is assigned in onCreate,
     * creates it.
     */
    private val modelEvent: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    var back_boolean: Boolean = false
    /**
     * Filled from the ButtonLink configuration entry and read only when the splash button is
     * tapped.
     */
    var intent_link: String = ""
    /**
     * Written with its full name because the simple name AdManager already refers to the callback
     * interface this activity implements.
     */
    var manager_class_forads: com.torlador.tv.streaming.adsData.AdManager? = null
    var homeFragment = false
    var moreFragment = false
    var categFragment = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come first: every later step and every observer reaches the views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        context = this

        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps view and on
        // non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setupActionBar()

        // Has to run before SetUpViewModel, which starts Chartboost with the ID and signature this
        // step stores in Common.
        GetStringArray()
        binding?.lifecycleOwner = this
        binding?.modelmain = modelEvent
        // Makes this activity receive onSuccess and onFailure, so a failed request opens the
        // no-connection dialog.
        modelEvent.setApiResponseListener(this)
        homeFragment = true
        // The cast throws if the container is not a NavHostFragment. onCreateOptionsMenu later
        // relies on navController being set here.
        var navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Built before SetUpViewModel because the data observer calls its load methods and passes
        // this activity as the result callback.
        manager_class_forads =
            com.torlador.tv.streaming.adsData.AdManager(this, this, this)
        SetUpViewModel()


        binding?.rateBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Tries the store app's market scheme first; if no app handles it,
                // ActivityNotFoundException switches to the web store page.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context?.getPackageName()}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=${context?.getPackageName()}")
                        )
                    )
                }

            }
        })

        // The Firebase read is only started from this plain thread; its listener callbacks come
        // later from the Firebase client.
        val runnable = Runnable {

//          firebase data getting code

            GetFirebaseString()
        }

        Thread(runnable).start()


    }


    companion object {
        /**
         * Loads native-lib when the class is first initialised, so getStringArray is bound before
         * onCreate calls it.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    /**
     * Implemented in native-lib. GetStringArray reads indices 0 to 8 of the result.
     */
    external fun getStringArray(): Array<String>?

    private fun setupActionBar() {
        mToolbar = findViewById<Toolbar>(R.id.my_toolbar)
        mToolbar?.title = ""

        setSupportActionBar(mToolbar) // Setting toolbar as the ActionBar with setSupportActionBar() call
    }

    private fun SetUpViewModel() {

        // Reads the Chartboost credentials that GetStringArray copied into Common.
        Chartboost.startWithAppId(this, Common.chartBoostAppID, Common.chartBoostAppSig)
        Chartboost.onCreate(this)

        // Shows the Lottie loader while the view model reports loading and removes it from layout
        // otherwise.
        modelEvent.isLoading().observe(this, Observer { flag ->
            if (flag) {
                binding?.lottieHome?.visibility = View.VISIBLE
            } else {
                binding?.lottieHome?.visibility = View.GONE
            }
        })

        // Runs on every emission, for example again after Retry in the backend dialog, so ads and
        // the splash can be set up more than once; count and Common.splash_status keep the
        // interstitial and the splash to one showing.
        modelEvent.getDataModelList().observe(this, Observer { data_model ->


            val app_version = data_model.app_version

            if (!app_version.isNullOrEmpty()) {

                try {
                    val manager = this.context!!.packageManager
                    val info =
                        manager.getPackageInfo(this.context!!.packageName, 0)
                    var version_name = info.versionName

                    // Plain string comparison: "1.2" against "1.2.0" counts as different and
                    // offers an update. The flag in Common keeps the dialog from opening again
                    // while it stays set.
                    if (!version_name.equals(data_model.app_version)) {
                        if (!Common.app_update_dialog) {
                            ShowAppUpdateDialog()
                            Common.app_update_dialog = true
                        }

                    }

                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }



            // A null events list only opens the error dialog; the ad and splash steps below still
            // run.
            if (data_model.events == null) {
                showBackEndNotWorkingDialog()

            }


            Log.d("ad_provider_option22", "start")

            if (data_model.app_ads != null) {
                if (data_model.app_ads != null) {
                    if (!data_model.app_ads.isNullOrEmpty()) {


                        list_ads = data_model.app_ads


                        SetAdmobBanner()

                        SetStartAppBanner()


                        // Provider names are then compared ignoring case. A name that matches no
                        // branch loads no start interstitial.
                        start_location_ad_provider =
                            Common.CheckForInterstitialAdProvider(data_model.app_ads!!, "start")

                        Log.d("ad_provider_option", "start" + start_location_ad_provider)


                        if (start_location_ad_provider.equals("admob", true)) {
                            if (this.context != null && manager_class_forads != null) {
                                manager_class_forads?.LoadAdMobInterstitialAd(this.context!!)

                            }


                        } else if (start_location_ad_provider.equals("facebook", true)) {
                            // Registers a fixed test device with Audience Network before the
                            // Facebook interstitial is requested.
                            AdSettings.addTestDevice("16fe32a9-5f9a-4dc2-bc69-79fa375aa8a0")
                            if (context != null && manager_class_forads != null) {
                                manager_class_forads?.LoadFacebookInterstitial(context!!)

                            }
                        } else if (start_location_ad_provider.equals("chartboost", true)) {
                            if (manager_class_forads != null) {
                                manager_class_forads?.loadChartBoost(context, this)
                            }
                        } else if (start_location_ad_provider.equals("startApp", true)) {
                            // Start.io is handled entirely by StartAppAdManager; onAdload has no
                            // branch for it.
                            StartAppAdManager.startAppAd(this.context!!)
                        }
                        var location1_state =
                            Common.CheckForInterstitialAdProvider(data_model.app_ads!!, "Location1")

                        Log.d("ad_provider_option", "" + location1_state)

                        // With AdMob chosen for Location1, the Facebook banner container is
                        // emptied, its AdView destroyed and the container hidden.
                        if (location1_state.equals("admob", true)) {
                            (binding?.fbAdView?.getChildAt(0) as? AdView)?.destroy()
                            binding?.fbAdView?.removeAllViews()
                            binding?.fbAdView?.visibility = View.GONE


                        } else if (location1_state.equals("facebook", true)) {
                            AdSettings.addTestDevice("a1857117-d2ce-448d-805b-1caee74b189f")
                            // FaceBookBannerAd replaces whatever is in the container and makes it
                            // visible only when the new ad loads.
                            FaceBookBannerAd(this, binding!!.fbAdView)


                        } else {
                            // Any other value, including an empty one, hides the banner container.
                            binding?.fbAdView?.visibility = View.GONE

                        }


                    }
                }
            }


            if (data_model.application_configurations != null) {


                if (data_model.application_configurations != null) {
                    if (!data_model.application_configurations.isNullOrEmpty()) {

                        ShowSplashMethod(data_model.application_configurations)

                    }
                }
            }


        })


    }

    /**
     * Listens on the root reference of the default database and passes the whole value, as text,
     * to encrypt. A null value becomes the text "null". After the first callback the client goes
     * offline and signs out, so no further updates arrive while offline.
     */
    private fun GetFirebaseString() {


        var database = FirebaseDatabase.getInstance()
        var ref = database.getReference()


        Log.d("firebase_string", "No" + ref)

        ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {


                var text = dataSnapshot.getValue().toString()

                Log.d("firebase_string", "No" + text)

                encrypt(text)

                FirebaseDatabase.getInstance().goOffline()

                FirebaseAuth.getInstance().signOut()


            }

            // Only logs; Common.firebase_enc_value keeps whatever it held before.
            override fun onCancelled(error: DatabaseError) {

                Log.d("firebase_string", "error sign in " + error.message)
            }


        })


    }

    /**
     * back_check is kept current by onDestinationChanged.
     */
    override fun onBackPressed() {

        if (back_check) {
            showBackDialogue()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Exit prompt: Yes and the icon both open the store page, No calls finishAffinity to close
     * every activity in this task, and since the dialog is cancelable, Back or an outside tap
     * simply dismisses it.
     */
    private fun showBackDialogue() {
        var mContext = context

        // Relies on context having been set to this activity in onCreate.
        var dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)


        dialog.setCancelable(true)
        dialog.setContentView(R.layout.custom_layout2)

        var positive_btn2 = dialog.findViewById<View>(R.id.yes) as Button

        var negative_btn2 = dialog.findViewById<View>(R.id.no) as Button

        var icon_click = dialog.findViewById<View>(R.id.icon_clcik) as ImageView

        positive_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                rateClicked()
            }
        })
        negative_btn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finishAffinity()
            }
        })

        icon_click.setOnClickListener {
            rateClicked()

        }

        dialog.show()


    }

    /**
     * Opens the web store page only if some activity resolves the intent; otherwise nothing
     * happens.
     */
    fun rateClicked() {


        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        if (goToMarket.resolveActivity(packageManager) != null)
            startActivity(goToMarket)

    }


    override fun onStart() {
        super.onStart()
        // Each lifecycle callback calls super first, then forwards the same event to Chartboost.
        Chartboost.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        Chartboost.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        Chartboost.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        Chartboost.onStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also destroys the Facebook banner, if one sits in the container, to release it with the
        // activity.
        Chartboost.onDestroy(this)
        (binding?.fbAdView?.getChildAt(0) as? AdView)?.destroy()
    }


    /**
     * Encrypts with a key, salt and IV fixed in this method. encryptOrNull returns null on
     * failure, and Common.firebase_enc_value then holds the text "null".
     */
    fun encrypt(textToEncrypt: String): String {
        val key = "nonen"
        val salt = "Salt"
        val initialisationVector = ByteArray(16)
        val encryption = Encryption.getDefault(key, salt, initialisationVector)

        val enc_data = encryption.encryptOrNull(textToEncrypt)

        Common.firebase_enc_value = enc_data.toString()

        return enc_data

    }


    private fun SetAdmobBanner() {


    }

    private fun SetStartAppBanner() {



    }


    /**
     * Builds an AdView and a load config carrying the listener, and keeps both in fields; this
     * method adds the view to no layout and starts no load.
     */
    private fun SetFacebookBanner() {
        fbAdView =
            AdView(this, Common.fbPlacement_ID_Banner, AdSize.BANNER_HEIGHT_50)

        Log.d("placement_id", "" + Common.fbPlacement_ID_Banner)
        // Set a listener to get notified when the ad was loaded.
        // Note: Do not attempt to call loadAd from the callback
        val adListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad?) { // Ad loaded callback
                Log.d("facebook_status", "Ad loaded")
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
                // Interstitial displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                // Interstitial dismissed callback
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Ad error callback
                Log.d("facebook_status", "" + adError?.errorMessage)


            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
            }
        }

        // Build the load config with the listener
        loadAdConfig = fbAdView?.buildLoadAdConfig()?.withAdListener(adListener)?.build()


    }


    /**
     * Destroys any AdView already in slot 0, empties the container, adds the new view and starts
     * loading. If the load fails, onError does nothing and the container keeps its current
     * visibility.
     */
    fun FaceBookBannerAd(context: Context?, adContainer: LinearLayout) {

        val adView = AdView(context, Common.fbPlacement_ID_Banner, AdSize.BANNER_HEIGHT_50)


        // Registers a fixed device ID string with Audience Network before the request.
        AdSettings.addTestDevice("android_id")

        (adContainer.getChildAt(0) as? AdView)?.destroy()
        adContainer.removeAllViews()
        adContainer.addView(adView)

        // Create an ad listener to get some events
        val listener: AdListener = object : AdListener {
            override fun onError(ad: Ad?, error: AdError) {

            }

            override fun onAdLoaded(ad: Ad?) {

                adContainer.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
            }
        }

        // Load an ad into the AdView
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build())


    }


    /**
     * Posts to the main thread. The outer loop applies each text, link and button entry as it
     * meets it. When ShowSplash is True for the first time (Common.splash_status false), the inner
     * loop scans the list again so entries that come after ShowSplash still count. For example,
     * with [ShowSplash=True, Time=5] the outer loop has not reached Time yet, but the inner scan
     * sets time to "5", giving 5000 ms. A null key throws at the Time check.
     */
    private fun ShowSplashMethod(applicationConfiguration: List<ApplicationConfiguration>?) {


        if (applicationConfiguration != null) {
            if (!applicationConfiguration.isNullOrEmpty()) {

                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        for (x in applicationConfiguration) {
                            if (x.key!!.equals("Time", true)) {
                                if (x.value != null) {
                                    time = x.value!!
                                }
                            }

                            if (x.key.equals("ButtonText", true)) {
                                if (x.value != null) {
                                    binding?.splashButton?.setText(x.value)
                                }
                            }

                            if (x.key.equals("Heading", true)) {
                                if (x.value != null) {
                                    binding?.splashHeading?.setText(x.value)
                                }
                            }

                            if (x.key.equals("ButtonLink", true)) {
                                if (x.value != null) {
                                    intent_link = x.value!!
                                }
                            }

                            if (x.key.equals("DetailText", true)) {
                                if (x.value != null) {
                                    binding?.splashBody?.setText(x.value)
                                }
                            }

                            if (x.key.equals("ShowButton", true)) {
                                if (x.value != null) {
                                    if (x.value.equals("True", true)) {
                                        binding?.splashButton?.visibility = View.VISIBLE
                                    } else {
                                        binding?.splashButton?.visibility = View.GONE
                                    }


                                }
                            }

                            if (x.key.equals("ShowSplash", true)) {
                                // A null value fails this test and takes the else branch, hiding
                                // the splash.
                                if (x.value.equals("True", true)) {
                                    if (Common.splash_status == false) {
                                        // Set before parsing, so a bad Time value still blocks
                                        // later attempts to show the splash.
                                        Common.splash_status = true

                                        for (y in applicationConfiguration) {
                                            if (y.key!!.equals("Time", true)) {
                                                if (y.value != null) {
                                                    time = y.value!!
                                                }
                                            }

                                            if (y.key.equals("ButtonText", true)) {
                                                if (y.value != null) {
                                                    binding?.splashButton?.setText(y.value)
                                                }
                                            }

                                            if (y.key.equals("Heading", true)) {
                                                if (y.value != null) {
                                                    binding?.splashHeading?.setText(y.value)
                                                }
                                            }

                                            if (y.key.equals("ButtonLink", true)) {
                                                if (y.value != null) {
                                                    intent_link = y.value!!
                                                }
                                            }
                                        }


                                        try {
                                            // Seconds to milliseconds, e.g. "5" becomes 5000.
                                            // Non-numeric text throws here, before the layout is
                                            // made visible, so the splash stays hidden.
                                            var time2_delay = time.toInt() * 1000

                                            Log.d("time", "" + time)

                                            binding?.splashLayout?.visibility = View.VISIBLE
                                            binding?.splashButton?.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(view: View?) {
                                                    // A failed launch, such as an empty link or no
                                                    // handler for it, is silently ignored.
                                                    try {
                                                        val i = Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(intent_link)
                                                        )
                                                        startActivity(i)
                                                    } catch (e: Exception) {
                                                    }
                                                }
                                            })
                                            // Hides the overlay once the configured number of
                                            // seconds has passed.
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                binding?.splashLayout?.visibility = View.GONE
                                            }, time2_delay.toLong())
                                        } catch (e: NumberFormatException) {
                                            e.printStackTrace()
                                        }
                                    }
                                } else {
                                    // Any ShowSplash value other than True hides the overlay.
                                    binding?.splashLayout?.visibility = View.GONE
                                }
                            }


                        }


                    }
                })


            }
        }
    }

    //   Code for services strings.



    private fun GetStringArray() {


        // retrieving constant from nativeLib as string
        // then changing variables

        Common.STRING_ID = getStringArray()?.get(5).toString()
        // Like the line above, each line calls the native method again and takes one index. A null
        // array gives the text "null", and a shorter array throws on the first missing index.
        Common.AUTH_TOKEN = getStringArray()?.get(6).toString()

        Common.admob_interstitial = getStringArray()?.get(1).toString()
        Common.facebook_placementId_interstitial = getStringArray()?.get(2).toString()
        Common.fbPlacement_ID_Banner = getStringArray()?.get(0).toString()
        Common.chartBoostAppID = getStringArray()?.get(3).toString()
        Common.chartBoostAppSig = getStringArray()?.get(4).toString()
        Common.native_admob = getStringArray()?.get(7).toString()
        Common.native_facebook = getStringArray()?.get(8).toString()


    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {


        // Hands this menu to the curved bottom bar, which binds its items to navController.
        this.menuInflater.inflate(R.menu.menu_bottombar, menu)
        Log.d("comes_in_that_menu", "Ad not loaded3")

        //either set up navigation  for navView (BottomNavigationView) or
        //mToolBar(ToolbarView) Hierarchy // BUT NOT FOR BOTH!
        this.binding?.curveBottomBar?.setupWithNavController(menu!!, navController!!)


        // Destination changes reach this activity only after the menu is created, so back_check
        // stays false until then.
        navController!!.addOnDestinationChangedListener(this)




        return true
    }

    /**
     * Reacts only to exactly "success", case-sensitive, and only for the first successful load. An
     * AdMob result shows nothing from here; Facebook and Chartboost are shown through the ad
     * manager.
     */
    override fun onAdload(value: String) {

        if (value.equals("success")) {
            if (count == 0) {
                if (list_ads != null) {
                    if (!list_ads.isNullOrEmpty()) {
                        count++

                        if (start_location_ad_provider.equals("admob", true)) {

                        } else if (start_location_ad_provider.equals("facebook", true)) {
                            manager_class_forads?.showFacebookInterstitialAd()


                        } else if (start_location_ad_provider.equals("chartboost", true)) {
                            manager_class_forads?.showChartBoost(this)

                        }
                    } else {
                        Log.d("comes_in_that", "Ad not loaded3")
                    }

                } else {
                    Log.d("comes_in_that", "Ad not loaded2")
                }
            }

        } else {
            Log.d("comes_in_that", "Ad not loaded1")
        }

    }

    override fun onAdFinish() {

    }

    override fun onStarted() {


    }


    /**
     * Retry asks the view model to refresh, which can produce a new emission; Exit closes every
     * activity in the task.
     */
    private fun showBackEndNotWorkingDialog() {


        context?.let {
            AlertDialog.Builder(it)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error!")
                .setMessage("Something went wrong")
                .setPositiveButton(
                    "Retry"
                ) { dialog, which -> modelEvent.onRefreshFixtures() }
                .setNegativeButton(
                    "Exit"
                ) { dialog, which -> finishAffinity() }
                .show()

        }
    }


    /**
     * Reached through onFailure. Each failure opens another dialog with the same Retry and Exit
     * actions.
     */
    private fun showDialog() {

        context?.let {

            AlertDialog.Builder(it)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error!")
                .setMessage("No Internet Connection Found")
                .setPositiveButton(
                    "Retry"
                ) { dialog, which -> modelEvent.onRefreshFixtures() }
                .setNegativeButton(
                    "Exit"
                ) { dialog, which -> finishAffinity() }
                .show()
        }

    }

    override fun onSuccess() {
        Log.d("api_response", "success")

    }

    override fun onFailure(message: String) {

        showDialog()
    }

    /**
     * Only eventsFragment turns on the exit prompt; every other destination turns it off.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

        if (destination.id == R.id.eventsFragment) {
            back_check = true
        } else {

            back_check = false
        }

    }

    /**
     * Update opens the store page through rateClicked and leaves the dialog open; No thanks only
     * dismisses it.
     */
    private fun ShowAppUpdateDialog() {
        var mContext = context

        var dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)


        dialog.setCancelable(true)
        dialog.setContentView(R.layout.app_update_layout)

        var no_thanks_btn = dialog.findViewById<View>(R.id.no_thanks) as TextView

        var update_btn = dialog.findViewById<View>(R.id.update) as TextView


        no_thanks_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        update_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                rateClicked()

            }
        })

        dialog.show()


    }

}
