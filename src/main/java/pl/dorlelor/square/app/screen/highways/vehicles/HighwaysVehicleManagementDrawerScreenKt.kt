/*
 * Pushes a drawer that lists the vehicle management entries of a HighwayVehicleManagementScreen
 * and turns each tapped entry into the action the screen returns for it.
 * pushHighwaysVehicleManagementDrawerScreen renders the presentation into the drawer feature's
 * content slot, sets the echo feature to a simple-dialog model, and gives Content the screen's
 * sections and a click handler. selectVehicle closes the drawer, opens a popup whose picks come
 * back into selectVehicle, or shows a navigation result that then goes to authorization handling.
 */
package pl.dorlelor.square.app.screen.highways.vehicles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.HighwayVehicleManagementScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.VehicleManagementAction
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.VehicleManagementSections
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.popup.showPopup

// Sheet with rounded top corners listing the vehicle management entries.
@Composable
private fun Content(
    sections: VehicleManagementSections,
    onEntitySelected: (entity: Placeholder) -> Unit,
) {
    val shape = RoundedCornerShape(
        topStart = Spacing.cornerRadius,
        topEnd = Spacing.cornerRadius
    )
    Box(
        modifier = Modifier
            .background(color = AppTheme.colors.surface.background, shape = shape)
            .navigationBarsPadding()
    ) {
        // Only the section items that are StateProvider instances reach the list, through getTitle
        // below, so an entry of any other type is never shown or clickable.
        ListItemsColumn(
            items = sections.getTitle(),
            onEntityClick = onEntitySelected
        )
    }
}

private fun selectVehicle(
    renderContext: RenderContext,
    screen: HighwayVehicleManagementScreen,
    entity: Placeholder
) {
    val action = screen.present(entity)
    // The action comes from createScreen for the tapped entity, and None leaves the drawer and
    // navigation as they are.
    when (action) {
        VehicleManagementAction.DismissAction -> {
            renderContext.closeDrawer()
        }

        is HighwaysViewAction.Dialog -> {
            // A pick in the popup re-enters selectVehicle with the same screen, so dialogs can
            // chain until the screen returns a non-dialog action.
            renderContext.getPopupHost()
                .showPopup(action.dialogModel) { dialogEntity ->
                    selectVehicle(renderContext, screen, dialogEntity)
                }
        }

        is HighwaysViewAction.Result -> {
            // The result given to the callback is cast to PresentationResult in the helper below,
            // so null or any other type makes that cast throw.
            renderContext.getNavFeature()
                .showWithDefaults(action.result) { result ->
                    handleAuthorizationResult(renderContext, result)
                }
        }

        HighwaysViewAction.None -> {}
    }
}

fun RenderContext.pushHighwaysVehicleManagementDrawerScreen(presentation: HighwayVehicleManagementScreen) {
    pushDrawer {
        // The second lambda runs the echo update for this presentation, and the trailing lambda
        // supplies the drawer's composable body.
        render(
            presentation,
            {
                (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.isSimpleDialog())
            }
        ) {
            // Passes menu as false, and the helper below always asks for a transparent drawer, so
            // the only visible surface is the rounded sheet that Content draws.
            DrawerContent(false) {
                Content(
                    sections = presentation.getSections(),
                    onEntitySelected = remember {
                        { entity: Placeholder ->
                            selectVehicle(this@render, presentation, entity)
                        }
                    }
                )
            }
        }
    }
}

// The drawer's parts and the shared calls under the names and forms this screen uses: the sheet's
// surface colour, the management entries (header, description and the two buttons), the list with
// its click handler, the action for a clicked entity, the result typed for authorization handling,
// and the drawer feature's content slot.
private val Color.background: Color get() = this

/**
 * Filtering keeps item order, and when no item matches, the column gets an empty list.
 */
private fun VehicleManagementSections.getTitle(): List<StateProvider> = items.filterIsInstance<StateProvider>()

@Composable
private fun ListItemsColumn(items: List<StateProvider>, onEntityClick: (Placeholder) -> Unit) =
    ListItemsColumn(items, onClickListener = onEntityClick)

private fun HighwayVehicleManagementScreen.present(entity: Placeholder) = createScreen(entity)

private fun handleAuthorizationResult(renderContext: RenderContext, result: Any?) =
    handleAuthorizationResult(renderContext, result as PresentationResult)

/**
 * Looks up the drawer feature by its class and casts it, so the call throws if a different feature
 * is registered under DrawerFeature.
 */
@Composable
private fun RenderContext.DrawerContent(menu: Boolean, content: @Composable () -> Unit) =
    with(getFeature(DrawerFeature::class) as DrawerFeature) { DrawerContent(menu = menu, transparent = true, content = content) }
