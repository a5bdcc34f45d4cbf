/*
 * Shows an Appodeal interstitial from MainActivity based on a page-change count that this class
 * only reads and never increments.
 */
package com.solvilin.modmasterminecraftpe

import android.util.Log

import androidx.compose.runtime.MutableState

import com.appodeal.ads.Appodeal

internal class PageChangeAdCoroutine(
    private val activity: MainActivity,
    private val countPageChange: MutableState<Int>
) {
    fun run() {
        // Show an interstitial on every third page change
        if (activity.getCountPageChange(countPageChange) % 3 == 0 && activity.getCountPageChange(countPageChange) != 0) {
            // Counts of 3, 6 and 9 show the ad, while 0, 1, 2 and 4 do not.
            Appodeal.show(
                activity,
                Appodeal.INTERSTITIAL,
                "full-screenadvertising"
            )
        }
        // The count is logged on every call, whether or not an ad was shown.
        Log.e("MainActivity", "countPageChange: ${activity.getCountPageChange(countPageChange)}")
    }
}
