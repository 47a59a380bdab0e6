/*
 * Renders the consent revoke screen, with a summary section in a scrolling content area and a
 * buttons section pinned to the bottom. Clicks in either section go to the dependencies'
 * presenter, which returns a ConsentRevokeAction. CancelAction is ignored and DismissAction routes
 * by name to the consents list. RunAction shows the returned action through the navigation
 * feature, and the authorization result it produces is handed to handleAuthorizationResult.
 * navigateToRevoke pushes this screen under its own named route, with a navigation bar and
 * always-dismissible behaviour.
 */
package pl.dorlelor.square.app.screen.settings.consents.revoke

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeAction
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.RevokeConsentDependencies
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * Sets the title from the texts, then lays out the summary section and the observed button items,
 * with both sharing one remembered click handler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SettingsConsentRevokeScreen(
    renderContext: RenderContext,
    dependencies: RevokeConsentDependencies,
) {
    setupTitle(renderContext, dependencies.texts)
    // Click handler and layout are recreated only when the dependencies change.
    val onEntity = remember(dependencies) {
        { entity: Placeholder -> handleEntityClick(renderContext, dependencies, entity) }
    }
    // The router is read once per dependencies instance, and the summary and button sections below
    // both come from it.
    val consentRevokeUiData = remember(dependencies) { dependencies.router }
    ScreenWithBottomSection(
        content = {
            Column {
                // The top and bottom screen paddings surround only the summary, not the bottom
                // button section.
                Spacer(Modifier.height(getPadding().screen.top))
                SectionItem(
                    consentRevokeUiData.summarySection,
                    onClickListener = onEntity,
                )
                Spacer(Modifier.height(getPadding().screen.bottom))
            }
        },
        bottomSection = {
            ListItemsColumn(
                consentRevokeUiData.buttonsSection.items.collectAsState().value as List<StateProvider>,
                onClickListener = onEntity,
            )
        },
    )
}

/** Runs the action that the presentation returns for a clicked list entity. */
private fun handleEntityClick(
    renderContext: RenderContext,
    dependencies: RevokeConsentDependencies,
    action: Placeholder,
) {
    // The presenter turns the clicked entity into one of three actions, and each branch below
    // handles one of them.
    when (val state = dependencies.createPresenter(action)) {
        // Cancelling leaves the user on this screen with nothing changed.
        ConsentRevokeAction.CancelAction -> Unit
        ConsentRevokeAction.DismissAction -> {
            // Dismissing jumps straight to the named consents list route rather than simply going
            // back one screen.
            renderContext.host.renderer.routeToNamed("pl.dorlelor.user.home.tab_user.user.consents_list")
        }
        is ConsentRevokeAction.RunAction -> {
            // The callback casts the result to PresentationResult before passing it on, so any
            // other result type fails at this cast.
            renderContext.getNavFeature().showWithDefaults(state.action) { authorizationResult ->
                renderContext.handleAuthorizationResult(authorizationResult as PresentationResult)
            }
        }
    }
}

/**
 * The route name given here is the one the navigation host can use to find this screen.
 */
fun RenderContext.navigateToRevoke(presentation: RevokeConsentDependencies) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_user.user.consent_revoke") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) { SettingsConsentRevokeScreen(this, it) },
    )
}
