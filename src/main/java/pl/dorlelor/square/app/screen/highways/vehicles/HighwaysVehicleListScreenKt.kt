/*
 * Draws a vehicle list screen: it sets the title, shows a skeleton while the presentation's task
 * is loading, and then draws the loaded model's sections in a scrollable column. A click on a list
 * element goes to handleEntityClick. That function asks the presentation what the element leads to
 * and carries it out: navigation to the add or edit screen, a pushed management drawer, a dialog,
 * or a result. The private functions at the end only adapt the presentation, model and widgets to
 * the names and argument shapes used above.
 */
package pl.dorlelor.square.app.screen.highways.vehicles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.HighwayVehicleListScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.VehicleListNavigation
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.HighwayVehicleListModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.HighwayVehicleManagementScreen
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.widget.popup.PopupController
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.highways.addVehicle.navigateToAddVehicle
import pl.dorlelor.square.app.screen.highways.editVehicle.navigateToEditVehicle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.SkeletonDimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn

/**
 * Entry composable for the screen; it needs a RenderContext receiver, because the title, the
 * loading state and every click action go through that context.
 */
@Composable
fun RenderContext.HighwaysVehicleListScreen(
    presentation: HighwayVehicleListScreen
) {

    setupTitle(this, RichText())

    // The screen's state comes from the presentation's task; the skeleton covers the screen until
    // the task yields a HighwayVehicleListModel, which is then passed to success.
    SkeletonLoading(
        renderContext = this,
        state = presentation.asState(),
        loading = { HighwaysVehicleListScreenLoading() },
        success = { model ->

            // Remembered once so the click handler keeps its identity across recompositions
            val onElementClick = remember<(Placeholder) -> Unit> {
                { entity -> handleEntityClick(this@HighwaysVehicleListScreen, presentation, entity) }
            }

            TooltipScrollableColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Vertical padding is zero and only the horizontal screen padding is applied, so
                // the sections start right at the top of the scrolling column.
                ScreenComponent(
                    verticalPadding = 0.dp,
                    horizontalPadding = getPadding().screen.horizontal
                ) {
                    // Each section is a StateHolder from the model, and every element click goes
                    // to the single remembered handler.
                    ListSectionsColumn(
                        sections = model.sections(),
                        onElementClick = onElementClick
                    )
                }
            }
        }
    )
}

/**
 * Loading placeholder made of shimmer blocks: a header card with a 160dp line on the left and a
 * 40dp line on the right, then a taller card with a short label line above a 70dp block.
 */
@Composable
private fun HighwaysVehicleListScreenLoading() {
    fullColumnSkeleton {
        ScreenComponent {
            Column {
                Spacer(Modifier.height(getPadding().inner().large()))
                ComponentCard {
                    Column {
                        Spacer(Modifier.height(getPadding().inner().small()))
                        Row(Modifier.padding(horizontal = getPadding().inner().small())) {
                            Shimmer(Modifier.width(160.dp).requiredHeight(SkeletonDimens.lineHeight()))
                            // The weighted spacer takes up all the remaining width, so the second
                            // shimmer sits at the right end of the row.
                            Spacer(Modifier.weight(1f))
                            Shimmer(
                                Modifier.requiredHeight(SkeletonDimens.lineHeight()).width(40.dp)
                                    .padding(end = getPadding().inner().small())
                            )
                        }
                        Spacer(Modifier.height(getPadding().inner().small()))
                    }
                }
                // The second card gets a small outer padding above and below it, which separates
                // it from the header card.
                ComponentCard(Modifier.padding(vertical = getPadding().outer().small())) {
                    // The height is fixed at 150dp, so the card stays the same size whatever the
                    // sizes of the shimmers inside it.
                    Column(
                        Modifier.fillMaxWidth().requiredHeight(150.dp).padding(start = getPadding().outer().medium())
                    ) {
                        Spacer(Modifier.requiredHeight(getPadding().inner().small()))
                        Shimmer(Modifier.width(80.dp).requiredHeight(SkeletonDimens.lineHeight()))
                        Spacer(Modifier.requiredHeight(getPadding().inner().small()))
                        Shimmer(Modifier.width(280.dp).requiredHeight(70.dp))
                    }
                }
            }
        }
    }
}

/**
 * Turns a clicked entity into an action through the presentation and carries it out; this function
 * is the only place that branches on the action type.
 */
private fun handleEntityClick(
    renderContext: RenderContext,
    presentation: HighwayVehicleListScreen,
    entity: Placeholder
) {

    // When a Dialog action arrives, the dialog's click callback calls this same function again
    // with the chosen entity. A dialog choice can therefore lead to any action, including another
    // dialog.
    when (val action = presentation.toAction(entity)) {

        is VehicleListNavigation.AddVehicleNavigation ->
            renderContext.navigateToAddVehicle(action.presentation)

        is VehicleListNavigation.VehicleManagementNavigation ->
            renderContext.pushVehicleManagementDrawer(action.presentation)

        is VehicleListNavigation.EditVehicleNavigation ->
            renderContext.navigateToEditVehicle(action.presentation)

        is HighwaysViewAction.Dialog ->
            renderContext.getPopupHost()
                .showDialog(action.dialogModel) { handleEntityClick(renderContext, presentation, it) }

        is HighwaysViewAction.Result ->
            renderContext.getNavFeature().showWithDefaults(action.result) {
                // The value delivered to the showWithDefaults callback goes to the shared
                // authorization handling, together with this render context.
                handleAuthorizationResult(renderContext, it)
            }

        // A None action leaves the screen exactly as it is.
        HighwaysViewAction.None -> {}
    }
}

// The presentation, the model and the widgets under the names and argument forms this screen uses.

/** The screen's load: the presentation's task, which yields the [HighwayVehicleListModel] the list is drawn from. */
private fun HighwayVehicleListScreen.asState() = getTask()

/** What a clicked entity leads to, as the presentation's screen factory decides it. */
private fun HighwayVehicleListScreen.toAction(entity: Placeholder) = createScreen(entity)

/**
 * Gives the model's sections field under the call form the screen uses.
 */
private fun HighwayVehicleListModel.sections(): List<StateHolder> = sections

/** The skeleton ([loading]) until [state] yields the model, which [success] draws. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    state: GuardedTask,
    loading: @Composable () -> Unit,
    success: @Composable (HighwayVehicleListModel) -> Unit,
) = renderContext.SkeletonLoading(state, skeleton = loading) { success(it as HighwayVehicleListModel) }

/**
 * Changes only the name of the click parameter to the onClickListener name that the widget
 * expects.
 */
@Composable
private fun ListSectionsColumn(sections: List<StateHolder>, onElementClick: (Placeholder) -> Unit) =
    ListSectionsColumn(sections, onClickListener = onElementClick)

/**
 * Hands the management presentation to the drawer push; the drawer is shown on top of the list
 * instead of the list being navigated away from.
 */
private fun RenderContext.pushVehicleManagementDrawer(presentation: HighwayVehicleManagementScreen) =
    pushHighwaysVehicleManagementDrawerScreen(presentation)

/** The dialog's button clicks (and its dismissal) hand their entity to [onClick]. */
private fun PopupController.showDialog(dialogModel: DialogPresentation, onClick: (Placeholder) -> Unit) =
    show(dialogModel, onClick)
