/*
 * Holds one shared composable lambda that draws the swipe-to-delete background behind swipeable
 * rows.
 */
package pl.dorlelor.square.ui.screen.payments.standingorders

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.swipe.SwipeToDeleteBackground

internal object ListOptionDescriptionSingletons {
  val listOptionDescriptionLambda: @Composable () -> Unit = {
    SwipeToDeleteBackground()
  }
}
