/*
 * Holds the list screen's header and an observable add-button action. The action starts null and
 * is filled by the list presenter once adding is permitted.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.list

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

internal class ListScreenState(
    val header: RichText,
    val addNewButton: StateHolder<TextAction?> = FlowFactory.createReadOnlyValue(null),
)
