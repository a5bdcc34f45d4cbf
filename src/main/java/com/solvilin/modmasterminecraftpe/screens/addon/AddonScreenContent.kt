/*
 * Renders the detail screen for one addon as a single vertically scrolling column. The column
 * holds the header image, the name and statistics, a download button, structure steps with a copy
 * button and manual, ad slots, the description, and two horizontal lists of more apps and
 * recommended addons. Flows from AddonViewModel are collected as Compose state, and a local
 * `addon` copy is replaced whenever the header or a download button reports a changed addon, which
 * recomposes every section below it. DownloadUtils, LocalPrefsDataSource and the Play review
 * manager are each created once per composition and shared by both download buttons.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cafe.adriel.voyager.navigator.Navigator
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdView
import com.google.android.play.core.review.ReviewManagerFactory
import com.solvilin.modmasterminecraftpe.DownloadUtils
import com.solvilin.modmasterminecraftpe.LocalPrefsDataSource
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.ads.Ads
import com.solvilin.modmasterminecraftpe.screens.addon.ui.AdsDownloadAddonButton
import com.solvilin.modmasterminecraftpe.screens.addon.ui.ContentButton
import com.solvilin.modmasterminecraftpe.screens.addon.ui.Description
import com.solvilin.modmasterminecraftpe.screens.addon.ui.DownloadAddonButton
import com.solvilin.modmasterminecraftpe.screens.addon.ui.ImageHeader
import com.solvilin.modmasterminecraftpe.screens.addon.ui.DownloadInGallery
import com.solvilin.modmasterminecraftpe.screens.addon.ui.rememberReviewTask
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.home.ui.AddonRec
import com.solvilin.modmasterminecraftpe.screens.home.ui.Statistics
import com.solvilin.modmasterminecraftpe.ui.theme.h1
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import kotlin.collections.getOrNull

/**
 * Screen body for one addon; `addonIn` seeds local state, `modifier` is applied to the outer
 * scrolling column, and `navigator` is used by the header and to open recommended addons.
 */
@Composable
fun AddonScreenContent(
    viewModel: AddonViewModel,
    addonIn: Addon,
    modifier: Modifier,
    navigator: Navigator
) {
    val isLoadFile = viewModel.isLoadFile.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val moreApps = viewModel.moreApps.collectAsState()
    val recommendation = viewModel.recommendation.collectAsState()
    // Keyed on the addon id, so the local copy resets only when an addon with a different id is
    // passed in; a new `addonIn` with the same id keeps whatever the header or buttons last wrote
    // here.
    var addon by remember(addonIn.id) { mutableStateOf(addonIn) }
    val context = LocalContext.current
    val reviewManager = remember {
        ReviewManagerFactory.create(context)
    }
    val dataSource = remember {
        LocalPrefsDataSource(context)
    }
    // Review info state handed to both download buttons as `info`, together with the same review
    // manager, so they can request the in-app rating flow.
    var showAppRate = rememberReviewTask(reviewManager = reviewManager)
    // Plain local variable, not Compose state, so it is false on every composition and the effect
    // keyed on it runs only when this screen first enters composition.
    var canShowInstruction = false
    var nativeAd by remember{
        mutableStateOf<NativeAd?>(null)
    }
    LaunchedEffect(canShowInstruction){
        // Asks Appodeal for two cached native ads and keeps the first; getOrNull yields null when
        // the list is empty, which keeps the native block below hidden.
        nativeAd = Appodeal.getNativeAds(2).getOrNull(0)
        Log.e("nativeAd", "Load ${nativeAd} ")
    }
    val locale = viewModel.locale.collectAsState(null)
    val manualState = viewModel.manual.collectAsState()
    val downloadUtils = remember {
        DownloadUtils(context, viewModel)
    }
    // Recomputed on each composition; the effect restarts only when this value changes, for
    // example from false to true once the file exists, and then re-checks and publishes
    // LoadFileSuccess so the buttons show the already-downloaded state.
    var isLoaded = downloadUtils.isLoadedFile(addon = addon)
    LaunchedEffect(isLoaded){
        if (downloadUtils.isLoadedFile(addon = addon)) {
            viewModel.setLoadResult(LoadFileSuccess(addon))
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
    ) {
        // The header can hand back a replacement addon, which becomes the local state for the rest
        // of the screen.
        ImageHeader(addon, navigator, viewModel){
            addon = it
        }
        // The spacer sits inside the let so no gap is left when the name is null.
        addon.name?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = it,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                style = h1.copy(
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Statistics(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            addon = addon,
            arrangement = Arrangement.spacedBy(30.dp),
            style = h3.copy(
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
            )
        )
        // Structure addons show numbered step 1 before the download button and step 2 after it.
        if (addon.is_structure) {
            // Requests the manual for the addon's category once while this branch stays composed;
            // with a null category_id nothing is requested.
            LaunchedEffect(addon.is_structure) {
                addon.category_id?.let { viewModel.getManual(it) }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, end = 16.dp, top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    text = "1",
                    style = h1.copy(
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                Text(
                    text = locale.value.get(R.string.step_structure_1),
                    style = h3.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                )

            }
        }

        // Read during composition rather than observed, so a rewarded video becoming ready only
        // swaps the button on the next recomposition caused by other state.
        val isCanShow = Appodeal.canShow(Appodeal.REWARDED_VIDEO, "ButtonDownload")
        if(isCanShow){
            // The rewarded-ad variant gets the same collaborators as the plain button below, plus
            // the prefs source, and writes any updated addon back through onChangeAddon.
            AdsDownloadAddonButton(
                isLoadFile.value,
                coroutineScope,
                viewModel,
                addon,
                downloadUtils,
                locale.value,
                dataSource,
                context,
                showAppRate,
                reviewManager,
                onChangeAddon = {
                    addon = it
                }
            )
        } else{
            // Shown when no rewarded video can be shown for the "ButtonDownload" placement; any
            // updated addon is written back to local state the same way.
            DownloadAddonButton(
                result = isLoadFile.value,
                scope = coroutineScope,
                viewModel = viewModel,
                addon = addon,
                downloadUtil = downloadUtils,
                text = locale.value,
                context = context,
                info = showAppRate,
                reviewManager = reviewManager,
                pref = dataSource,
                onChangeAddon = {
                    addon = it
                }
            )
        }
        // Image addons can also be saved to the gallery.
        if (addon.file?.mime_type?.contains("image") == true) {
            DownloadInGallery(downloadUtils, addon, locale.value)
        }
        // Step 2 tells the user to copy the structure text shown in the button below.
        if (addon.is_structure) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, end = 16.dp, top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    text = "2",
                    style = h1.copy(
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                Text(
                    text = locale.value.get(R.string.step_structure_2),
                    style = h3.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                )

            }
            val clipboardManager: ClipboardManager = LocalClipboardManager.current
            // The button displays the raw structure string, or an empty label when it is null.
            // Clicking copies the same string as plain text labelled "Structure" and shows a short
            // toast; the toast text falls back to "Copied!" when the localized lookup yields null.
            ContentButton(
                text = addon.structure ?: "",
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colorScheme.tertiary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                style = h3.copy(
                    color = MaterialTheme.colorScheme.onPrimary
                ),
                horizontalArrangement = Arrangement.Start,
                content = AddonScreenIcons.copyIcon,
                onClick = {
                    val clip = ClipData.newPlainText("Structure", addon.structure ?: "")
                    clipboardManager.setClip(ClipEntry(clip))
                    Toast.makeText(context, locale.value.get(context.getString(R.string.copied)) ?: "Copied!", Toast.LENGTH_SHORT).show()
                })
        }

        // Read unconditionally here so the effect below can use it; when it is null the MREC show
        // call is skipped.
        val activity = LocalActivity.current
        if (addon.is_structure
            && Appodeal.canShow(Appodeal.MREC, "mrecad")
        ) {
            // The MREC container is added only for structure addons whose "mrecad" placement may
            // show; the view comes from Appodeal's own factory.
            AndroidView(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                factory = {
                    Appodeal.getMrecView(it)
                })
        }

        // Keyed on the loaded flag as read at composition, so the effect reruns when a
        // recomposition sees it flip. It then shows the banner into the activity only if the addon
        // is a structure and the placement is both allowed and loaded.
        LaunchedEffect(Appodeal.isLoaded(Appodeal.MREC)){
            if (addon.is_structure
                && Appodeal.canShow(Appodeal.MREC, "mrecad")
                && Appodeal.isLoaded(Appodeal.MREC)
            ) {
                activity?.let { Appodeal.show(it, Appodeal.MREC, "mrecad") }
            }
        }
        // This if has no braces, so it guards only the instruction Column directly below; the
        // video button has its own identical check.
        if(addon.is_structure
            && manualState.value is ManualState.Success
        )
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, start = 18.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                    text = locale.value.get(R.string.structure_instruction_title),
                    modifier = Modifier,
                    style = h2.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
            )
            Text(
                text = locale.value.get(R.string.structure_instruction_desc),
                style = h3.copy(
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
        }
        // The video button appears only after the manual has loaded successfully.
        if(addon.is_structure
            && manualState.value is ManualState.Success
        ){
            ContentButton(
                text = locale.value.get(R.string.view_video_instruction),
                content = AddonScreenIcons.playVideoIcon,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colorScheme.primary),
                onClick = {
                    val uri = Uri.parse((manualState.value as ManualState.Success).manual.video)
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, uri)
                    )
                },
                style = h3.copy(
                    color = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
        // The native block is only for non-structure addons and appears once the launch effect has
        // found an ad.
        if (!addon.is_structure && nativeAd != null) {
            if (nativeAd!!.canShow(context, "nativeblock")) {
                // The factory runs when the Android view is first created, so the layout is
                // inflated and the ad registered at that point.
                AndroidView(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    factory = { context ->
                        (LayoutInflater.from(context).inflate(
                            R.layout.native_ad_view,
                            null
                        ) as NativeAdView).apply {
                            registerView(nativeAd!!)
                        }
                    },
                )
            }
        }

        // Shown only for a non-blank description; the non-null assertion below relies on this
        // check.
        if(!addon.description.isNullOrBlank()) {
            Description(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp),
                text = addon.description!!,
                lang = locale.value
            )
        }
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp))
        {
            Text(text = locale.value.get(R.string.more_apps),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                style = h2.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            LazyRow(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // A null list is treated as empty, so the row renders with zero items.
                val apps = moreApps.value ?: emptyList()
                // The item count comes from the list size, while content type and item content
                // come from the same list wrapped by the screen's item helpers.
                items(
                    apps.size,
                    contentType = AddonScreenItemsContentType(AddonScreenItemsNullKey, apps),
                    itemContent = AddonScreenItemsContent(apps).invoke
                )
            }
        }
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp))
        {
            Text(text = locale.value.get(R.string.recommendation),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                style = h2.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            LazyRow(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // A null recommendation list renders no items. Tapping a card pushes a new
                // AddonScreen for that addon onto the Voyager stack, so back returns here, and the
                // index is passed through to the card.
                itemsIndexed(recommendation.value ?: emptyList()) { index, item ->
                    AddonRec(
                        index, modifier = Modifier
                            .clickable { navigator.push(AddonScreen(item)) }
                            .padding(end = 16.dp)
                            .width(200.dp),
                        addon = item
                    )

                }
            }
        }
    }
}

/**
 * Returns true only when ads are present and enabled, the download-button config is enabled, and
 * its type is "always", or its type is "random" and a fresh draw from 1..2 gives 1. For "random"
 * each call draws again, so about half of calls pass: a draw of 2 gives false even with everything
 * enabled. Short-circuiting means the draw happens only when the type is "random", and an enabled
 * value of null or false fails the `== true` test.
 */
@Composable
private fun canShowAds(ads: Ads?) = ads != null && ads.enabled && ads.download_button.enabled == true && ((ads.download_button.type == "random"
        && (1..2).random() == 1) || ads.download_button.type == "always")
