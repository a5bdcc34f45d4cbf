// Stand-in for the Appodeal SDK's com.appodeal.ads.RewardedVideoCallbacks (not served here); the
// stand-in Appodeal never calls it.
package com.appodeal.ads

interface RewardedVideoCallbacks {
    fun onRewardedVideoLoaded(isPrecache: Boolean)
    fun onRewardedVideoFailedToLoad()
    fun onRewardedVideoShown()
    fun onRewardedVideoShowFailed()
    fun onRewardedVideoFinished(amount: Double, currency: String)
    fun onRewardedVideoClosed(finished: Boolean)
    fun onRewardedVideoExpired()
    fun onRewardedVideoClicked()
}
