// Stand-in for the Appodeal SDK's native ad views (com.appodeal.ads.nativead.NativeAdView and
// NativeAdViewContentStream, not served here): plain containers that show no ad.
package com.appodeal.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.appodeal.ads.NativeAd

open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Binds nothing, unlike Appodeal, which fills the view from the ad.
     */
    fun registerView(nativeAd: NativeAd) {}
}

class NativeAdViewContentStream(context: Context) : NativeAdView(context) {
    var adAttributionTextColor: Int = 0
}
