/*
 * Renders the add-on's download button as one of four variants chosen by the file-load result:
 * retry on error, an inert label while loading, install buttons on success, and a rewarded-ad
 * button before any download. The default variant shows an Appodeal rewarded video. Once the video
 * reports finished, it hands off to incrementOrDownload, which posts a download increment through
 * the view model on the given scope and starts the file download. On success, a download counter
 * kept in prefs gates an in-app review request and is then incremented. Updated statistics reach
 * the caller only through onChangeAddon.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource

import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.solvilin.modmasterminecraftpe.ApiError
import com.solvilin.modmasterminecraftpe.ApiException
import com.solvilin.modmasterminecraftpe.ApiSuccess
import com.solvilin.modmasterminecraftpe.DownloadUtils
import com.solvilin.modmasterminecraftpe.LocalPrefsDataSource
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.Stat
import com.solvilin.modmasterminecraftpe.screens.addon.AddonViewModel
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileDefault
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileError
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileLoading
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileResult
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileSuccess
import com.solvilin.modmasterminecraftpe.screens.common.ui.get

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Labels come from the localized text map when present and fall back to the bundled string
 * resource. The result must be non-null because it is asserted before branching.
 */
@Composable
fun AdsDownloadAddonButton(
    result: LoadFileResult<Addon>?,
    scope: CoroutineScope,
    viewModel: AddonViewModel,
    addon: Addon,
    downloadUtil: DownloadUtils,
    text: LocaleText?,
    pref: LocalPrefsDataSource,
    context: Context,
    info: ReviewInfo?,
    reviewManager: ReviewManager,
    onChangeAddon: (addon: Addon) -> Unit
) {
    // обработка стутуса скачивания файла (кнопка скачивания)
    when (result!!) {
        is LoadFileError -> {
            // The error variant retries by calling downloadFile directly, skipping both the ad and
            // the statistics post.
            ContentButton(
                {},
                text = text?.texts?.get(stringResource(R.string.error))
                    ?: stringResource(R.string.error)
            )
            {
                downloadUtil.downloadFile(addon)
            }
        }

        is LoadFileLoading -> {
            // Both click handlers are empty, so this button only shows progress and ignores taps.
            ContentButton(
                {},
                text = text?.texts?.get(stringResource(R.string.downloading))
                    ?: stringResource(R.string.downloading)
            )
                {}
        }

        is LoadFileSuccess -> {
            // Integer division: the count is below 10 only for values 0 to 9, so this branch fires
            // for the first downloads. A missing count reads as 1. Offered once per download and
            // review info, before the count below goes up.
            LaunchedEffect(addon.id, info) {
                if ((pref.int(pref.countDownload ,1) / 10) == 0 && info != null) {
                    reviewManager.launchReviewFlow(context as Activity, info)
                }
            }
            // Counted once when the success state is entered.
            LaunchedEffect(addon.id) { pref.saveInt(pref.countDownload ,pref.int(pref.countDownload ,1) + 1) }
            // Install opens the downloaded main file; a tap does nothing when addon.file is null.
            ContentButton(
                {},
                text = text?.texts?.get(stringResource(R.string.install))
                    ?: stringResource(R.string.install)
            )
            {
                addon.file?.let {
                    downloadUtil.openFile(it)
                }

            }
            // A second install button appears only when the add-on carries a resource-pack file.
            addon.fileRP?.let { rp ->
                ContentButton({}, text = text.get(R.string.install_texture)) {
                    downloadUtil.openFile(rp)

                }
            }
        }

        is LoadFileDefault -> {
            ContentButton(
                {},
                text = text.get(R.string.download_in_mine_ads)
            ) {
                // Each tap shows the rewarded video under the ButtonDownload placement and then
                // registers a fresh callback object that captures this composition's addon, scope
                // and onChangeAddon.
                Appodeal.show(context as Activity, Appodeal.REWARDED_VIDEO, "ButtonDownload")
                Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                    override fun onRewardedVideoLoaded(isPrecache: Boolean) { }

                    // Load, show and expiry failures only show a toast, and the download does not
                    // start in those cases.
                    override fun onRewardedVideoFailedToLoad() {
                        Toast.makeText(context, R.string.ads_failed, Toast.LENGTH_SHORT).show()
                    }

                    override fun onRewardedVideoShown() { }

                    override fun onRewardedVideoShowFailed() {
                        Toast.makeText(context, R.string.ads_failed, Toast.LENGTH_SHORT).show()
                    }

                    // Only a finished video leads to the statistics post and the download; closing
                    // the video early does nothing here.
                    override fun onRewardedVideoFinished(amount: Double, currency: String) {
                        incrementOrDownload(
                            scope = scope,
                            viewModel = viewModel,
                            addon = addon,
                            onChangeAddon = onChangeAddon,
                            downloadUtil = downloadUtil
                        )
                    }

                    override fun onRewardedVideoClosed(finished: Boolean) { }

                    override fun onRewardedVideoExpired() {
                        Toast.makeText(context, R.string.ads_failed, Toast.LENGTH_SHORT).show()
                    }

                    override fun onRewardedVideoClicked() {}
                })
            }
        }
    }
}

/**
 * Both steps always run: the increment request is launched asynchronously in scope, and the
 * download starts right after the launch.
 */
private fun incrementOrDownload(
    scope: CoroutineScope,
    viewModel: AddonViewModel,
    addon: Addon ,
    onChangeAddon: (addon: Addon) -> Unit ,
    downloadUtil: DownloadUtils,
) {
    // The when covers the three API result types. Error and exception are only logged, leaving the
    // add-on unchanged.
    scope.launch {
        when (
            val result = viewModel.postStatistics(
                addon.id.toString(), "downloads", "increment"
            )
        ) {
            is ApiError -> {
                Log.e("postStat", result.message.toString())
            }

            is ApiException -> {
                Log.e("postStat", result.e.message.toString())
            }

            is ApiSuccess -> {
                Log.e("postStat", result.data.toString())
                // Copies the add-on with the server's download count. It keeps the other stat
                // fields when stat exists, or builds a new Stat from the count alone when stat is
                // null.
                onChangeAddon(
                    addon.copy(
                        stat = addon.stat?.copy(downloads = result.data.downloads)
                            ?: Stat(result.data.downloads)
                    )
                )
            }
        }
    }
    // Runs as soon as launch returns, so the download neither waits for nor depends on the
    // statistics result.
    downloadUtil.downloadFile(addon)
}
