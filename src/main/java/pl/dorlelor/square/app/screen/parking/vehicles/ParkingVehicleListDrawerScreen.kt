package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.s1
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListEffect
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions.ParkingVehicleOptionsModel
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions.VehicleOptionsScreen
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.drawer.drawerWidget

@Composable
private fun Content(
    renderContext: RenderContext,
    model: ParkingVehicleOptionsModel,
    onEvent: (Placeholder) -> Unit,
) {
    Box(
        modifier = s1.a(
            s1.b(
                Modifier.background(
                    color = AppTheme.getColorPalette().background.backgroundDefaultInverse(),
                    shape = RoundedCornerShape(topStart = Spacing.mediumSpacing, topEnd = Spacing.mediumSpacing),
                ),
            ),
        ),
    ) {
        Column {
            drawerWidget(model.header) {
                renderContext.closeDrawer()
            }

            Separators.Spacers.Separator()

            model.actionButtons.forEach { item ->
                ListItem(
                    item,
                    Modifier.padding(
                        horizontal = getPadding().horizontal().content(),
                    ),
                    onEvent,
                )
                // Every item, including the last, is followed by a separator, so the list ends
                // with one before the bottom spacer.
                Separators.Spacers.Separator()
            }

            Spacer(
                modifier = Modifier.padding(
                    vertical = getPadding().vertical().content(),
                ),
            )
        }
    }
}

private fun RenderContext.actionHandler(presentation: VehicleOptionsScreen): (Placeholder) -> Unit =
    {
        when (val effect = presentation.onAction(it)) {
            is VehicleListEffect.ShowDetailsEffect -> {
                // Navigation runs on the parent context, not the drawer's own; if that context is
                // null the details effect is dropped.
                parent.context?.navigateToCreateVehicle(effect.presentation)
            }
            is VehicleListEffect.ShowOptionsEffect -> {
                // Pushes another drawer of this same screen on top of the current one rather than
                // replacing it.
                pushParkingVehicleListDrawerScreen(presentation = effect.parkingVehicleOptionsPresentation)
            }
            is VehicleListEffect.RunAction -> {
                getNavFeature().showWithDefaults(effect.action) {
                    // Supplies the parent context, so the action runs outside the drawer.
                    parent.context
                }
            }
            // Actions with no effect are ignored.
            VehicleListEffect.NoEffect -> Unit

            is VehicleListEffect.ShowDialogEffect -> {
                // Dialog actions go back through this same handler, so a choice in the dialog can
                // navigate, push another drawer or open a further dialog.
                getPopupHost().showDialog(
                    effect.dialogModel,
                    actionHandler(presentation),
                )
            }
        }
    }

fun RenderContext.pushParkingVehicleListDrawerScreen(presentation: VehicleOptionsScreen) {
    pushDrawer {
        render(
            presentation,
            {
                // Initial feature configuration: sets the default echo for this context.
                (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.default())
            },
        ) {
            drawerContent(false) {
                Content(
                    renderContext = this,
                    model = presentation.model,
                    onEvent = remember { actionHandler(presentation) },
                )
            }
        }
    }
}
