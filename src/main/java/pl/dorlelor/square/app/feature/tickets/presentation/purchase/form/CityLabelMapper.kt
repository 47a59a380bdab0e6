/*
 * Turns a purchased-tickets city into plain rich text made from its name, for use as the city
 * picker's label mapper.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.widget.RichText

object CityLabelMapper : (PurchasedTickets.City) -> RichText {
    override fun invoke(item: PurchasedTickets.City): RichText {
        return TextNodeFactory.createPlainText(item.name)
    }
}
