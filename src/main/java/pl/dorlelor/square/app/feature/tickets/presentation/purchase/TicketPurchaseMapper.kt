/*
 * Turns a finished ticket purchase request and its result model into a success process-result
 * model. map chooses the title from the requested quantity and builds one info item through
 * buildPurchaseButton. It also builds navigation messages: an optional validate action followed by
 * a buy action. All texts are read from the translations provider at call time.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.toTitleItem
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.autoUse
import pl.dorlelor.square.lib.translations.Translations

object TicketPurchaseMapper {
    fun map(request: TicketPurchaseRequest, model: Any?): ProcessResultModel {
        // A ticket counts as one to validate only if the model is a list holding exactly one
        // PurchasedTickets.Ticket and that ticket is flagged isTicketToActivate. Non-ticket
        // entries are filtered out before counting, so two purchased tickets give null even when
        // both are flagged.
        val ticket = (model as? List<*>)
            ?.filterIsInstance<PurchasedTickets.Ticket>()
            ?.takeIf { it.size == 1 }
            ?.find { it.isTicketToActivate }

        val purchase = ProcessResultSuccess
        val title = buildTitle(request)

        // Info always holds exactly one item; whether a ticket was found only changes its text.
        val buttons = listOf(buildPurchaseButton(request, ticket != null))
        val messages = buildList {
            // The validate message is added first and only when a ticket was found. As a result,
            // messages holds one or two entries, with the buy entry always last.
            ticket?.let {
                val message = ProcessResultNavigationMessage(
                    Translations.Provider.current().tickets().validateTicketButton(),
                    ProcessResultEntityDestination(
                        AuthorizationAction2.TicketAction.ValidateTicket(it)
                    )
                )
                add(message)
            }
            val purchaseMessage = ProcessResultNavigationMessage(
                Translations.Provider.current().tickets().buyTicketButton(),
                ProcessResultEntityDestination(
                    AuthorizationAction2.TicketAction.Buy
                )
            )
            add(purchaseMessage)
        }


        return ProcessResultModel.create(
            type = purchase,
            title = title,
            info = buttons,
            messages = messages
        )
    }

    /**
     * A quantity above 1 selects the plural title; 1, 0 or a negative quantity selects the
     * singular.
     */
    private fun buildTitle(request: TicketPurchaseRequest) = when {
        request.quantity > 1 -> Translations.Provider.current().tickets().ticketsPurchasedTitle()
        else -> Translations.Provider.current().tickets().ticketPurchasedTitle()
    }

    private fun buildPurchaseButton(
        request: TicketPurchaseRequest,
        canValidateTicket: Boolean
    ): ProcessResultItem = Translations.Provider.current().tickets().let { purchase ->
        when {
            // Branch order decides precedence: a validatable ticket wins over auto-use, and
            // auto-use wins over the plain purchased text. For example, quantity 3 with autoUse
            // true and no ticket gives ticketsAutoUsedMessage.
            canValidateTicket -> ProcessResultTextItem(purchase.ticketToActivateMessage())
            // Only an autoUse of exactly true takes this branch; any other value falls through to
            // the purchased texts.
            request.autoUse == true -> when {
                request.quantity > 1 -> ProcessResultTextItem(purchase.ticketsAutoUsedMessage())
                else -> ProcessResultTextItem(purchase.ticketAutoUsedMessage())
            }

            // The plain purchased texts become title items through toTitleItem, while the other
            // branches produce ProcessResultTextItem.
            request.quantity > 1 -> purchase.ticketsPurchasedMessage().toTitleItem()
            else -> purchase.ticketPurchasedMessage().toTitleItem()
        }
    }
}

/** The success mapper of a ticket purchase, under the name the authorization result mapper calls it by. */
typealias TicketPurchaseSuccessMapper = TicketPurchaseMapper
