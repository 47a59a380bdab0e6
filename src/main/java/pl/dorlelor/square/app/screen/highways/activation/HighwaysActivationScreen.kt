/*
 * Registers the highways activation destination and draws its screen: a skeleton while the
 * presentation's task loads, then the model's sections above and its confirm button below. Every
 * click on a list entity goes through one handler, which asks the presentation for an
 * ActivationResult and either shows a feature with an authorization callback, opens the PDF
 * reader, opens an external service, or does nothing. The private functions at the end adapt the
 * presentation, the model and the widgets to the names and argument forms the screen uses.
 * HighwaysActivationScreenKt offers the screen and the skeleton as calls that take a Composer and
 * changed flags.
 */
@file:JvmName("HighwaysActivationScreenFile")

package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.highways.presentation.activation.ActivationResult
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreenPresentation
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwaysActivationModel
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.LoadingContainer

fun RenderContext.navigateToActivation(
    presentation: HighwayActivationScreenPresentation
) {
    // The string passed to NavOptions is this destination's key, and the renderer draws
    // HighwaysActivationScreen with the given presentation.
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.highways.activation") {
            // The screen needs a navigation bar and must always be dismissible.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
            // AlwaysVisibleNavFeature is excluded by class, so it does not apply while this screen
            // is shown.
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class
            )
        },
        renderer = createDefault(presentation, content = { HighwaysActivationScreen(it) })
    )
}

@Composable
private fun RenderContext.HighwaysActivationScreen(presentation: HighwayActivationScreenPresentation) {
    // remember has no keys, so the same handler instance is reused on each recomposition, and it
    // keeps the presentation from the first composition.
    val onEntityClick = remember {
        { entity: Placeholder -> handleActivation(presentation, entity) }
    }

    // The title is set again on each composition from the presentation.
    setupTitle(presentation.title())

    // The skeleton shows until the presentation's task yields a model, and then the content is
    // drawn from that model.
    LoadingContainer(
        modifier = presentation.screenModifier(),
        previewComposable = { SkeletonLoading() },
        content = { model: HighwaysActivationModel ->
            ScreenWithBottomSection(
                upperContent = {
                    Column {
                        // Top content padding comes before the sections so that they do not start
                        // at the screen edge.
                        Spacer(modifier = Modifier.height(getPadding().content.top))

                        // model.title resolves to model.items through the extension below, and
                        // both column widgets share the single click handler.
                        ListSectionsColumn(
                            model.title,
                            onEntityClick = onEntityClick,
                        )
                    }
                },
                bottomContent = {
                    ListItemsColumn(
                        items = listOf(model.confirmButton),
                        onEntityClick = onEntityClick
                    )
                })
        }
    )
}

/**
 * The skeleton cards are wrapped in a ScreenComponent, so they get the same container as real
 * content.
 */
@Composable
private fun SkeletonLoading() = FullColumnSkeleton(
    previewComposable = { ScreenComponent { SkeletonContainers() } },
)

/** Four cards in fixed order: shimmer rows, picker, header with inputs, and header with option. */
@Composable
private fun SkeletonContainers() {
    // Spacing rule: an item gap comes before the first card and a section gap comes between cards.
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ComponentCard { ShimmerSkeleton() }
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
        // The picker and header-input cards take ready-made content values instead of inline
        // lambdas.
        ComponentCard(content = PickerLambda)
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
        ComponentCard(content = HeaderInputLambda)
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
        ComponentCard { HeaderOptionSkeleton() }
    }
}

/**
 * Stands in for a text card: a centred short shimmer, then two medium rows and one bold row, with
 * section gaps at the top and bottom.
 */
@Composable
private fun ShimmerSkeleton() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
        // The 100 dp width, centred, suggests a short heading rather than a full row.
        Shimmer(Modifier.width(100.dp).align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ListRowDescriptionBoldLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
    }
}

/**
 * Stands in for a header card: a header, one medium description row and one option row.
 */
@Composable
private fun HeaderOptionSkeleton() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
        ListHeaderLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().itemGap()))
        ListOptionDescriptionLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))
    }
}

/**
 * The presentation decides the outcome from the clicked entity, and this function only routes it.
 */
private fun RenderContext.handleActivation(
    presentation: HighwayActivationScreenPresentation,
    entity: Placeholder
) {
    when (val result = presentation.activationResult(entity)) {
        is ActivationResult.ProceedResult -> {
            // The callback's value goes to handleAuthorizationResult, which casts it to
            // PresentationResult, so a value of any other type throws ClassCastException.
            navFeature.showWithDefaults(
                result = result.result,
                callback = { handleAuthorizationResult(it) }
            )
        }

        is ActivationResult.DocumentResult -> {
            // The PDF reader gets the presentation carried by the result.
            navigateToPdfReader(result.presentation)
        }

        is ActivationResult.ExternalServiceResult -> {
            // The external service screen gets the presentation carried by the result.
            navigateToExternalService(result.presentation)
        }

        // CancelledResult is a single object, matched by equality rather than is, so the screen
        // stays as it is.
        ActivationResult.CancelledResult -> {
            // do nothing
        }
    }
}

/**
 * Both entry points behave the same way and open the one destination through navigateToActivation.
 */
fun RenderContext.navigateToHighwaysActivation(presentation: HighwayActivationScreenPresentation) = navigateToActivation(presentation)

fun RenderContext.pushHighwaysActivationScreen(presentation: HighwayActivationScreenPresentation) = navigateToActivation(presentation)

/**
 * The screen and its skeleton in the lowered form the render singletons (ActivationContentLambda,
 * PreviewLambda) call them, under the class name those singletons name; the file's own functions
 * stand under HighwaysActivationScreenFile so the two class names don't meet. Only the force bit of
 * the changed flags applies to the wrapped calls.
 */
internal object HighwaysActivationScreenKt {
    // Draws the screen for the given render context and presentation through the composer that the
    // caller supplies.
    fun showScreen(
        render: RenderContext,
        presentation: HighwayActivationScreenPresentation,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        // The lambda captures render and presentation, so nothing else needs to be passed through
        // the composer.
        val content: @Composable () -> Unit = { render.HighwaysActivationScreen(presentation) }
        // The cast calls the lambda directly with the composer and the masked flags; for example,
        // changed = 6 (binary 110) passes 0 and changed = 7 passes 1.
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
    }

    // Same masking as showScreen, but the skeleton captures no state.
    fun showSkeletonLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
        val content: @Composable () -> Unit = { SkeletonLoading() }
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
    }
}

// The presentation, the model and the widgets under the names and argument forms this screen uses.

private fun RenderContext.renderWithOptions(options: NavOptions, renderer: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, renderer)

/**
 * The title comes straight from getTitle.
 */
private fun HighwayActivationScreenPresentation.title() = getTitle()

/** The screen's load: the presentation's task, which yields the [HighwaysActivationModel] the content is drawn from. */
private fun HighwayActivationScreenPresentation.screenModifier() = task

/**
 * createResult maps the clicked entity to one of the ActivationResult cases handled above.
 */
private fun HighwayActivationScreenPresentation.activationResult(entity: Placeholder) = createResult(entity)

/** The model's sections: its items, in display order (the confirm button stands apart). */
private val HighwaysActivationModel.title: List<pl.dorlelor.square.app.widget.lists.base.StateHolder>
    get() = items

/**
 * Despite its name, the modifier parameter is the GuardedTask whose state picks the skeleton or
 * the content.
 */
@Composable
private fun LoadingContainer(
    modifier: pl.dorlelor.square.app.common.domain.GuardedTask,
    previewComposable: @Composable () -> Unit,
    content: @Composable (HighwaysActivationModel) -> Unit,
) = pl.dorlelor.square.ui.widget.loader.SkeletonLoading(state = modifier, loading = previewComposable) {
    // The loaded value is cast to HighwaysActivationModel, so a task that yields another type
    // throws here.
    content(it as HighwaysActivationModel)
}

/**
 * upperContent is passed as scrollableContent and bottomContent as bottomSection.
 */
@Composable
private fun ScreenWithBottomSection(
    upperContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = ScreenWithBottomSection(scrollableContent = upperContent, bottomSection = bottomContent)

/**
 * onEntityClick is passed on as the widget's onClickListener.
 */
@Composable
private fun ListSectionsColumn(
    sections: List<pl.dorlelor.square.app.widget.lists.base.StateHolder>,
    onEntityClick: (Placeholder) -> Unit,
) = ListSectionsColumn(sections, onClickListener = onEntityClick)

/**
 * As with the sections, onEntityClick is passed on as onClickListener.
 */
@Composable
private fun ListItemsColumn(
    items: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>,
    onEntityClick: (Placeholder) -> Unit,
) = ListItemsColumn(items, onClickListener = onEntityClick)

/**
 * previewComposable is passed on as the skeleton's content.
 */
@Composable
private fun FullColumnSkeleton(previewComposable: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    FullColumnSkeleton(content = previewComposable)

/**
 * The result is passed as the action, and the callback runs on the button click.
 */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    result: pl.dorlelor.square.app.common.domain.GuardedTask,
    callback: (Any?) -> Unit,
) = showWithDefaults(action = result, onButtonClick = callback)

/**
 * The cast succeeds only for a PresentationResult, and a null or any other value throws.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) =
    handleAuthorizationResult(result as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)
