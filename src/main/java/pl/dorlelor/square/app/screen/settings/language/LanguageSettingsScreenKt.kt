/*
 * Shows the language settings screen: a skeleton of one tall list item while the dependencies'
 * guarded task loads, then the loaded LanguageScreen's form section above a bottom bar of text
 * buttons. Clicks in the form and in the buttons go to one handler, which asks the dependencies
 * for a result and then starts or resumes the next destination, pops the back stack, or does
 * nothing. navigateToLanguageSettings is the entry point and renders this screen with a fixed set
 * of required navigation features. The private helpers at the end adapt the shared widgets'
 * signatures to the argument forms the screen uses.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.language

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.app.feature.settings.language.LanguageResult
import pl.dorlelor.square.app.feature.settings.language.LanguageScreen
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.nav
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorToken
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.startOrResume
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.dropShadow
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The one click handler for both the form section and the bottom buttons.
 * deps.createPresenter(item) decides the outcome: Proceed starts or resumes the destination it
 * carries, NoOp pops the host back stack and so leaves this screen, and Ignored leaves navigation
 * as it is.
 */
private fun onItemSelected(renderContext: RenderContext, item: Placeholder, deps: LanguageDependencies) {
    when (val result = deps.createPresenter(item)) {
        is LanguageResult.Proceed -> renderContext.nav.startOrResume(result.proceed)
        LanguageResult.NoOp -> renderContext.host.popBackStack()
        LanguageResult.Ignored -> Unit
    }
}

/**
 * Sets the title from deps.texts first, then lets SkeletonLoading show the loading skeleton until
 * deps.nav yields the LanguageScreen model, after which the form and buttons are drawn from that
 * model. Both click lambdas are remembered with renderContext and deps as keys, so they are built
 * again only when one of those two changes.
 */
@Composable
internal fun LanguageSettingsScreen(
    renderContext: RenderContext,
    deps: LanguageDependencies
) {
    renderContext.setupTitle(deps.texts)
    SkeletonLoading(
        context = renderContext,
        navigation = deps.nav,
        loading = { LanguageSettingsScreenLoading() },
        content = { presentationModel ->
            ScreenWithBottomSection(
                contentPadding = PaddingValues(top = spacing.vertical.small),
                content = {
                    SectionItem(
                        section = presentationModel.formSection,
                        onDataSourceSide = remember(renderContext, deps) {
                            { item: Placeholder -> onItemSelected(renderContext, item, deps) }
                        }
                    )
                },
                bottomBar = {
                    ListTextButtons(
                        data = presentationModel.buttonsSection.asValue(),
                        onSideEffect = remember(renderContext, deps) {
                            { item: Placeholder -> onItemSelected(renderContext, item, deps) }
                        }
                    )
                }
            )
        }
    )
}

/**
 * The loading state has empty content, and its container draws one tall radio item placeholder.
 */
@Composable
fun LanguageSettingsScreenLoading() {
    SkeletonLoaders(
        content = {},
        container = { ListSelectionRadioDescriptionTallLoadingPreview() }
    )
}

// Skeleton placeholder for a single tall radio list item shown while loading
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ListSelectionRadioDescriptionTallLoadingPreview() {
    Spacer(Modifier.height(spacing.vertical.large))
    // The drop shadow, border and background all use the same medium rounded shape, so the three
    // layers share one outline. The horizontal padding keeps the card off the screen edges.
    Box(
        modifier = Modifier
            .padding(horizontal = spacing.horizontal.screenEdge)
            .dropShadow(false, 1.dp, AppTheme.colors.resolve(ColorToken.Shadow), RoundedCornerShape(CornerRadius.medium))
            .border(1.dp, AppTheme.colors.card.border, RoundedCornerShape(CornerRadius.medium))
            .background(AppTheme.colors.card.background, RoundedCornerShape(CornerRadius.medium))
    ) {
        // With elevation 0 the Card adds no shadow of its own on top of the Box's drop shadow. The
        // click handler does nothing because the placeholder is not meant to be interactive.
        Card(onClick = {}, elevation = 0.dp) {}
    }
}

/**
 * Renders this screen with three required features: global notifications, the navigation bar and
 * always-dismissible behavior. The renderer is built from the given dependencies and calls
 * LanguageSettingsScreen with the render context and the model.
 */
fun RenderContext.navigateToLanguageSettings(presentation: LanguageDependencies) {
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        rendererFactory = createDefault(presentation) { context, model -> LanguageSettingsScreen(context, model) }
    )
}

// The dependencies and the shared widgets under the names and argument forms this screen uses:
// the loading task, the loaded LanguageScreen (its form and button sections), the button section's
// current items, and the render, section and button calls.
private val LanguageDependencies.nav get() = navigation

/**
 * Casts the loaded model to LanguageScreen. If the task yields any other type, the cast throws
 * ClassCastException during composition.
 */
@Composable
private fun SkeletonLoading(
    context: RenderContext,
    navigation: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (LanguageScreen) -> Unit,
) = context.SkeletonLoading(navigation, skeleton = loading) { content(it as LanguageScreen) }

/**
 * Maps contentPadding onto a padding modifier and passes bottomBar on as the widget's
 * bottomSection.
 */
@Composable
private fun ScreenWithBottomSection(
    contentPadding: PaddingValues,
    content: @Composable ColumnScope.() -> Unit,
    bottomBar: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(Modifier.padding(contentPadding), content = content, bottomSection = bottomBar)

@Composable
private fun SectionItem(section: ItemList, onDataSourceSide: (Placeholder) -> Unit) =
    section.SectionItem(onClickListener = onDataSourceSide)

/**
 * Unchecked cast: items must be a StateHolder, or this throws. The held value is read through
 * collectAsState and passed on as the buttons' data.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ItemListModel.asValue() = (items as StateHolder<Any?>).collectAsState().value

@Composable
private fun ListTextButtons(data: Any?, onSideEffect: (Placeholder) -> Unit) = ListTextButtons(buttons = data, onClick = onSideEffect)

/**
 * Adapts a two-argument content lambda to createDefault's receiver form. The RenderContext
 * receiver becomes the first argument and the lambda's parameter becomes the second.
 */
private fun createDefault(presentation: LanguageDependencies, content: @Composable (RenderContext, LanguageDependencies) -> Unit) =
    createDefault(presentation) { content(this, it) }

private fun RenderContext.renderWithOptions(options: NavOptions, rendererFactory: Renderer) = renderWithOptions(options, rendererFactory)
