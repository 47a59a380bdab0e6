package pl.dorlelor.square.app.screen.payments.standingorders.detail.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.HistoryScreenState
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView
import pl.dorlelor.square.app.nav.screenRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.payments.transfer.pushOperationHistoryDetailsScreen
import pl.dorlelor.square.ui.AppPaddings
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.date.ListRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.DescriptionThree
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Lays out a standing order's history screen: it sets the title, then stacks a themed top gap, the
 * date-range header card and the paged history list in one vertically scrolling column. Both
 * sections get the same state and presentation.
 */
@Composable
internal fun StandingOrderHistoryScreen(
    renderContext: RenderContext,
    presentation: StandingOrderHistoryView
) {
    // The title is set from the presenter-backed state each time this body runs, before any
    // content is laid out.
    setupTitle(renderContext, presentation.state.screenTitle)
    val state = presentation.state
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(appTheme().spacing.screenTop))
        HeaderSection(renderContext, state, presentation)
        ListSection(renderContext, state, presentation)
    }
}

@Composable
private fun HeaderSection(
    renderContext: RenderContext,
    state: HistoryScreenState,
    presentation: StandingOrderHistoryView
) {
    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(state.headerTitle)
                Separators.Line()
                // collectAsState subscribes to the date range holder, so this card recomposes when
                // the range changes; while it is null the card shows only the title and the line.
                val dateRange = state.dateRange.collectAsState().value
                if (dateRange != null) {
                    ListRowDate(dateRange) {
                        // Tapping the date row pushes the date picker screen with the
                        // presentation's picker, which is how the range is changed from here.
                        renderContext.pushDatePicker(presentation.datePicker)
                    }
                }
            }
        }
    }
}

@Composable
private fun ListSection(
    renderContext: RenderContext,
    state: HistoryScreenState,
    presentation: StandingOrderHistoryView
) {
    SectionCard {
        // The request is read as state, so a change to it recomposes this section and calls
        // loadHistory again with the new request; the same request is also passed to
        // SkeletonLoading.
        val request = presentation.historyListRequest.collectAsState().value
        ListHeader(state.itemsHeaderTitle)
        // ListSkeleton is passed as the loading content, and the trailing lambda renders the
        // loaded paging list row by row.
        SkeletonLoading(
            renderContext,
            presentation.loadHistory(request),
            request,
            { ListSkeleton(appTheme()) }
        ) { pagingList ->
            PagingList(renderContext, pagingList) { index, item ->
                // Gap between consecutive items
                if (index != 0) {
                    // With three items, a gap goes before index 1 and before index 2, and none
                    // goes above the first row.
                    Spacer(Modifier.height(appTheme().spacing.itemGap))
                }
                ListItem(renderContext, item, presentation)
                // Every row, including the last one, ends with a separator line.
                Separators.Line()
            }
        }
    }
}

/**
 * Each row shows its date text above its option card. Tapping the card opens the operation details
 * screen built from that option's id through operationDetails.
 */
@Composable
private fun ListItem(
    renderContext: RenderContext,
    item: HistoryScreenState.DateFilterOption,
    presentation: StandingOrderHistoryView
) {
    ListRowDescriptionSmall(item.description)
    DescriptionThree(item.option) {
        renderContext.pushOperationHistoryDetailsScreen(presentation.operationDetails(item.option.id))
    }
}

@Composable
internal fun ListSkeleton(theme: AppPaddings) {
    // The skeleton is a leading item gap and then five loading rows. The caller passes the theme
    // in, here appTheme().
    Spacer(Modifier.height(theme.spacing.itemGap))
    repeat(5) {
        ListOptionDescriptionLoading()
    }
}

/**
 * Pushes this screen with a navigation bar and the AlwaysDismissible option. screenRenderer binds
 * the presentation and calls StandingOrderHistoryScreen with this RenderContext and the bound
 * view.
 */
fun RenderContext.pushStandingOrderHistoryScreen(presentation: StandingOrderHistoryView) {
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        screenRenderer(presentation) { view ->
            StandingOrderHistoryScreen(this, view)
        }
    )
}

/**
 * Another entry point that behaves exactly like pushStandingOrderHistoryScreen.
 */
fun RenderContext.navigateToHistory(presentation: StandingOrderHistoryView) = pushStandingOrderHistoryScreen(presentation)

// The presenter's members under the names this screen reads them by.
private val StandingOrderHistoryView.state: HistoryScreenState get() = presenter

/** The header card's title: the history settings row the presenter labels the date range with. */
private val HistoryScreenState.headerTitle get() = settingsRow

/**
 * An unchecked cast reads historyItems as a StateHolder of TransactionHistoryRequest, so
 * collectAsState yields the request type that loadHistory is given.
 */
@Suppress("UNCHECKED_CAST")
private val StandingOrderHistoryView.historyListRequest
    get() = historyItems as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.feature.history.TransactionHistoryRequest>

/**
 * Turns a row's option id into the details presentation through openTransactionDetails.
 */
private fun StandingOrderHistoryView.operationDetails(id: pl.dorlelor.square.app.widget.Placeholder) =
    openTransactionDetails(id)

/** A history row: its formatted date ([description]) above its card ([option]). */
private val HistoryScreenState.DateFilterOption.description get() = date
/**
 * The row's card content, passed to DescriptionThree together with its tap handler.
 */
private val HistoryScreenState.DateFilterOption.option get() = listOptionDescription

/** loadHistory yields a [pl.dorlelor.square.app.common.presentation.uitl.UseCaseList], the paged section. */
@Composable
private fun PagingList(
    renderContext: RenderContext,
    paging: Any?,
    itemContent: @Composable (Int, Any?) -> Unit,
) = PagingList(renderContext, paging as pl.dorlelor.square.app.widget.EmptyStateSection, itemContent = itemContent)

/** The paged rows are the mapper's [HistoryScreenState.DateFilterOption]s. */
@Composable
private fun ListItem(renderContext: RenderContext, item: Any?, presentation: StandingOrderHistoryView) =
    ListItem(renderContext, item as HistoryScreenState.DateFilterOption, presentation)
