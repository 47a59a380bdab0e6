package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.common.domain.CommonItem

/**
 * Contract for one account page: as a pager page it can sit in a pager, and as a history presenter
 * it also shows the account history.
 */
interface AccountView : LifecycleOwner, PagerState.Page, HistoryPresenter {

    val isPrivileged: Boolean

    val accountNumber: AccountNumber

    /** The page's screen model; it is replaced when the account's details change. */
    val state: StateHolder<AccountScreenModel>

    /**
     * The available balance and the balance are separate tasks, and callers read them
     * independently.
     */
    val availableBalance: GuardedTask

    val balance: GuardedTask

    /** The savings goal amount editor's actions (confirm, cancel). */
    val actions: AccountActions
        get() = savingsGoalAmountEditor()

    fun savingsGoalAmountEditor(): AccountActions

    fun getBlockades(): BlockadesHistoryView

    fun getStandingOrders(): StandingOrderListView

    fun getDatePicker(): DatePickerView

    /**
     * Builds a standing order view from the given data; it is a factory, not a getter.
     */
    fun createStandingOrder(standingOrder: AddStandingOrderContract?): AddStandingOrderView

    /** The picked savings goal date's submission (the date picker's callback runs it). */
    fun getSummary(): GuardedTask = editSavingsGoalDate()

    fun editSavingsGoalDate(): GuardedTask

    /**
     * Unlike getSummary, this needs a company proxy and returns a presenter rather than a task.
     */
    fun createSummary(companyProxy: CompanyProxy): SummaryPresenter

    /**
     * Takes a double, and the formatted result comes back through a guarded task instead of
     * directly.
     */
    fun formatAmount(amount: Double): GuardedTask = changeSafeAmount(amount)

    /** Moves [amount] into the safe (the safe slider's value). */
    fun changeSafeAmount(amount: Double): GuardedTask

    /**
     * Each create method returns a new screen or navigation for the item passed in.
     */
    fun createCardView(card: IdentifiablePlaceholder): CardScreen

    fun createExternalView(hubItem: ProposalHubItem): ExternalScreen

    fun createAction(placeholder: CommonItem): AccountNavigation

    /**
     * The same related card can yield different balances, depending on the amount option passed.
     */
    fun getDebitCardBalance(relatedDebitCard: Card.RelatedDebitCard, amountOption: AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption): GuardedTask =
        changeMoneyBoxOption(relatedDebitCard, amountOption)

    /** Sets the money box's rounding option for the card (the option picked on its row). */
    fun changeMoneyBoxOption(card: Card.RelatedDebitCard, option: AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption): GuardedTask

    /** Switches the card's money box on or off (its row's switch). */
    fun enableMoneyBox(card: Card.RelatedDebitCard): GuardedTask

    fun disableMoneyBox(card: Card.RelatedDebitCard): GuardedTask

    /** Makes this account the default (favourite) product, or stops it being one. */
    fun toggleDefaultProduct(): GuardedTask

    fun getDebitCardAmount(relatedDebitCard: Card.RelatedDebitCard): GuardedTask

    fun getDebitCardLimit(relatedDebitCard: Card.RelatedDebitCard): GuardedTask

    /** Whether the account supplies standing orders, and the task that loads them for the standing order section. */
    fun hasStandingOrders(): Boolean

    fun loadStandingOrders(): GuardedTask

    /** Shows the related account that [placeholder] names (its ShowAccountDetail action) in the account pager. */
    fun openRelatedAccountDetails(placeholder: Placeholder)
}
