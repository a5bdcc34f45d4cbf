package com.solvilin.modmasterminecraftpe.screens.addon.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Returns the review info once the Play review request succeeds, and null until then or if it
 * fails.
 */
@Composable
fun rememberReviewTask(
    reviewManager: ReviewManager,
): ReviewInfo? {
    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    // One request per review manager, given the listener once, so the answer does not start
    // another request.
    val request = remember(reviewManager) { reviewManager.requestReviewFlow() }

    // Remembered so the request reports to the same listener and state.
    val addOnCompleteListener = remember {
        OnCompleteListener<ReviewInfo> {
            if (it.isSuccessful) {
                reviewInfo.value = it.result
            }
        }
    }

    remember(request) { request.addOnCompleteListener(addOnCompleteListener) }

    return reviewInfo.value
}
