/*
 * Dispatches parking actions to navigation, popups and permission requests, and turns popup clicks
 * and navigation results back into new actions for the same dispatcher. Small private adapters
 * connect the theme, content descriptors, navigation bar feature and options builder. The file
 * also opens the user home destination and draws a loading spinner.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.parking.presentation.ParkingAction
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.announcement.navigateToAnnouncement
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderOptions
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel

/**
 * Every branch hands control to another component. Popup clicks and permission results come back
 * here with the same presentation, so a chain of actions is handled one step at a time and no
 * state is kept in this file.
 */
internal fun RenderContext.handleAction(action: ParkingAction, presentation: ParkingScreen) {
    when (action) {
        is ParkingAction.ShowAnnouncement -> navigateToAnnouncement(action.presentation)
        is ParkingAction.ShowLocationDialog -> getPopupHost().show(action.model, createActionHandler(presentation))
        is ParkingAction.ShowLocationPermissionRequest -> getNavigationFeature().showWithDefaults(action.action) {
            handleAction(it, presentation)
        }

        ParkingAction.Dismiss -> {
            // Ignore
        }
    }
}

/**
 * A non-null icon yields one back-icon item that passes its button's action() value to the
 * listener. A null icon yields an empty list, which is still passed to the bar.
 */
private fun RenderContext.addTopBar(iconItem: IconButtonBase?, onClickListener: (Placeholder) -> Unit) {
    val item = if (iconItem != null) {
        TopBarItemModel(
            icon = AppTheme.getBackIcon(),
            onClickListener = {
                onClickListener.invoke(iconItem.iconButton.action())
            }
        )
    } else {
        null
    }

    // The navigation bar feature may be missing; the top bar is then left unchanged.
    val feature = try {
        getFeature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }
    feature?.setItems(this, listOfNotNull(item))
}

/**
 * Turns a clicked item into the next action through presentation.createScreen and dispatches it,
 * so popup clicks loop back into handleAction.
 */
private fun RenderContext.createActionHandler(presentation: ParkingScreen): (Placeholder) -> Unit =
    { clickedItem ->
        handleAction(presentation.createScreen(clickedItem), presentation)
    }

fun RenderContext.navigateToUserHome(presentation: ParkingScreen) {
    // Opens the named user home destination with default render options. The destination requires
    // the navigation bar and a ParkingScreenFeature built on this presentation.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.tab_user.user") {
            setRequiredFeatures(
                NavigationBarFeature(),
                ParkingScreenFeature(presentation)
            )
        },
        RenderOptions.default()
    )
}

@Composable
fun ScreenLoading() {
    Column {
        ScreenComponent {
            CircularProgressIndicator()
        }
    }
}

// The theme, models, features and options builder under the names this screen calls them by.

/** An action that a navigation result hands back goes through the same handler. */
private fun RenderContext.handleAction(action: Any?, presentation: ParkingScreen) =
    handleAction(action as ParkingAction, presentation)

private fun AppTheme.getBackIcon() = AppIcons.back

private fun ContentDescriptorModel.action() = id

/**
 * The receiver must be a NavigationBarFeature or the cast throws. The one-argument setItems then
 * runs with both the feature and the render context in scope.
 */
private fun Dismissible.setItems(renderContext: RenderContext, items: List<TopBarItemModel>) =
    with(this as NavigationBarFeature) { with(renderContext) { setItems(items) } }

/**
 * Spreads the varargs into addRequiredFeatures unchanged, keeping their order.
 */
private fun NavOptionsBuilder.setRequiredFeatures(vararg features: Dismissible) = addRequiredFeatures(*features)

/** [addTopBar] under the name the parking feature sets its geolocation icon by. */
internal fun RenderContext.showTopBar(iconBase: IconButtonBase?, click: (Placeholder) -> Unit) = addTopBar(iconBase, click)
