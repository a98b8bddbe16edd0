/*
 * Shows a channel list in a RecyclerView, with a native ad row wherever the list holds a null
 * entry. Channel rows are filled through data binding with the name, an image loaded by Glide, and
 * an optional date shown as a weekday/date line and a 12-hour time line. Tapping a row builds a
 * token from an MD5 hash of part of the stream URL, Common.ip, a value from Common.decrypt and the
 * current Unix time, then passes a navigation direction carrying the tokenized and bare URLs to
 * passData. When ad_type is "facebook", each ad-row bind creates and loads a new native ad, and
 * its listener fills the row's container once the ad arrives. Bindings and the latest native ad
 * are kept in fields that successive calls overwrite.
 */
package com.torlador.tv.streaming.adapter

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.databinding.ItemChannelsLayoutBinding
import com.torlador.tv.streaming.databinding.NativeAdLayoutBinding
import com.torlador.tv.streaming.fragments.ChannelsFragmentDirections
import com.torlador.tv.streaming.network.Channel
import com.torlador.tv.streaming.utill.AdapterListener
import com.torlador.tv.streaming.utill.Common
import com.torlador.tv.streaming.utill.PassData

import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The constructor takes the channel list, an ad_type string that picks the ad source for ad rows,
 * a PassData that receives the navigation from row taps, and an AdapterListener. The init block
 * copies each of these into the matching property.
 */
class ChannelAdAdapter(
    context: Context,
    list: List<Channel>,
    ad_type: String,
    passData: PassData,
    adapterListener: AdapterListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var adapterListener: AdapterListener
    var context: Context?
    lateinit var passData: PassData

    /**
     * Holds the native ad from the most recent ad-row bind. Each such bind replaces it with a new
     * instance before loading.
     */
    private var fbNativeAd: NativeAd? = null
    /**
     * Compared case-insensitively with "facebook" and "admob" in onBindViewHolder. With any other
     * value, ad rows get no ad content.
     */
    var ad_type: String = ""
    var mPref: SharedPreferences? = null
    var list: List<Channel>?
    var lastPosition = -1
    /**
     * Reassigned from the holder's view at the start of every channel-row bind, and then used for
     * the rest of that bind.
     */
    var binding: ItemChannelsLayoutBinding? = null
    var binding2: NativeAdLayoutBinding? = null

    /**
     * View type ids: 0 is a channel row and 1 is an ad row. getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder test them.
     */
    private val Simple_Menu_Layout = 0
    private val Native_Ads_Layout = 1

    var mEditor: SharedPreferences.Editor? = null

    /**
     * The container of the latest ad row, found in the holder at bind time and passed to
     * LoadFacebookAd.
     */
    private var nativeAdLayout: NativeAdLayout? = null
    var counter = 0
    /**
     * Ad slots count as items, so every position indexes straight into list.
     */
    override fun getItemCount(): Int {
        return list!!.size
    }

    init {
        this.context = context
        this.list = list
        this.ad_type = ad_type
        this.passData = passData
        this.adapterListener = adapterListener
        mPref = context.getSharedPreferences("channels", Context.MODE_PRIVATE)
        mEditor = mPref?.edit()
    }

    class ChannelAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ChannelAdapterAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Picks the layout by view type and attaches a data binding to the inflated view, so
     * onBindViewHolder can recover it later with DataBindingUtil.getBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == Native_Ads_Layout) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.native_ad_layout, parent, false)
            // binding2 holds the binding of the most recently created ad holder. binding is set to
            // each channel row's own binding when that row is bound.
            binding2 = DataBindingUtil.bind(view)

            viewHolder = ChannelAdapterAdViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_channels_layout, parent, false)
            binding = DataBindingUtil.bind(view)
            viewHolder = ChannelAdapterViewHolder(view)
        }
        return viewHolder
    }

    /**
     * For example, a list of [channelA, null, channelB] gives the types 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int {
        // a missing entry marks the place of a native ad
        if (list?.get(position) == null) {
            Log.d("Ad_loaded", "yes " + position)
            return Native_Ads_Layout
        }
        return Simple_Menu_Layout

    }

    /**
     * Ids are the positions themselves, so an item's id changes when entries before it are added
     * or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Native_Ads_Layout) {
            var holder = holder as ChannelAdapterAdViewHolder
            //here loading the fb native ad
            if (ad_type.equals("facebook", ignoreCase = true)) {
                // A new ad object is built from Common.native_facebook on every bind of an ad row,
                // so scrolling an ad row back into view starts another load.
                fbNativeAd = NativeAd(context, Common.native_facebook)
                nativeAdLayout = holder.itemView.findViewById(R.id.fb_native_ad_container)

                LoadFacebookAd(nativeAdLayout, holder, fbNativeAd)
            } else if (ad_type.equals("admob", ignoreCase = true)) {

            }
            Log.d("Ad_loadeds", "yes " + position)
        } else {

            //if the item is not a banner then show the menu list
            binding = DataBindingUtil.getBinding(holder.itemView)

            if (list?.get(position) == null) {

            } else {
                // Stops RecyclerView from reusing this holder for other positions.
                holder.setIsRecyclable(false);
                if (list?.get(position) != null) {
                    if (binding != null)
                        binding!!.model = list!![position]
                    if (binding != null && binding!!.channelName != null)
                        binding!!.channelName!!.setText(list!![position].name)

                    if (!list?.get(position)?.date.isNullOrEmpty()) {
                        binding?.dateOfChannel?.visibility = View.VISIBLE
                        binding?.timeOfChannel?.visibility = View.VISIBLE
                        val datestr = list!![position].date
                        // The date must match yyyy/MM/dd HH:mm and is read in the default time
                        // zone. For example, "2013/06/20 18:05" becomes hour 18 and minute 5.
                        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        val outputformat = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        try {
                            val date = dateFormat.parse(datestr)
                            val cal = Calendar.getInstance()
                            cal.time = date
                            val hours = cal[Calendar.HOUR_OF_DAY]
                            var minutes: String

                            // Pads minutes below 10 with a zero, so minute 5 reads "05".
                            if (cal[Calendar.MINUTE] < 10) minutes =
                                "0" + cal[Calendar.MINUTE] else minutes =
                                java.lang.String.valueOf(cal[Calendar.MINUTE])
                            // The hour reads in 12-hour form with its suffix. 18:05 shows
                            // "6:05 PM", 12:30 shows "12:30 PM", and 00:07 shows "12:07 AM".
                            val amPm = if (hours >= 12) "PM" else "AM"

                            if (binding != null && binding!!.timeOfChannel != null)
                                binding!!.timeOfChannel!!.setText("" + (if (hours % 12 == 0) 12 else hours % 12) + ":" + minutes + " " + amPm)

                            // For the example date, the line reads "Thursday,20 Jun 2013", with no
                            // space after the comma. Day and month names follow the default
                            // locale.
                            val weekday = DateFormat.format("EEEE", date) as String // Thursday
                            val dayOfMonth = DateFormat.format("dd", date) as String  // 20
                            val month =
                                DateFormat.format("MMM", date) as String  // Jun
                            val monthNumber =
                                DateFormat.format("MM", date) as String
                            val year =
                                DateFormat.format("yyyy", date) as String  //2013

                            if (binding != null && binding!!.dateOfChannel != null)
                                binding!!.dateOfChannel!!.setText(weekday + "," + dayOfMonth + " " + month + " " + year)

                            binding?.dateOfChannel?.visibility = View.VISIBLE
                            binding?.timeOfChannel?.visibility = View.VISIBLE

                            Log.d(
                                "date_And_time",
                                "" + weekday + " " + dayOfMonth + " " + month + " " + monthNumber + " " + year
                            )

                        } catch (e: ParseException) {
                            // A date that does not match the pattern only logs. Both views stay
                            // visible, with whatever text they already held.
                            e.printStackTrace()
                            Log.d("date_And_time", "" + e.message)
                        }

                    } else {
                        binding?.dateOfChannel?.visibility = View.GONE
                        binding?.timeOfChannel?.visibility = View.GONE;
                    }

                    // Pushes the model and text into the views now rather than on the next frame.
                    binding?.executePendingBindings()
                }
                // The listener captures the position from bind time and reads the URL from list
                // when tapped.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelected(position)
                        // Common.firebasestring is refreshed from Common.decrypt on each tap,
                        // before it goes into the hash.
                        Common.firebasestring = Common.decrypt(Common.firebase_enc_value)
                        var urlParts =
                            list?.get(position)?.url?.toString()?.split("/")
                        var path =
                            urlParts?.get(urlParts.size - 3) + "/" + urlParts?.get(urlParts.size - 2)
                        // The token text is the 32-character hex MD5 of the path, a dash,
                        // Common.ip and the decrypted value, followed by a colon and the current
                        // Unix time in whole seconds.
                        var tokenText =
                            md5(path + "-" + Common.ip + Common.firebasestring) + ":" + System.currentTimeMillis() / 1000
                        val data = tokenText.toByteArray(charset("UTF-8"))

                        // The 43 bytes encode to 60 characters with no newline, and the query
                        // escapes their plus, slash and equals signs.
                        val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
                        val tokenQuery = "?token=" + URLEncoder.encode(base64, "UTF-8")
                        // tokenUrl is the stored URL with ?token= appended, and bareUrl is the
                        // stored URL unchanged. Both go into the navigation direction.
                        var tokenUrl = "" + list?.get(position)?.url + tokenQuery
                        var bareUrl = "" + list?.get(position)?.url
                        Log.d("messsdsdss", Common.ip + "  cdcdd ")
                        val direction: NavDirections =
                            ChannelsFragmentDirections.actionChannelsFragmentToPlayerScreen(
                                tokenUrl,
                                bareUrl
                            )
                        // passData receives the direction; this adapter does not navigate by
                        // itself.
                        passData.GetData(direction)
                    }
                })

                // Requests the image at 120 by 100 pixels. A failed load shows R.drawable.appicon
                // instead.
                if (binding != null && binding!!.channelImageShow != null && context != null)
                    Glide.with(context!!)
                        .load(list!![position].image_url)
                        .error(R.drawable.appicon)
                        .override(120, 100)
                        .into(binding!!.channelImageShow)

            }
            if (binding != null)
                binding!!.executePendingBindings()
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of s, which is always 32 characters. If the
     * MD5 algorithm is unavailable, it prints the stack trace and returns an empty string.
     */
    fun md5(s: String): String {
        val MD5 = "MD5"
        try {
            // Create MD5 Hash
            val digest =
                MessageDigest
                    .getInstance(MD5)
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps a negative byte such as -1 to 255, which gives "ff"
                // rather than a sign-extended value. The padding loop below turns 0x0a into "0a".
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Attaches a listener to the given ad and starts the load. The container is filled later, in
     * onAdLoaded. If fbNativeAd is null, nothing happens.
     */
    private fun LoadFacebookAd(
        nativeAdLayout: NativeAdLayout?,
        viewHolder: ChannelAdapterAdViewHolder,
        fbNativeAd: NativeAd?
    ) {
        if (fbNativeAd != null) {
            fbNativeAd.setAdListener(object : NativeAdListener {

                override fun onMediaDownloaded(ad: Ad) {
                    // Native ad finished downloading all assets
                }

                // A failed load only logs. The container keeps its visibility and content from the
                // layout or from an earlier bind.
                override fun onError(ad: Ad, adError: AdError?) {
                    // Native ad failed to load
                    Log.i("admobads", adError?.getErrorMessage().toString())

                }

                override fun onAdLoaded(ad: Ad) {
                    // Fills the layout only when the loaded ad is the same object this listener
                    // was attached to. Any other ad only logs. This path relies on the ad row's
                    // layout containing fb_native_ad_container, because nativeAdLayout is
                    // dereferenced with !!.
                    if (fbNativeAd != null && fbNativeAd == ad) {
                        // Native ad is loaded, setup layout
                        if (nativeAdLayout != null)
                            nativeAdLayout.visibility = View.VISIBLE

                        inflateFbNativeAd(fbNativeAd, viewHolder, nativeAdLayout!!);
                        return;
                    }
                    // Race condition, load() called again before last ad was displayed
                    Log.d("Ad_loaded", "inside ad");
                }

                override fun onAdClicked(ad: Ad) {
                    // Native ad clicked
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Native ad impression
                }
            });

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // Initiate a request to load an ad.
            this.fbNativeAd!!.loadAd();
        }

    }

    private fun inflateFbNativeAd(
        fbNativeAd: NativeAd,
        viewHolder: ChannelAdapterAdViewHolder,
        nativeAdLayout: NativeAdLayout
    ) {
        Log.d("Ad_loaded", "yes")
        // Clears any earlier registration of this ad so that registerViewForInteraction below can
        // attach it to the new view.
        fbNativeAd.unregisterView()
        val inflater = LayoutInflater.from(context)
        // Put the Ad view into the ad container, in place of the one of an earlier bind.
        val adView: LinearLayout =
            inflater.inflate(R.layout.layout_fb_native_ad, nativeAdLayout, false) as LinearLayout

        nativeAdLayout.removeAllViews()
        nativeAdLayout.addView(adView);

        // The ad options view goes at index 0 of ad_choices_container, after any earlier child is
        // cleared. The container is looked up in the whole row rather than in adView.
        val adChoicesContainer: LinearLayout =
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView =
            AdOptionsView(context, fbNativeAd, nativeAdLayout);

        viewHolder.itemView.findViewById<LinearLayout>(R.id.ad_choices_container)
            .removeAllViews();
        viewHolder.itemView.findViewById<LinearLayout>(R.id.ad_choices_container)
            .addView(adOptionsView, 0);

        if (adView != null&&adView.findViewById<TextView>(R.id.native_ad_title)!=null)
            adView.findViewById<TextView>(R.id.native_ad_title)!!.setText(fbNativeAd.getAdvertiserName());

        if (adView != null&&adView.findViewById<TextView>(R.id.native_ad_body)!=null)
            adView.findViewById<TextView>(R.id.native_ad_body)!!.setText(fbNativeAd.getAdBodyText());

        if (adView != null&&adView.findViewById<TextView>(R.id.native_ad_social_context)!=null)
            adView.findViewById<TextView>(R.id.native_ad_social_context)!!.setText(fbNativeAd.getAdSocialContext());

        // INVISIBLE keeps the button's space when the ad has no call to action. The button text is
        // set below in both cases.
        if (fbNativeAd.hasCallToAction()) {
            if (adView != null &&
                adView.findViewById<Button>(R.id.native_ad_call_to_action) != null
            )
                adView.findViewById<Button>(R.id.native_ad_call_to_action)!!.setVisibility(View.VISIBLE);
        } else {
            if (adView != null &&
                adView.findViewById<Button>(R.id.native_ad_call_to_action) != null
            )
                adView.findViewById<Button>(R.id.native_ad_call_to_action)!!.setVisibility(View.INVISIBLE);
        }

        if (adView != null &&
            adView.findViewById<Button>(R.id.native_ad_call_to_action) != null
        )
            adView.findViewById<Button>(R.id.native_ad_call_to_action)!!.setText(fbNativeAd.getAdCallToAction())

        if (adView != null &&
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label) != null
        )
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)!!.setText(fbNativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to taps. The body, social context
        // and sponsored label do not.
        val clickableViews: MutableList<View> = ArrayList<View>();

        if (adView != null &&
            adView.findViewById<TextView>(R.id.native_ad_title) != null
        )
            clickableViews.add(adView.findViewById<TextView>(R.id.native_ad_title));
        if (adView != null &&
            adView.findViewById<Button>(R.id.native_ad_call_to_action) != null
        )
            clickableViews.add(adView.findViewById<Button>(R.id.native_ad_call_to_action));

        // The SDK fills the media and icon views itself from the loaded ad. The text views were
        // set above from the ad's fields.
        fbNativeAd.registerViewForInteraction(
            adView,
            if (adView != null) adView.findViewById<MediaView>(R.id.native_ad_media) else null,
            if (adView != null) adView.findViewById<AdIconView>(R.id.native_ad_icon) else null,
            clickableViews
        )
    }

    fun setSelected(pos: Int) {
    }
}
