/*
 * Stand-in for SmoothBottomBar's bottom bar view, which this machine's registry does not serve:
 * one item per menu entry; a tap navigates to the destination with the item's id, and the item of
 * the current destination is marked.
 */
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavOptions

class SmoothBottomBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setupWithNavController(menu: Menu, navController: NavController) {
        removeAllViews()
        orientation = HORIZONTAL
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestination, false)
            .build()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            addView(TextView(context).apply {
                id = item.itemId
                text = item.title
                gravity = Gravity.CENTER
                setOnClickListener {
                    if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId, null, options)
                }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until childCount) {
                val tab = getChildAt(i) as TextView
                val current = tab.id == destination.id
                tab.setTextColor(if (current) Color.WHITE else Color.LTGRAY)
                tab.setTypeface(null, if (current) Typeface.BOLD else Typeface.NORMAL)
                tab.setBackgroundColor(if (current) 0x33000000 else Color.TRANSPARENT)
            }
        }
    }
}
