/*
 * Builds and pushes a Compose screen for a migration step: a heading card, centred description
 * rows, a list of checkbox items and a full-width button pinned at the bottom.
 * pushProfileMigrateScreen registers the screen with navigation options and clears the echo model.
 * ScreenContent shows a skeleton until the presentation's state produces a MigrationScreen, then
 * lays it out. Clicks on list items and on the button all send their Placeholder through one
 * remembered callback to navigateOnResult. That function asks the presentation for the next
 * MigrationStep and either shows a destination or does nothing.
 */
package pl.dorlelor.square.app.screen.activation.migration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.migration.MigrationPresentation
import pl.dorlelor.square.app.feature.migration.MigrationScreen
import pl.dorlelor.square.app.feature.migration.MigrationStep
import pl.dorlelor.square.app.feature.start.presentation.StartScreenContract
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.login.pushWelcomeScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.closeAppOnBackNavigation
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.login.centeredSegmentedText
import pl.dorlelor.square.ui.widget.activation.TruncatedScreenCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterText
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * The first lambda passed to render resets EchoFeature to an empty EchoModel, and the trailing
 * lambda supplies the composable content for the same presentation.
 */
internal fun RenderContext.pushProfileMigrateScreen(presentation: MigrationPresentation) {
    renderWithOptions(
        NavOptions {
            setAnimationType(NavDestination.Default)
            addRequiredFeatures(NavFeatureVisibility)
        },
        render(
            presentation,
            { EchoFeature.updateEcho(this, EchoModel.createEmptyState()) },
        ) { ScreenContent(this, presentation) },
    )
}

@Composable private fun ScreenContent(
    rc: RenderContext,
    presentation: MigrationPresentation
) {
    // Back presses on this screen go through closeAppOnBackNavigation, so they are handled here
    // rather than by a plain pop.
    rc.closeAppOnBackNavigation(presentation)
    // The remember call has no keys, so the lambda keeps the rc and presentation captured on first
    // composition. The same instance is then handed to every child on each recomposition.
    val onPlaceholderClick = remember<(Placeholder) -> Unit> { { rc.navigateOnResult(it, presentation) } }
    // While presentation.state is not ready, the empty full-column skeleton is drawn. The loaded
    // model is cast to MigrationScreen, and any other model type throws ClassCastException.
    SkeletonLoading(
        rc,
        presentation.state,
        presentation,
        { ProfileMigrateScreenSkeleton() },
    ) { model ->
        Screen(
            model = model as MigrationScreen,
            onPlaceholderClick = onPlaceholderClick,
        )
    }
}

@Composable private fun Screen(
    model: MigrationScreen,
    onPlaceholderClick: (Placeholder) -> Unit,
) {
    // The button is placed in bottomSection, so it stays separate from the scrolling title and
    // list content.
    ScreenWithBottomSection(
        content = {
            Column {
                TopContent(title = model.title)
                MainContent(model = model, onPlaceholderClick = onPlaceholderClick)
            }
        },
        bottomSection = {
            BottomContent(
                model = model.proceed,
                onPlaceholderClick = onPlaceholderClick,
            )
        }
    )
}

@Composable private fun TopContent(title: RichText) {
    TruncatedScreenCard(
        {
            centeredSegmentedText(
                modifier = Modifier
                    .padding(vertical = getPadding().spacing.medium),
                message = title,
                style = AppTheme.typography.heading,
            )
        },
        { },
        true,
        false,
    )
}

@Composable private fun MainContent(
    model: MigrationScreen,
    onPlaceholderClick: (Placeholder) -> Unit,
) {
    Box {
        Column {
            // Spacing runs large, then medium, then medium, from the theme's padding scale: above
            // the header, above the description, and above the checkbox list.
            Spacer(modifier = Modifier.height(getPadding().spacing.large))
            ListRowCenterText(text = model.header.description)
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            ListRowCenterUnlimitedText(text = model.description.description)
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            // checkboxList is cast unchecked to List<StateProvider>, so a wrong element type only
            // fails where an element is used. Item clicks share the button's callback.
            ListItemsColumn(items = model.checkboxList as List<StateProvider>, onClickListener = onPlaceholderClick)
        }
    }
}

@Composable private fun BottomContent(
    model: Button,
    onPlaceholderClick: (Placeholder) -> Unit,
) {
    // The secondary background colour sets the bottom section apart from the content above it.
    Column(
        modifier = Modifier.background(AppTheme.colors.backgrounds.secondary),
    ) {
        ScreenComponent {
            PrimaryFullWidthButtonModel(
                model = model,
                onClick = { onPlaceholderClick(it) },
            )
        }
    }
}

@Composable private fun ProfileMigrateScreenSkeleton() {
    // The skeleton has no extra content, only the default column placeholder.
    fullColumnSkeleton { }
}

private fun RenderContext.navigateOnResult(
    placeholder: Placeholder,
    presentation: MigrationPresentation,
) {
    // Destination shows step.destination with default navigation settings. A button click in that
    // view pushes the welcome screen and casts its argument to StartScreenContract. Finished
    // leaves navigation unchanged.
    when (val step = presentation.createPresenter(placeholder)) {
        is MigrationStep.Destination -> getNavFeature().showWithDefaults(
            action = step.destination,
            onButtonClick = { pushWelcomeScreen(it as StartScreenContract) },
        )
        MigrationStep.Finished -> Unit
    }
}
