/*
 * Builds and pushes the profile activation configuration screen, which shows a centered emblem
 * animation above the presentation's title. The push uses the default animation type and hands
 * PushScreenRenderer::navigateToActivation to render; that function resets the echo feature. While
 * the screen is composed, a coroutine shows the configuration footer, and the footer's button
 * actions lead on to the next screens.
 */
package pl.dorlelor.square.app.screen.activation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.view.Lottie
import pl.dorlelor.square.ui.view.LottieAnimation

/**
 * Centers the emblem and title as one group inside a full-size box.
 */
@Composable
private fun ScreenContent(
	presentation: ActivationConfigurationView,
) {
	Box(
		modifier = Modifier.fillMaxSize(),
	) {
		Column(
			modifier = Modifier.align(Alignment.Center),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Lottie(
				modifier = Modifier.size(190.dp),
				resource = LottieAnimation.Emblem,
			)
			// The gap comes from the theme's large vertical padding, not from a fixed dp value.
			Spacer(modifier = Modifier.height(padding.vertical.large))
			SegmentedText(
				text = presentation.details.title,
				style = AppTheme.typography.body,
			)
		}
	}
}

fun RenderContext.pushProfileActivationConfigurationScreen(presentation: ActivationConfigurationView) {
	renderWithOptions(
		NavOptions {
			setAnimationType(NavDestination.Default)
		},
		render(presentation, PushScreenRenderer::navigateToActivation) {
			ScreenContent(presentation)
			handleBackNavigation(presentation) {}

			// Keyed on presentation, so the footer coroutine starts once for each presentation and
			// is cancelled when the screen leaves composition.
			LaunchedEffect(presentation) {
				// this@render is the RenderContext that render gives its content lambda.
				ConfigurationActionCoroutine(this@render, presentation).runCoroutine()
			}
		},
	)
}
