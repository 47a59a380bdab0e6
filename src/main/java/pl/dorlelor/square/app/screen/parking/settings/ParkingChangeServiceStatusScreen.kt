/*
 * Shows a parking service status screen under a navigation bar, with a skeleton while loading and
 * then a card of status items above a bottom list of action items. Only the bottom list's actions
 * reach the presentation. They go through actionHandler, which turns each action into a settings
 * state and closes the screen, shows a popup, or shows an operation result.
 * navigateToServiceStatus opens the screen. The small extensions at the end only rename the
 * presentation and render context members the screen reads.
 */
package pl.dorlelor.square.app.screen.parking.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.settings.ParkingServiceStatusState
import pl.dorlelor.square.app.feature.parking.presentation.settings.ParkingSettingsState
import pl.dorlelor.square.app.feature.parking.presentation.settings.SettingsScreen
import pl.dorlelor.square.app.nav.NavigationBar
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolverList
import pl.dorlelor.square.ui.widget.loader.ListScreenWithSkeleton
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.popup.showPopup

@Composable
internal fun ParkingChangeServiceStatusScreen(renderContext: RenderContext, presentation: SettingsScreen) {
    // remember builds the handler once per composition entry, so it keeps the renderContext and
    // presentation from the first composition even if later recompositions pass different ones.
    val onAction = remember { actionHandler(renderContext, presentation) }
    // The presentation's state is handed to the skeleton wrapper, which shows the loading lambda
    // or passes the loaded model to content.
    renderContext.ListScreenWithSkeleton(
        presentation = presentation.state(),
        loadinLambda = { ParkingChangeServiceStatusScreenLoading() },
        content = { model ->
            renderContext.NavigationBar(presentation.navigationBar())
            ScreenWithBottomSection(
                content = {
                    ScreenComponent {
                        // The card receives the whole loaded model, but it reads only its items,
                        // while the bottom section below reads bottomItems.
                        ParkingChangeServiceStatusScreenContent(model)
                    }
                },
                bottomSection = {
                    Column {
                        ListItemResolverList(
                            items = model.bottomItems,
                            onAction = onAction,
                        )
                    }
                },
            )
        },
    )
}

@Composable
private fun ParkingChangeServiceStatusScreenContent(state: ParkingServiceStatusState) {
    ComponentCard {
        Column {
            // The no-op handler makes taps on status card items do nothing. Only the bottom list
            // sends actions to the presentation.
            ListItemResolverList(
                items = state.items,
                onAction = {},
            )
            // The theme's bottom spacing keeps the last status row from touching the card's lower
            // edge.
            Spacer(Modifier.height(currentTheme().spacing.bottom))
        }
    }
}

@Composable
internal fun ParkingChangeServiceStatusScreenLoading() {
    fullColumnSkeleton(
        skeletonLambda = {
            BasicLineEntry()
        },
    )
}

// Passes a list item action to the presentation and reacts to its result.
private fun actionHandler(renderContext: RenderContext, presenter: SettingsScreen): (WidgetAction) -> Unit =
    { action ->
        when (val presenterAction = presenter.getPresenter(action)) {
            // A Closed result closes the screen's host directly, with no popup or message.
            ParkingSettingsState.Closed -> renderContext.host().close()
            is ParkingSettingsState.ModelUpdate -> {
                // A model update opens a popup and leaves this screen open underneath.
                renderContext.popupHost().showPopup(presenterAction.model)
            }
            is ParkingSettingsState.OperationResult -> {
                // An operation result is shown through the nav feature. The screen is closed only
                // from the callback given to showWithDefaults, not right away.
                renderContext.navFeature().showWithDefaults(presenterAction.operationResult) {
                    renderContext.host().close()
                }
            }
            else -> Unit
        }
    }

fun RenderContext.navigateToServiceStatus(presentation: SettingsScreen) {
    renderWithOptions(
        NavOptions {
            // The navigation bar and dismissibility are required, so the screen can always be
            // closed.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
            // The always-visible nav feature is removed for this screen, leaving the feature list
            // above as its navigation.
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class,
            )
        },
        createDefault(presentation) { ParkingChangeServiceStatusScreen(renderContext = this, presentation = it) },
    )
}

// The action handler's calls in the forms it makes them: the presenter's createPresenter, and the
// render context's host, popup host and snackbar feature read as calls.
private fun SettingsScreen.getPresenter(action: WidgetAction) = createPresenter(action)

/**
 * The host is the one the action handler closes for Closed and operation results.
 */
private fun RenderContext.host() = host

private fun RenderContext.popupHost() = popupHost

private fun RenderContext.navFeature() = navFeature

/** [fullColumnSkeleton] with its rows under the name the loading skeleton passes them by. */
@Composable
private fun fullColumnSkeleton(skeletonLambda: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton(content = skeletonLambda)

// The settings screen's calls under the names the screen reads them by: the loaded service status
// (getParkingSession builds a ParkingServiceStatusState) and the title the navigation bar shows.
private fun SettingsScreen.state() = parkingSession

private fun SettingsScreen.navigationBar() = summaryWidget

/** The loading skeleton's row: the placeholders inside the screen component (its lowered form's skeletonLambda). */
@Composable
private fun BasicLineEntry() = ScreenComponent(content = ParkingChangeServiceStatusScreenSingletons.componentLambda)
