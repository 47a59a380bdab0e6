/*
 * Lets the user change the authorization method. pushChangeAuthorizationMethodScreen registers the
 * screen, whose composable shows the router's info and button sections. Each click is turned into
 * an AuthorizationMethodChangeAction by dependencies.createPresenter and routed by handleAction.
 * That may show a confirmation popup, start authorization, close the screen or do nothing. A
 * popup's answer re-enters the same path through createPresenter and handleAction, so dialog
 * choices and screen clicks are decided by one presenter.
 */
package pl.dorlelor.square.app.screen.settings.security.authorizationmethod

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.AuthorizationMethodChangeAction
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.ChangeAuthorizationMethodDependencies
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * The authorization-method change form: the description and method picker above, proceed and
 * cancel below. The router is read once per dependencies instance.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RenderContext.ChangeAuthorizationMethodScreen(dependencies: ChangeAuthorizationMethodDependencies) {
    setupTitle(dependencies.texts)
    val router = remember(dependencies) { dependencies.router }
    // Keyed like the router, so the sections and the listener change together with the
    // dependencies.
    val onClick = remember(dependencies) {
        { placeholder: Placeholder -> handleAction(dependencies, dependencies.createPresenter(placeholder)) }
    }
    ScreenWithBottomSection(
        content = { SectionItem(router.infoSection, onClickListener = onClick) },
        bottomSection = { SectionItem(router.buttonsSection, onClickListener = onClick) },
    )
}

/**
 * Recursive through the dialog callback: a dialog's choice can yield another ShowDialog, an
 * authorization, Close or Dismiss.
 */
private fun RenderContext.handleAction(dependencies: ChangeAuthorizationMethodDependencies, action: AuthorizationMethodChangeAction) {
    when (action) {
        // The confirmation dialog's choices go back through the presenter (Confirmed / Cancelled).
        is AuthorizationMethodChangeAction.ShowDialog -> getPopupHost().show(action.model) {
            handleAction(dependencies, dependencies.createPresenter(it))
        }
        is AuthorizationMethodChangeAction.ShowAuthorizationResult -> getNavFeature().showWithDefaults(action.authorizationResult) {
            handleAuthorizationResult(it as PresentationResult)
        }
        // A cancelled dialog leaves the form as it is; any other tap (the cancel button) closes it.
        AuthorizationMethodChangeAction.Dismiss -> Unit
        // Close goes back through the host, leaving this form.
        AuthorizationMethodChangeAction.Close -> host.goBack()
    }
}

/**
 * Renders the form with global notifications, a navigation bar and AlwaysDismissible, the same
 * features the limits screen uses.
 */
fun RenderContext.pushChangeAuthorizationMethodScreen(presentation: ChangeAuthorizationMethodDependencies) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.createDefault(presentation) { ChangeAuthorizationMethodScreen(it) },
    )
}
