/*
 * Renders a selfie welcome screen inside a navigation render context and sends taps on its listed
 * items to the next step. showSelfieWelcome registers the navigation features it needs, sets up
 * the navigation bar and title, then draws the composable. The composable's main list forwards
 * each clicked placeholder to handleSelfieAction. That handler asks the screen to turn the click
 * into a state: an async state runs camera and scanner preparation, then the presentation's
 * suspending work, inside a guarded task whose result goes to verification handling. The private
 * helpers at the end adapt the calls to the parameter orders and types of the underlying APIs.
 */
package pl.dorlelor.square.app.screen.newcustomer.selfie

import pl.dorlelor.square.app.nav.resetTopBar
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.WelcomeScreenState as SelfieWelcomeAction
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomeScreen
import pl.dorlelor.square.app.helpers.checkCameras
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.newcustomer.verification.handleVerification
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.verification.DocumentModuleInstaller
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.common.presentation.AmountPresentation
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature

/**
 * Only the upper list reacts to taps; the bottom section's items get an empty handler, so clicks
 * there do nothing.
 */
@Composable
private fun SelfieWelcomeScreen(renderContext: RenderContext, screen: SelfieWelcomeScreen) {
    // The application context, not the activity context, is what the click handler and later the
    // guarded task receive.
    val localContext = LocalContext.current.applicationContext
    ScreenWithBottomSection(
        modifier = Modifier.padding(top = getPadding().screen.top),
        bottomSectionContent = {
            ListItemsColumn(
                items = screen.actions.items,
                onWidgetEvent = { }
            )
        },
        content = {
            ListItemsColumn(
                items = screen.actions.buttons.items,
                onWidgetEvent = { handleSelfieAction(renderContext, localContext, screen, it) }
            )
        }
    )
}

/**
 * Features are added through the options before the content renders, because the content block
 * configures NavigationBarFeature through SetupFeature.
 */
fun RenderContext.showSelfieWelcome(presentation: SelfieWelcomeScreen) =
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                GlobalNotificationFeature,
                NavigationBarFeature(),
                AlwaysDismissible,
                EchoFeature
            )
        },
        content = render(presentation) {
            // The top bar is reset first, so any earlier bar state is cleared before progress is
            // set from this presentation.
            SetupFeature(NavigationBarFeature::class) {
                resetTopBar(this@render)
                setProgress(this@render, presentation)
            }
            // The title comes from the extension property below, which reads the screen's image
            // property.
            setupTitle(presentation.title)
            SelfieWelcomeScreen(this, it)
        }
    )

/**
 * Order matters: cameras are checked before the document scanner module is installed. If either
 * call throws, the rest of the guarded task, including runSuspending, does not run.
 */
private suspend fun prepareSelfie(context: Context) {
    with(context) {
        checkCameras()
        DocumentModuleInstaller.installDocumentScanner(this)
    }
}

/**
 * screen.create decides the outcome; IdleState ignores the click.
 */
private fun handleSelfieAction(renderContext: RenderContext, context: Context, screen: SelfieWelcomeScreen, clickedAction: Placeholder) {
    val action = screen.create(clickedAction)
    when (action) {
        is SelfieWelcomeAction.AsyncState -> renderContext.getNavigationFeature().showWithDefaults(
            createTask = GuardedTask {
                // Preparation and the presentation's work run in sequence within one GuardedTask,
                // and onSuccess receives the value the task returns.
                prepareSelfie(context)
                action.presentation.runSuspending()
            },
            onSuccess = { renderContext.handleVerification(it) }
        )

        is SelfieWelcomeAction.PresentationState -> renderContext.navigateToExternalService(action.presentation)
        SelfieWelcomeAction.IdleState -> Unit
    }
}

// The screen's calls in the forms they are written in.

/** The welcome text the presenter gives, its only text outside the lists. */
private val SelfieWelcomeScreen.title get() = image

/**
 * Reorders the named arguments into the positional order the underlying ScreenWithBottomSection
 * takes: content, bottom section, modifier.
 */
@Composable
private fun ScreenWithBottomSection(
    modifier: Modifier,
    bottomSectionContent: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(content, bottomSectionContent, modifier)

/**
 * Items that are not StateProvider, nulls included, are dropped, so a mixed list renders only the
 * matching entries and an empty one renders none.
 */
@Composable
internal fun ListItemsColumn(items: List<Any?>, onWidgetEvent: (Placeholder) -> Unit) =
    ListItemsColumn(items.filterIsInstance<StateProvider>(), onClickListener = onWidgetEvent)

/** The navigation bar that SetupFeature(NavigationBarFeature::class) hands its setup. */
internal fun navigationBar(renderContext: RenderContext) =
    renderContext.getFeature(NavigationBarFeature::class) as NavigationBarFeature

private fun resetTopBar(renderContext: RenderContext) = navigationBar(renderContext).resetTopBar(renderContext)

/**
 * The with block is needed because setProgress is a member extension of the navigation bar,
 * callable only inside its scope.
 */
internal fun setProgress(renderContext: RenderContext, progress: AmountPresentation) =
    with(navigationBar(renderContext)) { renderContext.setProgress(progress) }

/**
 * Passes onSuccess on as the onButtonClick parameter of the underlying showWithDefaults.
 */
private fun SnackbarFeature.showWithDefaults(createTask: GuardedTask, onSuccess: (Any?) -> Unit) =
    showWithDefaults(createTask, onButtonClick = onSuccess)
