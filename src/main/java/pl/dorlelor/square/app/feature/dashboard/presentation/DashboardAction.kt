/*
 * The sealed DashboardAction hierarchy describes what the dashboard should do next: stay idle,
 * reset, show a message or dialog, or open a feature screen. Each screen-opening subclass carries
 * the presentation object that screen needs, and every subclass inherits DashboardDestination and
 * CommonMarker from the base class. The nested ProposalAction and ActivationAction objects and the
 * companion object do not add subclasses. They are factories that return DashboardAction2 values,
 * so call sites can keep writing these names while receiving the other type.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter2
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView

/**
 * Sealed, so a when over DashboardAction can be checked for exhaustiveness against its direct
 * subclasses. The DashboardDestination and CommonMarker supertypes are declared once here and
 * reach every subclass.
 */
sealed class DashboardAction: DashboardDestination, CommonMarker
{
    // A singleton with no data. Every Idle is the same instance, so comparing against it works by
    // identity.
    object Idle: DashboardAction()

    // Also a data-free singleton, distinct from Idle only by its type.
    object Reset : DashboardAction()

    // Besides being an action, it implements ViewPresentation by handing back the wrapped
    // MessageState unchanged. The same object can therefore be passed wherever a ViewPresentation
    // is expected.
    class CommonAction(val action: MessageState) : DashboardAction(), ViewPresentation {
        override fun getMessageState() = action
    }

    // Carries a GuardedTask, just as OpenScreen does. The two differ only in which class a
    // consumer matches on, so moving a call from one to the other changes the branch taken.
    class OpenDestination(val destination: GuardedTask) : DashboardAction()

    class OpenBalance(val presentation: BalancePresenter2) : DashboardAction()

    class OpenHistory(val presentation: TransactionHistoryView) : DashboardAction()

    class OpenScheduledHistory(val presentation: ScheduledHistoryView) : DashboardAction()

    // OpenTransfers and OpenTransferHub both wrap a TransferMainView. Only the subclass tells a
    // consumer which of the two was requested.
    class OpenTransfers(val presentation: TransferMainView) : DashboardAction()

    class OpenTransferHub(val presentation: TransferMainView) : DashboardAction()

    class OpenRecipients(val presentation: DefinedRecipientsView) : DashboardAction()

    class OpenAgreement(val presentation: AgreementPresenter) : DashboardAction()

    // The only open subclass here. A branch testing "is OpenExternal" also matches any subclass of
    // it, so such subclasses follow that branch unless an earlier one catches them.
    open class OpenExternal(val presentation: ExternalScreen) : DashboardAction()

    class OpenShortcuts(val presentation: ShortcutsScreenContract) : DashboardAction()

    class OpenTickets(val presentation: TicketsScreenContract) : DashboardAction()

    class OpenHighways(val presentation: HighwaysScreen) : DashboardAction()

    class OpenHighwaysActivation(val presentation: HighwayActivationScreen) : DashboardAction()

    class OpenVeloKomfort(val presentation: VeloKomfortActiveView) : DashboardAction()

    class OpenVeloKomfortActivation(val presentation: VeloKomfortActivationView) : DashboardAction()

    class OpenCurrencyExchange(val presentation: CurrencyExchangeContract) : DashboardAction()

    class OpenDepositList(val presentation: DepositListScreen) : DashboardAction()

    class OpenDepositExtend(val presentation: DepositExtendScreen) : DashboardAction()

    class OpenMobilePayments(val presentation: CardListScreen2) : DashboardAction()

    class OpenParking(val presentation: ParkingScreen) : DashboardAction()

    class OpenGiftCards(val presentation: GiftCardDashboardScreen) : DashboardAction()

    class OpenConsentCode(val presentation: CodeScreen) : DashboardAction()

    // Holds a DialogPresentation rather than a screen presentation, so it is the case to match
    // when a dialog, not a screen, should appear.
    class ShowDialog(val dialog: DialogPresentation) : DashboardAction()

    // The BLIK-related screens are grouped from here on, each keyed to its own presentation type.
    class OpenBlikDashboard(val presentation: DashboardScreen) : DashboardAction()

    class OpenBlikEncourage(val presentation: BlikEncourageDashboardPresenter) : DashboardAction()

    class OpenBlikTransferRequest(val presentation: TransferRequestContract) : DashboardAction()

    class OpenBlikProcessAgreement(val presentation: ProcessAgreementScreen) : DashboardAction()

    class OpenBlikReceipt(val presentation: TransferRequestReceiptScreen) : DashboardAction()

    // region transfers
    class OpenPhoneTransfer(val presentation: PhoneTransferView) : DashboardAction()
    class OpenPhotoTransfer(val presentation: PhotoTransferView) : DashboardAction()
    // endregion
    class OpenInsuranceDetails(val presentation: InsuranceDetailsContract) : DashboardAction()

    class OpenScreen(val presentation: GuardedTask) : DashboardAction()

    /**
     * The credit card's repayment actions under the names the credit dashboard mapper builds them by (DashboardAction
     * is its name for the presenter's DashboardAction2): the proposal's repayment, or the transfer form opened on
     * [TransferAction]'s entry. Not a DashboardAction itself.
     */
    object ProposalAction {
        // Capitalised so the call reads like a constructor. Each call creates a new Repayment
        // around the given proposal.
        fun ProposalRepaymentAction(proposal: ContextualProposal) = DashboardAction2.ProposalAction.Repayment(proposal)

        // Builds a new Transfer around the entry on every call.
        fun TransferAction(entry: Transfer) = DashboardAction2.ProposalAction.Transfer(entry)
    }

    /** The account card's BLIK button actions, as the account dashboard mapper builds them (see [ProposalAction]). */
    object ActivationAction {
        /**
         * Returns a fresh BlikActivation wrapping the model on each call.
         */
        fun BlikActivationAction(model: BlikActivationEntryModel) = DashboardAction2.ActivationAction.BlikActivation(model)

        /**
         * A property with a getter, so the expression is evaluated on every read instead of once
         * at initialisation.
         */
        val DismissAction get() = DashboardAction2.ActivationAction.DismissAction
    }

    /** The account card's buttons, as the account dashboard mapper builds them (see [ProposalAction]). */
    companion object {
        /**
         * All three account functions take the same AccountDetails and differ only in the
         * DashboardAction2 class they create. Choosing the wrong one changes what the dashboard
         * does with the same account.
         */
        fun AccountDetailsAction(accountDetails: AccountDetails) = DashboardAction2.AccountDetailsAction(accountDetails)

        fun ShowAccountAction(accountDetails: AccountDetails) = DashboardAction2.ShowAccountAction(accountDetails)

        fun OpenAccountAction(accountDetails: AccountDetails) = DashboardAction2.OpenAccountAction(accountDetails)

        /** The account's history, its filters preselected. */
        fun TransactionHistoryAction(filters: TransactionHistoryRequest.Filters) =
            DashboardAction2.TransactionHistoryAction(preselectedFilters = filters)
    }
}
