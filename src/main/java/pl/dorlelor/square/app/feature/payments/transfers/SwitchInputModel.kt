/*
 * Pairs a toggle widget item with a star-projected state holder named text.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ToggleItem

data class SwitchInputModel(
    val switch: ToggleItem,
    val text: StateHolder<*>
)
