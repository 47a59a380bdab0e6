/*
 * Maps a Retry command straight to ticket activation with a newly created agreement presentation,
 * with no login step or pending task. Any other placeholder gives null.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.presentation.factory.TicketsAndAgreementPresentationFactory
import pl.dorlelor.square.app.widget.Placeholder

internal class PurchasedTicketsMapper(private val presentationFactory: TicketsAndAgreementPresentationFactory) :
    TicketListFactory {
    override fun create(entity: Placeholder): ListAction? = when (entity) {
        is TicketsListCommand.Retry -> ListAction.ActivateTickets(
            presentation = presentationFactory.createAgreementPresentation()
        )

        else -> null
    }
}
