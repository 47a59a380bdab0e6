/*
 * Renders a screen for managing shortcuts: it reads the state holder returned by
 * presentation.title(), collects the active and available shortcut lists, wraps each row for a
 * drag board, and shows a loader while both lists are empty. Edits flow back as effects: a delete
 * click passes its row through createState, a board change passes the active models through
 * withItems, and effects published by groups() arrive the same way. handleShortcutEvent routes
 * each effect to navigation or to a load task. Two entry points, on Navigator and on
 * RenderContext, open the screen under the same route with the navigation bar and
 * always-dismissible features.
 */
package pl.dorlelor.square.app.screen.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsEffect
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreen
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPick
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.TextLineLimit
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle
import pl.dorlelor.square.ui.view.loader.Loader
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutModelWrapper
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutState
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsBoard
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsBoardState
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsDragState

@Composable
private fun ManageShortcutsScreen(
    homeNavigator: RenderContext,
    presentation: ShortcutsScreenContract,
) {
    // title() returns the whole screen state holder, not only a title, and the title is pushed to
    // the render context on every recomposition.
    val uiState = presentation.title()
    homeNavigator.setupTitle(uiState.title)
    // shortcutItems accepts any collected value, so a non-list value becomes an empty list and
    // list elements that are not ShortcutItemState rows are dropped.
    val activeShortcuts = uiState.activeShortcuts.collectAsStateWithLifecycle().value.shortcutItems()
    val availableShortcuts = uiState.availableShortcuts.collectAsStateWithLifecycle().value.shortcutItems()
    PublishObservableEffect(presentation.groups()) {
        // The cast throws ClassCastException if groups() publishes anything that is not a
        // ShortcutsEffect.
        handleShortcutEvent(homeNavigator, it as ShortcutsEffect)
    }
    Column {
        // Rebuilt whenever either shortcut list changes
        val dragState = remember(activeShortcuts, availableShortcuts) {
            // Being inside the remember block, this runs only when either key list changes, just
            // before a fresh board state replaces the old one.
            ShortcutsDragState.reset()
            ShortcutsBoardState(
                uiState.activeSectionTitle,
                uiState.inactiveSectionTitle,
                activeShortcuts.map {
                    // Each active row starts as Active, stored by name in mutable Compose state so
                    // that changes to it recompose whatever reads it.
                    ShortcutModelWrapper(
                        model = it,
                        type = mutableStateOf(ShortcutState.Active.name),
                        deleteClicked = {
                            handleShortcutEvent(homeNavigator, presentation.createState(it))
                        }
                    )
                },
                availableShortcuts.map {
                    // Available rows differ from active rows only in their initial Available
                    // state; both delete handlers send their row through createState and dispatch
                    // the resulting effect.
                    ShortcutModelWrapper(
                        model = it,
                        type = mutableStateOf(ShortcutState.Available.name),
                        deleteClicked = {
                            handleShortcutEvent(homeNavigator, presentation.createState(it))
                        }
                    )
                },
                uiState.emptyActiveSectionText,
            )
        }
        when {
            // Both lists being empty is shown as loading; a single non-empty list is enough to
            // show the board.
            activeShortcuts.isEmpty() && availableShortcuts.isEmpty() -> {
                ShortcutBoardLoading()
            }

            else -> {
                // Keyed only on navigator and presentation, so the same lambda is kept across list
                // changes; it ignores the second list and reports only the models of the active
                // section, dropping wrappers whose model is null.
                val onChange = remember(homeNavigator, presentation) {
                    { activeShortcuts: List<ShortcutModelWrapper>, _: List<ShortcutModelWrapper> ->
                        handleShortcutEvent(
                            homeNavigator,
                            presentation.withItems(
                                activeShortcuts.mapNotNull { it.model }
                            )
                        )
                    }
                }
                ShortcutsBoard(
                    title = uiState.title,
                    shortcutsDragState = dragState,
                    onChange = onChange,
                    description = {
                        ShortcutListDescription(presentation)
                    }
                )
            }
        }
    }
}

@Composable
private fun ShortcutBoardLoading() {
    // Full-width loader shown in place of the board.
    Loader(
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun ShortcutListDescription(presentation: ShortcutsScreenContract) {
    Column(
        Modifier
            .padding(
                start = spacing.horizontal.screenEdge,
                top = spacing.vertical.medium,
                end = spacing.horizontal.screenEdge
            )
    ) {
        presentation.title().descriptionList.forEach { value ->
            SegmentedText(
                text = value,
                maxLines = TextLineLimit.UNLIMITED,
                style = AppTheme.typography.body
            )
            // The test compares values, so every entry equal to the last one is followed by no
            // spacer; for ["A", "B", "A"] a spacer appears only after "B".
            if (presentation.title().descriptionList.last() != value) {
                Spacer(Modifier.height(spacing.vertical.medium))
            }
        }
    }
}

/**
 * The lambda's receiver is passed to the screen as its RenderContext, and the presentation is
 * handed back as shortcutsPresentation.
 */
fun Navigator.navigateToManageShortcuts(presentation: ShortcutsScreenContract) {
    navigate(
        NavOptions("pl.dorlelor.user.home.manage_shortcuts") { addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible) },
        createRenderer(presentation) { shortcutsPresentation ->
            ManageShortcutsScreen(this, shortcutsPresentation)
        }
    )
}

/** The same board opened from a screen (the dashboard's shortcuts header and its new-shortcut tile). */
fun RenderContext.navigateToManageShortcuts(presentation: ShortcutsScreenContract) {
    // Renders through the current RenderContext with renderWithOptions instead of navigating, with
    // the same route and required features as the Navigator version.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.manage_shortcuts") { addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible) },
        createRenderer(presentation) { ManageShortcutsScreen(this, it) },
    )
}

/**
 * Every effect lands here, whether it comes from the published observable, a delete click or a
 * board change.
 */
private fun handleShortcutEvent(homeNavigator: RenderContext, event: ShortcutsEffect) {
    // ExecuteTask runs event.single through the navigation feature's load with an empty completion
    // block.
    when (event) {
        is ShortcutsEffect.OpenRecipientPicker -> homeNavigator.navigateToRecipientPick(event.presentation)

        is ShortcutsEffect.ExecuteTask -> homeNavigator.getNavFeature().load(event.single) {}

        // NoOp carries no action; the exhaustive when makes a new effect type fail to compile until
        // handled.
        ShortcutsEffect.NoOp -> Unit
    }
}

/** The shortcut rows a section's state holder holds. */
private fun Any?.shortcutItems() = (this as? List<*>).orEmpty().filterIsInstance<ShortcutsScreen.ShortcutItemState>()
