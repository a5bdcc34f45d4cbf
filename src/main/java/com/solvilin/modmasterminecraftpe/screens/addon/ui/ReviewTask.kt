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
    // A new request is made and given the listener on each recomposition, not once.
    val request = reviewManager.requestReviewFlow()

    // Remembered so every request reports to the same listener and state.
    val addOnCompleteListener = remember {
        OnCompleteListener<ReviewInfo> {
            if (it.isSuccessful) {
                reviewInfo.value = it.result
            }
        }
    }

    request.addOnCompleteListener(addOnCompleteListener)

    return reviewInfo.value
}
