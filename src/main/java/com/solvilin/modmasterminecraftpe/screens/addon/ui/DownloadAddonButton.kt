/*
 * Shows one button for an addon whose icon, label and click action follow the current file-load
 * state. In the default state, a click starts the download and, at the same time on the given
 * scope, posts a download increment to the statistics endpoint. A successful reply is sent back as
 * an updated addon through onChangeAddon. The error state retries the download and the loading
 * state shows a spinner. The success state opens the downloaded files and uses a download counter
 * kept in preferences to decide when to offer the in-app review flow.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

@Composable
fun DownloadAddonButton(
    result: LoadFileResult<Addon>?,
    scope: CoroutineScope,
    viewModel: AddonViewModel,
    addon: Addon,
    downloadUtil: DownloadUtils,
    text: LocaleText?,
    context: Context,
    info: ReviewInfo?,
    reviewManager: ReviewManager,
    pref: LocalPrefsDataSource,
    onChangeAddon: (Addon) -> Unit
) {
    // The non-null assertion throws if result is null, so callers must always pass a state even
    // though the parameter type allows null.
    when (result!!) {
        is LoadFileDefault -> {
            ContentButton(
                {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                },
                text = text[R.string.download_in_mine]
            ) {
                // The statistics request runs in a coroutine, so the download call below starts
                // immediately and does not wait for the counter reply or depend on whether it
                // succeeds.
                scope.launch {
                    val counter =
                        viewModel.postStatistics(addon.id.toString(), "downloads", "increment")
                    when (counter) {
                        is ApiError -> {
                            // On an error or exception reply the failure is only logged and the
                            // addon is left unchanged.
                            Log.e("postStat", counter.message.toString())
                        }

                        is ApiException -> {
                            Log.e("postStat", counter.e.message.toString())
                        }

                        is ApiSuccess -> {
                            Log.e(
                                "postStat",
                                counter.data.toString()
                            )
                            // An existing stat is copied with its first constructor field replaced
                            // by the returned download count, and other fields are kept. With no
                            // stat yet, a new Stat is built from that count alone.
                            onChangeAddon(
                                addon.copy(
                                    stat = addon.stat?.copy(counter.data.downloads)
                                        ?: Stat(counter.data.downloads)
                                )
                            )
                        }
                    }
                }
                downloadUtil.downloadFile(addon)
            }
        }

        is LoadFileError -> ContentButton(
            {
                Icon(Icons.Default.Refresh, contentDescription = null)
            },
            text = text[R.string.error]
        ) {
            // A retry only downloads again and does not post another statistics increment.
            downloadUtil.downloadFile(addon)
        }

        is LoadFileLoading -> ContentButton(
            {
                // The click handler is empty, so taps during loading do nothing.
                CircularProgressIndicator()
            },
            text = text[R.string.downloading]
        ) {}
        is LoadFileSuccess -> {
            // Integer division: the stored count defaults to 1, so this is 0 only while fewer than
            // 10 downloads are recorded (1..9 / 10 = 0, 10 / 10 = 1); the review flow is offered
            // just in that range, once per download and review info, before the count below goes
            // up.
            LaunchedEffect(addon.id, info) {
                if (pref.int(pref.countDownload, 1) / 10 == 0) {
                    info?.let {
                        // The context must be an Activity here, or the cast throws. Nothing
                        // happens when review info is still null.
                        reviewManager.launchReviewFlow(context as Activity, it)
                    }
                }
            }
            // Counted once when the success state is entered, not on every recomposition.
            LaunchedEffect(addon.id) { pref.saveInt(pref.countDownload, pref.int(pref.countDownload, 1) + 1) }
            ContentButton(
                {
                    Icon(Icons.Default.Done, contentDescription = null)
                },
                text = text[R.string.install]
            ) {
                // If the addon has no main file, the install click does nothing.
                addon.file?.let { downloadUtil.openFile(it) }
            }
            // The texture-pack button is shown only when the addon has a resource-pack file.
            addon.fileRP?.let {
                ContentButton(
                    {
                        Icon(Icons.Default.Done, contentDescription = null)
                    },
                    text = text[R.string.install_texture]
                ) {
                    downloadUtil.openFile(it)
                }
            }
        }
    }
}
