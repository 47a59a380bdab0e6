/*
 * Defines the closed set of outcomes the ticket details screen can emit, so a when over
 * DetailsAction can cover every case without an else. Two singletons carry no payload. The other
 * cases carry a dialog presentation, a guarded task, a QR sheet, a process-result presenter or a
 * validation contract.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.widget.TicketDetailsSheet

sealed class DetailsAction : CommonMarker {
    object NoAction : DetailsAction()
    object EmptyAction : DetailsAction()

    /**
     * ShowModel and ExecuteAction are plain classes, so two instances with equal payloads are
     * unequal. The data classes below compare by payload.
     */
    class ShowModel(val model: DialogPresentation) : DetailsAction()
    class ExecuteAction(val action: GuardedTask) : DetailsAction()

    data class OpenQRCodePopup(val dialog: TicketDetailsSheet) : DetailsAction()
    data class ExtendedTicketExpired(val presentation: ProcessResultPresenter) : DetailsAction()
    data class ValidateTicket(val presentation: TicketsValidationContract) : DetailsAction()
    data class SelectValidationMethod(val presentation: GuardedTask) : DetailsAction()

    data class ShowExtendTicketDrawer(val presentation: GuardedTask) : DetailsAction()
}
