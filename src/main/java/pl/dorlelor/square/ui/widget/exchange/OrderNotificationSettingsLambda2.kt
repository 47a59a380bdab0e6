package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

/**
 * Reads the singleton at each call, so reassigning content changes this card's content.
 */
internal val OrderNotificationSettingsLambda2: @Composable BoxScope.() -> Unit = {
  ComponentCard(content = OrderNotificationSettingsSingletons.content)
}
