/*
 * Builds the parking "create vehicle" screen and the navigation entry that opens it.
 * navigateToCreateVehicle registers the screen under its route, and ParkingCreateVehicleScreen
 * shows a skeleton until the presentation's parking session task yields a VehicleDetailsScreen.
 * Clicks on the list sections and on the bottom button go through one shared handler, which turns
 * the clicked Placeholder into a VehicleDetailsEvent via the presentation. handleVehicleAction
 * then routes that event: a verification task is shown through navFeature and the event it ends
 * with is routed again, while an add-vehicle result goes to authorization handling.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsEvent
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
internal fun RenderContext.ParkingCreateVehicleScreen(
    presentation: VehicleDetailsScreen2,
) {
    // The title is set outside SkeletonLoading, so it is applied whether or not the session data
    // has arrived.
    setupTitle(summaryWidget = presentation.summaryWidget)
    SkeletonLoading(
        renderContext = this,
        presentationData = presentation.parkingSession,
        placeholder = { ParkingCreateVehicleScreenLoading() },
    ) {
        // remember has no keys, so the handler built from the first presentation is kept for as
        // long as this call stays in the composition.
        val onSelect = remember { vehicleSelectedHandler(presentation) }
        // The section list and the single bottom button share onSelect, so every click takes the
        // same event path.
        ScreenWithBottomSection(
            content = {
                ScreenComponent(
                    horizontalPadding = getPadding().horizontal.medium,
                    verticalPadding = getPadding().vertical.small,
                ) {
                    ListSectionsColumn(
                        listSections = it.sections,
                        onSelect = onSelect,
                    )
                }
            },
            bottomSection = {
                ListItemsColumn(
                    items = listOf(it.bottomButton),
                    onSelect = onSelect,
                )
            },
        )
    }
}

@Composable
internal fun ParkingCreateVehicleScreenLoading() {
    fullColumnSkeleton(content = ParkingCreateVehicleSingletons.fullColumnSkeletonLambda)
}

/**
 * The clicked Placeholder becomes the host for createPresenter, and the resulting event is handled
 * at once in this RenderContext.
 */
private fun RenderContext.vehicleSelectedHandler(presentation: VehicleDetailsScreen2): (Placeholder) -> Unit =
    {
        val event = presentation.createPresenter(placeholder = it)
        handleVehicleAction(event)
    }

/**
 * The route requires the navigation bar and AlwaysDismissible features and expels
 * AlwaysVisibleNavFeature, so that feature is not applied to this screen.
 */
internal fun RenderContext.navigateToCreateVehicle(presentation: VehicleDetailsScreen2) {
    renderWithOptions(
        options =
            NavOptions("pl.dorlelor.user.home.parking.vehicle_create") {
                addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
                addExpelledFeatures(AlwaysVisibleNavFeature::class)
            },
        content =
            createDefault(
                presentation = presentation,
                content = { ParkingCreateVehicleScreen(it) },
            ),
    )
}

private fun RenderContext.handleVehicleAction(event: VehicleDetailsEvent) {
    when (event) {
        is VehicleDetailsEvent.DataVerificationAsync -> {
            // The event that the verification task ends with comes back into handleVehicleAction,
            // so repeated verification steps are handled one after another until a result or
            // Dismissed arrives.
            navFeature.showWithDefaults(
                result = event.result,
                onDissmiss = { handleVehicleAction(it) },
            )
        }
        is VehicleDetailsEvent.ShowAddVehicleResult -> handleAuthorizationResult(event.result)
        // Dismissed ends the chain with no further action.
        VehicleDetailsEvent.Dismissed -> Unit
    }
}

@Composable
private fun RenderContext.setupTitle(summaryWidget: pl.dorlelor.square.app.widget.RichText) = setupTitle(title = summaryWidget)

/** The session task ends with the form's VehicleDetailsScreen (VehicleRequestBuilder.formState). */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    presentationData: pl.dorlelor.square.app.common.domain.GuardedTask,
    placeholder: @Composable () -> Unit,
    content: @Composable (pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen) -> Unit,
) = renderContext.SkeletonLoading(presentationData, skeleton = placeholder) {
    // The task's value is cast to VehicleDetailsScreen, and a value of any other type makes the
    // cast throw.
    content(it as pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen)
}

/**
 * sections is only another name for the screen's items list.
 */
private val pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen.sections
    get() = items

/**
 * This adapter and the ListItemsColumn adapter below only pass onSelect on as the library's
 * onClickListener.
 */
@Composable
private fun ListSectionsColumn(
    listSections: List<pl.dorlelor.square.app.widget.lists.base.ListModel>,
    onSelect: (Placeholder) -> Unit,
) = ListSectionsColumn(sections = listSections, onClickListener = onSelect)

@Composable
private fun ListItemsColumn(
    items: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>,
    onSelect: (Placeholder) -> Unit,
) = ListItemsColumn(items = items, onClickListener = onSelect)

private fun VehicleDetailsScreen2.createPresenter(placeholder: Placeholder) = createPresenter(host = placeholder)

/** The verification task ends with the next VehicleDetailsEvent (ShowAddVehicleResult). */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    result: pl.dorlelor.square.app.common.domain.GuardedTask,
    onDissmiss: (VehicleDetailsEvent) -> Unit,
) = showWithDefaults(result) { onDissmiss(it as VehicleDetailsEvent) }
