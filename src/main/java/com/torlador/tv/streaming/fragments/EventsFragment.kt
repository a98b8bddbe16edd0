/*
 * Shows the live events held in the activity-wide HomeViewModel as a list or a two-column grid,
 * with a search box, a time-filter menu and "middle" interstitial ads before navigation. Each
 * emission of dataModelList rebuilds the screen state: it gathers live channels for the filter
 * menu, sorts events by priority, keeps live events that have channels, picks the adapter from
 * SharedPref.gridcheck, and preloads the interstitial for the configured provider. GetData
 * receives a navigation direction and either navigates at once or stores it and shows the ad. The
 * ad manager then reports back through onAdload, which sets ad_loaded, and onAdFinish, which
 * completes the stored navigation. setAdapter and addTextWatcher keep one search watcher bound to
 * whichever list and adapter are on screen.
 */
package com.torlador.tv.streaming.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlador.tv.streaming.MainActivity
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.adapter.EventAdapter
import com.torlador.tv.streaming.adapter.EventGridAdapter
import com.torlador.tv.streaming.databinding.FragmentEventsBinding
import com.torlador.tv.streaming.network.AppAd
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.Event
import com.torlador.tv.streaming.utill.AdManager
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.PassData
import com.torlador.tv.streaming.viewModel.HomeViewModel
import com.footballstream.tv.euro.utils.SharedPref

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Acts as both the PassData target handed to the event adapters and the AdManager callback handed
 * to the ad manager, so navigation requests and ad results both arrive here.
 */
class EventsFragment : Fragment(), PassData, AdManager {
    /**
     * Direction saved by GetData on every call and replayed by onAdFinish once the interstitial
     * closes.
     */
    var pendingAction: NavDirections? = null
    var binding: FragmentEventsBinding? = null
    /**
     * Created in onCreateView with this fragment as its listener; stays null if the fragment had
     * no context or activity at that moment.
     */
    var manager: com.torlador.tv.streaming.adsData.AdManager? = null
    var baseUrl: String? = null
    var linkAppend: String? = null
    /**
     * Assigned only when the data carries a non-empty app_ads list, and passed to
     * ShowInterstitialAd when GetData shows the middle ad.
     */
    lateinit var list_ads: List<AppAd>
    /**
     * Set only by onAdload, or reset when the provider is startapp; GetData uses it to choose
     * between navigating directly and showing the ad first.
     */
    var ad_loaded = false
    /**
     * Provider name for the "middle" placement, compared case-insensitively to pick which
     * interstitial loader runs.
     */
    var middle_location_ad_provider = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated first and then bound, so the same view object is both returned and
        // held by binding.
        val v = inflater.inflate(R.layout.fragment_events, container, false)
        binding = DataBindingUtil.bind(v)
        manager =
            context?.let { activity?.let { it1 -> com.torlador.tv.streaming.adsData.AdManager(it, it1, this) } }

        binding?.lifecycleOwner = this
        // First access to the lazy modelEvent, which resolves the activity-scoped HomeViewModel.
        binding?.model = modelEvent
        Log.d("fgfgfgfg", "yes")
        // Registers the observer with viewLifecycleOwner, so it is removed when this view is
        // destroyed and registered again on the next onCreateView.
        SetUpViewModel()
        // The filter button opens the time-filter popup, which reads the live_channels_list
        // gathered by the observer.
        binding?.filterEvents?.setOnClickListener {
            if (it != null) showPopupMenu(it)
        }
        return v
    }

    /**
     * Live channels of live events from the latest emission. It is cleared and refilled on each
     * emission that has events, de-duplicated when the popup opens, and read by all three time
     * filters.
     */
    var live_channels_list = mutableListOf<Channel>()
    private fun SetUpViewModel() {
        live_channels_list = arrayListOf()
        live_channels_list.clear()
        // Runs on every new value, including a repeat emission after the view is recreated, and
        // rebuilds both lists and the adapter from scratch.
        modelEvent?.dataModelList?.observe(
            viewLifecycleOwner, Observer {
                if (it!!.events?.isNullOrEmpty() == false) {

                    val eventsList = it.events
                    //live data checking
                    live_channels_list.clear()
                    // Only channels flagged live inside events flagged live are collected. An
                    // event with a null or empty channel list adds nothing.
                    for (event in eventsList!!) {
                        if (event.live!!) {
                            if (event.channels?.isNullOrEmpty() == false) {
                                for (channel in event.channels!!) {
                                    if (channel.live!!) {
                                        live_channels_list.add(channel)
                                    }
                                }
                            }
                        }
                    }


                    //sorting event acc priority
                    val listWithDataLive: MutableList<Event> = ArrayList()
                    // Sorts the events list held in the LiveData value in place, by ascending
                    // priority. Because the filtering below runs afterwards, listWithDataLive and
                    // every adapter keep that order.
                    Collections.sort(
                        eventsList
                    ) { o1: Event, o2: Event ->
                        o1.priority!!.compareTo(
                            o2.priority!!
                        )
                    }

                    // Keeps only live events that have at least one channel. Events that are live
                    // but have no channels are not shown.
                    for (event in eventsList) {
                        if (event.live!!) {
                            if (event.channels?.isNullOrEmpty() == false) {
                                listWithDataLive.add(event)
                            }
                        }
                    }


                    // When no event passes, no adapter is set here, so the RecyclerView keeps
                    // whatever adapter it had before.
                    if (!listWithDataLive.isNullOrEmpty()) {
                        // A null app_ads list makes the let return null, and toString turns that
                        // into "null", which matches neither provider and falls through to the
                        // branch without ad slots.
                        val checkeventadsType =
                            modelEvent!!.dataModelList.value!!.app_ads?.let { it1 -> Common.CheckForNativeAds(it1) }.toString()
                        if (checkeventadsType.equals("facebook", true)) {
                            // Only the linear layout gets the list with null ad slots; the grid is
                            // always given listWithDataLive without slots.
                            var listWithA_D = checkNativeAd(listWithDataLive)
                            // The saved layout choice decides the first adapter, and the matching
                            // icon is highlighted before it is set.
                            if (SharedPref.gridcheck) {
                                changeIVColor(true)
                                setAdapter(listWithDataLive, "", "Grid")
                            } else {
                                changeIVColor(false)
                                setAdapter(listWithA_D, "Facebook", "Linear")
                            }
                            // The listeners are set again on each emission, replacing the earlier
                            // ones, so a toggle always rebuilds from this emission's lists and
                            // also saves the choice to SharedPref.gridcheck.
                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck = true
                                setAdapter(listWithDataLive, "", "Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck = false
                                setAdapter(listWithA_D, "Facebook", "Linear")
                            }
                        } else if (checkeventadsType.equals("Admob", true)) {
                            // Same handling as the facebook branch, but the provider name "Admob"
                            // is passed to the linear adapter.
                            var listWithA_D = checkNativeAd(listWithDataLive)
                            if (SharedPref.gridcheck) {
                                changeIVColor(true)
                                setAdapter(listWithDataLive, "", "Grid")
                            } else {
                                changeIVColor(false)
                                setAdapter(listWithA_D, "Admob", "Linear")
                            }
                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck = true
                                setAdapter(listWithDataLive, "", "Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck = false
                                setAdapter(listWithA_D, "Admob", "Linear")
                            }
                        } else {
                            // With no recognised native provider, both layouts get the list
                            // without null slots and an empty ad type.
                            if (SharedPref.gridcheck) {
                                changeIVColor(true)
                                setAdapter(listWithDataLive, "", "Grid")
                            } else {
                                changeIVColor(false)
                                setAdapter(listWithDataLive, "", "Linear")
                            }
                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck = true
                                setAdapter(listWithDataLive, "", "Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck = false
                                setAdapter(listWithDataLive, "", "Linear")
                            }
                        }
                    }
                }

                // Runs even when there are no events, so the ad providers are configured and the
                // interstitial is preloaded from app_ads alone.
                if (it.app_ads?.isNullOrEmpty() == false) {
                    list_ads = it.app_ads!!
                    // These providers are stored in shared Common fields rather than in this
                    // fragment, so code outside it can read them.
                    Common.before = Common.CheckForInterstitialAdProvider(it.app_ads!!, "beforevideo")
                    Common.after = Common.CheckForInterstitialAdProvider(it.app_ads!!, "aftervideo")
                    Common.native_provider =
                        Common.CheckForInterstitialAdProvider(it.app_ads!!, "native")
                    middle_location_ad_provider =
                        Common.CheckForInterstitialAdProvider(it.app_ads!!, "middle")
                    Log.d("midle_providerrrrrr", "" + middle_location_ad_provider)
                    // Only the middle provider triggers a preload here. A successful load reaches
                    // onAdload, which sets ad_loaded so that GetData shows the ad.
                    if (middle_location_ad_provider.equals("admob", true)) {
                        context?.let { it1 -> manager?.LoadAdMobInterstitialAd(it1) }
                    } else if (middle_location_ad_provider.equals("facebook", true)) {
                        context?.let { it1 -> manager?.LoadFacebookInterstitial(it1) }
                    } else if (middle_location_ad_provider.equals("chartboost", true)) {
                        // Chartboost takes the possibly null context and activity directly, unlike
                        // the two branches above, which run only when context is non-null.
                        manager?.loadChartBoost(context, activity)
                    } else if (middle_location_ad_provider.equals("startapp", true)) {
                        // Startapp is not preloaded. ad_loaded is cleared, so GetData navigates
                        // directly unless a later onAdload reports success.
                        Log.d("message_navigate", "yes7")
                        ad_loaded = false
                    }
                }
            })
    }


    /**
     * Scoped to the activity, so the instance and its dataModelList are shared with other
     * fragments of the same activity. It is null when the fragment is not attached on first
     * access.
     */
    internal val modelEvent: HomeViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }
    }

    /**
     * Builds the linear list with null entries marking native-ad slots, inserting one before each
     * event whose index satisfies i % 5 == 1. For five events A to E the result is A, null, B, C,
     * D, E; for seven it is A, null, B, C, D, E, null, F, G. A single event gives A, null.
     */
    internal fun checkNativeAd(listWithDataLive: List<Event>): MutableList<Event?> {
        var listWithA_D = mutableListOf<Event?>()
        for (i in listWithDataLive.indices) {
            if (listWithDataLive[i].live!!) {
                // The position test uses the index in the input list, not the output list, so
                // slots stay tied to the original positions even if a non-live event is skipped.
                if (i % 5 == 1) {
                    Log.i("data", "inside ad layout")
                    listWithA_D.add(null)
                }
                listWithA_D.add(listWithDataLive[i])
                // A single event never reaches index 1, so a slot is appended after it to ensure
                // even a one-item list shows an ad.
                if (listWithDataLive.size == 1 && i == 0) {
                    listWithA_D.add(null)
                }
            }
        }
        return listWithA_D
    }

    /**
     * With no interstitial ready, this navigates at once. Otherwise it keeps the direction in
     * pendingAction and shows the "middle" ad, and onAdFinish completes the navigation.
     */
    override fun GetData(viewId: NavDirections) {
        Log.d("jjksjj", "yehhhh2")
        // The direction is stored on both paths, so a later onAdFinish replays the most recent
        // request.
        this.pendingAction = viewId
        if (!ad_loaded) {
            Log.d("message_navigate", "yes44")
            // Navigates only while this fragment is still the current destination, which keeps a
            // second request from trying the action from another destination.
            if (findNavController().currentDestination?.id == R.id.eventsFragment)
                findNavController().navigate(viewId)
        } else if (ad_loaded) {
            Log.d("message_navigate", "yes45")
            // When list_ads was never assigned, this call does not reach ShowInterstitialAd.
            context?.let { list_ads.let { ads -> manager?.ShowInterstitialAd(it, "middle", ads) } }
        }
    }

    /**
     * Any value other than "success" or "failed" leaves ad_loaded as it was.
     */
    override fun onAdload(value: String) {
        if (value.equals("success", true)) {
            ad_loaded = true
        } else if (value.equals("failed", true)) {
            ad_loaded = false
        }
    }

    /**
     * Called when the interstitial finishes; it completes the direction saved by GetData.
     */
    override fun onAdFinish() {
        if (pendingAction != null) {
            // The same destination check as in GetData, so a direction is not replayed after the
            // user has already left this screen.
            if (findNavController().currentDestination?.id == R.id.eventsFragment)
                pendingAction?.let { findNavController().navigate(it) }
        }
    }

    /**
     * Replaces the RecyclerView's layout manager and adapter and rebinds the search box to the new
     * list. Both adapters receive the whole current data model, and modelEvent and its value must
     * be non-null here.
     */
    internal fun setAdapter(listWithA_D: List<Event?>, adType: String, layout: String) {
        Log.d("hghhehe", layout)
        // Clearing the search runs before the new watcher is attached, so only the previous
        // watcher sees the empty text, and the new adapter starts with its full list.
        binding?.eventEdittext?.setText("")
        // Any layout other than "Linear", compared case-insensitively, falls through to the grid.
        if (layout.equals("Linear", true)) {
            Log.d("hghhehe", "yes $layout")
            binding?.eventRecycler?.layoutManager = LinearLayoutManager(context)
            // Tells the RecyclerView that item changes do not change its own size, and nested
            // scrolling is turned off so that scrolling is left to the containing layout.
            binding?.eventRecycler?.setHasFixedSize(true)
            binding?.eventRecycler?.isNestedScrollingEnabled = false
            val adapterEvent =
                EventAdapter(
                    activity as MainActivity,
                    listWithA_D,
                    adType,
                    this@EventsFragment,
                    modelEvent!!.dataModelList.value!!
                )
            binding?.eventRecycler?.adapter = adapterEvent
            addTextWatcher(listWithA_D, adapterEvent)
        } else {
            Log.d("hghhehe", "no ${listWithA_D.size}")
            // Two columns, vertical, not reversed.
            binding?.eventRecycler?.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            binding?.eventRecycler?.setHasFixedSize(true)
            binding?.eventRecycler?.isNestedScrollingEnabled = false
            // The grid adapter always gets "off" in place of a provider name, and every caller
            // passes it a list without null slots.
            val adapterEvent =
                EventGridAdapter(
                    activity as MainActivity,
                    listWithA_D,
                    "off",
                    this@EventsFragment,
                    modelEvent!!.dataModelList.value!!
                )
            binding?.eventRecycler?.adapter = adapterEvent
            addTextWatcher(listWithA_D, adapterEvent)
        }
    }

    /**
     * Marks the active layout: the selected icon is tinted black and the other white, using SRC_IN
     * so only the icon's shape takes the colour. requireContext throws if the fragment is
     * detached.
     */
    internal fun changeIVColor(grid: Boolean) {
        if (grid) {
            binding?.ivGrid?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                ), PorterDuff.Mode.SRC_IN
            )
            binding?.ivLinear?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding?.ivGrid?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
            binding?.ivLinear?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Matches events whose trimmed, lower-cased name contains the lower-cased query. The query
     * itself is not trimmed, so a trailing space can exclude matches. An empty query matches every
     * named or unnamed event, since contains("") is true. Null ad slots are always dropped, so
     * filtered results never show ad slots.
     */
    private fun filter(
        text: String,
        listWithA_D: List<Event?>,
        adapterEvent: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ) {
        Log.d("hghhehe", "no ${listWithA_D.size}")
        //new array list that will hold the filtered data
        val filteredNames = mutableListOf<Event>()

        //looping through existing elements, skipping ad placeholders
        for (s in listWithA_D) {
            //if the existing elements contains the search input
            if (s != null && s.name.orEmpty().trim().lowercase(Locale.getDefault())
                    .contains(text.lowercase(Locale.getDefault()))
            ) {
                //adding the element to filtered list
                filteredNames.add(s)
            }
        }

        //calling a method of the adapter class and passing the filtered list
        if (adapterEvent is EventAdapter) {
            // Only the two known adapter types can be filtered; any other adapter leaves the list
            // unchanged.
            adapterEvent.filterList(filteredNames)
        } else if (adapterEvent is EventGridAdapter) {
            adapterEvent.filterList(filteredNames)
        }


    }

    /**
     * Held so the previous watcher can be detached before a new one is added; null before the
     * first adapter is set.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Each call replaces the watcher of the last call. The watcher keeps the list and adapter it
     * was created with.
     */
    private fun addTextWatcher(listWithA_D: List<Event?>, adapterEvent: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Removing first ensures that at most one watcher from this method is attached, so a
        // keystroke filters only the adapter now shown.
        binding?.eventEdittext?.removeTextChangedListener(textWatcher)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Filtering runs after every edit, including the clear done by setAdapter, using the
            // full list captured when this watcher was created, not the last filtered result.
            override fun afterTextChanged(editable: Editable?) {
                filter(editable.toString(), listWithA_D, adapterEvent)
                Log.d("hghhehe", "no ${listWithA_D.size}")
            }
        }
        binding?.eventEdittext?.addTextChangedListener(textWatcher)
    }

    /**
     * Builds the time-filter menu. Each item compares the start times of the live channels with
     * the current minute and opens ChannelsFragment with the matching channels as an array.
     */
    private fun showPopupMenu(menuImage: View) {
        val popup: PopupMenu? = context?.let { PopupMenu(it, menuImage) }
        val inflater: MenuInflater? = popup?.menuInflater
        inflater?.inflate(R.menu.top_menu, popup?.menu)
        // Drops duplicate channels using Channel equality, keeping the first occurrence of each,
        // and stores the result back so later openings start from the reduced list.
        live_channels_list = live_channels_list.distinct().toMutableList()

        popup?.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                // Keeps channels that started earlier today within the limit checked below. Now
                // 14:20 with start 13:50 gives 10 + 20 = 30, kept. Start 12:40 gives 20 + 20 + 60
                // = 100, kept. Start 12:10 gives 50 + 20 + 60 = 130, dropped.
                R.id.live -> {
                    val open_a_stream =
                        ArrayList<Channel>()
                    open_a_stream.clear()
                    val date = SimpleDateFormat(
                        "yyyy/MM/dd HH:mm",
                        Locale.getDefault()
                    ).format(
                        Date()
                    )

                    // The current time is formatted to the minute and parsed back, so seconds are
                    // always zero. Channel dates are read with this same pattern.
                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                    val d = sdf.parse(date)
                    val cal = Calendar.getInstance()
                    cal.time = d
                    val hours = cal[Calendar.HOUR_OF_DAY]
                    val min = cal[Calendar.MINUTE]
                    val Cdate = cal.get(Calendar.DAY_OF_MONTH)

                    // Channels with a null or empty date are skipped, and a date that does not
                    // parse is skipped silently by the empty catch.
                    for (channels in live_channels_list) {
                        if (channels.date.isNullOrEmpty() == false) {
                            try {
                                var date_ = sdf.parse(channels.date)
                                val cal_ = Calendar.getInstance()
                                cal_.time = date_
                                val hours_ = cal_[Calendar.HOUR_OF_DAY]
                                val min_ = cal_[Calendar.MINUTE]
                                val Cdate_ = cal_.get(Calendar.DAY_OF_MONTH)
                                // Only starts on the same calendar day as now count, so an event
                                // that started before midnight is never included.
                                if (Cdate == Cdate_ && cal[Calendar.MONTH] == cal_[Calendar.MONTH] && cal[Calendar.YEAR] == cal_[Calendar.YEAR]) {//same date
                                    if (hours > hours_) {//started in the past hours
                                        var diff_hours = hours - hours_
                                        if (diff_hours <= 2) {
                                            if (diff_hours == 1) {
                                                // With one hour between the clock hours, the elapsed
                                                // minutes are the rest of the start hour plus the
                                                // minutes of the current hour. Now 14:55 with start
                                                // 13:00 gives 60 + 55 = 115, which is over 110 and
                                                // dropped.
                                                var diff_min = (60 - min_) + min
                                                if (diff_min >= 0 && diff_min <= 110) {
                                                    open_a_stream.add(channels)
                                                }
                                            } else if (diff_hours == 2) {
                                                // Two clock hours apart adds one full hour. Starts
                                                // three or more clock hours back are never kept.
                                                var diff_min = (60 - min_) + min + 60
                                                if (diff_min >= 0 && diff_min <= 110) {
                                                    open_a_stream.add(channels)
                                                }
                                            }
                                        }
                                    } else if (hours == hours_ && min > min_ && min - min_ >= 0) {
                                        // Within the same hour, only a start minute strictly
                                        // before now counts, so a channel starting this very
                                        // minute is left out.
                                        open_a_stream.add(channels)
                                    }
                                }
                            } catch (e: ParseException) {
                            }
                        }
                    }

                    // Navigation happens even when no channel matched, and the channels screen
                    // then receives an empty array.
                    val action =
                        EventsFragmentDirections.actionEventsFragmentToChannelsFragment(
                            null,
                            null,
                            open_a_stream.toTypedArray()
                        )
                    findNavController().navigate(action)
                }
                // Keeps channels starting within the next 30 minutes, or at the current minute.
                // Now 14:50 with start 15:15 gives 10 + 15 = 25, kept; start 15:25 gives 35,
                // dropped. Now 14:20 with start 14:45 gives 25, kept.
                R.id.within_few_minutes -> {
                    val date = SimpleDateFormat(
                        "yyyy/MM/dd HH:mm",
                        Locale.getDefault()
                    ).format(
                        Date()
                    )

                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                    val d = sdf.parse(date)
                    val cal = Calendar.getInstance()
                    cal.time = d
                    val hours = cal[Calendar.HOUR_OF_DAY]
                    val min = cal[Calendar.MINUTE]
                    val Cdate = cal.get(Calendar.DAY_OF_MONTH)
                    val list_current_hr = mutableListOf<Channel>()
                    list_current_hr.clear()
                    // Uses the same date parsing, skipping rules and same-day rule as the live
                    // filter above.
                    for (channels in live_channels_list) {
                        if (channels.date.isNullOrEmpty() == false) {
                            try {
                                var date_ = sdf.parse(channels.date)
                                val cal_ = Calendar.getInstance()
                                cal_.time = date_
                                val hours_ = cal_.get(Calendar.HOUR_OF_DAY)
                                val min_ = cal_.get(Calendar.MINUTE)
                                val Cdate_ = cal_.get(Calendar.DAY_OF_MONTH)
                                if (Cdate == Cdate_ && cal[Calendar.MONTH] == cal_[Calendar.MONTH] && cal[Calendar.YEAR] == cal_[Calendar.YEAR]) {//same date
                                    if (hours_ >= hours) {//current hours diff
                                        var diff_hours = hours_ - hours
                                        // In the same hour, a start exactly at the current minute
                                        // is also kept; starts earlier in the hour are not.
                                        if (diff_hours == 0) {
                                            if (min_ > min) {
                                                var diff_min = min_ - min
                                                if (diff_min >= 0 && diff_min <= 30) {
                                                    list_current_hr.add(channels)
                                                }
                                            } else if (min_ == min && min_ - min == 0) {
                                                list_current_hr.add(channels)
                                            }
                                        } else if (diff_hours == 1) {
                                            if (min <= 60) {
                                                // A start in the next clock hour counts the rest of
                                                // the current hour plus the start minute. Starts two
                                                // or more clock hours ahead never match this filter.
                                                var diff_min = (60 - min) + min_
                                                if (diff_min >= 0 && diff_min <= 30) {
                                                    list_current_hr.add(channels)
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: ParseException) {
                            }
                        }
                    }
                    val action =
                        EventsFragmentDirections.actionEventsFragmentToChannelsFragment(
                            null,
                            null,
                            list_current_hr.toTypedArray()
                        )
                    findNavController().navigate(action)
                }
                // Keeps channels starting today at least 60 minutes after the current minute;
                // earlier or past starts are not included.
                R.id.more_than_an_hour -> {
                    val lista = arrayListOf<Channel>()
                    lista.clear()
                    Log.d("current_date_instance", "" + lista.size)

                    val date = SimpleDateFormat(
                        "yyyy/MM/dd HH:mm",
                        Locale.getDefault()
                    ).format(
                        Date()
                    )

                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                    val d = sdf.parse(date)
                    val cal = Calendar.getInstance()
                    cal.time = d
                    val hours = cal[Calendar.HOUR_OF_DAY]
                    val min = cal[Calendar.MINUTE]
                    val Cdate = cal.get(Calendar.DAY_OF_MONTH)

                    // Applies the same date parsing, skipping and same-day rules as the other two
                    // filters, so a start after midnight is never listed.
                    for (channels in live_channels_list) {
                        if (channels.date.isNullOrEmpty() == false) {
                            try {
                                var date_ = sdf.parse(channels.date)
                                val cal_ = Calendar.getInstance()
                                cal_.time = date_
                                val hours_ = cal_[Calendar.HOUR_OF_DAY]
                                val min_ = cal_[Calendar.MINUTE]
                                val Cdate_ = cal_.get(Calendar.DAY_OF_MONTH)
                                // Keeps starts in a later clock hour that are an hour or more
                                // ahead. Now 14:20 with start 15:15 gives 40 + 15 = 55, dropped.
                                // Start 16:30 gives 60 + 40 + 30 = 130, kept.
                                if (Cdate == Cdate_ && cal[Calendar.MONTH] == cal_[Calendar.MONTH] && cal[Calendar.YEAR] == cal_[Calendar.YEAR]) {//same date
                                    if (hours_ - hours >= 1) {//starts in a later hour
                                        if (min <= 60) {
                                            // Whole hours between the clock hours are added as 60
                                            // minutes each. Now 14:20 with start 17:05 gives 120 +
                                            // 40 + 5 = 165.
                                            var diff_min = (hours_ - hours - 1) * 60 + (60 - min) + min_
                                            if (diff_min >= 60) {
                                                lista.add(channels)
                                            }
                                        }
                                    }
                                }
                            } catch (e: ParseException) {
                            }
                        }
                    }
                    Log.d("current_date_instance", "" + lista.size)
                    // The menu is then closed by navigation; an empty list still opens
                    // ChannelsFragment.
                    val action =
                        EventsFragmentDirections.actionEventsFragmentToChannelsFragment(
                            null,
                            null,
                            lista.toTypedArray()
                        )
                    findNavController().navigate(action)

                }
                else -> return@setOnMenuItemClickListener false
            }
            // Returning true marks the click as handled for the three known items; other item ids
            // return false.
            true
        }
        // If the fragment has no context, popup is null and nothing is shown.
        popup?.show()
    }

}
