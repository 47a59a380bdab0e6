package pl.dorlelor.square.app.feature.home.headerbar.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * The header bar's buttons. Each badge holds the text shown on the button; null shows no badge.
 */
class HeaderBarIndicators(
    val settings: Indicator,
    val messages: Indicator,
    val notifications: Indicator,
) {
    class Indicator(
        val badge: StateHolder<String?> = FlowFactory.createReadOnlyValue(null),
        val testTag: String,
    )
}
