/*
 * Turns a ticket merchant into plain rich text made from its name alone, for use as the merchant
 * picker's label mapper.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.widget.RichText

object MerchantLabelMapper : (PurchasedTickets.City.TicketMerchant) -> RichText {
    override fun invoke(item: PurchasedTickets.City.TicketMerchant): RichText {
        return TextNodeFactory.createPlainText(item.name)
    }
}
