package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.selection.SelectionOneRowTextLoading
import pl.dorlelor.square.ui.widget.list.styleguide.toPadding

/**
 * Same nesting-based start padding as the expandable row, without size animation or extra content.
 */
@Composable
fun DescribedSelectionItem.Widget() {
    widgetSubComponent(
        this,
        Modifier.padding(
            start = spacing.leadingInset.toPadding() + getPadding().content().indent(),
            end = getPadding().content().edge(),
        )
    )
}

/**
 * Loading state for this row, delegated to SelectionOneRowTextLoading.
 */
@Composable
fun shortModelLoadingWidget() {
    SelectionOneRowTextLoading()
}

/** Loading state of a checkbox card (the loyalty program's card choice): a checkbox placeholder in a card. */
@Composable
fun ListSelectionCheckboxCardLoading() =
    pl.dorlelor.square.ui.view.container.ComponentCard { pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading() }
