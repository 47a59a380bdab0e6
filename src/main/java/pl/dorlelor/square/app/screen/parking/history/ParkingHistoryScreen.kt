/*
 * Renders the parking history screen: a scrollable column that waits on a loading task for the
 * current parking status, then shows a filter section above a paged list of history items. The
 * status flow is collected on each recomposition and passed to a keyed SkeletonLoading, so a new
 * status starts its own session task while the skeleton placeholder is shown. Clicks on the
 * filters and on the items all go through one handler, which asks the presentation to turn each
 * interaction into a HistoryAction. A details action pushes a details screen, a filters action
 * opens the filters feature and then navigates to its result, and any other action is ignored.
 */
package pl.dorlelor.square.app.screen.parking.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryAction
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.screen.parking.history.filters.navigateToFilters
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolver
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionResolverList
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.ParkingHistoryScreen(
    presentation: HistoryScreen,
) {
    TooltipScrollableColumn(
        contentPadding = PaddingValues(vertical = padding.screen.vertical),
    ) {
        // Reading value here makes this composable recompose whenever the status flow emits, and
        // each new status re-keys the loading below.
        val parkingStatus = presentation.parkingStatus.collectAsState().value

        SkeletonLoading(
            task = presentation.getSessionFor(parkingStatus),
            data = parkingStatus,
            placeholder = { ParkingHistoryScreenLoading() },
        ) {
            SectionCard {
                // This is remembered without keys, so the filter section and every list item share
                // one handler instance across recompositions.
                val onInteraction = remember { createInteractionHandler(presentation) }
                ListSectionResolverList(presentation.filters, onInteraction = onInteraction)
                // it is the session the task produced, and the second argument enables pagination.
                // The index that each item receives is ignored here.
                PagingList(it, true) { _, item ->
                    ListItemResolver(item, onInteraction = onInteraction)
                }
            }
        }
    }
}

@Composable
internal fun ParkingHistoryScreenLoading() {
    Column {
        // This skeleton is used as the placeholder while the session task is still loading.
        ScreenComponentLoading(
            content = ParkingHistoryComposableSingletons.screenComponentContent,
        )
    }
}

private fun RenderContext.createInteractionHandler(
    presentation: HistoryScreen,
): (Placeholder) -> Unit {
    // Each interaction is first resolved by presentation.createPresenter, and only the two matched
    // actions lead to navigation.
    return { interaction ->
        when (val action = presentation.createPresenter(interaction)) {
            is HistoryAction.ShowDetails -> pushParkingHistoryDetailsPagesScreen(
                presentation = action.presentation
            )

            is HistoryAction.ShowFilters -> navFeature.showWithDefaults(
                data = action.filtersPresentation
            ) {
                // it is the HistoryFiltersScreen that the filters task returned, already cast by
                // the showWithDefaults overload below.
                navigateToFilters(it)
            }

            else -> Unit
        }
    }
}

/** The collected status is the screen's ParkingHistoryRequest, a paged request and so a Placeholder. */
private fun HistoryScreen.getSessionFor(status: Any?): pl.dorlelor.square.app.common.domain.GuardedTask =
    getSessionFor(status as Placeholder)

/** SkeletonLoading keyed on [data], so a new status loads its own task instead of the first one. */
@Composable
private fun RenderContext.SkeletonLoading(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    data: Any?,
    placeholder: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit,
) = SkeletonLoading(single = task, key = data, skeleton = placeholder, content = content)

/** The loaded session is the history's ParkingHistoryItemsPresenter, an EmptyStateSection. */
@Composable
private fun RenderContext.PagingList(
    paging: Any?,
    paginationEnabled: Boolean,
    itemContent: @Composable (Int, Any?) -> Unit,
) = PagingList(this, paging as pl.dorlelor.square.app.widget.EmptyStateSection, paginationEnabled, itemContent)

private val HistoryAction.ShowFilters.filtersPresentation
    get() = parkingHistoryFiltersPresentation

/** The filters task ends with the HistoryFiltersScreen (AppComponent.createParkingHistoryFilters). */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    data: pl.dorlelor.square.app.common.domain.GuardedTask,
    onResult: (pl.dorlelor.square.app.feature.parking.presentation.history.filters.HistoryFiltersScreen) -> Unit,
) = showWithDefaults(data) {
    // The cast throws if the task finishes with any other type.
    onResult(it as pl.dorlelor.square.app.feature.parking.presentation.history.filters.HistoryFiltersScreen)
}
