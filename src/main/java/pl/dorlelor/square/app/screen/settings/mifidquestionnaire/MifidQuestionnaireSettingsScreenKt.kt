/*
 * Pushes a settings screen that loads its sections behind a skeleton, then shows an info section
 * in a scrollable top area and a list of buttons in a fixed bottom area. Clicks from both areas go
 * through one remembered handler. The handler asks the dependencies to turn the clicked entity
 * into a state, and the type of that state picks the destination: a PDF reader, an external
 * service or a website. The private wrappers at the end adapt shared widgets to the argument names
 * used here.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.mifidquestionnaire

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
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

/**
 * The screen asks for a navigation bar and always-dismissible behaviour, and the render block sets
 * the title before it composes the content.
 */
fun RenderContext.pushMifidQuestionnaireSettingsScreen(presentation: MifidQuestionnaireDependencies) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) {
            // The title comes from the presentation's texts; the content below is given the value
            // that render hands to this block.
            setupTitle(this, presentation.texts)
            MifidQuestionnaireSettingsScreen(this, it)
        },
    )
}

/**
 * The with block brings navigation and createPresenter from the dependencies into scope for the
 * loader and the click handler.
 */
@Composable
private fun MifidQuestionnaireSettingsScreen(renderContext: RenderContext, dependencies: MifidQuestionnaireDependencies) = with(dependencies) {

    // Keyed on the dependencies only, so the click handler survives recompositions.
    val onEntity: (Placeholder) -> Unit = remember(dependencies) {
        { entity: Placeholder ->
            handleEntity(renderContext, dependencies, entity)
        }
    }

    // The navigation task drives loading, and the skeleton shows until the loader passes the
    // loaded sections to contentLoaded.
    SkeletonLoading(
        renderContext = renderContext,
        navigation = navigation,
        loading = { ScreenSkeletonLoading() },
        contentLoaded = { model: MifidQuestionnaireSections ->
            ScreenWithBottomSectionScrollable(
                top = {
                    Column {
                        // A medium vertical gap sits above and below the info section, keeping it
                        // apart from the top edge and the scrolled content.
                        Spacer(modifier = Modifier.height(padding.vertical.medium))
                        // The info section is read once per model, while the buttons section's
                        // items are collected as state, so only the bottom list recomposes when
                        // they change.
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
    // The skeleton card in its loading container above, the button placeholder below (the
    // screen's loading singletons).
    screenWithBottomSectionSkeleton(
        top = MifidQuestionnaireSettingsComposables.containerComposable,
        bottom = MifidQuestionnaireSettingsComposables.errorContainerComposable,
    )
}

// Routes a clicked entity to the destination described by the resulting state.
private fun handleEntity(
    render: RenderContext,
    dependencies: MifidQuestionnaireDependencies,
    onEntity: Placeholder,
) {
    // A state the click should not act on comes back as InitialState and is ignored; a ModelState
    // opens its model as a website through the context taken from render.
    when (val input = dependencies.createPresenter(onEntity)) {
        MifidQuestionnaireState.InitialState -> {}
        is MifidQuestionnaireState.PdfState -> render.navigateToPdfReader(input.presentation)
        is MifidQuestionnaireState.PresentationState -> {
            // Unlike the PDF branch, this navigation helper takes the render context as an
            // argument.
            navigateToExternalService(render, input.presentation)
        }
        is MifidQuestionnaireState.ModelState -> render.getContext().openWebsite(input.model)
    }
}

// The shared loaders and widgets under the argument names this screen uses: the loading task
// with the loaded sections typed, the scrollable top and fixed bottom, the info section, the
// button list's current items, and the skeleton's two slots.
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    navigation: GuardedTask,
    loading: @Composable () -> Unit,
    contentLoaded: @Composable (MifidQuestionnaireSections) -> Unit,
) = renderContext.SkeletonLoading(navigation, skeleton = loading) { contentLoaded(it as MifidQuestionnaireSections) }

@Composable
private fun ScreenWithBottomSectionScrollable(
    top: @Composable ColumnScope.() -> Unit,
    bottom: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = top, bottomSection = bottom)

/**
 * The info section draws itself through its own SectionItem extension, using the same click
 * handler as the buttons.
 */
@Composable
private fun SectionItem(section: ItemList, onEntity: (Placeholder) -> Unit) = section.SectionItem(onClickListener = onEntity)

/**
 * The collected value arrives untyped: null becomes an empty list, and elements that are not
 * StateProvider are dropped, so a list holding one StateProvider and one String shows one button.
 * A non-list value makes the cast throw.
 */
@Composable
private fun ListItemsColumn(listItems: Any?, onEntity: (Placeholder) -> Unit) =
    ListItemsColumn(items = (listItems as List<*>?).orEmpty().filterIsInstance<StateProvider>(), onClickListener = onEntity)

/**
 * The top slot maps to the skeleton's content and the bottom slot maps to its bottomContent.
 */
@Composable
private fun screenWithBottomSectionSkeleton(top: @Composable () -> Unit, bottom: @Composable () -> Unit) =
    screenWithBottomSectionSkeleton(content = top, bottomContent = bottom)
