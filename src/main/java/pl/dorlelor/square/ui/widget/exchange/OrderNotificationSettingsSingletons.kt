package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * lambda2 has a BoxScope receiver, so only a Box-scoped content slot can take it.
 */
object OrderNotificationSettingsSingletons {
  var lambda1: @Composable () -> Unit = OrderNotificationSettingsLambda1
  var lambda2: @Composable BoxScope.() -> Unit = OrderNotificationSettingsLambda2
}
