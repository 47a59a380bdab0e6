/*
 * Renders an account's details page as one scrollable column of sections, each drawn from the
 * screen model that the AccountView publishes. AccountDetails collects that model and hands it to
 * ScreenSections, which lays the sections out in a fixed order. Most sections return early when
 * their part of the model is null, so missing data drops that card from the page. Clicks in a
 * section come back as placeholders and go through handleEvent, which asks the view for an
 * AccountNavigation and routes it to a screen, a popup or a navigation load. The private
 * extensions at the end map the names this screen uses onto AccountView members and widget
 * signatures.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.presentation.AccountNavigation
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.account.presentation.AccountSelectorModel
import pl.dorlelor.square.app.feature.account.presentation.AccountWidget
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.helpers.shareText
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.drawer.DrawerModel
import pl.dorlelor.square.app.screen.drawer.pushButtonDrawerScreen
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.externalservice.registerModal
import pl.dorlelor.square.app.screen.finance.cards.multicurrency.navigateToManageMultiCurrency
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadable
import pl.dorlelor.square.app.screen.insurance.pushInsuranceDetailsScreen
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.payments.standingorders.edit.openEditStandingOrder
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.blockades.openBlockades
import pl.dorlelor.square.app.screen.payments.transfer.handleAction
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.payments.transfer.photo.scanner.navigateToScanner
import pl.dorlelor.square.app.screen.payments.transfer.pushScheduledTransactionsScreen
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.CardsAssociatedWithAccountModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.translations.Translations.OnboardingTranslations
import pl.dorlelor.square.ui.Icons
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.screen.account.detail.AccountAdditionalInfo
import pl.dorlelor.square.ui.screen.account.detail.AccountDetailState
import pl.dorlelor.square.ui.screen.account.detail.AccountDetails
import pl.dorlelor.square.ui.screen.account.detail.AccountInfoWrapper
import pl.dorlelor.square.ui.screen.account.detail.AccountProxies
import pl.dorlelor.square.ui.screen.account.detail.RelatedAccountCard
import pl.dorlelor.square.ui.screen.account.detail.RelatedMarketingAccounts
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ContentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.copiedMessage
import pl.dorlelor.square.ui.view.row.RowModelWithIcon
import pl.dorlelor.square.ui.view.scrollToThisElement
import pl.dorlelor.square.ui.widget.account.savings.SavingGoal
import pl.dorlelor.square.ui.widget.account.savings.StandingOrder
import pl.dorlelor.square.ui.widget.account.savings.StandingOrderLoading
import pl.dorlelor.square.ui.widget.bar.button.LocalButtonBar
import pl.dorlelor.square.ui.widget.card.account.CardsAssociatedWithAccount
import pl.dorlelor.square.ui.widget.card.account.AccountCardState
import pl.dorlelor.square.ui.widget.history.LastTransactionsComponent
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.moneybox.MoneyBox
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import pl.dorlelor.square.ui.widget.safe.SafeView
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.billings.addBillingsRoute
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem

@Composable
fun RenderContext.AccountDetails(presentation: AccountView) {
    // The scroll state is created outside the column content so it outlives recompositions of that
    // content and can be shared with MoneyBoxSection, which scrolls it to bring the money box into
    // view.
    val scrollState = rememberScrollState()
    PagerContentColumnScrollable(
        scrollState = scrollState,
    ) {
        // Reading .value of the collected state inside the content lambda ties the whole section
        // list to the view's model updates, so every section is redrawn from the newest
        // AccountScreenModel.
        val model = presentation.navigation.collectAsState().value
        // this@AccountDetails passes the outer RenderContext receiver explicitly, because inside
        // this lambda the receiver is the column's content scope, not the context.
        ScreenSections(this@AccountDetails, model, presentation, scrollState)
    }
}

@Composable
private fun ScreenSections(
    context: RenderContext,
    model: AccountScreenModel,
    presentation: AccountView,
    scrollState: ScrollState,
) {
    // The call order here is the on-screen order from top to bottom; the Spacer at the end adds
    // the theme's bottom spacing after the last section.
    AccountDetailsSection(context, model, presentation)
    RelatedAccountSection(presentation, model.relatedAccount)
    AccountSavingGoal(context, presentation, model.savingGoal)
    AccountStandingOrder(context, presentation)
    // model.isEnabled is passed as shimmer; when it is true the money box card drives the shared
    // scroll state to itself.
    MoneyBoxSection(
        context = context,
        presentation = presentation,
        section = model.moneyBox,
        shimmer = model.isEnabled,
        scrollState = scrollState,
    )
    SafeSection(context, presentation, model.safe)
    ActivePromotionSection(context, presentation, model.activePromotion)
    LastTransactions(context, presentation)
    RelatedCompanyAccountsSection(presentation, model.relatedCompanyAccounts)
    DebitCardsSection(context, presentation, model.debitCards)
    AdditionalInfoSection(context, presentation, model.additionalInfo)
    // The proxies are a separate observable inside the model, so they are collected here and the
    // proxies section follows their updates without waiting for a new screen model.
    val proxies = model.proxies.collectAsState().value
    ProxiesSection(context, presentation, proxies)
    MarketingSection(model.marketing)
    AccountOperationsSection(context, presentation, model.operations)
    // The statements entry gets the account, not only its section, because the billings route it
    // opens preselects that account.
    StatementsSection(context, model.statements, model.account)
    Spacer(modifier = Modifier.height(appTheme().spacing.screenBottom))
}

@Composable
private fun AccountDetailsSection(
    context: RenderContext,
    model: AccountScreenModel,
    presentation: AccountView,
) {
    // Keyed on model.detail: a new detail object builds a fresh AccountDetailState, while a
    // recomposition with the same detail keeps the existing one. The callbacks below are
    // reassigned on every recomposition, so they always capture the current model and
    // presentation.
    val state = remember(model.detail) {
        AccountDetailState(model.detail)
    }
    // Back first loads the balance destination through the navigation feature and leaves the
    // screen only in doOnSuccess, so the page stays open if that load does not succeed.
    state.onBackClick = {
        getNavigationFeature(context).load(
            presentation.getBalance(),
            doOnSuccess = { context.host.goBack() },
        )
    }
    // Selects this account in the edited user session and then shows the copied echo with a
    // checkmark icon.
    state.onEditClick = {
        context.feature<UserFeature>().userSession.edit().onAccountSelected(model.account)
        EchoFeature.show(EchoModel.create(text = copiedMessage(), icon = Icons.checkmark))
    }
    // Opens the blockades list that the view supplies through getBlockades().
    state.onDeleteClick = { context.openBlockades(presentation.blockades) }
    // Formats the account's title with the session's account formatter and passes that text, with
    // the Android context, to shareText.
    state.onCloseClick = {
        val text = context.feature<UserFeature>().userSession.accountFormatter().formatAccountTitle(model.account)
        shareText(context.getContext(), text)
    }
    // Item clicks use the same handleEvent routing as the other sections, so the view decides what
    // each placeholder opens.
    state.onItemClick = { placeholderId -> handleEvent(context, placeholderId, presentation) }
    // The favourite checkbox makes the account the default product (or stops it being one).
    state.onFavouriteClick = { getNavigationFeature(context).load(presentation.toggleDefaultProduct()) }
    // Opens a drawer whose header row shows the account name and branding icon and does nothing on
    // click, listing the given placeholders as rows. The list cast is unchecked, so each element
    // must really be a RowModelWithIcon or reading it fails later with a ClassCastException.
    state.onListSelected = { placeholders ->
        val prefix = Icons.branding
        prefix.contentDescription = AccessibilityProvider.of(OnboardingTranslations.current().closeLabel)
        context.pushButtonDrawerScreen(
            DrawerModel(
                rowItem = RowModelWithIcon(
                    label = model.detail.accountName,
                    icon = prefix,
                    onClick = {},
                    testTag = model.detail.accountName.testTag,
                ),
                items = placeholders as List<RowModelWithIcon>,
            )
        )
    }

    // The detail header is drawn from the state built above, with all its callbacks already set.
    ScreenComponent {
        context.AccountDetails(state)
    }
}

@Composable
private fun ActivePromotionSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.InterestRatesSection?,
) {
    // A null section means the account has no active promotions and nothing is drawn; otherwise
    // the items are collected so the list follows the section's updates.
    if (section == null) return
    val promotions = section.items.collectAsState().value
    StyleguideList(
        data = promotions,
        onItemClick = { handleEvent(context, it, presentation) },
    )
}

@Composable
private fun RelatedAccountSection(
    presentation: AccountView,
    section: AccountScreenModel.ValuesSection?,
) {
    if (section == null) return

    ScreenComponent {
        // A related account's click passes its placeholder to the view, which opens that account's
        // details.
        RelatedAccountCard(section) { placeholderId ->
            presentation.openRelatedAccountDetails(placeholderId)
        }
    }
}

@Composable
private fun LastTransactions(context: RenderContext, presentation: AccountView) {
    // lastTransactionParams is the view's GuardedTask (getTask()) that supplies the rows of the
    // last transactions list.
    val params = presentation.lastTransactionParams

    // The history link opens the operation history for the view's getView() value, a row opens its
    // details route, and a row action is turned into an event by the view and run by the shared
    // transfer handleAction.
    LastTransactionsComponent(
        context,
        params = params,
        onHistoryOpen = { context.navigateToOperationHistory(presentation.accountHash) },
        onHistoryCalendarOpen = { transactionId ->
            context.addHistoryDetailsRoute(presentation.transactionDetails(transactionId))
        },
        onActionClick = { placeholderId -> context.handleAction(presentation.transactionAction(placeholderId)) },
        presentation = presentation,
    )
}

@Composable
private fun AccountStandingOrder(context: RenderContext, presentation: AccountView) {
    // hasCards reads hasStandingOrders(), so accounts without standing orders get no section at
    // all.
    if (!presentation.hasCards) return
    ScreenComponent {
        // The standing orders' skeleton while they load, then the standing order card.
        SkeletonLoading(
            context,
            presentation.getShimmer(),
            skeleton = { StandingOrderLoading() },
            content = {
                StandingOrder(
                    it as AccountSelectorModel,
                    remember(context, presentation) { StandingOrderActionLambda(context, presentation) },
                )
            },
        )
    }
}

@Composable
private fun MoneyBoxSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.RelatedCardsSection?,
    shimmer: Boolean,
    scrollState: ScrollState,
) {
    // A null section means the account has no money box and nothing is drawn.
    if (section == null) return

    // Scrolls the screen to the money box when it should be brought into view.
    val modifier = if (shimmer) {
        // model.isEnabled (the page opened to scroll to the savings) decides whether the shared
        // scroll state is driven to this card.
        Modifier.then(Modifier.scrollToThisElement(scrollState))
    } else {
        // Without the scroll, the modifier stays empty; Modifier.then(Modifier) adds nothing.
        Modifier.then(Modifier)
    }

    ScreenComponent(
        modifier = modifier,
    ) {
        // The money box model is rebuilt only when the section object changes; its switch states
        // start from the section's isSelected values, so a new section resets them.
        val moneyBox = remember(section) { section.toMoneyBoxModel() }
        // The option listener maps the widget's option back to the section: it finds the card's
        // index among moneyBox.relatedCards and the option's index in that card's options, then
        // reads the same positions in section.relatedCards, which works because toMoneyBoxModel
        // keeps the order. Example: second card, third option gives
        // section.relatedCards[1].options[2]. If the card or option is not found, the index is -1
        // and the lookup throws.
        MoneyBox(
            moneyBox,
            enableChange = { card, checked ->
                CardToggleLambda(presentation, context)(card as Card.RelatedDebitCard, checked)
            },
            positionSelectedListener = { card, option ->
                val index = moneyBox.relatedCards.indexOfFirst { it.card == card }
                CardOptionLambda(context, presentation)(
                    card as Card.RelatedDebitCard,
                    section.relatedCards[index].options[moneyBox.relatedCards[index].options.indexOf(option)],
                )
            },
        )
    }
}

@Composable
private fun RelatedCompanyAccountsSection(
    presentation: AccountView,
    section: AccountScreenModel.AccountsSection?,
) {
    if (section == null) return

    ScreenComponent {
        RelatedMarketingAccounts(section) { placeholderId ->
            presentation.openRelatedAccountDetails(placeholderId)
        }
    }
}

@Composable
private fun DebitCardsSection(context: RenderContext, presentation: AccountView, section: CardsAssociatedWithAccountModel?) {
    // A null section means no cards are associated with the account and nothing is drawn.
    if (section == null) return

    // Keyed on section, so a new cards model builds a new state; the callbacks below are set again
    // on every recomposition.
    val cards = remember(section) { AccountCardState(section) }
    cards.onActionClick = { entityIdentifier -> handleEvent(context, entityIdentifier, presentation) }
    // Flipping a card opens the card list screen for that card; cardList casts the placeholder to
    // IdentifiablePlaceholder, so the widget must pass one.
    cards.onFlipped = { entityIdentifier ->
        context.pushCardListScreen(presentation.cardList(entityIdentifier))
    }
    // A card click runs the section's add button action only when the section has an add button
    // with an action; otherwise the click does nothing.
    cards.onCardClick = {
        section.addButton?.action?.let { placeholderId ->
            handleEvent(context, placeholderId, presentation)
        }
    }
    ScreenComponent {
        CardsAssociatedWithAccount(cards)
    }
}

@Composable
private fun AdditionalInfoSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.AccountInformation,
) {
    // The section is not nullable, so this section is always drawn. The wrapper is remembered with
    // both the section and the coroutine scope as keys, so it is rebuilt when either changes.
    val coroutineScope = rememberCoroutineScope()
    val composable = remember(section, coroutineScope) {
        AccountInfoWrapper(section) { handleEvent(context, it, presentation) }
    }
    ScreenComponent {
        AccountAdditionalInfo(composable)
    }
}

@Composable
private fun ProxiesSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.CompanyListSection?,
) {
    // A null section means there are no proxies and nothing is drawn; the click callback is
    // remembered per context and presentation.
    if (section == null) return
    ScreenComponent {
        AccountProxies(
            companyList = section,
            onClick = remember(context, presentation) { SummaryItemLambda(context, presentation) },
        )
    }
}

@Composable
private fun AccountOperationsSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.ActionSection?,
) {
    // The section shows only when it exists and its title text is non-empty; a null section or
    // null title makes the check non-true. Example: a title whose text is "" gives isNotEmpty()
    // false, so the function returns.
    if (section?.title?.isNotEmpty() != true) return
    // A proposal click builds an external service view for that proposal and navigates to it.
    AccountOperations(
        actionSection = section,
        onClick = { proposal ->
            context.navigateToExternalService(presentation.createExternalView(proposal))
        },
    )
}

@Composable
private fun AccountSavingGoal(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.AmountSection?,
) {
    // A null section means the account has no savings goal and nothing is drawn.
    if (section == null) return
    // The button bar and focus manager are composition locals, so they are read here during
    // composition and handed to the goal form, which runs outside it.
    val buttonBar = LocalButtonBar.current
    val focusManager = LocalFocusManager.current
    val datePicker = presentation.datePicker
    val coroutineScope = rememberCoroutineScope()
    // Only the section and coroutine scope are keys, so a new button bar, focus manager,
    // presentation or context alone does not rebuild the form.
    val onGoalChange = remember(section, coroutineScope) {
        SavingGoalForm(buttonBar, focusManager, presentation, context)
    }
    ScreenComponent {
        // The third argument opens the goal's date picker; its pick submits the goal date through
        // the view.
        SavingGoal(
            section,
            onGoalChange,
            { presentation.editSavingGoalDate(context, datePicker) },
        )
    }
}

@Composable
private fun SafeSection(
    context: RenderContext,
    presentation: AccountView,
    section: AccountScreenModel.FoundsEditSection?,
) {
    // A null section means the account has no safe and nothing is drawn.
    if (section == null) return

    // The slider's amounts are dropped while the amount is edited in the input. The input's edit,
    // confirm and reset go to the page's actions.
    val safeBlocked = section.canUserEditInput.collectAsState()

    ScreenComponent {
        // The slider callback is remembered per section and receives the State object itself, not
        // its value, so it reads the current editing flag each time it runs.
        SafeView(
            section,
            amountChangedOnSlider = remember(section) { AmountInputLambda(context, presentation, safeBlocked) },
            onClick = { handleEvent(context, it, presentation) },
        )
    }
}

@Composable
private fun StatementsSection(context: RenderContext, action: TextAction?, account: Account) {
    // Without a statements action the entry is not shown.
    if (action == null) return
    ScreenComponent {
        ContentCard {
            // The click opens the billings route with this account preselected as the product.
            TextActionButton(action) {
                context.pushStatementsScreen(account)
            }
        }
    }
}

/**
 * Shared click routing for the page: the view turns the placeholder into an AccountNavigation, and
 * each kind is sent to its screen, popup or navigation load.
 */
private fun handleEvent(
    context: RenderContext,
    placeholderId: Placeholder,
    presentation: AccountView,
) {
    val action = presentation.createAction(placeholderId)
    // The when covers each AccountNavigation kind listed; Idle is the one case that leads nowhere.
    when (action) {
        is AccountNavigation.ApplyProposal -> context.registerModal(action.destination)
        is AccountNavigation.CommonModel -> context.getPopupHost().show(action.model) {
            // An item picked in the popup is fed back into handleEvent, so a popup can open
            // another popup or any other destination from this list.
            handleEvent(
                context = context,
                placeholderId = it,
                presentation = presentation,
            )
        }

        is AccountNavigation.HistoryScreen -> context.navigateToOperationHistory(action.presentation)
        is AccountNavigation.MultiCurrencyCard -> context.navigateToManageMultiCurrency(action.presentation)
        is AccountNavigation.PhotoTransfer -> navigateToScanner(context, action.presentation)
        is AccountNavigation.AddStandingOrder -> context.openEditStandingOrder(action.presentation)
        is AccountNavigation.TransfersMain -> context.addTransferRoute(action.presentation)
        is AccountNavigation.ScheduledHistory -> context.pushScheduledTransactionsScreen(action.presentation)
        is AccountNavigation.PdfDocument -> context.navigateToPdfReader(action.presentation)
        is AccountNavigation.InsuranceDetails -> context.pushInsuranceDetailsScreen(action.presentation)
        is AccountNavigation.BlikTransferRequest -> context.navigateToRequestTransfer(action.presentation)
        is AccountNavigation.SingleDestination -> getNavigationFeature(context).load(action.single)
        // Nothing to navigate to.
        AccountNavigation.Idle -> Unit
    }
}

/**
 * Chooses the money box launcher from the switch's new state and loads the result through the
 * navigation feature.
 */
private fun openRelatedDebitCard(
    presentation: AccountView,
    context: RenderContext,
    card: Card.RelatedDebitCard,
    checkFullSafe: Boolean,
) {
    // checkFullSafe true maps to enableMoneyBox(card), false to disableMoneyBox(card). Example:
    // switching a card on passes true, so its money box is enabled.
    val destination = if (checkFullSafe) {
        presentation.getMoneyBoxTransferLauncherWithFullCheck(card)
    } else {
        presentation.getMoneyBoxTransferLauncher(card)
    }
    getNavigationFeature(context).load(destination)
}

/** [openRelatedDebitCard] under the name the money box switch callback (CardToggleLambda) calls. */
internal fun showRelatedDebitCard(
    presentation: AccountView,
    context: RenderContext,
    card: Card.RelatedDebitCard,
    checkFullSafe: Boolean,
) = openRelatedDebitCard(presentation, context, card, checkFullSafe)

/** [handleEvent] under the name the item click callback (ItemOpenLambda) dispatches through. */
internal fun RenderContext.dispatchEvent(placeholderId: Placeholder, presentation: AccountView) =
    handleEvent(this, placeholderId, presentation)

/** The context's navigation feature, in the form this screen calls it (the context as argument). */
private fun getNavigationFeature(context: RenderContext) = context.getNavigationFeature()

/*
 * The account page's members under the names this screen reads them by: each is the AccountView member
 * that gives the same value (the compiled lambdas of this package call the same members).
 */
/** The page's screen model. */
private val AccountView.navigation get() = state

/** The balance destination, the blockades list and the savings goal's date picker. */
private fun AccountView.getBalance() = balance
private val AccountView.blockades get() = getBlockades()
private val AccountView.datePicker get() = getDatePicker()

/** A section's click: its placeholder is the page's action item (as ItemSelectLambda passes it). */
private fun AccountView.createAction(placeholder: Placeholder) = createAction(placeholder as CommonItem)

/** The last transactions: the history view, its load task, a row's page and a row's action. */
private val AccountView.accountHash get() = getView()
private val AccountView.lastTransactionParams get() = getTask()
private fun AccountView.transactionDetails(placeholder: Placeholder) = getPage(placeholder)
private fun AccountView.transactionAction(placeholder: Placeholder) = getEvent(placeholder)

/** The standing order section: shown for accounts that supply standing orders, loaded by their task. */
private val AccountView.hasCards get() = hasStandingOrders()
/**
 * getShimmer returns loadStandingOrders(), the load that SkeletonLoading waits on, showing the
 * skeleton until it finishes.
 */
private fun AccountView.getShimmer() = loadStandingOrders()

/** The associated cards' list (the card screen for the clicked card). */
private fun AccountView.cardList(card: Placeholder) = createCardView(card as IdentifiablePlaceholder)

/** The account the model shows (its details are the account). */
private val AccountScreenModel.account get() = accountDetails

/** The user feature of the context. */
private inline fun <reified T : Any> RenderContext.feature(): T = feature(T::class)

/** Whether the operations section has a title to show. */
private fun pl.dorlelor.square.app.widget.RichText.isNotEmpty() = text.isNotEmpty()

/** The promotion list with its click, under the argument names passed here. */
@Composable
private fun StyleguideList(data: Any?, onItemClick: (Placeholder) -> Unit) = StyleguideList(items = data, onClick = onItemClick)

/** The operations (proposal buttons) section, under the argument names passed here. */
@Composable
private fun AccountOperations(
    actionSection: AccountScreenModel.ActionSection,
    onClick: (pl.dorlelor.square.app.feature.account.domain.AccountDetails.AccountProposal) -> Unit,
) = AccountOperations(section = actionSection, onProposal = onClick)

/**
 * The last transactions under the argument names passed here: the history opens the operation
 * history, a row its details, a row's action its event; a spread row opens the spread screen, as
 * the card and credit pages route it.
 */
@Composable
private fun LastTransactionsComponent(
    context: RenderContext,
    params: pl.dorlelor.square.app.common.domain.GuardedTask,
    onHistoryOpen: () -> Unit,
    onHistoryCalendarOpen: (Placeholder) -> Unit,
    onActionClick: (Placeholder) -> Unit,
    presentation: AccountView,
) = LastTransactionsComponent(
    context,
    items = params,
    onHistoryClick = onHistoryOpen,
    onItemClick = onHistoryCalendarOpen,
    onSpreadClick = { context.navigateToSpreadable(presentation.getSpreadScreen(it)) },
    onActionClick = onActionClick,
)

/**
 * The money box switch's launchers (CardToggleLambda passes the switch's new state as the flag):
 * switching it on enables the card's money box, switching it off disables it.
 */
private fun AccountView.getMoneyBoxTransferLauncherWithFullCheck(card: Card.RelatedDebitCard) = enableMoneyBox(card)
/**
 * Both launchers return a destination and only build it; nothing changes until
 * openRelatedDebitCard loads it through the navigation feature.
 */
private fun AccountView.getMoneyBoxTransferLauncher(card: Card.RelatedDebitCard) = disableMoneyBox(card)

/** The savings goal's date edit: the date picker, whose pick submits the goal date (this package's DatePickerLambda). */
private fun AccountView.editSavingGoalDate(context: RenderContext, datePicker: DatePickerView) =
    DatePickerLambda(context, datePicker, this).invoke()

/** The statements entry: the action as a switch option row, as the compiled section draws it (StatementsOptionContent). */
@Composable
private fun TextActionButton(action: TextAction, onClick: () -> Unit) = switchOptionWidget(action.toOptionItem()) { onClick() }

/** The account's statements: the billings route with this account preselected, as BillingPaymentLambda opens it. */
private fun RenderContext.pushStatementsScreen(account: Account) =
    addBillingsRoute(getSession().withPurchaseSelection(PurchaseSelection.PreselectedProduct(account)))

/** The money box section as the money box card reads it: per card its row, switch and slider stops, in the section's order. */
@Suppress("UNCHECKED_CAST")
private fun AccountScreenModel.RelatedCardsSection.toMoneyBoxModel() = AccountWidget.MoneyBoxModel(
    title,
    subtitle,
    relatedCards.map { item ->
        AccountWidget.MoneyBoxModel.CardItem(
            item.card,
            item.cardInfo,
            item.isInitiallyExpanded,
            TextValue(item.savingLabel),
            AccountWidget.MoneyBoxModel.CardItem.SwitchModel(ObservableState(item.switchModel.isSelected), item.switchModel.testTag),
            TextValue(item.selectAmountLabel),
            item.currentlySelectedOptionIndex as StateHolder<Int>,
            item.options.map { AccountWidget.MoneyBoxModel.CardItem.Option(it.selected, it.unselected, it.testTag) },
        )
    },
)
