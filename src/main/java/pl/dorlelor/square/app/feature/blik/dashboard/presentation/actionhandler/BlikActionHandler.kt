/*
 * Turns dashboard input into DashboardEvent values. Copying a ticket runs the copy use case and
 * returns a text message event. Routing an operation either builds a presenter straight from the
 * AppComponent, or sends a BlikFlow action through blikProcessFactory, resolves the destination
 * and wraps that destination's presentation in the matching event. Any destination that has no
 * matching event falls back to Idle after a debug log.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.BlikFlow
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver.BlikScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction.DashboardOperation
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.lib.translations.Translations

internal class BlikActionHandler(
    private val copyCodeUseCase: ParamSupplierUseCase<String, Unit>,
    private val blikProcessFactory: BlikFlow,
    private val presentationFactory: AppComponent
) : DashboardActionHandler {

    /**
     * Matches in two levels: an ExtendedAgreementScreen maps directly, while a FeatureScreen is
     * matched on its subtype inside with(destination), so presentation there refers to the
     * destination's own property.
     */
    private fun mapProcessResult(action: BlikFlow.FlowAction): DashboardEvent {
        return when (val destination = blikProcessFactory.handle(action).resolve()) {
            is BlikScreen.ExtendedAgreementScreen -> DashboardEvent.Agreement(destination.presentation)
            is BlikScreen.FeatureScreen -> with(destination) {
                when (this) {
                    is BlikScreen.FeatureScreen.ReceiptShareScreen -> DashboardEvent.ReceiptShare(presentation)
                    is BlikScreen.FeatureScreen.ReceivedTransferRequestListScreen -> DashboardEvent.ReceivedTransferRequest(presentation)
                    is BlikScreen.FeatureScreen.SettingsScreen -> DashboardEvent.Settings(presentation)
                    is BlikScreen.FeatureScreen.TransferRequestListScreen -> DashboardEvent.TransferRequestList(presentation)
                    is BlikScreen.FeatureScreen.TransferRequestScreen -> DashboardEvent.TransferRequest(presentation)
                    else -> DashboardEvent.Idle
                        .also { SquareLogger.debug("Incorrect BlikProcessResult Destination. The $destination is not handled in the ${this@BlikActionHandler}") }
                }
            }
            else -> DashboardEvent.Idle
                .also { SquareLogger.debug("Incorrect BlikProcessResult. The $destination is not handled in the $this") }
        }
    }

    /**
     * Runs the copy side effect first, then returns the confirmation text; the use case's Unit
     * result is not used.
     */
    override fun onActionId(ticket: String): DashboardEvent {
        copyCodeUseCase(ticket)
        return DashboardEvent.ActionEvent(MessageState.Text(Translations.common.notificationCopy))
    }

    /**
     * The when has no else branch, so a new DashboardOperation will not compile until it gets a
     * branch here. The first three operations build presenters directly; the other four go through
     * mapProcessResult. For example, GenerateTicket sends ReceiptShareAction, and a
     * ReceiptShareScreen result becomes a ReceiptShare event.
     */
    override fun onRoute(operation: DashboardOperation): DashboardEvent {
        return when (operation) {
            DashboardOperation.RefreshTicket -> DashboardEvent.Cheques(presentationFactory.newChequesPresenter())
            DashboardOperation.OpenHelp -> DashboardEvent.Limits(presentationFactory.createBlikLimitsList())
            DashboardOperation.ShowTicketCode -> DashboardEvent.PhoneTransfer(presentationFactory.createDefaultTransfer())
            DashboardOperation.GenerateTicket -> mapProcessResult(BlikFlow.FlowAction.ReceiptShareAction)
            DashboardOperation.CancelTicket -> mapProcessResult(BlikFlow.FlowAction.ReceivedListAction)
            DashboardOperation.RetryTicket -> mapProcessResult(BlikFlow.FlowAction.SettingsAction)
            DashboardOperation.CloseDashboard -> mapProcessResult(BlikFlow.FlowAction.TransferRequestListAction)
        }
    }
}
