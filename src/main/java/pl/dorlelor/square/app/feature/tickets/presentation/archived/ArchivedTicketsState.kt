/*
 * Results of ArchivedTicketsPresenter.create: Idle when an interaction is not handled, ShowDetails
 * carrying the details presentation to open.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.archived

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen

sealed class ArchivedTicketsState : CommonMarker {

    object Idle : ArchivedTicketsState()

    data class ShowDetails(
        val presentation: TicketPagesScreen
    ) : ArchivedTicketsState()
}
