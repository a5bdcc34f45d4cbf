/*
 * Shows a native ad block inside a lazy-list item, but only when an ad has been loaded into the
 * given state and reports that it can be shown for the placement name used here. The ad view is
 * built through AndroidView, given the app's attribution text colour and bound to the ad. It is
 * padded on the start, top and end sides only.
 */
package com.solvilin.modmasterminecraftpe.screens.servers.card

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdViewContentStream

import com.solvilin.modmasterminecraftpe.R

@Composable
internal fun LazyItemScope.ServerContentNativeAd(
    nativeAd: MutableState<NativeAd?>,
    context: Context,
) {
    nativeAd.value?.let { ad ->
        if (ad.canShow(context, "nativeblock")) {
            AndroidView(
                factory =
                    remember(context) {
                        { ctx: Context ->
                            NativeAdViewContentStream(ctx).apply {
                                // The attribution colour is resolved from the outer context
                                // parameter, not from the factory's ctx.
                                adAttributionTextColor = context.getColor(R.color.native_ad)
                                registerView(nativeAd.value!!)
                            }
                        }
                    },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            )
        }
    }
}
