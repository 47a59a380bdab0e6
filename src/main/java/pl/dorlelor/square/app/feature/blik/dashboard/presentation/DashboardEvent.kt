/*
 * Lists the results the dashboard can hand its view: idle and dismissed states, a snackbar or a
 * dialog, an authorization result, navigation to one of several screens carrying that screen's
 * presentation, and an action event that shows a message.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class DashboardEvent : CommonMarker {
    /**
     * Returned when an action needs no further view change, including after Dismiss has reported
     * the transfer on the event bus.
     */
    object Idle : DashboardEvent()
    /**
     * Produced by a Refresh action in DashboardPresentation.
     */
    object Dismissed : DashboardEvent()
    /**
     * ShowSnackbar and ShowDialog are plain classes, so two instances with the same payload are
     * not equal, unlike the data class events.
     */
    class ShowSnackbar(val snackbar: SnackbarModel) : DashboardEvent()
    class ShowDialog(val dialog: DialogPresentation) : DashboardEvent()
    data class ShowAuthorizationResult(val result: PresentationResult) : DashboardEvent()
    /**
     * Each navigation event wraps the presentation of the screen to open. As data classes, they
     * compare equal when their presentations are equal.
     */
    data class PhoneTransfer(val presentation: PhoneTransferView) : DashboardEvent()
    data class ShowTransaction(val presentation: TransactionScreen2) : DashboardEvent()
    data class ReceiptShare(val presentation: TransferRequestReceiptScreen) : DashboardEvent()
    data class TransferRequestList(val presentation: SentRequestListView) : DashboardEvent()
    data class Settings(val presentation: BlikSettingsScreen) : DashboardEvent()
    data class Cheques(val presentation: ChequesScreen) : DashboardEvent()
    data class Agreement(val presentation: ProcessAgreementScreen) : DashboardEvent()
    data class Limits(val presentation: LimitsListScreen) : DashboardEvent()
    data class ReceivedTransferRequest(val presentation: ReceivedRequestsScreen) : DashboardEvent()
    data class TransferRequest(val presentation: TransferRequestContract) : DashboardEvent()
    /**
     * The message is exposed only through the ViewPresentation getMessageState override.
     */
    class ActionEvent(private val action: MessageState) : DashboardEvent(), ViewPresentation {
        override fun getMessageState(): MessageState = this.action
    }
}
