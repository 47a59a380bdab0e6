/*
 * Shows consent details as a scrollable list of sections and passes each clicked list entity to
 * the dependencies' presenter. A RevokeDetails result opens the revoke screen with the
 * presentation it carries, and an Idle result changes nothing. navigateToInternalConsentDetails
 * pushes this screen with a navigation bar and always-dismissible behaviour. The two
 * navigateToDetails functions only forward to it, one as an extension and one taking the context
 * as a plain argument.
 */
package pl.dorlelor.square.app.screen.settings.consents.internal.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsState
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.consents.revoke.navigateToRevoke
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn

/**
 * Sets the title from the dependencies' texts, then renders the router's items across the full
 * width, with every entity click sent to handleEntityClick.
 */
@Composable
private fun SettingsInternalConsentDetailsScreen(
    renderContext: RenderContext,
    dependencies: ConsentDetailsDependencies,
) {
    setupTitle(renderContext, dependencies.texts)
    // Click handler and sections are recreated only when the dependencies change.
    val onEntity = remember(dependencies) {
        { entity: Placeholder -> handleEntityClick(renderContext, dependencies, entity) }
    }
    // The router is read once per dependencies instance, so its items are not fetched again on
    // each recomposition.
    val detailsData = remember(dependencies) { dependencies.router }
    ListSectionsTooltipScrollableColumn(
        detailsData.items,
        Modifier.fillMaxWidth(),
        onEntity,
    )
}

/** Runs the action that the presentation returns for a clicked list entity. */
private fun handleEntityClick(
    renderContext: RenderContext,
    dependencies: ConsentDetailsDependencies,
    action: Placeholder,
) {
    // The presenter maps the clicked entity to a state, and only a RevokeDetails state leads to
    // navigation.
    when (val state = dependencies.createPresenter(action)) {
        ConsentDetailsState.Idle -> Unit
        is ConsentDetailsState.RevokeDetails -> {
            // The revoke screen gets the presentation held by this state, not the details
            // dependencies.
            renderContext.navigateToRevoke(state.presentation)
        }
    }
}

fun RenderContext.navigateToInternalConsentDetails(presentation: ConsentDetailsDependencies) {
    // The options carry no route name, unlike the revoke screen, which is registered under a named
    // route.
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) { SettingsInternalConsentDetailsScreen(this, it) },
    )
}

/**
 * Extension alias that adds nothing beyond forwarding the call.
 */
fun RenderContext.navigateToDetails(presentation: ConsentDetailsDependencies) = navigateToInternalConsentDetails(presentation)

// The form the consent list calls, with the context as first argument.
@JvmName("navigateToDetailsIn")
fun navigateToDetails(renderContext: RenderContext, presentation: ConsentDetailsDependencies) =
    renderContext.navigateToInternalConsentDetails(presentation)
