// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Appodeal), which no registry here serves:
// no ad ever loads, so nothing can be shown and no callback ever fires.
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.view.View

object Appodeal {
    const val INTERSTITIAL = 3
    const val REWARDED_VIDEO = 128
    const val MREC = 256

    fun canShow(adType: Int, placement: String): Boolean = false

    fun isLoaded(adType: Int): Boolean = false

    fun show(activity: Activity, adType: Int, placement: String): Boolean = false

    fun getNativeAds(count: Int): List<NativeAd> = emptyList()

    /**
     * An empty plain View, where Appodeal gives its MREC ad view.
     */
    fun getMrecView(context: Context): View = View(context)

    fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks?) {}
}
