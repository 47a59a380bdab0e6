/*
 * Pushes the parking details screen shown before login. The push function pairs the parking nav
 * options with a renderer built from the shared render lambda. When that renderer draws, it calls
 * screen, which sets the title from the presentation's summary widget and then draws the details
 * body.
 */
package pl.dorlelor.square.app.screen.parking.ongoing

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navOptionsNamed

/**
 * Opens the details under the route name "pl.dorlelor.parking" with the parking navigation features.
 */
fun RenderContext.pushDetailsParkingBeforeLoginScreen(presentation: ParkingDetailsScreen) {
	renderWithOptions(
		navOptionsNamed("pl.dorlelor.parking", ParkingNavOptionsLambda),
		RendererFactory.create(presentation, content = BeforeLoginScreenSingletons.renderLambda)
	)
}

@Composable
fun RenderContext.screen(presentation: ParkingDetailsScreen) {
	val richText = presentation.summaryWidget
	setupTitle(richText)
	DetailsParkingScreen(presentation)
}
