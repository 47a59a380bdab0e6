/*
 * Shows the logged-in contact-message form as a navigation destination. It renders a
 * LoggedInCreateMessageView, shows a skeleton while its submit state loads, and routes every
 * effect through one dispatcher. Those effects come from two places: the view's observable, and
 * results the screen reports that the view maps into effects. The dispatcher opens authorization
 * prompts, the file picker and snackbars. The private helpers at the end adapt shared loaders and
 * feature calls to the argument types this screen uses, casting values to the expected types.
 */
package pl.dorlelor.square.app.screen.contact.message.create.loggedin

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageScreen
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.filepicker.openFilePicker
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.contact.message.create.loggedin.ContactMessagesCreateLoggedInScreen
import pl.dorlelor.square.ui.screen.contact.message.create.loggedin.showLoading
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Registers the destination under a fixed route name and requires both the navigation bar and
 * always-dismissible features. The rendered content passes the presentation to showScreen.
 */
fun RenderContext.navigateToCreateMessage(presentation: LoggedInCreateMessageView) {
    renderWithOptions(
        options = NavOptions(name = "pl.dorlelor.user.home.tab_contact.contact.messages.create_message") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = render(
            presentation = presentation,
            content = { showScreen(it) }
        )
    )
}

@Composable
private fun RenderContext.showScreen(view: LoggedInCreateMessageView) {
    setupTitle(view.title)

    // Only the loaded branch subscribes to view.recipients, so effects it publishes are handled
    // only while the form itself is on screen, not during the skeleton.
    SkeletonLoading(
        view.submitState,
        loadingContent = { showLoading() },
        loadedContent = { model ->
            PublishObservableEffect(
                effectObservable = view.recipients,
                onEffect = { action ->
                    handleAction(action)
                }
            )
            ContactMessagesCreateLoggedInScreen(
                presentation = model,
                onResult = { handleResult(view, it) }
            )
        }
    )
}

/**
 * view.getMapper turns the screen's Placeholder result into a CreateMessageEffect. Screen results
 * and observed effects then share the same dispatch path.
 */
private fun RenderContext.handleResult(view: LoggedInCreateMessageView, placeholder: Placeholder) {
    handleAction(view.getMapper(placeholder))
}

/**
 * Each effect type maps to exactly one navigation or feature call.
 */
private fun RenderContext.handleAction(action: CreateMessageEffect) {
    when (action) {
        is CreateMessageEffect.AuthorizationEffect -> {
            // This goes through the wrapper defined below, which passes onResult as onButtonClick.
            // The authorization result is therefore handled when the snackbar button is clicked,
            // after being cast to PresentationResult.
            getNavFeature().showWithDefaults(
                action.authorizationResult,
                onResult = { authResult -> handleAuthorizationResult(authResult) }
            )
        }

        is CreateMessageEffect.PickFileEffect -> {
            openFilePicker(action.presentation)
        }

        is CreateMessageEffect.ShowModelEffect -> {
            getNavFeature().navigate(action.model)
        }

        is CreateMessageEffect.RunActionEffect -> {
            // No result callback is given here, so nothing comes back to this screen from the
            // action.
            getNavFeature().showWithDefaults(action.action)
        }

        // EmptyEffect is matched explicitly and does nothing.
        CreateMessageEffect.EmptyEffect -> Unit
    }
}

/**
 * Second entry point with the same behaviour, delegating straight to navigateToCreateMessage.
 */
fun RenderContext.pushContactMessageCreateLoggedInScreen(presentation: LoggedInCreateMessageView) = navigateToCreateMessage(presentation)

// The shared loaders and the feature's calls under the argument names this screen uses: the
// form's view state (MessageFormPresenter.viewState, a CreateMessageScreen) once loaded, the form's
// effects, the authorization task's result, and a snackbar model shown by the feature.
@Composable
private fun RenderContext.SkeletonLoading(
    task: GuardedTask,
    loadingContent: @Composable () -> Unit,
    loadedContent: @Composable (CreateMessageScreen) -> Unit,
) = SkeletonLoading(task, skeleton = loadingContent) { loadedContent(it as CreateMessageScreen) }

/**
 * Each value the holder publishes is cast to CreateMessageEffect; any other value type makes the
 * cast throw.
 */
@Composable
private fun PublishObservableEffect(effectObservable: ReadOnlyStateHolder<*>, onEffect: (CreateMessageEffect) -> Unit) =
    PublishObservableEffect(effectObservable) { onEffect(it as CreateMessageEffect) }

private fun SnackbarFeature.showWithDefaults(action: GuardedTask, onResult: (Any?) -> Unit) =
    showWithDefaults(action, onButtonClick = onResult)

/**
 * The cast makes the call resolve to the imported handler that takes a PresentationResult, rather
 * than recursing into this overload.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

private fun SnackbarFeature.navigate(model: SnackbarModel) = showSnackbar(model)
