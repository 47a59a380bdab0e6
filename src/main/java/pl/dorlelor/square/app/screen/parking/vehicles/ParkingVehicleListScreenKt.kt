/*
 * Renders a parking vehicle list screen. It sets the title from the presentation's widget and
 * shows a skeleton while the UI state loads. Once loaded, it lays out the sections in a padded,
 * scrollable column. Each item click goes through one handler. The handler asks the presentation
 * for an effect and routes it to vehicle navigation, an options drawer, a navigation-feature
 * action or a popup dialog, or does nothing.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListEffect
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListScreen
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListSectionItems
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun RenderContext.ParkingVehicleListScreen(presentation: VehicleListScreen) {
    setupTitle(presentation.widget)
    SkeletonLoading(
        presentation.uiState,
        skeleton = {
            ShowVasComplaintsScreenLoading()
        }
    ) { section ->
        val handler = remember { handler(this, presentation) }
        TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
            ScreenComponent(
                horizontalPadding = padding.screen.horizontal,
                verticalPadding = padding.content.vertical
            ) {
                ListSectionsColumn(
                    sections = (section as VehicleListSectionItems).items,
                    onClickListener = handler
                )
            }
        }
    }
}

@Composable
internal fun ShowVasComplaintsScreenLoading() {
    SkeletonLoader {
        FullColumnSkeletonComposable(this)
    }
}

/**
 * The returned lambda turns each clicked Placeholder into one effect through presentation.create
 * and acts on it immediately.
 */
private fun handler(renderContext: RenderContext, presentation: VehicleListScreen): (Placeholder) -> Unit = { element ->
    when (val effect = presentation.create(element)) {
        is VehicleListEffect.ShowDetailsEffect -> {
            renderContext.navigateToCreateVehicle(effect.presentation)
        }

        is VehicleListEffect.ShowOptionsEffect -> {
            renderContext.pushParkingVehicleListDrawerScreen(
                presentation = effect.parkingVehicleOptionsPresentation
            )
        }

        is VehicleListEffect.RunAction -> {
            renderContext
                .getNavFeature()
                .showWithDefaults(action = effect.action)
        }

        // Clicks with no effect are deliberately ignored.
        VehicleListEffect.NoEffect -> Unit
        is VehicleListEffect.ShowDialogEffect -> {
            renderContext
                .getPopupHost()
                .show(
                    model = effect.dialogModel,
                    onClick = handler(renderContext, presentation)
                )
        }
    }
}
