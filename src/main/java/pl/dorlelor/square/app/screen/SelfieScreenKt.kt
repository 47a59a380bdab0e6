/*
 * Shows a selfie flow's progress as a process-result screen and turns its outcomes into
 * navigation. navigateToSelfie renders SelfieProgressScreen with its own feature options. The
 * screen reads the flow's analytics state as a ProcessResultModel and mirrors its icon and loading
 * state into the echo. Entity destinations picked on the result content, and events the
 * preferences publish, both go through handleSelfieEvent. The private overloads at the end take
 * untyped values and cast them, so the analytics state must be a ProcessResultModel and published
 * events must be SelfieNavigation values.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.app.feature.selfie.SelfieNavigation
import pl.dorlelor.square.app.nav.create
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.newcustomer.selfie.pushSelfieFaceScanManualScreen
import pl.dorlelor.square.app.screen.newcustomer.verification.pushFaceScanScreen
import pl.dorlelor.square.ui.nav.BackHandlerEffect
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.feature.showWithDefaultsFlag
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.screen.result.processResultScreenContent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoState

@Composable
fun RenderContext.SelfieProgressScreen(presentation : SelfieDependencies) {

    // Runs once per presentation rather than on each recomposition, so the navigation message is
    // shown again only when a different presentation arrives.
    LaunchedEffect(presentation) {
        getNavFeature().showWithDefaultsFlag(useFlag = true, message = presentation.navigation)
    }
    setupHideHeaderBar()
    // Read on every recomposition, so the echo and the result content below always follow the
    // latest state.
    val state = collectAsState(presentation.analytics).value
    // Built as not dismissible, so the user cannot close the echo while the flow reports progress
    // or failure.
    EchoFeature.updateEcho(this, EchoModel.createPlaceholder(
        isDismissible = false,
        resultIconKey = state.resultIconKey,
        loadingState = mapLoadingState(state)
    ))
    BackHandlerEffect(presentation)
    processResultScreenContent(state) {
        // Only entity destinations lead anywhere; any other navigation message from the result
        // content is ignored here.
        if (it is ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination) {
            handleSelfieEvent(presentation.createPresenter(it.entity))
        }
    }
    // Events the preferences publish take the same route as destinations picked on the result
    // content.
    PublishObservableEffect(preferences = presentation.preferences) {
        handleSelfieEvent(it)
    }
}

/**
 * Only the processing type counts as loading, and any other result type maps to Error. For
 * example, a result of ProcessResultProcessing gives Loading, and a result of any other type gives
 * Error.
 */
fun mapLoadingState(result: ProcessResultModel): EchoState.LoadingState = if (
    result.result == ProcessResultModel.ProcessResultType.ProcessResultProcessing) {
    EchoState.LoadingState.Loading
} else {
    EchoState.LoadingState.Error
}

/**
 * Face scans and authorization are pushed on the parent entry, which is the host's default context
 * (see getParentEntry). When there is no parent entry, the safe calls do nothing. Back renders the
 * activation destination by name, and Dismiss does nothing.
 */
private fun RenderContext.handleSelfieEvent(action : SelfieNavigation) {
    when (action) {
        is SelfieNavigation.ManualFaceScan -> getParentEntry()?.pushSelfieFaceScanManualScreen(action.presentation)
        is SelfieNavigation.AuthorizationScreen -> getParentEntry()?.navigateToDetails(action.presentation)
        SelfieNavigation.Back -> host.renderNamed("pl.dorlelor.activation")
        is SelfieNavigation.ReturnToLastScreen -> {
            getNavFeature().showWithDefaults(action.action, navigate = { host.defaultContext })
        }
        SelfieNavigation.Dismiss -> {}
        is SelfieNavigation.FaceScan ->  getParentEntry()?.run {
            pushFaceScanScreen(
                action.presentation
            )
        }
    }
}

fun RenderContext.navigateToSelfie(presentation: SelfieDependencies) {
    // Unlike the authorization options, these options set no name and require no keyboard feature,
    // but the always-visible nav feature is still expelled.
    renderWithOptions(
        navOptions {
            addRequiredFeatures(
                NavFeatureVisibility,
                GlobalNotificationFeature2,
                NavigationBarFeature()
            )
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class
            )
        },
        create(presentation) { SelfieProgressScreen(it) }
    )
}

// The calls this screen makes under other argument names and with the analytics state untyped: the
// selfie's analytics hold its ProcessResultModel, and its preferences publish SelfieNavigation events.

private fun mapLoadingState(result: Any?) = mapLoadingState(result as ProcessResultModel)

@Composable
private fun processResultScreenContent(model: Any?, navigationListener: (navigator: Any) -> Unit) =
    processResultScreenContent(model as ProcessResultModel, navigationListener)

@Composable
private fun PublishObservableEffect(
    preferences: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>?,
    effect: kotlinx.coroutines.CoroutineScope.(Any) -> Unit,
) = PublishObservableEffect(stateHolder = preferences, effect = effect)

/**
 * Casts the event, so a value that is not a SelfieNavigation fails with a ClassCastException.
 */
private fun RenderContext.handleSelfieEvent(action: Any) = handleSelfieEvent(action as SelfieNavigation)

/** The return to the last screen's task, its result handed to [navigate]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    action: pl.dorlelor.square.app.common.domain.GuardedTask,
    navigate: (Any?) -> Unit,
) = showWithDefaults(action, onButtonClick = navigate)

/**
 * The echo's placeholder under the names this screen passes: a non-dismissible echo is one that cannot be closed,
 * and the result's icon key is looked up as the app's other icon keys are ([iconByName]; a key it does not list
 * gives no icon).
 */
private fun EchoModel.Companion.createPlaceholder(
    isDismissible: Boolean,
    resultIconKey: String,
    loadingState: EchoState.LoadingState,
) = createPlaceholder(isClosable = isDismissible, echoIcon = pl.dorlelor.square.ui.iconByName(resultIconKey), loadingState = loadingState)

/**
 * Casts the state, so anything other than a ProcessResultModel throws a ClassCastException.
 */
private val Any?.resultIconKey: String get() = (this as ProcessResultModel).resultIconKey

/** The destination's entity is its action. */
private val ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination.entity
    get() = action
