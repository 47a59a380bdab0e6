/*
 * Builds a picker screen with a search field and a lazy list of items above a confirm button that
 * stays at the bottom, and pushes it onto navigation. pushMultiPickScreen renders the presentation
 * with the options from NavOptionsConfigurator and hands the composable this RenderContext. The
 * composable reads its state from the presentation, and collecting the items flow recomposes the
 * list on each new value. Confirming dismisses the picker in the presentation first, then
 * dismisses the host.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.picker.multi.presentation.MultiPickerView
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolver

@Composable
private fun MultiPickScreen(
    renderContext: RenderContext,
    presentation: MultiPickerView,
    showHeader: Boolean,
) = with(renderContext) {
    setupTitle(presentation.pickerWidget)
    // The header bar is hidden only when showHeader is false, and the title is set in both cases.
    if (showHeader.not()) {
        setupHideHeaderBar()
    }
    presentation.multiPickerState.let { state ->
        val items = state.items
            .collectAsState()
            .value

        // The spacer and search field form the first lazy item, so they scroll away with the rows
        // rather than staying pinned.
        ScreenWithStaticBottomSectionLazy(
            content = {
                item {
                    Spacer(
                        modifier = Modifier.height(squareTheme().spacing.screenPadding)
                    )
                    ScreenComponent {
                        SearchInput(
                            query = state.searchInput,
                        )
                    }
                }

                items(count = items.size) { index ->
                    ListItemResolver(items[index].uiModel)
                    // Every row, the last one included, is followed by a separator line.
                    Separators.Line()
                }

                if (items.isNotEmpty())
                    item {
                        Spacer(
                            modifier = Modifier.height(squareTheme().spacing.screenPadding)
                        )
                    }
            }
        ) {
            ScreenComponent {
                PrimaryFullWidthButton(
                    text = state.confirmButton.text,
                    onClick = remember(presentation, renderContext) {
                        {
                            // The presentation is told about the dismissal before the host closes
                            // the screen.
                            presentation.dismissPicker()
                            renderContext.host.dismiss()
                        }
                    }
                )
            }
        }
    }
}

fun RenderContext.pushMultiPickScreen(
    presentation: MultiPickerView,
    showHeader: Boolean,
) {
    renderWithOptions(
        NavOptions(NavOptionsConfigurator),
        render(presentation) {
            MultiPickScreen(this, it, showHeader)
        },
    )
}

/**
 * The list above a bottom section that stays at the bottom edge: the lazy list takes the height the bottom section
 * leaves.
 */
@Composable
private fun ScreenWithStaticBottomSectionLazy(
    content: LazyListScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) {
    ScreenWithBottomSection(
        content = { LazyColumnTestable(modifier = Modifier.weight(1f).fillMaxWidth(), content = content) },
        bottomSection = bottomSection,
    )
}

/** The search field under the argument name this screen passes. */
@Composable
private fun SearchInput(query: TextInputModel) = SearchInput(model = query)
