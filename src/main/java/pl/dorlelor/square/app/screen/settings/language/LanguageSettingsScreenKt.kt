package pl.dorlelor.square.app.screen.settings.language

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.nav
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorToken
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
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
 * Shared by the form rows and the bottom buttons, so both resolve a tap through
 * deps.createPresenter in the same way.
 */
private fun onItemSelected(renderContext: RenderContext, item: Placeholder, deps: LanguageDependencies) {
    when (val result = deps.createPresenter(item)) {
        is LanguageResult.Proceed -> renderContext.nav.startOrResume(result.proceed)
        // NoOp closes this screen by popping the back stack, while Ignored leaves it open with no
        // navigation.
        LanguageResult.NoOp -> renderContext.host.popBackStack()
        LanguageResult.Ignored -> Unit
    }
}

@Composable
internal fun LanguageSettingsScreen(
    renderContext: RenderContext,
    deps: LanguageDependencies
) {
    // The title is set outside SkeletonLoading, so it shows in both the loading and loaded states.
    renderContext.setupTitle(deps.texts)
    // The loading slot renders the skeleton, and content receives the presentation model that
    // feeds both sections.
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
    // Shadow, border and fill all use RoundedCornerShape(CornerRadius.medium), so their corners
    // line up.
    Box(
        modifier = Modifier
            .padding(horizontal = spacing.horizontal.screenEdge)
            .dropShadow(false, 1.dp, AppTheme.colors.resolve(ColorToken.Shadow), RoundedCornerShape(CornerRadius.medium))
            .border(1.dp, AppTheme.colors.card.border, RoundedCornerShape(CornerRadius.medium))
            .background(AppTheme.colors.card.background, RoundedCornerShape(CornerRadius.medium))
    ) {
        // The card has zero elevation and a no-op click; its look comes from the Box modifiers, so
        // it adds no second shadow.
        Card(onClick = {}, elevation = 0.dp) {}
    }
}

fun RenderContext.navigateToLanguageSettings(presentation: LanguageDependencies) {
    // The LanguageDependencies passed here reach LanguageSettingsScreen as its deps through
    // createDefault.
    renderWithOptions(
        options = NavOptions {
            // This route requires global notifications, the navigation bar and AlwaysDismissible.
            addRequiredFeatures(
                GlobalNotificationFeature,
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        rendererFactory = createDefault(presentation) { context, model -> LanguageSettingsScreen(context, model) }
    )
}
