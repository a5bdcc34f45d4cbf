package com.solvilin.modmasterminecraftpe.screens.newaddons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.solvilin.modmasterminecraftpe.screens.category.ProgressIndicator

/**
 * Shared composable lambdas used by the new addons screen.
 */
object NewScreenItems {
  /**
   * Typed as LazyItemScope extensions so each can be handed straight to a lazy list as item
   * content.
   */
  internal val refreshProgress: @Composable LazyItemScope.() -> Unit = @Composable {
    // Shown while a page of items is still loading.
    ProgressIndicator()
  }

  internal val appendProgress: @Composable LazyItemScope.() -> Unit = @Composable {
    // Same indicator as refreshProgress, kept as its own instance for a second loading slot.
    ProgressIndicator()
  }

  /**
   * With no background or content, the clip paints nothing, so the box only reserves a fixed-size
   * placeholder slot.
   */
  internal val emptyItem: @Composable LazyItemScope.(Int) -> Unit = @Composable {
    // Draws an empty rounded 260 x 150 dp box. The Int item index is ignored, so every item looks
    // the same.
    Box(
      modifier = Modifier
        .clip(RoundedCornerShape(10.dp))
        .width(
          width = 260.dp
        )
        .height(
          height = 150.dp
        )
    )
  }
}
