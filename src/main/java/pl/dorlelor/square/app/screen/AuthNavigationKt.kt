package pl.dorlelor.square.app.screen

import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppBootstrap
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreateScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.nav.create
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.pushUserFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.exchange.navigateToSummary as navigateToTransactionSummary
import pl.dorlelor.square.app.screen.finance.deposits.recreate.openRecreateProposals
import pl.dorlelor.square.app.screen.login.navigateToBlockade
import pl.dorlelor.square.app.screen.mobilepaymentlist.add.pushAddCardToGooglePayProxyScreen
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.nav.NavHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.createRenderer as composableRenderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions

fun RenderContext.getNavigationRoot(): RenderContext = host.renderer.rootStack

fun RenderContext.getParentEntry(): RenderContext? = host.defaultContext

/**
 * Both variants share the "pl.dorlelor.user.auth" name, the same required features and the expelled
 * AlwaysVisibleNavFeature. Only dismissable adds AlwaysDismissible.
 */
private fun authOptions(dismissable  : Boolean = false) = navOptions {
    this.setNamed("pl.dorlelor.user.auth")
    if (dismissable ) {
        addRequiredFeatures(
            NavFeatureVisibility,
            KeyboardFeature(),
            GlobalNotificationFeature2,
            NavigationBarFeature(),
            AlwaysDismissible
        )
    }
    else {
        addRequiredFeatures(
            NavFeatureVisibility,
            KeyboardFeature(),
            GlobalNotificationFeature2,
            NavigationBarFeature()
        )
    }
    // Applied whether or not the screen is dismissable.
    addExpelledFeatures(
        AlwaysVisibleNavFeature::class
    )
}

fun openMainScreen() {
    AppBootstrap.openNavigation()
}

/**
 * Maps a finished authorization step to the next screen. Every branch opens a screen on this
 * context, except CloseResult and AddCardResult, which go to named entries on the host.
 */
fun RenderContext.handleAuthorizationResult(result: PresentationResult) {
    when(result) {
        is PresentationResult.FormResult -> when(result.presentation.model.confirmationType) {
            AwaitingConfirmation.ConfirmationType.SMS -> navigateToConfirmation(result.presentation)
            AwaitingConfirmation.ConfirmationType.MOBILE ->
                renderWithOptions(authOptions(true), composableRenderer { PushConfirmationInfoScreen() })
            AwaitingConfirmation.ConfirmationType.PIN -> navigateToAuthorization(result.presentation)
            // VOICESMS has no screen of its own and opens the same confirmation screen as SMS.
            AwaitingConfirmation.ConfirmationType.VOICESMS -> {
                SquareLogger.debug("Handling VOICESMS as SMS in navigation")
                navigateToConfirmation(result.presentation)
            }
            else -> {}
        }
        is PresentationResult.SummaryResult -> navigateToDetails(result.presentation)
        // Renders a fixed named entry on the host instead of going back, so close always lands on
        // that destination.
        PresentationResult.CloseResult -> {
            host.renderNamed("pl.dorlelor.user.home.external_service.ferryt")
        }
        is PresentationResult.AddCardResult -> {
            // If the named entry cannot be rendered and null comes back, the add-card screen is
            // not pushed.
            host.renderNamed("pl.dorlelor.user.home.tab_services.services.mobilePaymentList")?.pushAddCardToGooglePayProxyScreen(
                result.presentation
            )
        }
        is PresentationResult.VirtualCardOrderResult -> navigateToVirtualCard(result.presentation)
        is PresentationResult.BlockadeResult -> navigateToBlockade(result.presentation, null)
    }
}

/**
 * For CommonResult, only DepositRecreateScreen leads anywhere. Any other presentation is dropped
 * without navigating.
 */
fun RenderContext.handleFlowResult(result: SummaryPresentationResult) {
    when (result) {
        is SummaryPresentationResult.AuthResult -> handleAuthorizationResult(result.presentation)
        is SummaryPresentationResult.CommonResult -> when(val presentation = result.presentation) {
            is DepositRecreateScreen -> openRecreateProposals(presentation)
            else -> {}
        }
        is SummaryPresentationResult.ExchangeResult -> {
            handleSummaryResult(result.presentation)
        }
    }
}

fun RenderContext.getHomeGraph() = pushUserFeature(getSession())

/**
 * Home from the app's navigator (a login that resumes the app): the user feature on its current
 * stack. The session comes from the stack, so the app's dependencies add nothing here.
 */
fun Navigator.navigateToHome(systemDependencies: SystemDependencies) = currentStack.getHomeGraph()

fun RenderContext.navigateToVirtualCard(presentation: VirtualCardOrderScreen) {
    // Not dismissable: the order flow opens without AlwaysDismissible.
    renderWithOptions(authOptions(), create(presentation, content = NavigationUtilSingletons.lambda_5))
}

fun RenderContext.navigateToAuthorization(presentation: AuthorizationScreen) {
    // Dismissable, like the confirmation screen.
    renderWithOptions(authOptions(true), create(presentation, content = NavigationUtilSingletons.lambda_4))
}

fun RenderContext.navigateToDetails(presentation: ProcessResultPresenter) {
    // Not dismissable, so a result screen needs an explicit action to leave.
    renderWithOptions(authOptions(), create(presentation, content = NavigationUtilSingletons.lambda_2))
}

fun RenderContext.navigateToConfirmation(presentation: AuthorizationScreen) {
    renderWithOptions(authOptions(true), create(presentation, content = NavigationUtilSingletons.lambda_3))
}

fun RenderContext.handleSummaryResult(summary: CurrencyFlowResult) {
    when (summary) {
        is CurrencyFlowResult.SummaryStateResult -> navigateToSummary(summary.presentation)
        is CurrencyFlowResult.CurrencyExchangeResult -> navigateToTransactionSummary(summary.presentation)
    }
}

/**
 * The first of names that renders; null when none does.
 */
fun NavHost.findDestination(vararg names: String) : RenderContext?
    = names.asSequence().mapNotNull { renderNamed(it) }.firstOrNull()

// The names other screens reach these by.

fun RenderContext.showAuthorizationResult(result: PresentationResult) = handleAuthorizationResult(result)

@JvmName("showAuthorizationResultOf")
fun showAuthorizationResult(renderContext: RenderContext, result: PresentationResult) =
    renderContext.handleAuthorizationResult(result)

fun RenderContext.navigateToAuthorizationResult(result: PresentationResult) = handleAuthorizationResult(result)

fun onAuthorizationResult(renderContext: RenderContext, result: PresentationResult) =
    renderContext.handleAuthorizationResult(result)

@JvmName("handleAuthorizationResultOf")
fun handleAuthorizationResult(renderContext: RenderContext, result: PresentationResult) =
    renderContext.handleAuthorizationResult(result)

fun RenderContext.handleProceedResult(result: SummaryPresentationResult) = handleFlowResult(result)

fun RenderContext.openAuthentication(presentation: ProcessResultPresenter) = navigateToDetails(presentation)

/** The keep-client offer's activation outcome is told as a process result (the bouncer's Navigation.Authorization). */
fun RenderContext.navigateToAuth(presentation: ProcessResultPresenter) = navigateToDetails(presentation)

/** A pending external service step is told as a process result (ExternalServicePresentation.Pending). */
fun RenderContext.showAuthorization(presentation: ProcessResultPresenter) = navigateToDetails(presentation)

fun RenderContext.homeGraph() = getHomeGraph()

fun RenderContext.parentContext() = getParentEntry()

fun NavHost.destination(name: String) = findDestination(name)

/** An expired extended ticket is told as a process result (the ticket details' ExtendedTicketExpired). */
fun RenderContext.navigateToExpiredTicket(presentation: ProcessResultPresenter) = navigateToDetails(presentation)

/**
 * [handleAuthorizationResult] for the result callbacks that hand the authorization's outcome on untyped
 * (a feature's or the navigation's result lambda): a [PresentationResult], or the [SummaryPresentationResult] of a
 * form's confirm task (the deposit form's summary), which [handleFlowResult] opens.
 */
@JvmName("handleUntypedAuthorizationResult")
fun RenderContext.handleAuthorizationResult(result: Any?) =
    if (result is SummaryPresentationResult) handleFlowResult(result) else handleAuthorizationResult(result as PresentationResult)

/** [handleAuthorizationResult] under the name the ticket scanner's snackbar actions hand their result on by. */
fun RenderContext.handlePresentationResult(result: Any?) = handleAuthorizationResult(result)

@JvmName("handleUntypedAuthorizationResultOf")
fun handleAuthorizationResult(renderContext: RenderContext, result: Any?) =
    renderContext.handleAuthorizationResult(result)

/** [handleFlowResult] for the result callbacks that hand a flow's outcome on untyped: it is a [SummaryPresentationResult]. */
@JvmName("handleUntypedFlowResult")
fun RenderContext.handleFlowResult(result: Any?) = handleFlowResult(result as SummaryPresentationResult)

@JvmName("handleUntypedFlowResultIn")
fun handleFlowResult(renderContext: RenderContext, result: Any?) =
    renderContext.handleFlowResult(result as SummaryPresentationResult)

/** Back to the parent entry: the host drops the flow shown on it and its default context is the parent ([getParentEntry]). */
fun RenderContext.navigateToParentEntry() {
    getParentEntry()
}

/** The tickets' authorization, started with its result already known, is told as a process result (the inactive ticket chooser's ShowAuthorization). */
fun RenderContext.pushAuthorization(presentation: ProcessResultPresenter) = navigateToDetails(presentation)
