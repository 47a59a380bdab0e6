package pl.dorlelor.square.app.screen.services.code

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel.GetinCodeStatus
import pl.dorlelor.square.app.feature.consent.presentation.InitializeConsentPresentation
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.services.consent.registerConsentRoute
import pl.dorlelor.square.ui.Icons
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.consent.getinCodeContent
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.copiedMessage
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun Content(navFeature: RenderContext, presentation: CodeScreen) {
    setupTitle(navFeature, presentation.title)

    // Nothing is drawn while codeState is still loading.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.codeState,
        loading = {}
        ) { initialModel ->
        var model by remember(initialModel) { mutableStateOf(initialModel) }
        // The effect below is keyed on this value, so it reruns only when the status changes.
        val status = model.getinCodeStatus.collectState().value
        LaunchedEffect(status) {
            // A status already stored for this entry has been handled before
            if (navFeature.extras["getinCodeStatus"] != status) {
                // The status is stored before it is handled, so if the effect restarts for the
                // same status, the consent route is not registered twice.
                navFeature.extras["getinCodeStatus"] = status
                handleStatus(navFeature, status)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    vertical = appTheme.spacing.contentPadding,
                )
        ) {
            ScreenComponent {
                // onBack shows codeState again and swaps in the model it delivers. That local
                // model resets whenever SkeletonLoading provides a new initial model.
                getinCodeContent(
                    model,
                    onHelp = {
                        presentation.resendCode()
                        EchoFeature.showEcho(
                            EchoModel.create(message = copiedMessage(), icon = Icons.checkmark)
                        )
                    },
                    onBack = { navFeature.getNavFeature().showWithDefaults(presentation.codeState, onShowState = { newModel ->
                        model = newModel
                    })}
                )
            }
        }
    }
}

private fun handleStatus(navFeature: RenderContext, status: GetinCodeStatus) {
    // Statuses other than PresentationStatus need no navigation here and are ignored.
    if (status is GetinCodeStatus.PresentationStatus) {
        // A PresentationStatus here must carry an InitializeConsentPresentation, or the cast
        // throws.
        registerConsentRoute(navFeature, status.consentPresentation as InitializeConsentPresentation)
    }
}

fun RenderContext.navigateToGetinCode(presentation: CodeScreen) {
    // The screen shows the navigation bar and can always be dismissed.
    renderWithOptions(
        options = NavOptions.of(NavigationBarFeature(), AlwaysDismissible),
        content = createDefault(
            presentation,
            content = { navigator, codePresentation -> Content(navigator, codePresentation) }
        )
    )
}

/**
 * The lowered call form the compiled render lambda (CodeComposables)
 * makes: runs this screen with the lambda's composer, the way a compiled composable lambda is
 * invoked. The flags name this screen's argument slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun Screen(
    renderContext: RenderContext,
    presentation: CodeScreen,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { Content(renderContext, presentation) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}

// The code contract's and its model's members under the names this screen reads (GetinCodePresenter says what each is).

/** The screen's title: the presenter's header, the getin code toolbar text. */
private val CodeScreen.title get() = header

/** The status holder of the loaded model (the code state task yields a GetinCodeModel), typed as the statuses it holds. */
@Suppress("UNCHECKED_CAST")
private val Any?.getinCodeStatus
    get() = (this as pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel).getinCodeStatus as
        pl.dorlelor.square.app.common.domain.StateHolder<GetinCodeStatus>

/**
 * The code card with this screen's callbacks in its slots: help (the presenter's resendCode copies the code to the
 * clipboard, then the echo says so) on the copy button, back (the code state task again, a new code) on the refresh
 * button.
 */
@Composable
private fun getinCodeContent(model: Any?, onHelp: () -> Unit, onBack: () -> Unit) =
    getinCodeContent(
        model as pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel,
        onCopyClicked = onHelp,
        onRefreshClicked = onBack,
    )

/** Runs [task] with the feature's default error handling and hands the model it yields to [onShowState]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    onShowState: (Any?) -> Unit,
) = load(task, doOnSuccess = onShowState)

private val GetinCodeStatus.PresentationStatus.consentPresentation get() = presentation

private fun registerConsentRoute(
    renderContext: RenderContext,
    presentation: pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2,
) = renderContext.registerConsentRoute(presentation)

/** The renderer of the code screen; its presenter (GetinCodePresenter, a BasePresentation) owns the lifecycle. */
private fun createDefault(presentation: CodeScreen, content: @Composable (RenderContext, CodeScreen) -> Unit) =
    createDefault(presentation as pl.dorlelor.square.app.common.presentation.LifecycleOwner) { content(this, presentation) }

/**
 * The entry's own value store (its LoaderProvider values, one map per backstack entry), where the screen keeps the
 * last code status it handled.
 */
@Suppress("UNCHECKED_CAST")
private val RenderContext.extras: MutableMap<Any?, Any?>
    get() = values as MutableMap<Any?, Any?>
