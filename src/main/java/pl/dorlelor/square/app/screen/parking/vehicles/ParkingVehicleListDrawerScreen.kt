/*
 * Shows a vehicle's options in a bottom drawer and turns each tapped row into navigation.
 * pushParkingVehicleListDrawerScreen pushes a drawer and renders the given VehicleOptionsScreen in
 * it, after giving the new context the default echo. Content draws the header, one row per action
 * button and a bottom gap. actionHandler passes each click to the presenter and acts on the
 * VehicleListEffect it returns. It may open details on the screen below, push another drawer of
 * this kind, run an action, or show a dialog whose clicks go through the same handler.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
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
import pl.dorlelor.square.ui.widget.list.styleguide.drawer.renderDrawerHeader

/**
 * Draws the sheet: the header's click closes the drawer, and every row's click goes to onEvent.
 */
@Composable
private fun Content(
    renderContext: RenderContext,
    model: ParkingVehicleOptionsModel,
    onEvent: (Placeholder) -> Unit,
) {
    // The background comes before the navigation-bar and IME paddings, so the colour and rounded
    // top also fill the padded strip under the system bar or keyboard.
    Box(
        modifier = Modifier
            .background(
                    color = AppTheme.getColorPalette().background.backgroundDefaultInverse(),
                    shape = RoundedCornerShape(topStart = Spacing.mediumSpacing, topEnd = Spacing.mediumSpacing),
            )
            .navigationBarsPadding()
            .imePadding(),
    ) {
        Column {
            drawerWidget(model.header) {
                renderContext.closeDrawer()
            }

            Separators.Spacers.Separator()

            // Every row, the last one included, is followed by a separator. With no buttons the
            // sheet shows only the header, one separator and the bottom gap.
            model.actionButtons.forEach { item ->
                ListItem(
                    item,
                    Modifier.padding(
                        horizontal = getPadding().horizontal().content(),
                    ),
                    onEvent,
                )
                Separators.Spacers.Separator()
            }

            // The spacer has no size of its own, so its height is twice the vertical content
            // padding: a padding of 8 gives a 16-high gap.
            Spacer(
                modifier = Modifier.padding(
                    vertical = getPadding().vertical().content(),
                ),
            )
        }
    }
}

/**
 * Builds the click handler for one presenter; each click is turned into an effect first, and only
 * that effect decides the navigation.
 */
private fun RenderContext.actionHandler(presentation: VehicleOptionsScreen): (Placeholder) -> Unit =
    {
        when (val effect = presentation.onAction(it)) {
            is VehicleListEffect.ShowDetailsEffect -> {
                // When the host has no root context the safe call skips the navigation and the
                // click does nothing.
                parent.context?.navigateToCreateVehicle(effect.presentation)
            }
            is VehicleListEffect.ShowOptionsEffect -> {
                // Stacks a new drawer of this same screen on top of the current one, for the
                // options presenter the effect carries.
                pushParkingVehicleListDrawerScreen(presentation = effect.parkingVehicleOptionsPresentation)
            }
            is VehicleListEffect.RunAction -> {
                // The context lambda runs only when the nav feature asks for it, and it hands over
                // the root context of the screen below.
                getNavFeature().showWithDefaults(effect.action) {
                    parent.context
                }
            }
            VehicleListEffect.NoEffect -> Unit

            is VehicleListEffect.ShowDialogEffect -> {
                // The dialog gets a new handler for the same presenter, so its buttons produce the
                // same effects as the drawer's rows.
                getPopupHost().showDialog(
                    effect.dialogModel,
                    actionHandler(presentation),
                )
            }
        }
    }

fun RenderContext.pushParkingVehicleListDrawerScreen(presentation: VehicleOptionsScreen) {
    // Each call adds a drawer on top of any already open.
    pushDrawer {
        render(
            presentation,
            {
                // Initial feature configuration: sets the default echo for this context.
                (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.default())
            },
        ) {
            // The slot is asked to be transparent; the sheet's colour and rounded top come from
            // Content's own background.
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

// The drawer's parts and the shared calls under the names this screen uses them by.

/** The theme's palette; the sheet is drawn in its background colour, as the highways vehicle drawer's sheet is. */
@Composable
private fun AppTheme.getColorPalette(): pl.dorlelor.square.ui.AppColors = colors

private fun androidx.compose.ui.graphics.Color.backgroundDefaultInverse() = this

/** The drawer's header row; its close button closes the drawer. */
@Composable
private fun drawerWidget(header: pl.dorlelor.square.app.widget.drawer.DrawerItem, onClick: (Placeholder) -> Unit) =
    renderDrawerHeader(header, onClick)

/** The options the drawer shows, and the effect the presenter builds for a clicked row. */
private val VehicleOptionsScreen.model get() = options

private fun VehicleOptionsScreen.onAction(entity: Placeholder) = create(entity)

/** The screen below the drawer: the drawer's host, whose root context (null when there is none) is that screen. */
private val RenderContext.parent get() = host

private val pl.dorlelor.square.ui.nav.NavHost.context get() = rootContext

/** The dialog's button clicks hand their entity to [onClick]. */
private fun pl.dorlelor.square.ui.widget.popup.PopupController.showDialog(
    dialog: pl.dorlelor.square.app.common.presentation.DialogPresentation,
    onClick: (Placeholder) -> Unit,
) = show(dialog, onClick)

/** The drawer feature's content slot. */
@Composable
private fun RenderContext.drawerContent(menu: Boolean, content: @Composable () -> Unit) =
    with(getFeature(pl.dorlelor.square.app.nav.feature.DrawerFeature::class) as pl.dorlelor.square.app.nav.feature.DrawerFeature) {
        DrawerContent(menu = menu, transparent = true, content = content)
    }
