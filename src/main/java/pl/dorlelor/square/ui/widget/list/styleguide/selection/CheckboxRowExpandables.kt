/*
 * Renders an expandable selection item as a text column holding the item's description, an
 * optional checkbox description and a link button. Widget wraps the content in widgetSubComponent
 * with a modifier that animates size changes and indents the start by the item's leading inset.
 * CheckboxContent builds the column, and ActionButton wires the link to
 * expandableCheckbox.toggleExpand. All texts are read through collectAsState, so the column
 * recomposes when any of them changes.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.ExpandableSelectionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.widget.list.styleguide.toPadding
import pl.dorlelor.square.ui.animation.fastTween
import pl.dorlelor.square.ui.widget.list.selection.description

@Composable
fun ExpandableSelectionItem.Widget() {
    widgetSubComponent(
        this,
        Modifier
            .animateContentSize(animationSpec = fastTween())
            .padding(
                // Start padding grows with the item's nesting level.
                start = spacing.leadingInset.toPadding() + getPadding().content().indent(),
                end = getPadding().content().edge(),
            ),
    ) {
        CheckboxContent(this)
    }
}

@Composable
private fun CheckboxContent(item: ExpandableSelectionItem) {
    Column(
        modifier = Modifier
    ) {
        SegmentedText(
            text = item.description.collectAsState().value as RichText,
            style = AppTheme2.typography.title,
            maxLines = MaxLinesOption.UNLIMITED,
        )

        // The spacer sits inside let, so when the checkbox description is null neither the gap nor
        // the caption is drawn, and the title goes straight to the section gap.
        item.checkbox.description.collectAsState().value?.let { text ->
            Spacer(modifier = Modifier.height(getPadding().spacing().textGap()))
            SegmentedText(
                text = text,
                style = AppTheme2.typography.caption
            )
        }

        Spacer(modifier = Modifier.height(getPadding().spacing().sectionGap()))

        ActionButton(item)
    }
}

@Composable
private fun ActionButton(item: ExpandableSelectionItem) {
    // Both the label and the click go through expandableCheckbox: the label is collected state,
    // and each tap invokes toggleExpand.
    ButtonLink(
        text = item.expandableCheckbox.actionButtonText.collectAsState().value,
        onClickListener = { item.expandableCheckbox.toggleExpand.invoke() }
    )
}
