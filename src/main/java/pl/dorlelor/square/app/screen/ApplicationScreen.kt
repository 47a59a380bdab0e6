/*
 * Registers the root navigation entry with its required features and a splash renderer, then
 * drives the splash flow from a composable. The composable runs the splash contract's session once
 * per contract, applies the resulting branding, shows a fading logo through the echo feature,
 * optionally waits, and routes to the destination the session produced. Navigation happens only
 * while the root entry is still the current renderer, checked before branding and again before
 * routing. Activation and start destinations push a base screen on the render context, then an
 * optional follow-up screen on the navigator's current stack. When the effect ends, for any
 * reason, the cached session is removed and pending app actions are flushed.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.ErrorMapper
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.splash.SplashScreenContract
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState2
import pl.dorlelor.square.app.nav.feature.AppFeature
import pl.dorlelor.square.app.nav.feature.BrandingFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.getFeature
import pl.dorlelor.square.app.nav.pendingDestination
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.activation.migration.pushProfileMigrateScreen
import pl.dorlelor.square.app.screen.activation.permission.pushLocationPermissionRequestScreen
import pl.dorlelor.square.app.screen.activation.welcome.pushProfileActivationWelcomeScreen
import pl.dorlelor.square.app.screen.application.update.mandatory.pushMandatoryUpdateScreen
import pl.dorlelor.square.app.screen.application.update.optional.pushOptionalUpdateScreen
import pl.dorlelor.square.app.screen.blik.activation.pushBlikActivationLoginEncouragementScreen
import pl.dorlelor.square.app.screen.blik.dashboard.loggedout.pushBlikDashboardLoggedOutScreen
import pl.dorlelor.square.app.screen.contact.pushContactDashboardScreen
import pl.dorlelor.square.app.screen.login.pushLoginScreen
import pl.dorlelor.square.app.screen.login.pushProfileBlockadeScreen
import pl.dorlelor.square.app.screen.login.pushWelcomeScreen
import pl.dorlelor.square.app.screen.parking.ongoing.pushDetailsParkingBeforeLoginScreen
import pl.dorlelor.square.app.screen.parking.start.pushParkingStartAndStopBeforeLoginScreen
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.animation.standardTween
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.MarketingDialogFeature
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.util.SingleCache
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.icon.AppIcon

/**
 * The "pl.dorlelor.root" name is what isApplicationScreenOnTop compares against, so both must stay
 * equal.
 */
fun Navigator.pushApplicationScreen(appSession: AppSession, locationKey: String? = null) {
    // The options list every feature the root entry requires and turn off the entry animation,
    // while render builds the splash screen from the session, passing locationKey through, and
    // uses RenderHandler as its handler.
    navigate(
        NavOptions("pl.dorlelor.root") {
            addRequiredFeatures(
                BrandingFeature(SegmentMode.CompanyMode),
                AppFeature(appSession),
                SnackbarFeature(ErrorMapper),
                PopupFeature(),
                MarketingDialogFeature(),
                InstantOnboardingFeature,
                EchoFeature,
                GlobalNotificationFeature(appSession.globalNotificationService),
            )
            // The root entry appears without an animation.
            setNoAnimation()
        },
        render(appSession.createSplashScreen(locationKey), RenderHandler) {
            // The render lambda's receiver is the render context and its argument is the splash
            // contract; the navigator is the one this extension was called on.
            ApplicationScreen(
                renderContext = this,
                splashScreenContract = it,
                navigator = this@pushApplicationScreen
            )
        },
    )
}

@Composable
private fun ApplicationScreen(
    renderContext: RenderContext,
    splashScreenContract: SplashScreenContract,
    navigator: Navigator
) {
    // Keyed on the contract, so a new contract instance cancels the running flow and starts it
    // again, while recompositions with the same contract do not restart it.
    LaunchedEffect(splashScreenContract) {
        try {
            val session = splashScreenContract.settings()
            // The session is cached under "ApplicationScreen" only while this effect runs; the
            // finally block removes it.
            SingleCache.put("ApplicationScreen", session)
            // If the result is not a SplashDestinationState, the cast throws and the catch below
            // logs it, so no branding or navigation happens.
            val sessionContext = session.runSuspending() as SplashDestinationState

            // The session may take time, and the user may have left the root entry meanwhile; in
            // that case the flow stops here, and the finally block still runs.
            if (!navigator.isApplicationScreenOnTop()) return@LaunchedEffect

            // Branding is applied before routing so that the logo and branding are in place on the
            // root entry before any destination screen is pushed.
            renderContext.loadBranding(sessionContext.branding)
            handleSplashDestination(this, sessionContext, renderContext)

            // The 500 ms pause only happens when the app is not paused and no destination is
            // pending; otherwise routing follows at once.
            if (!AppState.paused && renderContext.pendingDestination() == null) {
                delay(500)
            }

            // Checked again because the delay gives other navigation a chance to replace the root
            // entry.
            if (navigator.isApplicationScreenOnTop()) {
                renderContext.navigateToDestination(
                    sessionContext.destination,
                    navigator
                )
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown, and no destination is pushed.
            SquareLogger.error(e)
        } finally {
            SingleCache.remove("ApplicationScreen")
            AppState.flushPendingActions()
        }
    }
}

// Intentionally does nothing.
private fun handleSplashDestination(scope: CoroutineScope, sessionContext: SplashDestinationState, renderContext: RenderContext) = Unit

fun RenderContext.navigateToDestination(
    destination: SplashDestinationState.Destination,
    navController: Navigator
) {
    // Each destination kind maps to a single push, except activation and start screens, which can
    // push a base screen plus a follow-up.
    when (destination) {
        is SplashDestinationState.Destination.PermissionDestination ->
            pushLocationPermissionRequestScreen(destination.presentation)

        is SplashDestinationState.Destination.MandatoryUpdateDestination ->
            pushMandatoryUpdateScreen(destination.presentation)

        is SplashDestinationState.Destination.ActivationDestination -> {
            navigateToActivation(this, destination, navController)
        }

        is SplashDestinationState.Destination.AuthorizationDestination -> {
            navigateToDetails(destination.presentation)
        }

        is SplashDestinationState.Destination.StartScreenDestination -> {
            navigateToLogin(this, destination, navController)
        }

        is SplashDestinationState.Destination.MigrationDestination ->
            pushProfileMigrateScreen(destination.presentation)
    }
}

private fun navigateToActivation(
    renderContext: RenderContext,
    activation: SplashDestinationState.Destination.ActivationDestination,
    navigator: Navigator
) {
    // The welcome screen is pushed through the render context first; any follow-up screen goes
    // onto the navigator's stack after it.
    renderContext.pushProfileActivationWelcomeScreen(activation.holder.activationPresentation)

    // The stack is read after the welcome push, so the follow-up goes to whichever stack is
    // current at that point.
    val currentStack = navigator.currentStack
    when (val destination = activation.holder.destination) {
        is ActivationViewState2.Destination.OptionalAppUpdate ->
            currentStack.pushOptionalUpdateScreen(destination.presentation)

        is ActivationViewState2.Destination.ContactDashboard ->
            currentStack.pushContactDashboardScreen(destination.presentation)

        // No destination: the welcome screen stays on top.
        null -> Unit
    }
}

private fun navigateToLogin(
    scope: RenderContext,
    startScreen: SplashDestinationState.Destination.StartScreenDestination,
    navigator: Navigator
) {
    // As with activation, the start presentation is shown first and the route's destination, if
    // any, is pushed onto the current stack afterwards.
    scope.pushWelcomeScreen(startScreen.holder.startPresentation)
    val currentStack = navigator.currentStack
    when (val destination = startScreen.holder.destination) {
        is StartRoute.Destination.Login ->
            currentStack.pushLoginScreen(destination.presentation)

        is StartRoute.Destination.ParkingStartAndStop ->
            currentStack.pushParkingStartAndStopBeforeLoginScreen(destination.presentation)

        is StartRoute.Destination.ParkingDetails ->
            currentStack.pushDetailsParkingBeforeLoginScreen(destination.presentation)

        is StartRoute.Destination.BlikDashboard ->
            currentStack.pushBlikDashboardLoggedOutScreen(destination.presentation)

        is StartRoute.Destination.BlikEncouragement ->
            currentStack.pushBlikActivationLoginEncouragementScreen(destination.presentation)

        is StartRoute.Destination.OptionalAppUpdate ->
            currentStack.pushOptionalUpdateScreen(destination.presentation)

        is StartRoute.Destination.ProfileBlockade ->
            currentStack.pushProfileBlockadeScreen(destination.presentation, null)

        is StartRoute.Destination.ContactDashboard ->
            currentStack.pushContactDashboardScreen(destination.presentation)

        // No destination: the welcome screen stays on top.
        null -> Unit
    }
}

/**
 * False when there is no current renderer, because a null key never equals the root name.
 */
fun Navigator.isApplicationScreenOnTop(): Boolean =
    currentRenderer?.key == "pl.dorlelor.root"

private fun RenderContext.loadBranding(branding: SegmentMode) {
    applyBranding(branding)
    val logo = AppIcons.logo
    // Replaces the echo content with the app logo centered in a full-size box.
    getFeature<EchoFeature>().run { updateEcho(EchoModel.createCustomContent {
        // The state is remembered starting at false and then targeted to true, so
        // AnimatedVisibility plays the fade-in on first composition; a state starting at true
        // would show the logo without animating.
        val shown = remember { MutableTransitionState(false) }
        shown.targetState = true
        AnimatedVisibility(
            visibleState = shown,
            enter = fadeIn(standardTween()),
        ) {
            Box(Modifier.fillMaxSize()) {
                AppIcon(
                    Modifier.align(Alignment.Center),
                    logo,
                    false,
                )
            }
        }
    }) }
}

/**
 * Public so other screens can change the branding through the same BrandingFeature that the root
 * entry requires.
 */
fun RenderContext.applyBranding(branding: SegmentMode) {
    getFeature<BrandingFeature>().setBranding(branding)
}
