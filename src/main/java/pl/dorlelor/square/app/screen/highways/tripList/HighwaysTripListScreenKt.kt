/*
 * Renders the highways trip list: a skeleton is shown while the screen's guarded task loads, then
 * a scrollable, padded card holds the paged trip rows. Tapping a row asks the presentation for an
 * action. A dialog action opens a popup whose picked entity goes back through the same handler, a
 * result action is shown through the navigation feature with its outcome passed to
 * authorization-result handling, and None does nothing. Private adapters near the bottom map these
 * calls onto the shared loader, padding, list and snackbar helpers, casting the loaded model and
 * the result to the types they expect.
 */
package pl.dorlelor.square.app.screen.highways.tripList

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.presentation.tripList.HighwayTripListScreen
import pl.dorlelor.square.app.feature.highways.presentation.tripList.TripListItems
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListBase
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.HighwaysTripListScreen(presentation: HighwayTripListScreen) {
    // The content lambda runs only after the task has loaded. The click handler is remembered per
    // presentation, so recompositions with the same presentation reuse one lambda.
    SkeletonLoading(
        presentation = presentation.state,
        loadingComposable = {
            HighwaysTripListScreenLoading()
        }
    ) { model ->
        val onEntityClick: (Placeholder) -> Unit = remember(presentation) {
            { entity -> handleTripPresentation(this@HighwaysTripListScreen, presentation, entity) }
        }
        TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
            // The card gets the styleguide's horizontal component padding, so rows line up with
            // other screens.
            ScreenComponent(contentPadding = getPadding().component.horizontal) {
                ComponentCard {
                    ListItemsColumn(
                        items = model.pagingList,
                        action = onEntityClick
                    )
                }
            }
        }
    }
}

@Composable
private fun HighwaysTripListScreenLoading() {
    FullColumnSkeleton(content = HighwaysTripListComposables.skeleton)
}

private fun handleTripPresentation(renderContext: RenderContext, presentation: HighwayTripListScreen, entity: Placeholder) {
    // The action comes from the presentation's createAction for the tapped entity, and each of the
    // three action kinds gets its own branch.
    when(val action = presentation.actionFor(entity)) {
        is HighwaysViewAction.Dialog -> {
            renderContext.getPopupHost().show(action.dialogModel) {
                // Recursing here means a choice made in the popup can lead to a further dialog or
                // to a result, just as a direct tap can.
                handleTripPresentation(renderContext, presentation, it)
            }
        }
        is HighwaysViewAction.Result -> {
            // The result callback becomes the snackbar's button click through the adapter below.
            renderContext.getNavFeature().showWithDefaults(
                action = action.result,
                resultCallback = {
                    renderContext.handleAuthorizationResult(it)
                }
            )
        }
        HighwaysViewAction.None -> {}
    }
}

// The list's parts and the shared calls under the names and forms this screen uses: the contract's
// loading task and entity action, the loaded TripListItems (its one paged section), and the loader,
// padding, list and task calls with their argument names.
private val HighwayTripListScreen.state get() = task
private fun HighwayTripListScreen.actionFor(entity: Placeholder) = createAction(entity)
/**
 * single() throws unless the loaded items hold exactly one section.
 */
private val TripListItems.pagingList get() = items.single()

/**
 * The cast fails if the task loads anything other than TripListItems.
 */
@Composable
private fun RenderContext.SkeletonLoading(
    presentation: GuardedTask,
    loadingComposable: @Composable () -> Unit,
    content: @Composable (TripListItems) -> Unit,
) = SkeletonLoading(presentation, skeleton = loadingComposable) { content(it as TripListItems) }

/**
 * This only renames contentPadding to the shared component's horizontalPadding.
 */
@Composable
private fun ScreenComponent(contentPadding: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(horizontalPadding = contentPadding, content = content)

/** The paged trips: the pages loaded so far as rows (the empty state while there are none), then the next page's link. */
@Composable
private fun RenderContext.ListItemsColumn(items: EmptyStateSection, action: (Placeholder) -> Unit) =
    PagingListBase(this, items) { rows -> ListItemsColumn(items = rows.filterIsInstance<StateProvider>(), onClickListener = action) }

/**
 * This forwards the task as-is and wires resultCallback to onButtonClick.
 */
private fun SnackbarFeature.showWithDefaults(action: GuardedTask, resultCallback: (Any?) -> Unit) =
    showWithDefaults(action, onButtonClick = resultCallback)

/**
 * A null result, or one that is not a PresentationResult, makes this cast throw.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

/** The list's loading skeleton under the name the trip list singleton (HighwaysTripListComposables) calls it by. */
@Composable
fun HighwaysTripListLoading() = HighwaysTripListScreenLoading()
