package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.widget.RichText

/** The ticket purchase failure as the authorization result mapper names it. */
object TicketPurchaseErrorMapper {
    fun map(errorMessage: RichText?): ProcessResultModel = PurchaseMapper.INSTANCE.build(errorMessage)
}
