/*
 * Draws the ticket purchase form and turns what the user picks into navigation.
 * TicketsPurchaseScreen sets the title, then shows a skeleton until presentation's state yields
 * PurchasePickers. The form then lays out a city picker, an optional merchant picker, the
 * additional picker sections and the ticket cards. The selection callbacks given to pickers and
 * ticket cards call onEntitySelected, which hands the entity to presentation.init and routes the
 * returned PurchaseState through handlePurchaseEffect. Effects published on presentation's filter
 * take the same route through onPurchaseEffect.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchasePickers
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.payments.transfer.openSinglePicker
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicket

/**
 * Passes presentation.getSummary(entity) and entity to SnackbarLoading, then collects the list
 * flow of the loaded TicketList; an empty list draws nothing, not even the two spacers.
 */
@Composable
private fun AdditionalPickers(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
) {
    context.SnackbarLoading(presentation.getSummary(entity), entity) { pickerList ->
        val pickers = (pickerList as PurchasePickers.TicketList).getList().collectAsState().value as List<*>
        if (pickers.isNotEmpty()) {
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
            // The handler captures context and presentation, so a new one is built when either
            // changes.
            val onSelect = remember(context, presentation) { AdditionalPickerSelectionHandler(context, presentation) }
            // This resolves to the private overload at the end of the file, which keeps only the
            // StateHolder items and drops the rest.
            ListSections(items = pickers, onClick = onSelect)
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
        }
    }
}

/**
 * Draws one HorizontalTicket per item in the tickets flow, each with a spacer above and below, so
 * the gap between two neighbouring tickets is twice betweenItems; with betweenItems at 8dp, that
 * gap is 16dp.
 */
@Composable
private fun TicketsForPurchaseList(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
) {
    Column(Modifier.padding(horizontal = getPadding().spacing.screenEdge)) {
        val tickets = model.getTickets().collectAsState().value as List<*>
        tickets.forEach { ticket ->
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
            // remember runs once per loop position, so each ticket keeps its own lambda, rebuilt
            // only when context or presentation changes; the lambda forwards whichever entity the
            // card hands back.
            val onSelect = remember(context, presentation) {
                { entity: Placeholder -> onEntitySelected(context, presentation, entity) }
            }
            // Every item must be a TicketItemModel; NoOpAction fills the other callback slot, so
            // that callback has no effect.
            HorizontalTicket(ticket as TicketsListModel.TicketItemModel, NoOpAction, onSelect)
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
        }
    }
}

/**
 * Routes PurchaseState effects from presentation.getFilter() to navigation. It then hands
 * presentation.getState() to SkeletonLoading, with the form loading as skeleton and the form as
 * content.
 */
@Composable
private fun TicketsPurchaseContent(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
) {
    // The CoroutineScope argument is ignored, and the lambda is rebuilt only when context changes,
    // so effects keep going through the same handler across recompositions.
    val onEffect = remember(context) { { _: kotlinx.coroutines.CoroutineScope, effect: PurchaseState -> onPurchaseEffect(context, effect) } }
    PublishObservableEffect(presentation.getFilter(), onEffect)
    // Whatever the state yields is cast to PurchasePickers before it reaches the form.
    context.SkeletonLoading(presentation.getState(), skeleton = TicketsPurchaseComposables.skeletonLambda) { model ->
        TooltipScrollableColumn(Modifier.fillMaxSize()) {
            TicketsPurchaseForm(context, model as PurchasePickers, presentation)
        }
    }
}

/**
 * Stacks the form from top to bottom: the city picker card, the merchant card when its flow holds
 * a value, the additional pickers for the current trigger entity, then the ticket cards.
 */
@Composable
private fun TicketsPurchaseForm(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
) {
    Column(Modifier.padding(horizontal = getPadding().spacing.screenEdge)) {
        Spacer(Modifier.height(getPadding().spacing.formTop))
        ComponentCard {
            // The lambda calls getCityPicker().getEntity() each time it runs, so a click sends the
            // city picker's id as it is at click time.
            val onClick = remember(context, presentation, model) {
                { onEntitySelected(context, presentation, model.getCityPicker().getEntity()) }
            }
            ItemPicker(model.getCityPicker(), onClickListener = onClick)
        }
        Spacer(Modifier.height(getPadding().spacing.betweenItems))
        // A null value hides the merchant card and its two spacers; when the card is shown, it
        // comes after two betweenItems spacers in a row, one of which is always drawn.
        val merchantPicker = model.getMerchantPicker().collectAsState().value as CaptionedField?
        if (merchantPicker != null) {
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
            ComponentCard {
                // merchantPicker is part of the key, so each new field from the flow gets a
                // listener bound to its own id.
                val onClick = remember(context, presentation, merchantPicker) {
                    { onEntitySelected(context, presentation, merchantPicker.getEntity()) }
                }
                ItemPicker(merchantPicker, onClickListener = onClick)
            }
            Spacer(Modifier.height(getPadding().spacing.betweenItems))
        }
        // The trigger flow must hold a non-null Placeholder; each new value becomes the entity
        // whose summary AdditionalPickers loads.
        val additionalEntity = model.getAdditionalPickersTrigger().collectAsState().value as Placeholder
        AdditionalPickers(context, presentation, additionalEntity)
        TicketsForPurchaseList(context, model, presentation)
        Spacer(Modifier.height(getPadding().spacing.betweenItems))
    }
}

/**
 * Skeleton for the whole form, padded vertically by betweenItems, with its content lambda taken
 * from TicketsPurchaseComposables.
 */
@Composable
internal fun TicketsPurchaseFormLoading() {
    fullColumnSkeleton(
        modifier = Modifier.padding(vertical = getPadding().spacing.betweenItems),
        content = TicketsPurchaseComposables.fullSkeletonLambda,
    )
}

/**
 * Sets the screen title from presentation.getTitle() before drawing the content.
 */
@Composable
fun TicketsPurchaseScreen(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
) {
    setupTitle(context, presentation.getTitle())
    TicketsPurchaseContent(context, presentation)
}

/**
 * Shared entry for the city and merchant listeners, AdditionalPickerSelectionHandler and the
 * ticket cards; it does nothing beyond forwarding to selectEntity.
 */
fun onEntitySelected(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
) {
    selectEntity(context, presentation, entity)
}

/**
 * Entry for effects published on presentation's filter, handled the same way as the result of a
 * pick.
 */
fun onPurchaseEffect(
    context: RenderContext,
    effect: PurchaseState,
) {
    handlePurchaseEffect(context, effect)
}

private fun selectEntity(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
) {
    // The PurchaseState returned by presentation.init(entity) is acted on at once, so a single
    // pick can navigate within the same call.
    handlePurchaseEffect(context, presentation.pickEntity(entity))
}

/**
 * Opens the purchase route with TicketsPurchaseNavOptions; the screen content is the purchase
 * screen bound to presentation.
 */
fun RenderContext.navigateToTicketsPurchase(presentation: PurchaseSummaryScreen) {
    // The route name and TicketsPurchaseNavOptions travel together in NavOptions, and render binds
    // presentation to the navigation content lambda.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tickets.purchase", TicketsPurchaseNavOptions),
        render(presentation, content = TicketsPurchaseComposables.navLambda),
    )
}

private fun handlePurchaseEffect(
    context: RenderContext,
    effect: PurchaseState,
) {
    // Only the three listed subtypes navigate, and each hands its own presentation to the screen
    // it opens.
    when (effect) {
        is PurchaseState.AuthorizationState -> context.navigateToDetails(effect.presentation)
        is PurchaseState.ContentState -> context.openSinglePicker(effect.presentation)
        is PurchaseState.TicketState -> context.navigateToTicketsPurchaseDetails(effect.presentation)
        // The idle state leads nowhere.
        else -> Unit
    }
}

// The purchase contract's members under the getter names this screen reads them by.
private fun PurchasePickers.TicketList.getList() = list
private fun PurchasePickers.getTickets() = tickets
private fun PurchasePickers.getCityPicker() = cityPicker
private fun PurchasePickers.getMerchantPicker() = merchantPicker
private fun PurchasePickers.getAdditionalPickersTrigger() = additionalPickersTrigger
private fun CaptionedField.getEntity() = id
private fun PurchaseSummaryScreen.getFilter() = filter
private fun PurchaseSummaryScreen.getState() = state
private fun PurchaseSummaryScreen.getTitle() = title
/**
 * A pick is passed to init, and the value it returns is the PurchaseState that selectEntity acts
 * on.
 */
private fun PurchaseSummaryScreen.pickEntity(entity: Placeholder) = init(entity)

/** The picker sections in a column of their own, under the names the additional pickers pass. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListSections(items: List<*>, onClick: (Placeholder) -> Unit) =
    Column { ListSections(items.filterIsInstance<StateHolder>(), onClickListener = onClick) }

/** The purchase effects, typed as this screen's handler takes them. */
@Composable
private fun PublishObservableEffect(stateHolder: ReadOnlyStateHolder<*>, effect: (CoroutineScope, PurchaseState) -> Unit) =
    PublishObservableEffect(stateHolder) { effect(this, it as PurchaseState) }
