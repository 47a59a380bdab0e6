/*
 * Shows a form for editing a highway-settings status and registers its navigation destination.
 * navigateToEditStatus builds route options and a renderer that composes
 * HighwaysEditSettingsScreen. That screen sets the title and loads the screen's model behind a
 * skeleton. Once loaded, it shows the header, infotip and selection in a card, with action buttons
 * below. A button click goes to onEntityClick, which asks the screen for an EditResult and then
 * pops back, shows a confirmation whose result goes to authorization handling, or does nothing.
 * The private adapters at the end map the argument names used here onto the widget calls, casting
 * values to the types those calls take.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditResult
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditFormScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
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
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun HighwaysEditSettingsScreen(
    renderContext: RenderContext,
    screen: HighwaySettingsEditFormScreen
) {
    // Click handler is recreated only when the screen changes
    val onEntityClick: (Placeholder) -> Unit = remember(screen) {
        { entity ->
            onEntityClick(renderContext, screen, entity)
        }
    }

    // Runs on each composition of this function, outside SkeletonLoading, so the title is set
    // whether or not the model has loaded.
    renderContext.setupTitle(screen.title)

    // The model is the screen's task; the adapter further down turns the skeleton into a plain
    // composable and casts the loaded value to SelectionSection before calling content.
    SkeletonLoading(
        renderContext = renderContext,
        resource = screen.model,
        skeleton = EditStatusComposables.settingsLambda,
        content = { model ->
            ScreenWithBottomSection(
                top = {
                    ScreenComponent(vertical = getPadding().screen.vertical) {
                        ComponentCard {
                            Column {
                                ListItem(model.header)
                                ListItem(model.infotip)
                                // Separates the infotip from the selection list by the screen's
                                // standard spacing.
                                Spacer(modifier = Modifier.height(getPadding().screen.spacing))
                                // Only the bottom buttons are wired to onEntityClick; this section
                                // gets no handler of its own.
                                ListItems(model.selection) {}
                            }
                        }
                    }
                },
                bottom = {
                    ListItemsColumn(
                        items = model.buttons.items,
                        onElementClick = onEntityClick
                    )
                }
            )
        }
    )
}

private fun onEntityClick(
    renderContext: RenderContext,
    screen: HighwaySettingsEditFormScreen,
    entity: Placeholder
) {
    // editEntity forwards to createResult, so the screen object decides which of the three
    // outcomes applies.
    val editResult = screen.editEntity(entity)
    when (editResult) {
        // Idle means there is nothing to confirm, so the form is simply closed.
        EditResult.Idle -> renderContext.host.popBack()
        is EditResult.ConfirmEdition -> {
            // The confirmation text is the GuardedTask carried by the result, and the listener's
            // value is cast to PresentationResult by the adapter at the end.
            renderContext.getNavFeature().showWithDefaults(
                text = editResult.result,
                listener = { result ->
                    handleAuthorizationResult(
                        renderContext = renderContext,
                        result = result
                    )
                }
            )
        }
        // Unavailable leaves the form open and shows nothing.
        EditResult.Unavailable -> Unit
    }
}

fun RenderContext.navigateToEditStatus(
    presentation: HighwaySettingsEditFormScreen
) {
    // The string is the route name that identifies this destination.
    val navOptions = NavOptions("pl.dorlelor.user.home.highways.edit_settings.status") {
        // The destination needs a navigation bar and must be dismissible, while
        // AlwaysVisibleNavFeature is excluded from it.
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }

    val renderer = RendererFactory.createDefault(presentation) { screen ->
        val renderContext = this
        HighwaysEditSettingsScreen(renderContext, screen)
    }

    // Navigation happens only here, after both the options and the renderer exist.
    renderWithOptions(navOptions, renderer)
}

/**
 * Holding the screen as a lambda value lets HighwaysEditStatusScreen invoke it with an explicit
 * composer and changed flags.
 */
private val editStatusScreenContent: @Composable (RenderContext, HighwaySettingsEditFormScreen) -> Unit =
    { renderContext, screen -> HighwaysEditSettingsScreen(renderContext, screen) }

/**
 * The edit status screen in the form EditStatusComposables calls it, with the composer and the
 * changed flags of both arguments passed on.
 */
internal fun HighwaysEditStatusScreen(
    renderContext: RenderContext,
    screen: HighwaySettingsEditFormScreen,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    // The value is invoked as a ComposableLambda, with the composer and the changed bitmask passed
    // through unchanged.
    @Suppress("UNCHECKED_CAST")
    (editStatusScreenContent as androidx.compose.runtime.internal.ComposableLambda)(
        renderContext, screen, composer, changed
    )
}

// The forms the edit status screen uses: the presenter's task as its model (it yields the status
// SelectionSection) and createResult as editEntity; the loading call with its argument names and the
// lowered skeleton singleton; the screen parts and the dialog call with the names given here.
private val HighwaySettingsEditFormScreen.model get() = task

private fun HighwaySettingsEditFormScreen.editEntity(entity: Placeholder) = createResult(entity)

@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    resource: pl.dorlelor.square.app.common.domain.GuardedTask,
    skeleton: Function2<androidx.compose.runtime.Composer, Int, Any?>,
    content: @Composable (pl.dorlelor.square.app.feature.highways.presentation.settings.edit.SelectionSection) -> Unit,
) {
    // A skeleton typed as a function of composer and flags is reinterpreted as a composable with
    // no arguments.
    @Suppress("UNCHECKED_CAST")
    val skeletonContent = skeleton as @Composable () -> Unit
    SkeletonLoading(renderContext, single = resource, skeleton = skeletonContent) {
        // If the loaded value is not a SelectionSection, this cast throws ClassCastException.
        content(it as pl.dorlelor.square.app.feature.highways.presentation.settings.edit.SelectionSection)
    }
}

@Composable
private fun ScreenWithBottomSection(
    top: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottom: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = ScreenWithBottomSection(content = top, bottomSection = bottom)

@Composable
private fun ScreenComponent(vertical: androidx.compose.ui.unit.Dp, content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit) =
    ScreenComponent(verticalPadding = vertical, content = content)

/**
 * filterIsInstance drops every item that is not a StateProvider, so a list with none of them
 * reaches ListItemsColumn empty.
 */
@Composable
private fun ListItemsColumn(items: List<*>, onElementClick: (Placeholder) -> Unit) =
    ListItemsColumn(items = items.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.StateProvider>(), onClickListener = onElementClick)

private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    text: pl.dorlelor.square.app.common.domain.GuardedTask,
    listener: (Any?) -> Unit,
) = showWithDefaults(text, listener)

/**
 * The listener's value is cast to PresentationResult before it reaches the imported handler, so a
 * null or any other type makes the cast throw.
 */
private fun handleAuthorizationResult(renderContext: RenderContext, result: Any?) =
    handleAuthorizationResult(renderContext, result as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)
