package com.torlador.tv.streaming.utill

import androidx.navigation.NavDirections

/** Takes the direction that a tapped list item leads to. */
interface PassData {
    fun GetData(viewId: NavDirections)
}
