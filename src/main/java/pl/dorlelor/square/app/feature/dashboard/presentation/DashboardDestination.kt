package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter2
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.feature.psd2.Psd2Screen
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView

/**
 * Where a dashboard entity leads (DashboardPresenter2.destination): the home screen navigates on the
 * [DashboardAction] each destination is. The names DashboardPresenter2 gives them build those actions;
 * None is [DashboardAction.Reset], which the screen leaves without navigating.
 */
interface DashboardDestination {

    /** BLIK activation (a shortcut or product action whose BLIK status is JOIN). */
    class OpenBlikActivation(val presentation: ActivationScreen) : DashboardAction()

    /** The PSD2 (other banks' accounts) shortcut. */
    class OpenPsd2(val presentation: Psd2Screen) : DashboardAction()

    /** A product card's details: the accounts screen opened on that product. */
    class OpenProductDetails(val presentation: AccountScreen) : DashboardAction()

    /** An external service (a proposal's, the loyalty program's): the screen's OpenExternal. */
    class OpenExternal(presentation: ExternalScreen) : DashboardAction.OpenExternal(presentation)

    companion object {
        @JvmField
        val None: DashboardDestination = DashboardAction.Reset

        fun OpenParking(presentation: ParkingScreen) = DashboardAction.OpenParking(presentation)

        fun OpenAgreement(presentation: AgreementPresenter) = DashboardAction.OpenAgreement(presentation)

        fun OpenRecipients(presentation: DefinedRecipientsView) = DashboardAction.OpenRecipients(presentation)

        fun OpenPhoneTransfer(presentation: PhoneTransferView) = DashboardAction.OpenPhoneTransfer(presentation)

        fun OpenPhotoTransfer(presentation: PhotoTransferView) = DashboardAction.OpenPhotoTransfer(presentation)

        fun OpenBalance(presentation: BalancePresenter2) = DashboardAction.OpenBalance(presentation)

        fun OpenTransfer(presentation: TransferMainView) = DashboardAction.OpenTransfers(presentation)

        /** Paying a deposit later is an own transfer, on the transfer screen. */
        fun OpenDepositPayment(presentation: TransferMainView) = DashboardAction.OpenTransfers(presentation)

        /** A deposit card's details: the deposits list opened on that deposit. */
        fun OpenAccountOperations(presentation: DepositListScreen) = DashboardAction.OpenDepositList(presentation)

        /** An account card's management: its settings, on the accounts screen opened on that account. */
        fun OpenAccountSettings(presentation: AccountScreen) = OpenProductDetails(presentation)

        fun OpenCurrencyExchange(presentation: CurrencyExchangeContract) =
            DashboardAction.OpenCurrencyExchange(presentation)

        fun OpenMobilePayments(presentation: CardListScreen2) = DashboardAction.OpenMobilePayments(presentation)

        fun OpenGiftCards(presentation: GiftCardDashboardScreen) = DashboardAction.OpenGiftCards(presentation)

        fun OpenShortcutsEdit(presentation: ShortcutsScreenContract) = DashboardAction.OpenShortcuts(presentation)

        /** Future payments are the scheduled operations' history. */
        fun OpenFuturePayments(presentation: ScheduledHistoryView) = DashboardAction.OpenScheduledHistory(presentation)

        fun OpenTickets(presentation: TicketsScreenContract) = DashboardAction.OpenTickets(presentation)

        fun OpenVeloKomfort(presentation: VeloKomfortActiveView) = DashboardAction.OpenVeloKomfort(presentation)

        fun OpenVeloKomfortActivation(presentation: VeloKomfortActivationView) =
            DashboardAction.OpenVeloKomfortActivation(presentation)

        fun OpenBlik(presentation: DashboardScreen) = DashboardAction.OpenBlikDashboard(presentation)

        fun OpenTransferRequest(presentation: TransferRequestContract) =
            DashboardAction.OpenBlikTransferRequest(presentation)

        /** The split bill a BLIK process resolves to: the BLIK receipt share (podział rachunku). */
        fun OpenSplitBill(presentation: TransferRequestReceiptScreen) = DashboardAction.OpenBlikReceipt(presentation)

        fun OpenInsuranceDetails(presentation: InsuranceDetailsContract) =
            DashboardAction.OpenInsuranceDetails(presentation)

        fun OpenHighways(presentation: HighwaysScreen) = DashboardAction.OpenHighways(presentation)

        fun OpenHighwaysActivation(presentation: HighwayActivationScreen) =
            DashboardAction.OpenHighwaysActivation(presentation)

        /** The task builds the screen when it runs (loyalty program, proposals hub). */
        fun OpenLoyaltyProgram(task: GuardedTask) = DashboardAction.OpenScreen(task)

        fun OpenProposalsHub(task: GuardedTask) = DashboardAction.OpenScreen(task)

        /** The BLIK process agreement a BLIK process asks for first. */
        fun OpenBlikProcess(presentation: ProcessAgreementScreen) = DashboardAction.OpenBlikProcessAgreement(presentation)

        fun ShowDialog(dialog: DialogPresentation) = DashboardAction.ShowDialog(dialog)
    }
}

/** A short message (a toast) the home screen shows: the screen's message action. */
fun DashboardDestination.Companion.ShowToast(message: MessageState) = DashboardAction.CommonAction(message)
