/*
 * Draws the delete background; deleteBackground in OrderNotificationListSingletons wraps this
 * call.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.swipe.drawDeleteBackground

@Composable
internal fun OrderNotificationListLambda1() {
   drawDeleteBackground()
}
