/*
 * Shows a settings-style screen with a night-mode switch, rate, share and contact rows, and the
 * build number. The layout is inflated and bound once in onCreateView, and the switch is set from
 * the stored SharedPref.modecheck before its listener is attached. Each row gets a click listener
 * that fires an intent. Toggling the switch applies the night mode app-wide through
 * AppCompatDelegate and writes the choice back to SharedPref.modecheck, so the next view creation
 * starts in the same state.
 */
package com.torlador.tv.streaming.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.torlador.tv.streaming.R
import com.torlador.tv.streaming.databinding.FragmentMoreBinding
import com.torlador.tv.streaming.utill.Common
import com.footballstream.tv.euro.utils.SharedPref

class MoreFragment : Fragment() {
    /**
     * Nullable because it is only set once onCreateView binds the inflated view; every use goes
     * through safe calls.
     */
    var binding: FragmentMoreBinding? = null
    var emailAddress = "support@contact.example"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view =  inflater.inflate(R.layout.fragment_more, container, false)
        binding = DataBindingUtil.bind(view)

        // Restoring the saved state here happens before the change listener is registered, so it
        // does not apply the night mode again.
        if (SharedPref.modecheck){
            binding?.switch1?.setChecked(true)
        }else{
            binding?.switch1?.setChecked(false)
        }


        binding?.patte1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // The market scheme opens the store app; if no app handles it,
                    // ActivityNotFoundException falls through to the web store page for the same
                    // package name.
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context?.packageName)
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context?.packageName)
                            )
                    )
                }
            }
        })

        binding?.patte2?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A plain-text send intent lets the user pick any sharing app.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "Please download this app for live football streaming.\n https://play.google.com/store/apps/details?id=com.torlador.tv.streaming")
                    type = "text/plain"
                }
                startActivity(sendIntent)
            }

        })

        binding?.patte3?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Intent(Intent.ACTION_SENDTO).also {
                    it.data = Uri.parse("mailto:") // only email apps should handle this
                    it.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                    it.putExtra(Intent.EXTRA_SUBJECT, "Football Live Tv Streaming")
                    it.putExtra(Intent.EXTRA_TEXT, "")
                    // Verify that the intent will resolve to an activity
                    val packageManager = context?.packageManager
                    if (packageManager != null && it.resolveActivity(packageManager) != null) {
                        startActivity(it)
                    }
                }
            }
        })

        binding?.patte4?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })

        // Calling setChecked with the state the switch already has does not notify again, so the
        // calls inside this listener do not loop.
        binding?.switch1?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    binding?.switch1?.setChecked(true)
                    // The mode applies to the whole app, not just this screen.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    SharedPref.modecheck = true
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    binding?.switch1?.setChecked(false)
                    SharedPref.modecheck = false
                }
            }

        })

        // The version label shows the build number from Common.
        binding?.versionText?.text = Common.BUILD_NO
        return view
    }



}
