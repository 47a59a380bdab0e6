/*
 * Renders the highways settings screen. It sets the title, shows a skeleton list while the
 * presentation's guarded task loads, and then lays out the loaded model's sections in a vertically
 * scrolling column. A tapped entity goes to the presentation, which turns it into a
 * SettingsAction, and onEntityClick routes that action to edit-account navigation, edit-status
 * navigation or the action's own forward navigation. The private extensions and wrappers near the
 * end map the presentation's task and createSettings to the names the composable calls.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsModel
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditFormScreen
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditScreen
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.themeTokens
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionResolverList
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionChevronLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.HighwaysSettingsScreen(
    presentation: HighwaySettingsScreen
) {
    // Keyed on presentation, so the list gets the same click lambda across recompositions and a
    // new one only when the presentation object changes.
    val onEntityClick = remember(presentation) {
        { entity: Placeholder -> onEntityClick(this, presentation, entity) }
    }

    setupTitle(
        this,
        presentation.title,
    )

    // The wrapper casts whatever the task yields to HighwaySettingsModel before calling this
    // block, so a task yielding any other type fails with a ClassCastException instead of
    // rendering.
    SkeletonLoader(
        renderContext = this,
        model = presentation.model,
        skeletonContent = { SkeletonLoading() }
    ) { model ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Matching cell-height spacers above and below pad the section list at both ends of
            // the scroll.
            Spacer(modifier = Modifier.height(themeTokens.padding.cell))
            ListSectionResolverList(
                model.sections,
                onEntityClick = onEntityClick,
            )
            Spacer(modifier = Modifier.height(themeTokens.padding.cell))
        }
    }
}

/**
 * The no-argument skeleton passed as skeletonContent: a single chevron-option placeholder inside a
 * full-column skeleton. The RenderContext call inside SkeletonLoader takes the task, so it is a
 * different overload.
 */
@Composable
internal fun SkeletonLoading() {
    FullColumnSkeleton {
        ListOptionDescriptionChevronLoading()
    }
}

/**
 * Asks the presentation which action the tapped entity maps to, then performs it. Each edit branch
 * navigates with the presentation object carried by that action.
 */
private fun onEntityClick(
    renderContext: RenderContext,
    presentation: HighwaySettingsScreen,
    entity: Placeholder
) {
    when (val action = presentation.onEntityClick(entity)) {
        is SettingsAction.EditAction.EditAccountAction -> {
            navigateToEditSettings(
                renderContext = renderContext,
                presentation = action.presentation
            )
        }

        is SettingsAction.EditAction.EditStatusAction -> {
            navigateToEditStatus(
                renderContext = renderContext,
                presentation = action.presentation
            )
        }

        is SettingsAction.ForwardAction -> {
            // Forward actions carry their own destination and navigate themselves with the render
            // context.
            action.navigate(renderContext)
        }

        // NoAction, and the other settings actions this presenter never yields, leave the screen as it is.
        else -> Unit
    }
}

/** The settings load task under the name the screen reads. */
private val HighwaySettingsScreen.model: GuardedTask
    get() = task

/** The action for a tapped entity, under the name the screen asks for it. */
private fun HighwaySettingsScreen.onEntityClick(entity: Placeholder): SettingsAction = createSettings(entity)

/** The skeleton until the task yields the settings model, in the form the screen calls. */
@Composable
private fun SkeletonLoader(
    renderContext: RenderContext,
    model: GuardedTask,
    skeletonContent: @Composable () -> Unit,
    content: @Composable (HighwaySettingsModel) -> Unit,
) = renderContext.SkeletonLoading(model, skeleton = skeletonContent) { content(it as HighwaySettingsModel) }

/**
 * Forwards to the RenderContext extension of the same name.
 */
private fun navigateToEditSettings(renderContext: RenderContext, presentation: HighwaySettingsEditScreen) =
    renderContext.navigateToEditSettings(presentation)

/**
 * Forwards to the RenderContext extension of the same name, with the edit-form presentation.
 */
private fun navigateToEditStatus(renderContext: RenderContext, presentation: HighwaySettingsEditFormScreen) =
    renderContext.navigateToEditStatus(presentation)
