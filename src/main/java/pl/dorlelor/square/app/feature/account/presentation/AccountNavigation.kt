/*
 * Defines a closed set of navigation values for the account feature. Nine subclasses each carry
 * the presentation object of one destination view. The rest carry a GuardedTask, a
 * DialogPresentation, or no data at all.
 */
package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

/**
 * Because the class is sealed, a `when` over it can be exhaustive, so adding a subclass forces
 * every such `when` to handle it.
 */
sealed class AccountNavigation : CommonMarker {
    class HistoryScreen(val presentation: TransactionHistoryView) : AccountNavigation()
    class ScheduledHistory(val presentation: ScheduledHistoryView) : AccountNavigation()
    class TransfersMain(val presentation: TransferMainView) : AccountNavigation()
    class AddStandingOrder(val presentation: AddStandingOrderView) : AccountNavigation()
    class InsuranceDetails(val presentation: InsuranceDetailsContract) : AccountNavigation()
    class PhotoTransfer(val presentation: PhotoTransferView) : AccountNavigation()
    class BlikTransferRequest(val presentation: TransferRequestContract) : AccountNavigation()
    class MultiCurrencyCard(val presentation: MultiCurrencyView) : AccountNavigation()
    class PdfDocument(val presentation: PdfView) : AccountNavigation()

    class SingleDestination(val single: GuardedTask) : AccountNavigation()
    /**
     * Unlike its sibling classes, this is a data class, so two instances with an equal destination
     * compare equal; the others compare by identity.
     */
    data class ApplyProposal(val destination: GuardedTask) : AccountNavigation()
    class CommonModel(val model: DialogPresentation) : AccountNavigation()
    /**
     * A single shared instance with no payload, matched with `is` or `==`.
     */
    object Idle : AccountNavigation()
}
