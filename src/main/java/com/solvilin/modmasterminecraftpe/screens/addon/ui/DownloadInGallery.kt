/*
 * Shows one button whose icon, label and click action follow the state of saving an addon to the
 * gallery: idle, loading, failed or done. A remembered LoadFileResult holds that state. A tap sets
 * it to loading and gives DownloadUtils.downloadInGallery a callback that writes back each result,
 * which redraws the button.
 */
package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.DownloadUtils
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileDefault
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileError
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileLoading
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileResult
import com.solvilin.modmasterminecraftpe.screens.addon.LoadFileSuccess

@Composable
fun DownloadInGallery(downloadUtil: DownloadUtils, addon: Addon, text: LocaleText?) {
    val fileState: MutableState<LoadFileResult<Addon>> = remember { mutableStateOf(LoadFileDefault()) }

    // This check runs on every recomposition, before a branch is chosen, so a file already in the
    // gallery shows as done even on first display.
    if (downloadUtil.isFileInGallery(addon)) {
        fileState.value = LoadFileSuccess(addon)
    }

    // Each label uses the resolved string resource as its key into text's map. When text, its map
    // or that entry is null, the resource string itself is shown.
    when (fileState.value) {
        is LoadFileDefault -> {
            ContentButton(
                {
                    Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
                },
                text = text?.texts?.get(stringResource(id = R.string.download_in_gallery)) ?: stringResource(id = R.string.download_in_gallery),
                onClick = remember(downloadUtil, addon) {
                    {
                        // Zero progress is shown at once, and the loading branch ignores clicks.
                        fileState.value = LoadFileLoading(0)
                        // This lambda is remembered per downloadUtil and addon, so it is rebuilt
                        // only when either changes, and it always writes to the same remembered
                        // fileState.
                        downloadUtil.downloadInGallery(addon) {
                            // Each reported result replaces the state, and an error moves the
                            // button to the retry branch below.
                            fileState.value = it
                        }
                    }
                }
            )
        }

        is LoadFileError -> {
            ContentButton(
                {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                },
                text = text?.texts?.get(stringResource(id = R.string.error)) ?: stringResource(id = R.string.error),
                onClick = remember(downloadUtil, addon) {
                    {
                        // Loading first, as above, so a second tap cannot start another download.
                        fileState.value = LoadFileLoading(0)
                        downloadUtil.downloadInGallery(addon) {
                            fileState.value = it
                        }
                    }
                }
            )
        }

        is LoadFileLoading -> {
            // While loading, a spinner takes the icon's place and the click handler is empty, so
            // taps do nothing until a result arrives.
            ContentButton(
                {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                },
                text = text?.texts?.get(stringResource(id = R.string.downloading)) ?: stringResource(id = R.string.downloading),
                onClick = {}
            )
        }

        is LoadFileSuccess -> {
            // No click here leaves the success state.
            ContentButton(
                {
                    Icon(imageVector = Icons.Default.Check, contentDescription = null)
                },
                text = text?.texts?.get(stringResource(id = R.string.downloaded_in_gallery)) ?: stringResource(id = R.string.downloaded_in_gallery),
                onClick = {}
            )
        }
    }
}
