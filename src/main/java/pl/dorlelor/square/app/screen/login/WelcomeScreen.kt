/*
 * Draws the start screen shown before login and sends every user action on it to a navigation
 * target. pushWelcomeScreen registers the screen, and its renderer composes WelcomeScreen. That
 * sets the echo header from the funds state, turns back navigation into closing the app, and lays
 * out the shortcuts, the sign-in button and the ATM and contact links. Each click goes to
 * handleInteraction, where presentation.createState turns it into a StartDestination, and
 * handleEffect then maps that destination to one navigation call. Click lambdas read
 * presentation.navigation() again when they fire, so they use the model's current actions rather
 * than those captured at composition.
 */
package pl.dorlelor.square.app.screen.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import pl.dorlelor.square.app.feature.start.presentation.StartDestination
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.feature.start.presentation.StartScreenContract
import pl.dorlelor.square.app.nav.activityId
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.screen.contact.atm.navigateToDashboard
import pl.dorlelor.square.app.screen.blik.dashboard.loggedout.pushBlikDashboardLoggedOutScreen
import pl.dorlelor.square.app.screen.blik.activation.openLoginEncouragement
import pl.dorlelor.square.app.screen.contact.navigateToPresentation
import pl.dorlelor.square.app.screen.tickets.navigateToTickets
import pl.dorlelor.square.app.screen.parking.ongoing.pushDetailsParkingBeforeLoginScreen
import pl.dorlelor.square.app.screen.parking.start.pushParkingStartAndStopBeforeLoginScreen
import pl.dorlelor.square.app.screen.loginqr.scanner.navigateToLoginScanner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.isSmallScreen
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.closeAppOnBackNavigation
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.login.LoginEchoHeader
import pl.dorlelor.square.ui.view.echo.login.QrLoginContent
import pl.dorlelor.square.ui.view.echo.login.createAvailableFundsEchoState
import pl.dorlelor.square.ui.view.echo.login.createFundsEncouragementEchoState
import pl.dorlelor.square.ui.widget.carousel.shortcut.login.LoginShortcuts

/**
 * Registers the screen under the name "pl.dorlelor.start" with the default animation, and lists
 * NavFeatureVisibility as a feature the destination requires.
 */
fun RenderContext.pushWelcomeScreen(
    presentation: StartScreenContract,
) {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.start") {
            addRequiredFeatures(NavFeatureVisibility)
            setAnimationType(NavDestination.Default)
        },
        createRenderer(presentation) {
            WelcomeScreen(it)

            // Keying the effect on Unit starts it once when the renderer enters composition, so
            // the automatic sign-in is not launched again on each recomposition.
            LaunchedEffect(Unit) {
                // With an activity id present, sign-in is opened automatically after a short delay
                if (activityId != null) {
                    delay(600)
                    // The sign-in action is read after the delay, so it takes whatever the model
                    // holds at that moment and goes through the same path as a tap on the sign-in
                    // button.
                    handleInteraction(presentation, presentation.navigation().signIn.action)
                }
            }
        },
    )
}

/**
 * The echo state and the back handler are set up before the content is drawn, all under the same
 * presentation.
 */
@Composable
private fun RenderContext.WelcomeScreen(
    presentation: StartScreenContract,
) {
    CreateLoginEchoStartState(presentation)

    // Back on this screen closes the app instead of going back to an earlier destination.
    closeAppOnBackNavigation(presentation)

    ScreenContent(presentation)
}

/**
 * Picks an echo factory for the current funds state and passes the result to
 * EchoFeature.updateEcho. Any other state matches the empty else branch, so the echo already set
 * is left as it is.
 */
@Composable
private fun RenderContext.CreateLoginEchoStartState(
    presentation: StartScreenContract,
) {
    val startModel = presentation.navigation()

    // Because the content is collected as state, a new funds value recomposes this function, and
    // the when runs again with the new case.
    when (val content = startModel.content.collectAsState().value) {
        is StartModel.FundsState.AvailableFundsEncouragement -> {
            SetupFeature(EchoFeature::class) {
                // This case has two handlers. One forwards interactions raised by the
                // encouragement content itself, and the other always triggers the QR code login
                // action.
                EchoFeature.updateEcho(
                    this@CreateLoginEchoStartState,
                    createFundsEncouragementEchoState(
                        startModel.header,
                        content,
                        { handleInteraction(presentation, it) },
                        startModel.qrCodeLogin,
                        { handleInteraction(presentation, presentation.navigation().qrCodeLogin.action) },
                    ),
                )
            }
        }

        is StartModel.FundsState.Empty -> {
            SetupFeature(EchoFeature::class) {
                EchoFeature.updateEcho(
                    this@CreateLoginEchoStartState,
                    createEmptyEchoState(
                        header = startModel.header,
                        action = startModel.qrCodeLogin,
                        onAction = { handleInteraction(presentation, presentation.navigation().qrCodeLogin.action) },
                    ),
                )
            }
        }

        is StartModel.FundsState.AvailableFunds -> {
            SetupFeature(EchoFeature::class) {
                EchoFeature.updateEcho(
                    this@CreateLoginEchoStartState,
                    createAvailableFundsEchoState(
                        startModel.header,
                        content,
                        startModel.qrCodeLogin,
                        { handleInteraction(presentation, presentation.navigation().qrCodeLogin.action) },
                    ),
                )
            }
        }
        else -> {
        }
    }
}

/**
 * The Box stacks its children, and later children draw on top. The header is therefore laid over
 * the QR login content, not beside it.
 */
private fun createEmptyEchoState(
    header: RichText,
    action: TextAction,
    onAction: () -> Unit
): EchoModel =
    EchoModel.createWithFlags {
        Box {
            QrLoginContent(action, onAction)

            LoginEchoHeader(header)
        }
    }

@Composable
private fun RenderContext.ScreenContent(
    presentation: StartScreenContract,
) {
    // Arrangement.Bottom pushes the whole stack to the bottom edge, so any spare height stays
    // above the shortcuts.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
    ) {
        val shortcuts = presentation.navigation().shortcuts.collectAsState()

        // Each shortcut interaction goes through handleInteraction, the same path the buttons use.
        LoginShortcuts(shortcuts.value as List<LoadingStateList>?) { interaction ->
            handleInteraction(presentation, interaction as Placeholder)
        }

        // For example, a screen 640dp high uses the theme's medium spacing. An 800dp screen that
        // is not flagged small gets 60.dp. The 700dp boundary counts as short.
        val shouldAddSpaceABit = isSmallScreen ||
                LocalConfiguration.current.screenHeightDp <= 700

        // Tall screens that are not small get a fixed 60.dp gap, others the theme spacing
        Spacer(
            modifier = Modifier
                .height(if (shouldAddSpaceABit) dimensions().spacings.medium else 60.dp),
        )

        Column(
            modifier = Modifier.padding(
                horizontal = dimensions().paddings.medium,
            ),
        ) {
            // Only the button text is taken from this snapshot. The click handler looks up signIn
            // again when it fires.
            val signIn = presentation.navigation().signIn
            PrimaryFullWidthButton(
                text = signIn.text,
                onClick = { handleInteraction(presentation, presentation.navigation().signIn.action) },
            )

            Spacer(
                modifier = Modifier
                    .height(dimensions().spacings.large),
            )

            ButtonsRow(
                presentation = presentation,
            )

            Spacer(
                modifier = Modifier
                    .height(dimensions().spacings.large),
            )
        }
    }
}

@Composable
private fun RenderContext.ButtonsRow(
    presentation: StartScreenContract,
) = Row(
    modifier = Modifier.fillMaxWidth(),
) {
    ButtonLink(
        text = presentation.navigation().atm.text,
        brandedResources = AppIcons.atm,
        onClickListener = { handleInteraction(presentation, presentation.navigation().atm.action) },
    )

    // The weighted spacer takes all the free width, so the ATM link sits at the start of the row
    // and the contact link at the end.
    Spacer(
        modifier = Modifier.weight(1f),
    )

    ButtonLink(
        text = presentation.navigation().contact.text,
        brandedResources = AppIcons.contact,
        onClickListener = { handleInteraction(presentation, presentation.navigation().contact.action) },
    )
}

/**
 * Turns a destination produced by createState into exactly one navigation call. NoDestination does
 * nothing, so an interaction that produces it leaves the user on this screen.
 */
private fun RenderContext.handleEffect(
    effect: StartDestination,
) {
    when (effect) {
        is StartDestination.AtmsDestination -> {
            navigateToDashboard(effect.presentation)
        }
        is StartDestination.BlikDashboardDestination -> {
            pushBlikDashboardLoggedOutScreen(effect.presentation)
        }
        is StartDestination.BlikEncouragementDestination -> {
            openLoginEncouragement(effect.presentation)
        }
        is StartDestination.ContactDashboardDestination -> {
            navigateToPresentation(effect.presentation)
        }
        is StartDestination.TicketsListDashboardDestination -> {
            navigateToTickets(effect.presentation)
        }
        is StartDestination.ProfileLoginDestination -> {
            pushLoginScreen(effect.presentation)
        }
        is StartDestination.ParkingDestination -> {
            // The started feature reports back the next destination to open
            featureNavigator().load(effect.action) {
                // The result from the feature is cast to StartDestination and dispatched through
                // this function again. A parking flow can therefore end on any branch here,
                // including another ParkingDestination.
                handleEffect(it as StartDestination)
            }
        }
        is StartDestination.OpenParkingDetailsDestination -> {
            pushDetailsParkingBeforeLoginScreen(effect.presentation)
        }
        is StartDestination.ParkingStartAndStopDestination -> {
            pushParkingStartAndStopBeforeLoginScreen(effect.presentation)
        }
        is StartDestination.ProfileBlockedDestination -> {
            navigateToBlockade(effect.presentation, null)
        }
        is StartDestination.QrLoginRequestDestination -> {
            navigateToLoginScanner(effect.presentation)
        }
        StartDestination.NoDestination -> {
        }
    }
}

/**
 * The only route from a user interaction to navigation. The presentation decides the destination,
 * and this file only carries it out.
 */
private fun RenderContext.handleInteraction(
    presentation: StartScreenContract,
    interaction: Placeholder,
) {
    handleEffect(presentation.createState(interaction))
}
