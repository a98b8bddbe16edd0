package com.footballstream.tv.euro.utils

/** The list layout and night mode choices, kept while the app runs. */
object SharedPref {
    var gridcheck = false
    var modecheck = false
}
