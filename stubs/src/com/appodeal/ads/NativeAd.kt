// Stand-in for the Appodeal SDK's com.appodeal.ads.NativeAd (not served here); the stand-in Appodeal
// never hands one out.
package com.appodeal.ads

import android.content.Context

/**
 * Only canShow here; Appodeal's NativeAd has many more members.
 */
interface NativeAd {
    fun canShow(context: Context, placement: String): Boolean
}
