package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsScreenModel
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.viewFactory
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.activation.ButtonsSection
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun regulationsContent(
    model: RegulationsScreenModel,
    onEntityClick: (Placeholder) -> Unit
) {
    ScreenWithBottomSectionScrollable(
        content = {

            Column {
                // The same section padding is used above and below the list.
                Spacer(modifier = Modifier.height(getPadding().section.vertical))

                ListSections(model.sections, onEntityClick = onEntityClick)

                Spacer(modifier = Modifier.height(getPadding().section.vertical))
            }
        },
        onBottomAreaContentRender = {

            ButtonsSection(null, model.confirmButton, onEntityClick)

        }
    )
}

@Composable
private fun RenderContext.activationRegulationsScreen(presentation: LoyaltyRegulationsScreen) {
    // The title comes from the header, not from the loaded model, so it is set before the skeleton
    // renders.
    setupTitle(presentation.header)

    regulationsSkeleton(presentation)
}

@Composable
private fun RenderContext.regulationsSkeleton(presentation: LoyaltyRegulationsScreen) {
    // The click handler is remembered per render context and presentation, so the list and buttons
    // get the same lambda across recompositions and a new one only when either key changes.
    SkeletonLoading(
        strings = presentation.strings,
        defaultScreen = {}
    ) { model ->
        regulationsContent(
            model = model,
            onEntityClick = remember(this, presentation) {
                { entity: Placeholder -> onEntityClick(presentation, entity) }
            },
        )
    }
}

private fun RenderContext.onEntityClick(
    presentation: LoyaltyRegulationsScreen,
    entity: Placeholder
) {
    // Every click is turned into an event by the presentation, and only that event decides where
    // the user goes.
    when (val event = presentation.createPresenter(entity)) {
        is LoyaltyProgramActivationEvent.ConfirmRegulations -> navFeature.showWithDefaults(
            presentation = event.presentation,
            tryAction = { navigateToCards(it) }
        )
        is LoyaltyProgramActivationEvent.Document2 -> navigateToPdfReader(model = event.presentation)
        is LoyaltyProgramActivationEvent.ErrorEvent -> context.openWebsite(event.url)
        // Cancel leaves the screen as it is.
        LoyaltyProgramActivationEvent.CancelEvent -> Unit
    }
}

fun RenderContext.navigateToRegulations(presentation: LoyaltyRegulationsScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.loyalty_program.activation.regulations") {

            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )

            // The always-visible nav feature is removed here, while the navigation bar and
            // dismissibility are required.
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class
            )

        },
        viewFactory(
            presenter = presentation,
            content = { activationRegulationsScreen(it) }
        )
    )
}
