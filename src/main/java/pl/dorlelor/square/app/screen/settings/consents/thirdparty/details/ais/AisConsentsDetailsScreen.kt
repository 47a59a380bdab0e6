/*
 * Renders the AIS consent details screen and provides the navigation call that opens it.
 * navigateToAisDetails uses unnamed navigation options with the same required features as the
 * consents list. Its renderer runs composeScreen through AisConsentsComposables.renderLambda.
 * composeScreen sets the title and shows the presenter's single section in a scrollable column,
 * with no loading state.
 */
package pl.dorlelor.square.app.screen.settings.consents.thirdparty.details.ais

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisConsentsDetailsDependencies
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RenderContext.composeScreen(dependencies: AisConsentsDetailsDependencies) {
    setupTitle(dependencies.texts)

    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            vertical = getPadding().content.vertical,
        ),
    ) {
        // The presenter is already a finished section, so it is drawn at once with no model
        // lookup.
        SectionItem(
            section = dependencies.presenter,
        )
    }
}

/**
 * The consents list's click handler calls this with the presentation from an AisState.
 */
fun RenderContext.navigateToAisDetails(presentation: AisConsentsDetailsDependencies) {
    renderWithOptions(
        navOptions {
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        RendererFactory.createDefault(
            presentation,
            content = AisConsentsComposables.renderLambda,
        ),
    )
}
