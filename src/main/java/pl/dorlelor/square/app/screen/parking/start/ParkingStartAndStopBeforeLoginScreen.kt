/*
 * Shows the parking start and stop presentation as a navigation destination before login. The push
 * function passes navigation options and a renderer to renderWithOptions; the renderer's content
 * is a lambda in ParkingStartBeforeLoginComposables that calls back into the screen composable
 * here, which sets the title and then draws the shared parking start and stop screen.
 */
package pl.dorlelor.square.app.screen.parking.start

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

@Composable
fun RenderContext.ParkingStartAndStopBeforeLoginScreen(
    presentation: StartAndStopScreen2,
) {
    setupTitle(this, presentation.summaryWidget)

    ParkingStartAndStopScreen(
        presentation = presentation
    )
}

fun RenderContext.pushParkingStartAndStopBeforeLoginScreen(
    presentation: StartAndStopScreen2
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.parking") {
            // The navigation layer must supply global notifications, a navigation bar and
            // always-dismissible behaviour for this destination.
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(
            presentation,
            content = ParkingStartBeforeLoginComposables.beforeLoginScreen
        )
    )
}
