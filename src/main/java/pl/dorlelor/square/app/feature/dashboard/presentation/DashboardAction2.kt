/*
 * Defines every action the dashboard can emit as a sealed hierarchy of ActionItem, so a handler's
 * when over DashboardAction2 can be checked for exhaustiveness. Objects are events with no
 * payload, and classes carry the data a handler needs, such as account details, a deposit, a
 * recipient or an offer. Related actions are grouped under nested sealed classes, so a handler can
 * match a whole group with one is-check and then branch within it. Companion functions in some
 * groups return the group type, giving mappers other names to build actions by.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.payments.transfers.TransferSource
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.ProductItem

sealed class DashboardAction2 : ActionItem {

    object CloseAction : DashboardAction2()

    /** The exit dialog's confirming button (CloseAction shows the dialog). */
    object CloseConfirmedAction : DashboardAction2()
    object DismissPanelAction : DashboardAction2()
    object NavigateBackAction : DashboardAction2()

    /**
     * Plain, non-data classes compare by identity, so two AccountDetailsAction instances wrapping
     * the same details are not equal, while the data classes below compare by their fields.
     */
    class AccountDetailsAction(val accountDetails: AccountDetails) : DashboardAction2()

    class ShowAccountAction(val accountDetails: AccountDetails) : DashboardAction2()

    class TransactionHistoryAction(val preselectedFilters: TransactionHistoryRequest.Filters) : DashboardAction2()

    class OpenAccountAction(val accountDetails: AccountDetails) : DashboardAction2()

    sealed class ActivationAction : DashboardAction2() {
        object DismissAction : ActivationAction()

        data class BlikActivation(
            val params: BlikActivationEntryModel
        ) : ActivationAction()

        /** The BLIK dashboard itself (BLIK already active). */
        object Blik : ActivationAction()
    }

    sealed class RetryAction : DashboardAction2() {
        object RetryRequest : RetryAction()
    }

    sealed class ProposalAction : DashboardAction2() {
        /**
         * ProposalRepayment and Repayment both wrap a ContextualProposal but are separate types,
         * so a when must list each one to handle both.
         */
        data class ProposalRepayment(
            val proposal: ContextualProposal
        ) : ProposalAction()

        class TransferAction(val params: TransferMainPresenter) : ProposalAction()

        /** The presenter's names for a proposal's repayment and for its transfer form. */
        data class Repayment(val proposal: ContextualProposal) : ProposalAction()

        /**
         * The parameter type is fully qualified because the bare name Transfer here would resolve
         * to this nested class, and the payload may be null.
         */
        class Transfer(
            val transfer: pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer?,
        ) : ProposalAction()
    }

    sealed class AccountAction : DashboardAction2() {

        data class Details(
            val depositId: String
        ) : AccountAction()

        data class Extend(
            val deposit: DepositDetails
        ) : AccountAction()

        data class Pay(
            val deposit: DepositDetails
        ) : AccountAction()

        data class CopyAccountNumber(
            val accountNumber: String
        ) : AccountAction()

        data class Manage(val product: ProductItem) : AccountAction()

        /**
         * PayDeposit and Pay carry the same DepositDetails but are distinct types, so a when
         * matches them in separate branches.
         */
        data class PayDeposit(val deposit: DepositDetails) : AccountAction()
    }

    sealed class InsuranceAction : DashboardAction2() {
        data class Details(
            val insurance: Insurance
        ) : InsuranceAction()

        /** The name InsuranceDashboardMapper builds the card's switch action by. */
        companion object {
            /**
             * The declared return type widens Details to InsuranceAction, so callers get the group
             * type rather than the concrete case.
             */
            fun InsuranceDetailsAction(insurance: Insurance): InsuranceAction = Details(insurance)
        }
    }

    sealed class OfferAction : DashboardAction2() {
        data class ShowOffer(
            val phantom: OfferPhantom.Phantom
        ) : OfferAction()

        data class AgreeForPhantoms(
            val phantoms: OfferPhantom
        ) : OfferAction()

        data class Open(val phantom: OfferPhantom.Phantom) : OfferAction()

        data class Dismiss(val phantom: OfferPhantom) : OfferAction()

        /** The names PhantomOfferMapper builds the offer buttons' actions by. */
        companion object {
            fun ShowOfferAction(phantom: OfferPhantom.Phantom): OfferAction = ShowOffer(phantom)

            fun AgreeForPhantomsAction(phantoms: OfferPhantom): OfferAction = AgreeForPhantoms(phantoms)
        }
    }

    object NewShortcutAction : DashboardAction2()

    sealed class PaymentsAction : DashboardAction2() {
        object MobilePayments : PaymentsAction()
    }

    /**
     * Domestic and foreign transfers share the Recipient payload, and only the action type tells
     * them apart.
     */
    class DomesticTransferAction(val recipient: Recipient) : DashboardAction2()

    class ForeignTransferAction(val recipient: Recipient) : DashboardAction2()

    class OwnTransferAction(val account: TransferSource) : DashboardAction2()

    class DetailsAction(val product: ProductItem) : DashboardAction2()
}
