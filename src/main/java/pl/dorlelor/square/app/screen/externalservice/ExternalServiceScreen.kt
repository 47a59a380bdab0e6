/*
 * Shows an external web service inside the app's navigation and turns what the service does into
 * in-app navigation. registerRoutes runs a proposals task whose success opens the presentation as
 * its own route through showWebFlow and whose failure goes back to the proposals list.
 * ExternalServiceScreen then works against one ExternalScreen in three ways at once: it collects
 * redirect actions from its bottom bar, shows a back-press popup taken from its footer, and
 * renders the result of its items task, which either shows an authorization, jumps to choosing a
 * product, or loads the web page. The web view sends URL loads back to the presentation through
 * decideRedirect, and camera and microphone requests through handlePermissionRequest. The private
 * extensions at the end map the names used above onto members of the types they wrap.
 */
package pl.dorlelor.square.app.screen.externalservice

import pl.dorlelor.square.app.nav.setTitle
import android.net.Uri
import android.webkit.PermissionRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalServiceAction
import pl.dorlelor.square.app.feature.external.presentation.ExternalResource
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentation
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction
import pl.dorlelor.square.app.feature.proposals.ProposalsDestination
import pl.dorlelor.square.app.helpers.openDeepLink
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.nav.activity
import pl.dorlelor.square.app.nav.dialogs
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.showChooseProduct
import pl.dorlelor.square.app.screen.newcustomer.selfie.showSelfieWelcome
import pl.dorlelor.square.app.screen.parentContext
import pl.dorlelor.square.app.screen.pdf.showPdf
import pl.dorlelor.square.app.screen.proposals.showProposals
import pl.dorlelor.square.app.screen.showAuthorization
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.start
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.web.WebsiteScreen
import pl.dorlelor.square.ui.view.web.WebsiteState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomeScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Renders one external-service presentation; the redirect collector, the popup and the loading
 * flag are keyed by presentation, so a different presentation restarts the collector and resets
 * the flag.
 */
@Composable
internal fun ExternalServiceScreen(navigator: RenderContext, presentation: ExternalScreen) {
    // Starts true so the spinner covers the web view until its first page is reported visible; it
    // is kept across state restoration.
    val loading = rememberSaveable(presentation) { mutableStateOf(true) }

    LaunchedEffect(presentation) {
        // destinations is the bottom bar's flow cast to RedirectAction; equal consecutive actions
        // are dropped, nulls are skipped, and collectLatest cancels the handling of an action
        // still running when a newer one arrives.
        presentation.redirectHandler.destinations
            .distinctUntilChanged()
            .filterNotNull()
            .collectLatest { action ->
                when (action) {
                    is RedirectAction.ShowPdf -> navigator.showPdf(action.pdf)
                    is RedirectAction.OpenUrl -> navigator.activity().openUrl(action.url)
                    // Dismiss returns to the proposals route by name instead of stepping back
                    // once.
                    RedirectAction.Dismiss -> navigator.router.popTo("pl.dorlelor.user.home.tab_proposals.proposals")
                    is RedirectAction.ShowVirtualCard ->
                        navigator.router.popTo("pl.dorlelor.user.home.tab_services.services.mobilePaymentList")
                            ?.showChooseProduct(action.payment)
                    is RedirectAction.ShowWebsite -> navigator.activity().openDeepLink(action.link)
                    // Cancel finishes the whole host, not only this route.
                    RedirectAction.Cancel -> navigator.router.finish()
                    // Continue unwinds to the root route.
                    RedirectAction.Continue -> navigator.router.popTo("pl.dorlelor.root")
                    is RedirectAction.ShowPresentation -> navigator.featureNavigator().start(action.single) { args ->
                        navigator.parentContext()?.showSelfieWelcome(args)
                    }
                }
            }
    }

    // The footer popup is read once per presentation; when it is null no back handler is installed
    // and back works as usual.
    val dialog = remember(presentation) { presentation.dialog() }
    if (dialog != null) {
        // While installed, a back press shows the popup instead of leaving, and the presentation
        // turns the pressed button into an ExternalServiceAction.
        DialogEffect(navigator, dialog) {
            navigator.dialogs().show(dialog) { action ->
                when (presentation.onDialogAction(action)) {
                    // Closing and redirecting both go back one step. The negative button (ErrorAction)
                    // leaves navigation as it is.
                    ExternalServiceAction.ClosePresentation, ExternalServiceAction.RedirectAction -> navigator.router.back()
                    ExternalServiceAction.ErrorAction -> Unit
                    // Retry leaves the flow by going to the root route.
                    ExternalServiceAction.RetryAction -> navigator.router.popTo("pl.dorlelor.root")
                }
            }
        }
    }

    ScreenComponent(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
        // withLoader is false, so nothing is drawn while the items task runs; the spinner further
        // down covers only the web page load.
        PresentationContent(navigator, presentation.state, false) { result ->
            val isDebug = AppState.isDebug()
            // Runs for every result, but only a Pending result leads to an authorization screen.
            ObserveExternalResult(navigator, presentation, result)
            LaunchedEffect(result) {
                // result is a plain parameter, so this flow emits the one value captured when the
                // effect starts; keying the effect on result relaunches it for each new result.
                snapshotFlow { result }
                    .filterIsInstance<ExternalServicePresentation.ChooseProductAssociateWithVirtualCard>()
                    .collectLatest { activation ->
                        val paymentList =
                            navigator.router.popTo("pl.dorlelor.user.home.tab_services.services.mobilePaymentList")
                        // Unlike the ShowVirtualCard redirect, which does nothing when the payment
                        // list route is not found, this falls back to the dashboard route and
                        // shows the product chooser there.
                        if (paymentList != null) {
                            paymentList.showChooseProduct(activation.payment)
                        } else {
                            navigator.router.popTo("pl.dorlelor.user.home.tab_desktop.dashboard")
                                ?.showChooseProduct(activation.payment)
                        }
                    }
            }
            // Only a Continue result puts the web view on screen; other results show nothing here
            // beyond the effects above.
            if (result is ExternalServicePresentation.Continue) {
                // The cast relies on showWebFlow listing NavigationBarFeature as required for this
                // route.
                val navigationBar = navigator.feature(NavigationBarFeature::class) as NavigationBarFeature
                // The bar renderer always draws the bar (it has no visibility state), so only the title is set.
                navigationBar.setTitle(navigator, result.resource.title)
                // body is null for a GET resource and holds the POST body otherwise.
                val body = result.urlOf()
                WebsiteScreen(
                    rememberSaveable {
                        // Remembered without a key, so the web view state and its callbacks are
                        // built from the first Continue result and kept across recomposition and
                        // restoration; the trailing map is built empty.
                        WebsiteState(result.resource.url, body, isDebug, buildMap<String, String> { }).apply {
                            setOnPageLoaded {
                                // The first visible page hides any echo message and clears the
                                // loading flag, which fades the spinner out.
                                EchoFeature.update(navigator, EchoModel.hidden())
                                loading.value = false
                            }
                            // Main-frame loads and target-blank loads both ask the presentation;
                            // the flag tells resolveRedirect which kind of load it is.
                            setOnMainFrameUrl { uri -> presentation.decideRedirect(uri, true) }
                            setOnFrameUrl { uri -> presentation.decideRedirect(uri, false) }
                            setOnPermissionRequest { request -> request.handlePermissionRequest(presentation) }
                        }
                    },
                    "externalService",
                    Modifier
                )
                // Drawn after the web view while loading is true; it appears at once with no enter
                // animation and fades out when the page is shown.
                AnimatedVisibility(
                    visible = loading.value,
                    enter = EnterTransition.None,
                    exit = fadeOut()
                ) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}

/**
 * Shows an authorization screen for Pending results and remembers which ones were already shown,
 * across recomposition and state restoration.
 */
@Composable
private fun ObserveExternalResult(
    navigator: RenderContext,
    presentation: ExternalScreen,
    result: ExternalServicePresentation,
) {
    // Holds the toString of each Pending already shown, so two results with the same string form
    // count as the same request.
    val shown = rememberSaveable(presentation) { mutableStateOf(emptyList<String>()) }

    LaunchedEffect(presentation) {
        snapshotFlow { result }
            .filterIsInstance<ExternalServicePresentation.Pending>()
            .distinctUntilChanged()
            .collectLatest { authorization ->
                // each authorization request is shown only once per presentation
                if (shown.value.contains(authorization.toString())) return@collectLatest
                // The record is written only after the screen is shown; if a newer Pending cancels
                // this one during the 600 ms wait, it was never recorded and can still be shown
                // later.
                delay(600L)
                navigator.showAuthorization(authorization.request)
                // A new list is assigned instead of changing the old one, so the state holds a
                // fresh value that rememberSaveable saves.
                shown.value = ArrayList<String>().apply {
                    addAll(shown.value)
                    add(authorization.toString())
                }
            }
    }
}

/**
 * Returns the request body, not a URL: null for a GET invocation and the POST body otherwise. The
 * when has no else branch, so a new invocation kind must be handled here.
 */
private fun ExternalServicePresentation.Continue.urlOf(): String? {
    return when (val method = resource.invocationMethod) {
        ExternalResource.InvocationMethod.GetInvocation -> null
        is ExternalResource.InvocationMethod.PostInvocation -> method.body
    }
}

/**
 * Maps the web view's camera and microphone capture resource strings to app permissions; any other
 * resource maps to null and is denied in handlePermissionRequest.
 */
private fun String.toAppPermission(): AppPermission? = when (this) {
    "android.webkit.resource.VIDEO_CAPTURE" -> AppPermission.CAMERA
    "android.webkit.resource.AUDIO_CAPTURE" -> AppPermission.MICROPHONE
    else -> null
}

/**
 * Starts the proposals task; success opens the unwrapped presentation as the web flow, and failure
 * shows the proposals list with the failure's unwrapped contents.
 */
fun RenderContext.registerRoutes(single: GuardedTask) {
    featureNavigator().start(single) { destination: ProposalsDestination ->
        when (destination) {
            is ProposalsDestination.ProposalsSuccess -> showWebFlow(presentation = destination.unwrap())
            is ProposalsDestination.ProposalsFailure -> showProposals(destination.unwrap())
        }
    }
}

/**
 * Opens the presentation under its own route, requires the navigation bar and dismissal features,
 * removes the always-visible nav feature, and renders ExternalServiceScreen with this
 * RenderContext as receiver.
 */
fun RenderContext.showWebFlow(presentation: ExternalScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.external_service.ferryt") {
            requiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        setupStacks(
            presentation,
            // The flow's parent is the host's default context, which parentContext() already resolves.
            render = {}
        ) { screenPresentation ->
            ExternalServiceScreen(this, screenPresentation)
        }
    )
}

/**
 * A missing URL, and any URL the presentation returns no decision for, resolves to CANCEL.
 */
private fun ExternalScreen.decideRedirect(url: Uri?, isMainFrame: Boolean): RedirectDecision {
    if (url == null) return RedirectDecision.CANCEL
    return resolveRedirect(
        url.toString(),
        isMainFrame
    ) ?: RedirectDecision.CANCEL
}

/**
 * Each requested resource is handled on its own: an unmapped one denies the request at once, and a
 * mapped one waits for the app's permission result.
 */
private fun PermissionRequest.handlePermissionRequest(presentation: ExternalScreen) {
    resources.forEach { res ->
        val appPermission = res.toAppPermission()
        if (appPermission == null) {
            deny()
        } else {
            // A true result grants only this one resource; a false result or an error denies the
            // request.
            presentation.requestPermissions(appPermission, object : Callback2<Boolean>() {
                override fun onError(error: LibraryException) {
                    this@handlePermissionRequest.deny()
                }

                override fun onSuccess(granted: Boolean) {
                    if (granted) this@handlePermissionRequest.grant(arrayOf(res))
                    else this@handlePermissionRequest.deny()
                }
            })
        }
    }
}

// The forms the screen calls, joined to its presentation (ExternalScreen: the flow's task is its items, the close popup
// its footer, a popup button's outcome its createPresenter, the redirect actions are posted into its bottom bar) and to
// the navigation and web view of this tree.

/** The redirect actions the handler posts (PresentationRedirectHandler, SylanoRedirectHandler). */
private val ExternalScreen.redirectHandler get() = this

/**
 * Each bottom bar value is cast to RedirectAction; null passes through and is dropped by
 * filterNotNull in the screen, and a value of any other type fails the cast.
 */
@Suppress("UNCHECKED_CAST")
private val ExternalScreen.destinations: Flow<RedirectAction?>
    get() = bottomBar.flow.map { it as RedirectAction? }

private val RedirectAction.ShowPdf.pdf get() = presentation
private val RedirectAction.ShowVirtualCard.payment get() = presentation
private val RedirectAction.ShowWebsite.link get() = websiteModel.path
private val RedirectAction.ShowPresentation.single get() = presentation

/** The selfie flow's task yields its welcome screen. */
private fun RenderContext.showSelfieWelcome(presentation: Any?) = showSelfieWelcome(presentation as SelfieWelcomeScreen)

/** The screen's host: a route found by name, the host closed, one step back. */
private val RenderContext.router get() = host
/**
 * Returns a nullable result; callers skip the follow-up call when it is null.
 */
private fun pl.dorlelor.square.ui.nav.NavHost.popTo(name: String) = renderNamed(name)

/** The close popup. */
private fun ExternalScreen.dialog(): DialogPresentation? = footer

/**
 * The pressed button goes to createPresenter, whose result the screen matches against four
 * ExternalServiceAction values.
 */
private fun ExternalScreen.onDialogAction(action: Placeholder) = createPresenter(action)

/** Leaving the external service asks first: back shows the close popup. */
@Composable
private fun DialogEffect(navigator: RenderContext, dialog: DialogPresentation, show: () -> Unit) =
    NavBackHandler(navigator, dialog, show)

/** The flow's task: it yields the [ExternalServicePresentation] shown. */
private val ExternalScreen.state get() = items

/** The flow's result in place of the task; the spinner shows while it loads when [withLoader]. */
@Composable
private fun PresentationContent(
    navigator: RenderContext,
    state: GuardedTask,
    withLoader: Boolean,
    content: @Composable (ExternalServicePresentation) -> Unit,
) = navigator.SkeletonLoading(
    state,
    skeleton = {
        if (withLoader) {
            // Drawn only when withLoader is true; the screen passes false.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    },
) { content(it as ExternalServicePresentation) }

private val ExternalServicePresentation.ChooseProductAssociateWithVirtualCard.payment get() = presentation
private val ExternalServicePresentation.Continue.resource get() = externalResource
private val ExternalServicePresentation.Pending.request get() = processResultPresentation

// The web view's callbacks: the first page shown, a main frame load, a new window's load, a permission request.
private fun WebsiteState.setOnPageLoaded(onLoaded: () -> Unit) {
    // Each setter assigns a single property of the web view state, so setting a callback again
    // replaces the earlier one.
    onPageVisible = onLoaded
}

private fun WebsiteState.setOnMainFrameUrl(onUrl: (Uri?) -> RedirectDecision) {
    onUrlLoad = onUrl
}

private fun WebsiteState.setOnFrameUrl(onUrl: (Uri?) -> RedirectDecision) {
    onTargetBlankUrl = onUrl
}

private fun WebsiteState.setOnPermissionRequest(onRequest: (PermissionRequest) -> Unit) {
    onPermissionRequest = onRequest
}

private fun EchoFeature.update(navigator: RenderContext, model: EchoModel) = updateEcho(navigator, model)

/** The screen's renderer: [render] configures the features when it is shown. */
private fun setupStacks(
    presentation: ExternalScreen,
    render: RenderContext.() -> Unit,
    content: @Composable RenderContext.(ExternalScreen) -> Unit,
) = pl.dorlelor.square.app.nav.render(presentation, render, content)

/** The proposals task yields where the proposals flow goes on. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.start(action: GuardedTask, onResult: (ProposalsDestination) -> Unit) =
    load(action, doOnSuccess = { onResult(it as ProposalsDestination) })
