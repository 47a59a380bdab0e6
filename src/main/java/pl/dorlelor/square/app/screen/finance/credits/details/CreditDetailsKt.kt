/*
 * Builds the credit details screen in Jetpack Compose from a CreditContract. CreditDetails
 * collects the contract's summary flow as state and hands each CreditScreenState to
 * ScreenSections, which lays out the main card, the optional sections and the footer from top to
 * bottom. A click on a list item or action button turns its entity into an event through
 * presentation.createPresenter and passes it to the RenderContext's navigateToDetail. The last
 * transactions section sends its clicks to the history, spread card and action handlers instead.
 * The private functions at the bottom rename contract and state members and cast untyped lists to
 * the element types the shared widgets take.
 */
package pl.dorlelor.square.app.screen.finance.credits.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.credit.presentation.CreditContract
import pl.dorlelor.square.app.feature.credit.presentation.CreditScreenState
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.screen.marketing.BannerContent
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.handleAction
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.row.CreditDetailActionButtonsLayout
import pl.dorlelor.square.ui.widget.credit.RepaymentProgress
import pl.dorlelor.square.ui.widget.history.LastTransactionsComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.renderItems
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent
import pl.dorlelor.square.app.feature.history.presentation.HistoryEvent
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

/**
 * Recomposes whenever the summary flow emits, because collectAsState turns each emission into the
 * value read below.
 */
@Composable
fun RenderContext.CreditDetails(
    presentation: CreditContract
) {
    PagerContentColumnScrollable {
        presentation.summary.collectAsState().value.let { screenState ->
            ScreenSections(
                renderContext = this@CreditDetails,
                state = screenState,
                presentation = presentation
            )
        }
    }
}


@Composable
private fun ScreenSections(
    renderContext: RenderContext,
    state: CreditScreenState,
    presentation: CreditContract
) {
    // The calls run in on-screen order. Each nullable section (extraItems, optionalInfo,
    // footerItems) is skipped entirely when null and leaves no gap, while additionalInfo and the
    // banner always render.
    Column {
        MainSection(renderContext = renderContext, presentation = presentation, state = state)

        state.extraItems?.let {
            RepaymentSection(renderContext = renderContext, list = it, presentation = presentation)
        }

        state.optionalInfo?.let { uiElements ->
            renderContext.CreditArrearsSection(uiElements = uiElements, presentation = presentation)
        }

        // Visibility comes from the contract's isEnabled, read through isLastTransactionsVisible,
        // and not from the screen state.
        if (presentation.isLastTransactionsVisible) {
            LastTransactionsSection(renderContext, presentation)
        }

        renderItems(
            items = state.additionalInfo,
            onItemClick = { entity ->
                renderContext.navigateToDetail(presentation.createPresenter(entity))
            }
        )

        BannerContent(marketingUiItem = state.banner)

        state.footerItems?.let {
            renderItems(
                items = it,
                onItemClick = { entity ->
                    renderContext.navigateToDetail(presentation.createPresenter(entity))
                }
            )
        }

        // The bottom gap uses the same vertical content padding as the spacers in MainSection.
        Spacer(Modifier.height(getPadding().contentPadding.vertical))
    }
}

/**
 * Shows the header, the remaining repayment and the optional progress bar, then the product items
 * and action buttons, and last the main info list under a separator.
 */
@Composable
private fun MainSection(
    renderContext: RenderContext,
    presentation: CreditContract,
    state: CreditScreenState
) {
    SectionCard {
        Spacer(
            Modifier.height(getPadding().contentPadding.vertical)
        )

        ListItem(
            item = state.header,
            onItemClick = { entity ->
                renderContext.navigateToDetail(presentation.createPresenter(entity))
            }
        )

        ListItem(item = state.remainingRepayment)

        Spacer(
            Modifier.height(getPadding().contentPadding.vertical)
        )

        // The progress bar appears only when summary is non-null. Zero padding on ScreenComponent
        // leaves the spacing to the surrounding card.
        state.summary?.let { summary ->
            ScreenComponent(padding = 0.dp) {
                RepaymentProgress(
                    summary = summary
                )
            }
        }

        state.productItems?.let { productItem ->
            ListItems(
                items = productItem,
                onItemClick = { entity ->
                    renderContext.navigateToDetail(presentation.createPresenter(entity))
                },
            )
        }

        // The buttons are creditInteractionList's buttons under an unchecked cast. An empty list
        // renders nothing, as ActionButtonsRow shows.
        ActionButtonsRow(
            actions = state.creditInteractions.items(),
            onClick = { entity ->
                renderContext.navigateToDetail(presentation.createPresenter(entity))
            }
        )

        Separators.StartingLeft()

        ListItems(
            items = state.mainCreditInfo,
            onItemClick = { entity ->
                renderContext.navigateToDetail(presentation.createPresenter(entity))
            }
        )
    }
}

@Composable
fun RenderContext.CreditArrearsSection(uiElements: List<Placeholder>, presentation: CreditContract) {
    renderItems(
        items = uiElements,
        onItemClick = { entity ->
            navigateToDetail(presentation.createPresenter(entity))
        }
    )
}


@Composable
private fun ActionButtonsRow(actions: List<Placeholder>, onClick: (Placeholder) -> Unit) {
    // Keeps the layout out of the composition when there are no buttons, so an empty list leaves
    // no empty row.
    if (actions.isNotEmpty()) {
        CreditDetailActionButtonsLayout(
            buttons = actions,
            onClick = onClick
        )
    }
}

@Composable
private fun RepaymentSection(
    renderContext: RenderContext,
    list: List<Placeholder>,
    presentation: CreditContract
) {
    renderItems(
        items = list,
        onItemClick = { entity ->
            navigateToDetail(renderContext, presentation.createPresenter(entity))
        }
    )
}

/**
 * Wires each callback of the history widget to a contract member, read through the renamed getters
 * below. The history link opens the full operation history view, and an item opens its details
 * page. Spread opens the spread card, and an action hands the entry's event to handleAction.
 */
@Composable
private fun LastTransactionsSection(renderContext: RenderContext, presentation: CreditContract) {
    LastTransactionsComponent(
        renderContext = renderContext,
        items = presentation.lastTransactions,
        onHistoryClick = { navigateToOperationHistory(renderContext, presentation.operationHistory) },
        onItemClick = {
            addHistoryDetailsRoute(renderContext, presentation.getHistoryDetails(it))
        },
        onSpreadClick = {
            val spreadCard = presentation.getSpreadCard(it)
            navigateToSpreadCard(renderContext, spreadCard)
        },
        onActionClick = {
            handleAction(renderContext, presentation.getActionFor(it))
        }
    )
}

// The forms this screen calls, each the member or widget it stands for.
@Composable
private fun ScreenSections(renderContext: RenderContext, state: Any?, presentation: CreditContract) {
    // Unchecked downcast that throws at runtime if the state is null or not a CreditScreenState.
    // The cast result is statically CreditScreenState, so the typed overload runs here and this
    // function does not call itself.
    ScreenSections(renderContext, state as CreditScreenState, presentation)
}

private val CreditScreenState.header get() = productHeader

private val CreditScreenState.creditInteractions get() = creditInteractionList

/** The buttons, handed through ActionButtonsRow unread to the layout below, which takes them as TextActions. */
@Suppress("UNCHECKED_CAST")
private fun CreditScreenState.CreditInteractions.items() = buttons as List<Placeholder>

private val CreditContract.isLastTransactionsVisible get() = isEnabled

/**
 * Lets lambdas without a RenderContext receiver reach the navigateToDetail extension.
 */
private fun navigateToDetail(renderContext: RenderContext, event: CreditEvent) = renderContext.navigateToDetail(event)

@Composable
private fun ListItem(item: Any?, onItemClick: (Placeholder) -> Unit) {
    // The named argument onClick matches no parameter of this function, so the call resolves to
    // the widget's ListItem and not back to itself.
    ListItem(item, onClick = onItemClick)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun ColumnScope.ListItems(items: List<*>, onItemClick: (Placeholder) -> Unit) {
    // The cast is unchecked because element types are erased at runtime. An element of the wrong
    // type fails only when the widget reads it, not here.
    ListItems(items as List<StateProvider>, onClickListener = onItemClick)
}

/** A column of the items, each click handed to onItemClick. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun renderItems(items: List<*>, onItemClick: (Placeholder) -> Unit) {
    ListItemsColumn(items as List<StateProvider>, onClickListener = onItemClick)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun CreditDetailActionButtonsLayout(buttons: List<*>, onClick: (Placeholder) -> Unit) {
    // The same erasure rule applies here. The named parameters buttonsModel and onActionClick
    // route the call to the layout widget.
    CreditDetailActionButtonsLayout(buttonsModel = buttons as List<TextAction>, onActionClick = onClick)
}

// The history members under the names the last transactions section reads, as HistoryPresenter
// holds them: the load, the full history view, and the page, spread and event of an entry.
private val CreditContract.lastTransactions get() = task

private val CreditContract.operationHistory get() = view

private fun CreditContract.getHistoryDetails(entry: Placeholder) = getPage(entry)

private fun CreditContract.getSpreadCard(entry: Placeholder) = getSpreadScreen(entry)

private fun CreditContract.getActionFor(entry: Placeholder) = getEvent(entry)

@Composable
private fun RepaymentProgress(summary: CreditProgressItems) {
    // The model argument routes to the widget overload. summary is already typed
    // CreditProgressItems, so no cast is needed.
    RepaymentProgress(model = summary)
}

// The optional sections as the state holds them, untyped lists, handed on to the typed forms.
@Suppress("UNCHECKED_CAST")
@JvmName("repaymentSectionOfList")
@Composable
private fun RepaymentSection(renderContext: RenderContext, list: List<*>, presentation: CreditContract) {
    // The cast makes the argument statically List<Placeholder>, so overload resolution picks the
    // typed RepaymentSection rather than this one.
    RepaymentSection(renderContext, list as List<Placeholder>, presentation)
}

@Suppress("UNCHECKED_CAST")
@JvmName("creditArrearsSectionOfList")
@Composable
private fun RenderContext.CreditArrearsSection(uiElements: List<*>, presentation: CreditContract) {
    // As with RepaymentSection, the cast steers the call to the typed CreditArrearsSection, and
    // the distinct JvmName avoids the erasure clash.
    CreditArrearsSection(uiElements as List<Placeholder>, presentation)
}

/**
 * The two-argument form serves LastTransactionsSection, whose lambdas have no RenderContext
 * receiver. It forwards to the imported extension.
 */
private fun navigateToOperationHistory(renderContext: RenderContext, presentation: TransactionHistoryView) =
    renderContext.navigateToOperationHistory(presentation)

/**
 * Forwards a history entry's event to the imported RenderContext.handleAction in the same way.
 */
private fun handleAction(renderContext: RenderContext, action: HistoryEvent) = renderContext.handleAction(action)
