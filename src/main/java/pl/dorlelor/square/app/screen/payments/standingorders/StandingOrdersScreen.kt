package pl.dorlelor.square.app.screen.payments.standingorders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.standingorders.detail.pushStandingOrderPages
import pl.dorlelor.square.app.screen.payments.standingorders.edit.openEditStandingOrder
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.payments.standingorders.StandingOrdersListOptionDescriptionSwipeable
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.DescriptionFourStatus
import pl.dorlelor.square.ui.widget.list.option.DescriptionFourStatusLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescription
import pl.dorlelor.square.ui.widget.list.pagination.ListRowPagination
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

fun RenderContext.navigateToStandingOrderList(presentation: StandingOrderListView) {
    // Both the navigation bar and always-dismissible behaviour are required for this route.
    val navOpts = NavOptions("pl.dorlelor.user.home.standing_order.list") {
        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
    }
    renderWithOptions(
        navOpts,
        createDefault(
            presentation,
            content = { view -> StandingOrdersScreen(this, view) }
        )
    )
}

@Composable
internal fun StandingOrdersScreen(context: RenderContext, view: StandingOrderListView) {
    setupTitle(context, view.loadingIndicator)

    // Content can be taller than the screen, so the column scrolls vertically.
    Column(
        Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(getPadding().screen.vertical))
        // The "add standing order" option is shown only when the listener provides one
        val addOrderAction = view.listener.addOrderAction.collectState().value
        if (addOrderAction != null) {
            ScreenComponent {
                ComponentCard {
                    ListOptionDescription(
                        description = addOrderAction.segment,
                        textStyle = AppTheme.TextStyles.action,
                        onClick = {
                            context.openEditStandingOrder(view.createStandingOrderRequest())
                        }
                    )
                }
            }
        }
        ScreenComponent {
            StandingOrderList(context, view)
        }
        Spacer(modifier = Modifier.height(getPadding().screen.vertical))
    }
}

@Composable
private fun StandingOrderList(context: RenderContext, view: StandingOrderListView) {
    val request = view.listItems.collectState().value

    // Keyed by the view's listener, so a later view's listener is picked up on recomposition.
    val listener = remember(view.listener) { view.listener }

    ComponentCard {
        Column {
            ListHeader(listener.header)
            Separators.StartingLeft()
            // Until the request has loaded, the placeholder rows are drawn; after that, the
            // content block receives the loaded section.
            SkeletonLoading(
                context = context,
                value = view.loadDetails(request),
                // Keyed by the view too: the list rebuilt after an order's operation loads its own task (an equal request
                // would restore the replaced view's task when the screen comes back).
                state = request to view,
                loading = { StandingOrderListContentLoading() },
            ) {
                val listState = it.items.collectState().value

                // An empty list shows the section's empty state instead of rows, so pagination is
                // not shown in that case.
                if (listState.isNotEmpty()) {
                    StandingOrderListContent(context, view, listState, it)
                } else {
                    Separators.StartingLeft()
                    val state = it.emptyState.collectState()
                    SectionItem(state = state.value)
                }
            }
        }
    }
}

@Composable
private fun StandingOrderListContent(
    context: RenderContext,
    view: StandingOrderListView,
    listState: List<StandingOrderListEntry>,
    it: EmptyStateSection,
) {
    Column {
        // Each row is swipeable; tapping opens the entry's detail pages, and delete shows the
        // order state with authorization handled by the context.
        listState.forEachIndexed { index, item ->
            StandingOrdersListOptionDescriptionSwipeable(
                item = item,
                edit = { entry ->
                    DescriptionFourStatus(entry, maxLines = MaxLinesOption.SINGLE) {
                        pushStandingOrderPages(
                            context,
                            view.openDetailsPages(entry.id())
                        )
                    }
                },
                delete = { entry ->
                    context.getNavFeature().showWithDefaults(
                        view.getOrdersState(entry),
                        authorize = { context.handleAuthorizationResult(it) }
                    )
                },
            )
            // A separator goes only between rows, so the last row gets none here; the separator
            // added after the loop then closes the list once before pagination.
            if (index != listState.lastIndex) {
                Separators.StartingLeft()
            }
        }
        Separators.StartingLeft()

        // Pagination is driven by the same section whose items were listed above.
        ListRowPagination(context, it)
    }
}

@Composable
internal fun StandingOrderListContentLoading() {
    Column {
        // While loading, five fixed placeholder rows stand in for the list, each followed by a
        // separator like the real rows.
        repeat(5) {
            DescriptionFourStatusLoading()
            Separators.StartingLeft()
        }
    }
}

fun RenderContext.openStandingOrders(presentation: StandingOrderListView) = navigateToStandingOrderList(presentation)

// The list view under the names this screen reads it by: the listener's add option is its add-new button, shown by its
// text; creating a standing order opens the view's add view; the details are loaded for the list request the view
// holds (untyped), and the loader keys them on that request and yields the paged section.

private val pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.ListScreenState.addOrderAction
    get() = addNewButton

private val pl.dorlelor.square.app.widget.TextAction.segment get() = text

private fun StandingOrderListView.createStandingOrderRequest() = addView

private fun StandingOrderListView.loadDetails(request: Any?) =
    loadDetails(request as pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest)

@Composable
private fun SkeletonLoading(
    context: RenderContext,
    value: pl.dorlelor.square.app.common.domain.GuardedTask,
    state: Any?,
    loading: @Composable () -> Unit,
    content: @Composable (EmptyStateSection) -> Unit,
) = SkeletonLoading(context, value, key = state, skeleton = loading) { content(it as EmptyStateSection) }

// The calls in the forms this list makes them: the pagination row and the detail pages with the context passed first,
// and a delete's task with its authorization result handed on.

@Composable
private fun ListRowPagination(context: RenderContext, section: EmptyStateSection) = context.ListRowPagination(section)

private fun pushStandingOrderPages(
    context: RenderContext,
    presentation: pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView,
) = context.pushStandingOrderPages(presentation)

private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    action: pl.dorlelor.square.app.common.domain.GuardedTask,
    authorize: (Any?) -> Unit,
) = showWithDefaults(action, onButtonClick = authorize)

/** The row's card hands on its id (the standing order item) for the detail pages. */
private fun pl.dorlelor.square.app.widget.StatusCard.id() = id

/**
 * The loaded rows: the list's mapper yields [StandingOrderListEntry]s, which the paged section holds as its
 * (untyped) items.
 */
@JvmName("StandingOrderListContentOfItems")
@Composable
private fun StandingOrderListContent(
    context: RenderContext,
    view: StandingOrderListView,
    listState: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>,
    it: EmptyStateSection,
) {
    @Suppress("UNCHECKED_CAST")
    StandingOrderListContent(context, view, listState as List<Any?> as List<StandingOrderListEntry>, it)
}

/** The section's empty state: its rows (the empty-state text) take no clicks. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun SectionItem(state: pl.dorlelor.square.app.widget.lists.base.ItemListModel) =
    state.SectionItem(onClickListener = {})

/**
 * The add option as a [ListOptionDescription] row whose one line of text, [description], is drawn in
 * [textStyle] instead of the body style.
 */
@Composable
private fun ListOptionDescription(
    description: pl.dorlelor.square.app.widget.RichText,
    textStyle: pl.dorlelor.square.ui.SegmentedTextStyle,
    onClick: () -> Unit,
) {
    pl.dorlelor.square.ui.widget.list.option.ListOption(
        alignment = pl.dorlelor.square.ui.widget.list.option.OptionAlignment.Right,
        onClick = onClick,
    ) {
        pl.dorlelor.square.ui.SegmentedText(
            text = description,
            maxLines = MaxLinesOption.SINGLE,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            style = textStyle,
        )
    }
}
