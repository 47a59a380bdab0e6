/*
 * Builds the third-party consents list screen and the navigation call that opens it.
 * navigateToThirdPartyConsents pushes a named destination whose renderer calls composeScreen
 * through ThirdPartyConsentsComposables.renderLambda. composeScreen sets the title, shows the
 * loading lambda until dependencies.navigation yields a model, then lists that model's sections.
 * Tapping an entry asks the dependencies for a state and opens the AIS or CAF details screen.
 */
package pl.dorlelor.square.app.screen.settings.consents.thirdparty

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentSectionList
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentState
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentsDependencies
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.consents.thirdparty.details.ais.navigateToAisDetails
import pl.dorlelor.square.app.screen.settings.consents.thirdparty.details.caf.navigateToDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun RenderContext.composeScreen(dependencies: ThirdPartyConsentsDependencies) {
    // Runs before and apart from the loading state, so the title does not wait for the model.
    setupTitle(dependencies.texts)

    SkeletonLoading(
        state = dependencies.navigation,
        loading = ThirdPartyConsentsComposables.screenLambda,
    ) { model ->
        ListSectionsTooltipScrollableColumn(
            sections = (model as ThirdPartyConsentSectionList).items,
            modifier = Modifier
                .fillMaxSize(),
            onClickListener = entityClickHandler(dependencies),
        )
    }
}

/**
 * Builds the click callback: each tap passes the placeholder to dependencies.createPresenter, and
 * the returned state's subtype picks the details screen, with the state's presentation as its
 * input.
 */
private fun RenderContext.entityClickHandler(dependencies: ThirdPartyConsentsDependencies): (Placeholder) -> Unit =
    { placeholder ->
        when (val presenter = dependencies.createPresenter(placeholder)) {
            is ThirdPartyConsentState.AisState ->
                navigateToAisDetails(presenter.presentation)

            is ThirdPartyConsentState.CafState ->
                navigateToDetails(presenter.presentation)

            // An empty state opens nothing, so the user stays on the list.
            ThirdPartyConsentState.EmptyState ->
                Unit
        }
    }

fun RenderContext.navigateToThirdPartyConsents(presentation: ThirdPartyConsentsDependencies) {
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.tab_user.user.consents_list.third_party") {
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        content = RendererFactory.createDefault(
            presentation,
            content = ThirdPartyConsentsComposables.renderLambda,
        ),
    )
}
