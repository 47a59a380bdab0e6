/*
 * Groups the purchase screen's inputs: a captioned city field and three state holders. TicketList
 * wraps one holder.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.CaptionedField

class PurchasePickers(
    val cityPicker: CaptionedField,
    val merchantPicker: StateHolder<*>,
    val tickets: StateHolder<*>,
    val additionalPickersTrigger: StateHolder<*>
) {
    class TicketList(val list: StateHolder<*>)
}
