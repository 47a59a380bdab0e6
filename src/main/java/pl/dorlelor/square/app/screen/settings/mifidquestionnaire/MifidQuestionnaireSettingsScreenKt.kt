package pl.dorlelor.square.app.screen.settings.mifidquestionnaire

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireDependencies
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireSections
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireState
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

fun RenderContext.pushMifidQuestionnaireSettingsScreen(presentation: MifidQuestionnaireDependencies) {
    renderWithOptions(
        NavOptions {
            // The navigation bar is required, and AlwaysDismissible lets the user leave this
            // screen at any time.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) {
            // The title comes from the presentation's texts, so it is in place as soon as the
            // screen renders.
            setupTitle(this, presentation.texts)
            MifidQuestionnaireSettingsScreen(this, it)
        },
    )
}

/**
 * The info section sits in the scrollable top area, while the buttons stay in the bottom section
 * beneath it.
 */
@Composable
private fun MifidQuestionnaireSettingsScreen(renderContext: RenderContext, dependencies: MifidQuestionnaireDependencies) = with(dependencies) {

    // Keyed on the dependencies only, so the click handler survives recompositions.
    val onEntity: (Placeholder) -> Unit = remember(dependencies) {
        { entity: Placeholder ->
            handleEntity(renderContext, dependencies, entity)
        }
    }

    // The skeleton is shown until a MifidQuestionnaireSections model is delivered; only then is
    // the real layout composed.
    SkeletonLoading(
        renderContext = renderContext,
        navigation = navigation,
        loading = { ScreenSkeletonLoading() },
        contentLoaded = { model: MifidQuestionnaireSections ->
            ScreenWithBottomSectionScrollable(
                top = {
                    Column {
                        // Equal spacing above and below keeps the info section vertically padded
                        // on both sides.
                        Spacer(modifier = Modifier.height(padding.vertical.medium))
                        SectionItem(section = model.infoSection, onEntity = onEntity)
                        Spacer(modifier = Modifier.height(padding.vertical.medium))
                    }
                },
                bottom = {
                    val buttonSection by model.buttonsSection.items.collectAsState()
                    ListItemsColumn(
                        listItems = buttonSection,
                        onEntity = onEntity,
                    )
                }
            )
        },
    )
}

@Composable
private fun ScreenSkeletonLoading() {
    // Both slots are empty, so the loading state shows only the bare top and bottom skeleton
    // frame.
    screenWithBottomSectionSkeleton(
        top = {},
        bottom = {},
    )
}

// Routes a clicked entity to the destination described by the resulting state.
private fun handleEntity(
    render: RenderContext,
    dependencies: MifidQuestionnaireDependencies,
    onEntity: Placeholder,
) {
    // Every clicked entity goes through createPresenter, and the exhaustive when maps each
    // resulting state to one destination; IdleState deliberately leads nowhere, so such a click
    // has no visible effect.
    when (val input = dependencies.createPresenter(onEntity)) {
        MifidQuestionnaireState.IdleState -> {}
        is MifidQuestionnaireState.PdfState -> render.navigateToPdfReader(input.presentation)
        is MifidQuestionnaireState.PresentationState -> {
            navigateToExternalService(render, input.presentation)
        }
        is MifidQuestionnaireState.ModelState -> render.getContext().openWebsite(input.model)
    }
}
