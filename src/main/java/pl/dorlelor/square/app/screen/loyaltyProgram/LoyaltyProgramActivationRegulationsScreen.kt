/*
 * Renders the loyalty-program regulations screen and routes taps on its entries.
 * navigateToRegulations registers the screen under a fixed route with its navigation features and
 * a renderer. The renderer sets the title, then shows a skeleton until the regulations task yields
 * a RegulationsScreenModel, whose sections scroll above a confirm button. Each tap goes through
 * onEntityClick, which asks the presentation for an event and turns it into a confirm flow toward
 * the cards screen, a PDF reader, an opened website or nothing. The private wrappers at the end
 * only rename parameters or cast task results to the types the screen reads.
 */
package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyCardsScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

/**
 * Lays out a loaded model: the sections sit in the scrollable area with one section gap above and
 * below them, and the confirm button is pinned in the bottom area; sections and button share the
 * same click handler.
 */
@Composable
private fun regulationsContent(
    model: RegulationsScreenModel,
    onEntityClick: (Placeholder) -> Unit
) {
    ScreenWithBottomSectionScrollable(
        content = {

            Column {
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

/**
 * The title comes from the presentation's header rather than from the task's model, so it is set
 * whether or not the model has loaded yet.
 */
@Composable
private fun RenderContext.activationRegulationsScreen(presentation: LoyaltyRegulationsScreen) {
    setupTitle(presentation.header)

    regulationsSkeleton(presentation)
}

@Composable
private fun RenderContext.regulationsSkeleton(presentation: LoyaltyRegulationsScreen) {
    // The skeleton passed here is empty, so this screen draws no placeholder of its own while the
    // task runs; remember, keyed on the render context and presentation, keeps one click lambda
    // across recompositions and builds a new one only when either key changes.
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

/**
 * Asks the presentation which event the tapped entity stands for and acts on it; events not
 * matched by a branch fall through to the final else and do nothing.
 */
private fun RenderContext.onEntityClick(
    presentation: LoyaltyRegulationsScreen,
    entity: Placeholder
) {
    // ConfirmRegulations runs its task through the snackbar feature with defaults and navigates to
    // the cards screen with the result, cast to LoyaltyCardsScreen; Document opens the PDF reader
    // on its PdfView; ErrorEvent opens the path its widget carries as a website.
    when (val event = presentation.createPresenter(entity)) {
        is LoyaltyProgramActivationEvent.ConfirmRegulations -> navFeature.showWithDefaults(
            presentation = event.presentation,
            tryAction = { navigateToCards(it) }
        )
        is LoyaltyProgramActivationEvent.Document -> navigateToPdfReader(model = event.presentation)
        is LoyaltyProgramActivationEvent.ErrorEvent -> context.openWebsite(event.url)
        // A cancel event is a no-op: no navigation happens and the screen stays as it is.
        LoyaltyProgramActivationEvent.CancelEvent -> Unit
        // ConfirmCards and RetryEvent are the cards screen's events; this presentation never yields them.
        else -> Unit
    }
}

/**
 * Pushes the screen under its route id; the options require the navigation bar and
 * AlwaysDismissible and list AlwaysVisibleNavFeature as expelled, while the renderer draws
 * activationRegulationsScreen for the given presentation.
 */
fun RenderContext.navigateToRegulations(presentation: LoyaltyRegulationsScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.loyalty_program.activation.regulations") {

            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )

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

/**
 * The regulations screen in the lowered form its singleton (ActivationRegulationsComposables)
 * calls; only the force bit of the changed flags applies to the wrapped call.
 */
internal fun showActivationRegulationsScreen(
    renderContext: RenderContext,
    screen: LoyaltyRegulationsScreen,
    composer: Composer,
    changed: Int,
) {
    // The composable call is wrapped in a lambda and invoked directly with the caller's composer;
    // changed and 1 keeps only the lowest bit, so changed = 6 passes 0 and changed = 7 passes 1.
    val content: @Composable () -> Unit = { renderContext.activationRegulationsScreen(screen) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
}

/** The model's sections and confirm button under the names the screen reads (the model keeps the fields private). */
private val RegulationsScreenModel.sections: List<ItemList>
    get() = getSections()

private val RegulationsScreenModel.confirmButton: Button
    get() = getConfirmButton()

/** The regulations task under the name the screen reads. */
private val LoyaltyRegulationsScreen.strings: GuardedTask
    get() = getStrings()

/** The address an error event opens: the path its widget carries. */
private val LoyaltyProgramActivationEvent.ErrorEvent.url: String
    get() = widget.path

/**
 * Only forwards the click handler under the parameter name onClickListener, opting in to the
 * experimental Foundation API for the call.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ListSections(sections: List<StateHolder>, onEntityClick: (Placeholder) -> Unit) =
    ListSections(sections, onClickListener = onEntityClick)

/**
 * Only maps onBottomAreaContentRender onto bottomSection; both the content and the bottom section
 * run in a ColumnScope.
 */
@Composable
private fun ScreenWithBottomSectionScrollable(
    content: @Composable ColumnScope.() -> Unit,
    onBottomAreaContentRender: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = content, bottomSection = onBottomAreaContentRender)

/** The skeleton (defaultScreen) until the regulations task yields the screen model. */
@Composable
private fun RenderContext.SkeletonLoading(
    strings: GuardedTask,
    defaultScreen: @Composable () -> Unit,
    content: @Composable (RegulationsScreenModel) -> Unit,
) = SkeletonLoading(strings, skeleton = defaultScreen) { content(it as RegulationsScreenModel) }

/** The confirm task's result is the cards screen (RegulationsPresenter's cards flow), handed to [tryAction]. */
private fun SnackbarFeature.showWithDefaults(presentation: GuardedTask, tryAction: (LoyaltyCardsScreen) -> Unit) =
    showWithDefaults(presentation) { tryAction(it as LoyaltyCardsScreen) }

/**
 * Only renames model to the presentation parameter of the imported navigateToPdfReader.
 */
private fun RenderContext.navigateToPdfReader(model: PdfView) = navigateToPdfReader(presentation = model)

/** The screen's renderer (app.nav holds no viewFactory): the default one over [content]. */
private fun viewFactory(
    presenter: LoyaltyRegulationsScreen,
    content: @Composable RenderContext.(LoyaltyRegulationsScreen) -> Unit,
): Renderer = createDefault(presenter, content = content)

/** The error event's address as text, opened as the website model openWebsite takes. */
private fun android.content.Context.openWebsite(url: String) =
    openWebsite(pl.dorlelor.square.app.widget.FilePath(url))
