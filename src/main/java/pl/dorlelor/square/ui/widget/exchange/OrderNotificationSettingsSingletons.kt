package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * card has a BoxScope receiver, so only a Box-scoped content slot can take it.
 */
object OrderNotificationSettingsSingletons {
  var content: @Composable () -> Unit = OrderNotificationSettingsLambda1
  var card: @Composable BoxScope.() -> Unit = OrderNotificationSettingsLambda2
}
