/*
 * Shows the live categories from the activity-scoped HomeViewModel as a list or a two-column grid,
 * lets the user search them, and offers a popup menu that filters live channels by start time.
 * Each DataModel emission drives the screen: the observer rebuilds live_channels_list, sorts and
 * filters categories, picks the adapter and ad placeholders from the native ad provider, and
 * preloads the interstitial for the "middle" location. Navigation requested by an adapter through
 * GetData goes straight ahead when ad_loaded is false. Otherwise it is stored in pendingAction and
 * carried out by onAdFinish after the interstitial closes. manager must exist before the observer
 * runs, because the observer loads ads through it and reports back via onAdload.
 */
package com.torlador.tv.streaming.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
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
import com.torlador.tv.streaming.adapter.CategoryAdapter
import com.torlador.tv.streaming.adapter.CategoryGridAdapter
import com.torlador.tv.streaming.databinding.FragmentCategoriesBinding
import com.torlador.tv.streaming.network.AppAd
import com.torlador.tv.streaming.network.Category
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.network.DataModel
import com.torlador.tv.streaming.utill.AdManager
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.PassData
import com.torlador.tv.streaming.viewModel.HomeViewModel
import com.footballstream.tv.euro.utils.SharedPref
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class CategoriesFragment : Fragment(), PassData, AdManager {
    var binding: FragmentCategoriesBinding?=null
    /**
     * Assigned only when the latest DataModel carries a non-empty ad list; GetData passes it to
     * manager when showing the interstitial.
     */
    lateinit var list_ads: List<AppAd>
    /**
     * Created in onCreateView with this fragment as its AdManager callback, so load results arrive
     * in onAdload and closed ads in onAdFinish; stays null if context or activity is missing.
     */
    var manager: com.torlador.tv.streaming.adsData.AdManager?=null
    /**
     * Provider returned for the "middle" location; it decides which interstitial the observer
     * preloads.
     */
    var middle_location_ad_provider: String=""
    /**
     * Set by onAdload and read by GetData: false means navigate at once, true means show the
     * interstitial first and navigate in onAdFinish.
     */
    var ad_loaded:Boolean=false
    /**
     * Each GetData call overwrites this with the latest requested direction; onAdFinish navigates
     * to it.
     */
    var pendingAction: NavDirections ?= null
    /**
     * Scoped to the activity, so this fragment shares the same HomeViewModel and DataModel with
     * the activity; null if the fragment is detached when first read.
     */
    private val modelEvent by lazy {
        activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }
    }
    /**
     * Channels flagged live inside live categories, rebuilt on each emission; the popup menu
     * filters read only this list.
     */
    var live_channels_list = mutableListOf<Channel>()
    var checkChannelClick=false
    var baseUrl: String? = null
    var linkAppend: String? = null
    /**
     * Binding, model and ad manager are set up before SetUpViewModel registers the observer, which
     * relies on all three.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        binding= DataBindingUtil.bind(view)
        manager = context?.let { activity?.let { it1 -> com.torlador.tv.streaming.adsData.AdManager(it, it1,
            this
        ) } }
        // Needed so LiveData expressions in the layout update while this fragment is alive.
        binding?.setLifecycleOwner(this)
        binding?.model = modelEvent
        SetUpViewModel()
        // The filter button opens the time-window popup menu built in showPopupMenu.
        binding?.filterCateg?.setOnClickListener { view ->
            view?.let { it1 -> showPopupMenu(it1) }
        }
        return view
    }


    /**
     * Observes dataModelList with the view lifecycle, so callbacks stop when the view is
     * destroyed. Each emission first rebuilds the category screen, when categories are present,
     * and then runs the ad setup, when ads are present, independently of each other.
     */
    private fun SetUpViewModel() {
        live_channels_list = mutableListOf()
        live_channels_list.clear()
        // The list is emptied here and again inside every callback, so repeated emissions never
        // accumulate channels.
        modelEvent?.dataModelList?.observe(viewLifecycleOwner, object :
            Observer<DataModel> {
            override fun onChanged(t: DataModel?) {
                // With no categories, the adapter and the toggle listeners from the previous
                // emission stay as they are.
                if (t!!.categories != null && t.categories!!.isNotEmpty()) {
                    live_channels_list.clear()
                    for (category in t.categories!!) {
                        if (category.live!!) {
                            if (!category.channels.isNullOrEmpty()) {
                                for (channel in category.channels!!) {
                                    if (channel.live!!) {
                                        live_channels_list.add(channel)
                                    }
                                }
                            }
                        }
                    }
                    var filtered_list = mutableListOf<Category?>()
                    // Sorts the DataModel's own list in place by ascending priority, so priorities
                    // 3, 1, 2 become 1, 2, 3, and every reader of this DataModel then sees the
                    // sorted order.
                    Collections.sort(t.categories,
                        Comparator<Category> { x, y ->
                            x.priority?.compareTo(
                                y.priority!!
                            )!!
                        }
                    )
                    // Keeps the priority order and takes only live categories that have at least
                    // one channel.
                    for (category in t.categories!!) {
                        if (category.live!!) {
                            if (!category.channels.isNullOrEmpty()) {
                                filtered_list.add(category)
                            }

                        }
                    }
                    // With no such category, no adapter is set.
                    if (filtered_list.isNotEmpty()) {
                        // Calling toString on a null result yields the text "null", so a missing
                        // ad list or unknown provider falls through to the last branch below.
                        val ad_type = modelEvent?.dataModelList?.value!!.app_ads?.let { Common.CheckForNativeAds(it) }.toString()
                        if (ad_type.equals("facebook", true)) {
                            // Only the linear layout receives the list with null ad slots; the
                            // grid always gets filtered_list without placeholders.
                            val fb = checkNativeAd(filtered_list)
                            // The stored grid preference picks the starting layout and icon tint.
                            if (SharedPref.gridcheck){
                               changeIVColor(true)
                               setAdapter(filtered_list,"","Grid")
                            } else{
                                changeIVColor(false)
                                setAdapter(fb,"Facebook","Linear")
                            }

                            // Listeners are reassigned on each emission, so the toggles always
                            // switch between the lists built from the latest data.
                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck=true
                                setAdapter(filtered_list,"","Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck=false
                                setAdapter(fb,"Facebook","Linear")
                            }
                        } else if (ad_type.equals("Admob", true)) {
                            val ad = checkNativeAd(filtered_list)
                            if (SharedPref.gridcheck){
                                changeIVColor(true)
                                setAdapter(filtered_list,"","Grid")
                            } else{
                                changeIVColor(false)
                                setAdapter(ad,"Admob","Linear")
                            }
                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck=true
                                setAdapter(filtered_list,"","Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck=false
                                setAdapter(ad,"Admob","Linear")
                            }
                        } else {
                            if (SharedPref.gridcheck){
                                changeIVColor(true)
                                setAdapter(filtered_list,"","Grid")
                            } else{
                                changeIVColor(false)
                                setAdapter(filtered_list,"","Linear")
                            }

                            binding?.ivGrid?.setOnClickListener {
                                changeIVColor(true)
                                SharedPref.gridcheck=true
                                setAdapter(filtered_list,"","Grid")
                            }
                            binding?.ivLinear?.setOnClickListener {
                                changeIVColor(false)
                                SharedPref.gridcheck=false
                                setAdapter(filtered_list,"","Linear")
                            }
                        }
                    }
                }
                // Runs even when categories were empty, so ad providers are refreshed on every
                // emission that carries ads.
                if (t?.app_ads != null && t.app_ads!!.isNotEmpty()) {

                    list_ads=t.app_ads!!
                    // These shared Common fields keep the chosen provider for each ad location,
                    // where other screens can read them.
                    Common.before=Common.CheckForInterstitialAdProvider(t.app_ads!!,"beforevideo")
                    Common.after=Common.CheckForInterstitialAdProvider(t.app_ads!!,"aftervideo")
                    Common.native_provider=Common.CheckForInterstitialAdProvider(t.app_ads!!,"native")
                    middle_location_ad_provider=Common.CheckForInterstitialAdProvider(t.app_ads!!,"middle")
                    // Only the middle location is preloaded here; the outcome comes back through
                    // onAdload and sets ad_loaded.
                    if (middle_location_ad_provider.equals("admob",true)){
                        context?.let { manager?.LoadAdMobInterstitialAd(it) }
                    } else if (middle_location_ad_provider.equals("facebook",true)){
                        context?.let { manager?.LoadFacebookInterstitial(it) }
                    } else if (middle_location_ad_provider.equals("chartboost",true)){
                        manager?.loadChartBoost(context,activity)
                    } else if (middle_location_ad_provider.equals("startapp",true)){
                        Log.d("message_navigate","yes7")
                        ad_loaded=false
                    }

                }
            }

        })
    }

    // Inserts a null placeholder for a native ad slot among the live categories
    private fun checkNativeAd(list: MutableList<Category?>): MutableList<Category?> {
        // Positions are counted over the whole input, so with seven live categories A to G a slot
        // is added before index 1 and index 6, giving A, null, B, C, D, E, F, null, G. A
        // single-item list gives A, null. Non-live entries are skipped but still use up an index.
        var categories = mutableListOf<Category?>()
        for (i in list.indices) {
            if(list.get(i)!!.live!!) {
                if (i % 5 == 1) {
                    Log.i("data", "inside ad layout")
                    categories.add(null)
                }

                categories.add(list[i])

                if (list.size == 1 && i == 0) {
                    categories.add(null)
                }
            }

        }
        return categories
    }

    /**
     * Called by the adapters with the direction for a tapped item. The direction is always stored
     * first, so the interstitial path can navigate later from onAdFinish.
     */
    override fun GetData(viewId: NavDirections) {
        Log.d("jjksjj","yehhhh2")
        pendingAction = viewId
        if (!ad_loaded){
            Log.d("message_navigate","yes44")
            // The destination check keeps navigation to the case where this fragment is still on
            // screen, so a second tap after leaving does not try to run an action from the wrong
            // destination.
            if (findNavController().currentDestination != null &&
                    findNavController().currentDestination!!.id == R.id.categoriesFragment) {
                findNavController().navigate(viewId)
            }
        }  else if (ad_loaded) {
            Log.d("message_navigate","yes45")
            // Here navigation does not happen directly; it waits for onAdFinish after the
            // interstitial closes.
            context?.let { list_ads?.let { it1 ->
                manager?.ShowInterstitialAd(it, "middle",
                    it1
                )
            } }
        }

    }
    /**
     * Receives the manager's load result for the interstitial preloaded by the observer.
     */
    override fun onAdload(value: String) {
        // Any other value leaves ad_loaded unchanged.
        if (value.equals("success",true)){
            ad_loaded=true
        } else if (value.equals("failed",true)){
            ad_loaded=false
        }
    }

    /**
     * Runs the stored direction under the same destination check as GetData, so it does nothing if
     * the user has already moved elsewhere.
     */
    override fun onAdFinish() {
        if (pendingAction != null) {
            if (findNavController().currentDestination != null &&
                findNavController().currentDestination!!.id == R.id.categoriesFragment) {
                pendingAction?.let { findNavController().navigate(it) }
            }
        }

    }

    /**
     * Tints the active layout icon black and the other white; true marks the grid as active, false
     * marks the list.
     */
    private fun changeIVColor(gridboolean:Boolean) {
        if (gridboolean){
            binding?.ivGrid?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.black), PorterDuff.Mode.SRC_IN)
            binding?.ivLinear?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.white), PorterDuff.Mode.SRC_IN)


        } else {
            binding?.ivGrid?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.white), PorterDuff.Mode.SRC_IN)
            binding?.ivLinear?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.black), PorterDuff.Mode.SRC_IN)

        }

    }

    /**
     * Replaces the RecyclerView's layout manager and adapter, then attaches a search watcher bound
     * to the new adapter and the list passed in.
     */
    private fun setAdapter(filtered_list: MutableList<Category?>, ad_type:String,layoutManager:String) {
        Log.d("hghhehe",layoutManager)
        // Clearing the search runs before the new watcher is attached, so the old watcher still
        // fires once with empty text against the old adapter, just before the old adapter is
        // replaced.
        binding?.eventEdittext?.setText("")
        if (layoutManager.equals("Linear",true)){
            Log.d("hghhehe","yes "+layoutManager)
            binding?.categRecycler?.layoutManager= LinearLayoutManager(context)
            binding?.categRecycler?.setHasFixedSize(true)
            binding?.categRecycler?.isNestedScrollingEnabled = false
            // Requires the host to be MainActivity and dataModelList to hold a value, which holds
            // when this is called from the observer.
            val adapter = CategoryAdapter(activity as MainActivity, filtered_list, ad_type, this@CategoriesFragment,modelEvent?.dataModelList?.value!!)
            binding?.categRecycler?.adapter = adapter
            // Each call replaces the watcher of the last call on the same EditText.
            addTextWatcher(filtered_list,adapter)
        } else {
            Log.d("hghhehe","no "+layoutManager)
            binding?.categRecycler?.layoutManager=
                GridLayoutManager(context,2,LinearLayoutManager.VERTICAL,false)
            binding?.categRecycler?.setHasFixedSize(true)
            binding?.categRecycler?.isNestedScrollingEnabled = false
            // The grid adapter always gets "off" as ad type, matching the list without null slots.
            val adapter = CategoryGridAdapter(activity as MainActivity, filtered_list, "off", this@CategoriesFragment,modelEvent?.dataModelList?.value!!)
            binding?.categRecycler?.adapter = adapter
            addTextWatcher(filtered_list,adapter)
        }

    }

    /**
     * Keeps the current watcher so the next setAdapter call can detach it before adding a new one.
     */
    private var textWatcher: TextWatcher? = null

    private fun addTextWatcher(
        filtered_list: MutableList<Category?>,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ){
        // Without this removal, each layout switch would stack another watcher, and old watchers
        // would keep filtering adapters that are no longer shown.
        binding?.eventEdittext?.removeTextChangedListener(textWatcher)
        textWatcher = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Filters the list captured when the adapter was set, not the adapter's current
                // contents, so each keystroke searches the full set again.
                filter(s.toString(),filtered_list,adapter)
                Log.d("hghhehe","no "+filtered_list.size)
            }

        }
        binding?.eventEdittext?.addTextChangedListener(textWatcher)


    }

    /**
     * The category name is trimmed and lowercased but the query is only lowercased: "sp" matches "
     * Sports ", while "sports " with a trailing space does not.
     */
    private fun filter(text:String,liveAndNonemptyCategories:MutableList<Category?>,
                       adapter:RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        Log.d("hghhehe","no "+liveAndNonemptyCategories.size)
        val filteredPosts = ArrayList<Category>()
        // Null ad slots are dropped, so search results never contain placeholders. A missing name
        // reads as empty. Matching is a case-insensitive substring test, so empty text keeps every
        // category.
        for (item in liveAndNonemptyCategories) {
            item?.let {
                if (it.name.orEmpty().trim().toLowerCase().contains(text.toLowerCase())){
                    filteredPosts.add(it)
                }
            }
        }
        // Only the two category adapters take filtered results; any other adapter type is left
        // unchanged.
        when(adapter){
            is CategoryAdapter -> adapter.filterList(filteredPosts)
            is CategoryGridAdapter ->adapter.filterList(filteredPosts)
        }

    }
    /**
     * Each menu entry compares the start time of every channel in live_channels_list with the
     * current time, on the same calendar date only, and opens the channels screen with the
     * matches. The match list may be empty.
     */
    private fun showPopupMenu(view: View) {
        val popupMenu = context?.let { PopupMenu(it, view) }
        popupMenu?.menuInflater?.inflate(R.menu.top_menu, popupMenu.menu)
        popupMenu?.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                val id = item?.itemId
                when (id) {
                    R.id.live -> {
                        var list= mutableListOf<Channel>()

                        // Formatting the current time and parsing it back drops seconds, so all
                        // comparisons below are at minute precision.
                        val format: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                        val currentDateAndTime: String = format.format(Date())
                        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        val d = simpleDateFormat.parse(currentDateAndTime)
                        val currenttimedate = Calendar.getInstance()
                        currenttimedate.time = d
                        val currenthour = currenttimedate.get(Calendar.HOUR_OF_DAY)
                        val currentminute = currenttimedate.get(Calendar.MINUTE)
                        val currentday = currenttimedate.get(Calendar.DAY_OF_MONTH)
                        // Channels without a date are skipped, and dates that do not parse as
                        // yyyy/MM/dd HH:mm are dropped by the catch.
                        for (channel in live_channels_list){
                            if (!channel.date.isNullOrEmpty()) {
                                try {
                                    val channeldate = simpleDateFormat.parse(channel.date!!)
                                    val date = Calendar.getInstance()
                                    date.time = channeldate

                                    val channelhour = date.get(Calendar.HOUR_OF_DAY)
                                    val channelminute = date.get(Calendar.MINUTE)
                                    val channelday = date.get(Calendar.DAY_OF_MONTH)

                                    // Channels that started earlier today, up to two hours ago
                                    if (currentday == channelday && currenttimedate.get(Calendar.MONTH) == date.get(Calendar.MONTH) && currenttimedate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                                        // For example, now 21:10 and a start at 20:30 give a
                                        // one-hour difference and 30 + 10 = 40 minutes, which is
                                        // included. Now 22:10 and a start at 20:00 give 60 + 10 +
                                        // 60 = 130, which is left out.
                                        if (currenthour>channelhour){
                                            val hour_difference = currenthour-channelhour
                                            if (hour_difference<=2){
                                                if (hour_difference==1){
                                                    val get_minutes = (60 - channelminute)+currentminute
                                                    Log.d("heyyay",""+get_minutes)
                                                    if (get_minutes>=0 && get_minutes<=110){
                                                        list.add(channel)
                                                    }
                                                } else if (hour_difference==2){
                                                    val get_minutes = (60 - channelminute)+currentminute+(60)
                                                    if (get_minutes>=0 && get_minutes<=110){
                                                        list.add(channel)
                                                    }
                                                }
                                            }
                                        } else if (currenthour==channelhour && currentminute>channelminute &&
                                            currentminute-channelminute>=0){
                                            list.add(channel)
                                        }
                                    }
                                } catch (e: ParseException) {

                                }
                            }
                        }
                        // The two nulls fill the first two arguments of the action, so the
                        // channels screen works only from the array.
                        val action = CategoriesFragmentDirections.actionCategoriesFragmentToChannelsFragment(
                            null,
                            null,
                            list.toTypedArray()
                        )
                        findNavController().navigate(action)
                        return true
                    }
                    R.id.within_few_minutes -> {
                        val format: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                        val currentDateAndTime: String = format.format(Date())
                        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        val d = simpleDateFormat.parse(currentDateAndTime)
                        val currenttimedate = Calendar.getInstance()
                        currenttimedate.time = d
                        val currenthour = currenttimedate.get(Calendar.HOUR_OF_DAY)
                        val currentminute = currenttimedate.get(Calendar.MINUTE)
                        val currentday = currenttimedate.get(Calendar.DAY_OF_MONTH)
                        var list= mutableListOf<Channel>()
                        for (channel in live_channels_list){
                            if (!channel.date.isNullOrEmpty()) {
                                try {
                                    val channeldate = simpleDateFormat.parse(channel.date!!)
                                    val date = Calendar.getInstance()
                                    date.time = channeldate

                                    val channelhour = date.get(Calendar.HOUR_OF_DAY)
                                    val channelminute = date.get(Calendar.MINUTE)
                                    val channelday = date.get(Calendar.DAY_OF_MONTH)

                                    // This window holds channels starting now or within the next
                                    // 30 minutes on the same date. A start in the current
                                    // minute is included.
                                    if (currentday == channelday && currenttimedate.get(Calendar.MONTH) == date.get(Calendar.MONTH) && currenttimedate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                                        // Because the dates must match, a start after midnight
                                        // never qualifies: now 23:50 and a start at 00:10 the next
                                        // day are left out.
                                        if (channelhour>=currenthour){
                                            if (channelhour-currenthour==0){
                                                if (channelminute>currentminute){
                                                    val get_minutes = channelminute-currentminute
                                                    if (get_minutes>=0 && get_minutes<=30){
                                                        list.add(channel)
                                                    }
                                                } else if (channelminute==currentminute){
                                                    if (channelminute-currentminute==0){
                                                        list.add(channel)
                                                    }

                                                }

                                            } else if (channelhour-currenthour==1){
                                                if (currentminute<=60){
                                                    // For example, now 20:40 and a start at 21:05 give
                                                    // 20 + 5 = 25, which is included; a start at 21:15
                                                    // gives 35, which is left out.
                                                    val get_minutes = (60 - currentminute)+channelminute
                                                    if (get_minutes>=0 && get_minutes<=30){
                                                        list.add(channel)
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } catch (e: ParseException) {

                                }
                            }
                        }
                        val action = CategoriesFragmentDirections.actionCategoriesFragmentToChannelsFragment(
                            null,
                            null,
                            list.toTypedArray()
                        )
                        findNavController().navigate(action)
                        return true

                    }
                    R.id.more_than_an_hour -> {
                        var list= mutableListOf<Channel>()
                        Log.d("current_date_instance",""+list.size)
                        val format: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                        val currentDateAndTime: String = format.format(Date())
                        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        val d = simpleDateFormat.parse(currentDateAndTime)
                        val currenttimedate = Calendar.getInstance()
                        currenttimedate.time = d
                        val currenthour = currenttimedate.get(Calendar.HOUR_OF_DAY)
                        val currentminute = currenttimedate.get(Calendar.MINUTE)
                        val currentday = currenttimedate.get(Calendar.DAY_OF_MONTH)


                        for (channel in live_channels_list){
                            if (!channel.date.isNullOrEmpty()) {
                                try {
                                    val channeldate = simpleDateFormat.parse(channel.date!!)
                                    val date = Calendar.getInstance()
                                    date.time = channeldate

                                    val channelhour = date.get(Calendar.HOUR_OF_DAY)
                                    val channelminute = date.get(Calendar.MINUTE)
                                    val channelday = date.get(Calendar.DAY_OF_MONTH)

                                    if (currentday == channelday && currenttimedate.get(Calendar.MONTH) == date.get(Calendar.MONTH) && currenttimedate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                                        // This window holds channels whose start hour is a later
                                        // clock hour, 60 minutes or more ahead. For example, now
                                        // 20:40 and a start at 21:30 gives 20 + 30 = 50, which is
                                        // left out. A start at 21:50 gives 70, which is included.
                                        if (channelhour>=currenthour && channelhour-currenthour>=1){
                                            if (currentminute<=60){
                                                // Whole hours in between add 60 each: now 20:40 and
                                                // a start at 23:10 give 2 * 60 + 20 + 10 = 150.
                                                val get_minutes = (channelhour - currenthour - 1) * 60 + (60 - currentminute)+channelminute
                                                if (get_minutes>=60){
                                                    list.add(channel)
                                                }
                                            }
                                        }

                                    }
                                } catch (e: ParseException) {

                                }
                            }
                        }
                        Log.d("current_date_instance",""+list.size)

                        val action = CategoriesFragmentDirections.actionCategoriesFragmentToChannelsFragment(
                            null,
                            null,
                            list.toTypedArray()
                        )
                        findNavController().navigate(action)
                        return true

                    }
                }
                // Returning false for unknown items leaves them to the default menu handling.
                return false
            }
        })
        popupMenu?.show()
    }


}
