/*
 * Two composable lambdas, each showing the tagged remote image placeholder, created once and
 * reused.
 */
package pl.dorlelor.square.ui.widget.offer

import androidx.compose.runtime.Composable

internal object OfferCardSingletons {
  val firstPlaceholder: @Composable () -> Unit = {
    showTaggedRemoteImagePlaceholder()
  }

  val secondPlaceholder: @Composable () -> Unit = {
    showTaggedRemoteImagePlaceholder()
  }
}
