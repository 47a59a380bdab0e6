/*
 * Lists the actions a card screen can raise as one closed set of variants, each carrying the
 * screen, dialog, task, message or file path it needs. Because the class is sealed, a `when` over
 * a CardAction used as an expression without an else branch must cover every variant, so adding
 * one breaks such a `when` until it is handled. Most variants are data classes wrapping a single
 * value. Action, Presentation and LoyaltyRegulations are plain classes, NoOp is a singleton, and
 * Spread is left abstract for subclasses to complete.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationView
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView
import pl.dorlelor.square.app.feature.card.presentation.changepin.CardChangePinView
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.widget.FilePath

/**
 * Implementing CommonMarker lets any variant be passed wherever that marker type is accepted.
 */
sealed class CardAction : CommonMarker {

    data class TopUp(val presentation: CurrencyExchangeContract) : CardAction()
    data class Repayment(val presentation: RepaymentScreen) : CardAction()
    data class FeesAndStatements(val presentation: BillingsStatementsView) : CardAction()
    data class Transfer(val presentation: TransferMainView) : CardAction()
    data class ManageMulticurrency(val presentation: MultiCurrencyView) : CardAction()
    /**
     * AttachAccount wraps the same view type as ManageMulticurrency, so only the variant class
     * tells the two apart.
     */
    data class AttachAccount(val presentation: MultiCurrencyView) : CardAction()
    data class ChangePin(val presentation: CardChangePinView) : CardAction()
    data class ChangeLimits(val presentation: CardChangeLimitsView) : CardAction()
    data class Unblock(val presentation: SummaryPresenter) : CardAction()
    /**
     * This variant wraps the same screen type as Repayment, so handlers must branch on the class,
     * not on the payload.
     */
    data class AutomaticTransactionRepayment(val presentation: RepaymentScreen) : CardAction()
    /**
     * BlockTemporary and Restrict carry a GuardedTask, while BlockTemporaryDialog and
     * RestrictDialog below carry a DialogPresentation instead.
     */
    data class BlockTemporary(val model: GuardedTask) : CardAction()
    data class Restrict(val model: GuardedTask) : CardAction()
    data class ShowBlockades(val presentation: BlockadesHistoryView) : CardAction()
    data class History(val presentation: TransactionHistoryView) : CardAction()
    data class InstallmentList(val presentation: InstallmentsView) : CardAction()
    data class ShowMobilePaymentsList(val presentation: CardListScreen2) : CardAction()
    data class StartActivation(val presentation: CardActivationView) : CardAction()
    /**
     * EchoNotification is the only case that is also a ViewPresentation, and its action property
     * is that interface's message state.
     */
    data class EchoNotification(val action: MessageState) : CardAction(), ViewPresentation {
        /**
         * Returns the wrapped state unchanged, so the ViewPresentation view of this variant always
         * matches its action property.
         */
        override fun getMessageState(): MessageState = action
    }

    data class AccountList(val presentation: AccountScreen) : CardAction()
    data class InsuranceDetails(val presentation: InsuranceDetailsContract) : CardAction()
    data class OpenWebsite(val website: FilePath) : CardAction()
    data class ApplyProposal(val destination: GuardedTask) : CardAction()
    data class BlockTemporaryDialog(val model: DialogPresentation) : CardAction()
    data class RestrictDialog(val model: DialogPresentation) : CardAction()
    /** Toggles the card as the default product; the task gives the snackbar of the result. */
    data class ToggleDefault(val model: GuardedTask) : CardAction()

    /**
     * Unlike the data classes above, these three compare by identity and have no copy or component
     * functions, so two instances wrapping the same value are not equal.
     */
    class Action(val action: GuardedTask) : CardAction()
    class Presentation(val presentation: GuardedTask) : CardAction()
    class LoyaltyRegulations(val presentation: LoyaltyRegulationsScreen) : CardAction()

    /**
     * One shared instance, so checking for NoOp can use a plain identity or type test.
     */
    object NoOp : CardAction()
    /**
     * Spread cannot be created directly, and any subclass must supply spreadPresentation. Since
     * Spread itself is not sealed, its subclasses may be declared outside this file.
     */
    abstract class Spread : CardAction() {
        abstract val spreadPresentation: SpreadScreen
    }
}
