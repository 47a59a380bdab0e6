package pl.dorlelor.square.app.screen.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutEvent
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsPresentation
import pl.dorlelor.square.app.nav.ScreenNavigationEffect
import pl.dorlelor.square.app.nav.feature.ManageShortcutsFeature
import pl.dorlelor.square.app.nav.rootNavigator
import pl.dorlelor.square.app.nav.screenOf
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPick
import pl.dorlelor.square.ui.HomeTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.TextLineLimit
import pl.dorlelor.square.ui.nav.NavEntry
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.feature.DefaultTransition
import pl.dorlelor.square.ui.nav.feature.ScreenFeature
import pl.dorlelor.square.ui.nav.feature.openUrl
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle
import pl.dorlelor.square.ui.widget.loader.Loader
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutModelWrapper
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutState
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsBoard
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsBoardState
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutsDragState

@Composable
private fun ManageShortcutsScreen(
    homeNavigator: Navigator,
    presentation: ShortcutsPresentation,
) {
    ScreenNavigationEffect(homeNavigator, presentation.uiState.screenNavigation)
    val activeShortcuts by presentation.uiState.activeShortcuts.collectAsStateWithLifecycle()
    val availableShortcuts by presentation.uiState.availableShortcuts.collectAsStateWithLifecycle()
    PublishObservableEffect(presentation.events) {
        handleShortcutEvent(homeNavigator, it)
    }
    Column {
        // Rebuilt whenever either shortcut list changes
        val dragState = remember(activeShortcuts, availableShortcuts) {
            // Runs only when a remember key changes, so the drag state is reset before each new
            // board state is built from fresh lists.
            ShortcutsDragState.reset()
            ShortcutsBoardState(
                presentation.uiState.activeTitle,
                presentation.uiState.availableTitle,
                activeShortcuts.map {
                    // Each wrapper gets its own state, starting as Active here and Available
                    // below.
                    ShortcutModelWrapper(
                        shortcut = it,
                        shortcutState = mutableStateOf(ShortcutState.Active),
                        onClick = {
                            handleShortcutEvent(homeNavigator, presentation.onShortcutClick(it))
                        }
                    )
                },
                availableShortcuts.map {
                    ShortcutModelWrapper(
                        shortcut = it,
                        shortcutState = mutableStateOf(ShortcutState.Available),
                        onClick = {
                            handleShortcutEvent(homeNavigator, presentation.onShortcutClick(it))
                        }
                    )
                },
            )
        }
        when {
            // Both lists empty counts as still loading; the board appears once either list has an
            // item.
            activeShortcuts.isEmpty() && availableShortcuts.isEmpty() -> {
                ShortcutBoardLoading()
            }

            else -> {
                // Keyed on navigator and presentation only, so list updates keep the same
                // callback; only the new active list is forwarded and the second list is ignored.
                val onChange = remember(homeNavigator, presentation) {
                    { activeShortcuts: List<ShortcutModelWrapper>, _: List<ShortcutModelWrapper> ->
                        handleShortcutEvent(
                            homeNavigator,
                            presentation.onActiveShortcutsChanged(
                                activeShortcuts
                            )
                        )
                    }
                }
                ShortcutsBoard(
                    title = presentation.uiState.boardTitle,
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
    Loader(
        modifier = Modifier.fillMaxWidth()
    ) {
    }
}

@Composable
private fun ShortcutListDescription(presentation: ShortcutsPresentation) {
    Column(
        Modifier
            .padding(
                start = spacing.horizontal.screenEdge,
                top = spacing.vertical.medium,
                end = spacing.horizontal.screenEdge
            )
    ) {
        presentation.uiState.descriptions.forEach { value ->
            SegmentedText(
                text = value,
                lineLimit = TextLineLimit.UNLIMITED,
                style = HomeTheme.styles.textPages
            )
            // Compared by value, so any item equal to the last one also gets no spacer; last()
            // only runs inside forEach, so it never sees an empty list.
            if (presentation.uiState.descriptions.last() != value) {
                Spacer(Modifier.height(spacing.vertical.medium))
            }
        }
    }
}

fun Navigator.navigateToManageShortcuts(presentation: ShortcutsPresentation) {
    navigate(
        NavEntry.create(ManageShortcutsFeature, ScreenFeature(), DefaultTransition),
        screenOf(presentation) { navigator, shortcutsPresentation ->
            ManageShortcutsScreen(navigator, shortcutsPresentation)
        }
    )
}

private fun handleShortcutEvent(homeNavigator: Navigator, event: ShortcutEvent) {
    when (event) {
        is ShortcutEvent.OpenRecipientPicker -> homeNavigator.navigateToRecipientPick(event.request)

        is ShortcutEvent.OpenLink -> homeNavigator.rootNavigator.openUrl(event.url)

        // None carries no action; the exhaustive when makes a new event type fail to compile until
        // handled.
        ShortcutEvent.None -> Unit
    }
}
