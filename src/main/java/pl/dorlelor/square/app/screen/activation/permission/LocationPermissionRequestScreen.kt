/*
 * Shows the splash's location permission screen and turns its buttons and the back press into
 * navigation. pushLocationPermissionRequestScreen opens an entry that requires
 * NavFeatureVisibility and expels UserFeature, and renders the presenter through
 * LocationPermissionRequestScreen. That composable draws Content above the presenter's buttons.
 * Every button tap and the back press go through one remembered handler into handleAction.
 * handleAction asks the presenter which PermissionState the tapped placeholder means and acts on
 * it.
 */
package pl.dorlelor.square.app.screen.activation.permission

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.activation.permission.PermissionScreenState
import pl.dorlelor.square.app.feature.activation.permission.PermissionState
import pl.dorlelor.square.app.feature.activation.permission.PermissionView
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.navigateToDestination
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

/**
 * The splash's location permission screen: its content, and the presenter's answer to a button or
 * to back (the screen's handleBack placeholder).
 */
@Composable
private fun LocationPermissionRequestScreen(renderContext: RenderContext, presentation: PermissionView) {
    // The handler is remembered per presentation, so recompositions reuse one function object, and
    // a new presenter gets a new handler bound to it.
    val handler = remember(presentation) {
        fun(widget: Placeholder) {
            handleAction(renderContext, widget, presentation)
        }
    }
    val state = presentation.content

    // Back is handled as a tap on the state's handleBack placeholder, so the presenter decides
    // what back does, just as it does for the buttons.
    NavBackHandler(renderContext = renderContext, key = presentation) { handler(state.handleBack) }

    ScreenWithBottomSection(
        content = { Content(state) },
        bottomSection = {
            state.buttons.forEach { button ->
                button.Widget({ action: Any? -> handler(action as Placeholder) })
                // A medium spacer follows every button, the last one included, so the bottom
                // section always ends with a gap.
                Spacer(Modifier.height(dimensions.spacing.medium))
            }
        }
    )
}

@Composable
private fun Content(state: PermissionScreenState) {
    ScreenComponent {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image comes first, then the title in H1 and the description in H6, both centred
            // with no line limit.
            Image(imageSource = state.image, contentScale = ContentScale.Fit)
            Spacer(Modifier.height(dimensions.spacing.medium))
            SegmentedText(
                text = state.title.description,
                textAlign = TextAlign.Center,
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme2.typography.H1
            )
            Spacer(Modifier.height(dimensions.spacing.medium))
            SegmentedText(
                text = state.description.description,
                textAlign = TextAlign.Center,
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme2.typography.H6
            )
        }
    }
}

private fun handleAction(renderContext: RenderContext, widget: Placeholder, presentation: PermissionView) {
    // RequestPermission runs the task through the nav feature and then navigates to the
    // destination the task yields. That result is cast to SplashDestinationState.Destination, so
    // the task must produce one. NavigateTo navigates at once, OpenSettings opens the system
    // settings for this app, and Idle does nothing.
    when (val action = presentation.createAction(widget)) {
        // The task asks for the permission and then gives the destination the splash had chosen.
        is PermissionState.RequestPermission -> renderContext.getNavFeature().load(action.task) { destination ->
            renderContext.navigateToDestination(destination as SplashDestinationState.Destination, renderContext.host.renderer)
        }
        is PermissionState.NavigateTo -> renderContext.navigateToDestination(action.launchDestination, renderContext.host.renderer)
        is PermissionState.OpenSettings -> renderContext.context.openAppSettings()
        PermissionState.Idle -> Unit
    }
}

fun RenderContext.pushLocationPermissionRequestScreen(presentation: PermissionView) {
    renderWithOptions(
        NavOptions {
            // NavFeatureVisibility marks the entry for the non-immersive stack.
            addRequiredFeatures(NavFeatureVisibility)
            addExpelledFeatures(UserFeature::class)
        },
        render(presentation) { LocationPermissionRequestScreen(this, it) }
    )
}
