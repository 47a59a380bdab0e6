/*
 * Shows the screen for writing a contact message when the user is not logged in, and routes taps
 * on its widgets. navigateToCreate registers the screen under a fixed route name, with a
 * navigation bar and always-dismissible behaviour, and render hands the presentation to the
 * composable. The composable sets the title and shows a loading skeleton until submitState has a
 * model, then draws the form. Each widget tap goes to handleAction, which asks the view for an
 * AuthorizationState. When the state is Authorized, it shows the authorization result through the
 * navigation feature and passes the outcome to handleAuthorizationResult.
 */
package pl.dorlelor.square.app.screen.contact.message.create.notloggedin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.AuthorizationState
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageSection
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.NotLoggedInCreateMessageView
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ContactMessagesCreateNotLoggedIn
import pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ContactMessagesCreateNotLoggedInLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun RenderContext.ContactMessagesCreateNotLoggedInScreen(
    view: NotLoggedInCreateMessageView,
) {
    setupTitle(view.title)

    SkeletonLoading(
        state = view.submitState,
        loading = { ContactMessagesCreateNotLoggedInLoading() },
    ) { model ->
        ContactMessagesCreateNotLoggedIn(
            model = model as CreateMessageSection,
            widgetCallback = remember(this, view) {
                { widget: Placeholder ->
                    handleAction(view, widget)
                }
            }
        )
    }
}

private fun RenderContext.handleAction(
    view: NotLoggedInCreateMessageView,
    widget: Placeholder
) {
    val action = view.getMapper(widget)

    when (action) {
        is AuthorizationState.Authorized -> {
            navFeature
                .showWithDefaults(action.authorizationResult) { authResult ->
                    handleAuthorizationResult(authResult as PresentationResult)
                }
        }
        // Unavailable is ignored, so a tap that maps to it has no visible effect.
        AuthorizationState.Unavailable -> {}
    }
}

internal fun RenderContext.navigateToCreate(presentation: NotLoggedInCreateMessageView) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.contact.create_message") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = render(
            presentation = presentation,
            content = { ContactMessagesCreateNotLoggedInScreen(it) },
        )
    )
}
