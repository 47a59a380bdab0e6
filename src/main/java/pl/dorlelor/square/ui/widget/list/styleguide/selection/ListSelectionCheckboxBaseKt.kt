/*
 * Lays out a checkbox selection row as a check mark followed by its content, aligned on a shared
 * line. WidgetSubComponent measures the check mark first, gives the content the remaining width,
 * then moves whichever part's alignment line sits higher down to the other's. The default content
 * shows the row's description and, when present, the checkbox's own description as a caption
 * beneath it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.DelegatingSelectionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.iconAlignmentLine
import pl.dorlelor.square.ui.view.textAlignmentLine
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.widget.list.selection.description
import pl.dorlelor.square.ui.widget.list.selection.error

@Composable
fun DelegatingSelectionItem.WidgetSubComponent(
    modifier: Modifier,
    content: @Composable () -> Unit = {
        TextContent(this)
    }
) {
    // fillMaxWidth comes before the caller's modifier, so caller padding is applied inside the
    // full width.
    SubcomposeLayout(modifier = Modifier.fillMaxWidth().then(modifier)) { constraints ->
        val rightLayout = subcompose(0) {
            CheckMark(model = this@WidgetSubComponent)
        }.first().measure(constraints = constraints.copy(minWidth = 0))

        // The content may use at most the full width minus the check mark's width.
        val leftLayout = subcompose(1) {
            content()
        }.first().measure(constraints = constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth - rightLayout.width))

        // Shift whichever part sits higher so the check mark and the content line up
        val leftBaseline = leftLayout.textAlignmentLine()
        val rightBaseline = rightLayout.iconAlignmentLine()
        // With a text line at 20 and an icon line at 12, the check mark moves down 8 and the
        // content stays put; with 10 and 16, the content moves down 6. Equal lines move neither.
        val leftPadding = if (leftBaseline > rightBaseline) 0 else rightBaseline - leftBaseline
        val rightPadding = if (leftBaseline > rightBaseline) leftBaseline - rightBaseline else 0

        val width = constraints.maxWidth
        // The content's shift counts twice, adding equal space below it; with shifts 0 and 8, the
        // height is max(checkHeight + 8, contentHeight).
        val baseline = if (rightLayout.height + rightPadding > leftLayout.height + (leftPadding * 2)) rightLayout.height + rightPadding else leftLayout.height + (leftPadding * 2)
        layout(width, baseline) {
            rightLayout.place(x = 0, y = rightPadding)
            // The content starts right after the check mark, which sits at the start edge.
            leftLayout.place(x = rightLayout.width, y = leftPadding)
        }
    }
}

@Composable
private fun CheckMark(model: DelegatingSelectionItem) {
    AppCheckbox(
        modifier = Modifier.focusOnError(model.checkbox.error),
        model = model.checkbox
    )
}

@Composable
private fun TextContent(model: DelegatingSelectionItem) {
    Column {
        // The cast throws if the collected description is not a RichText.
        val description = model.description.collectAsState().value as RichText

        SegmentedText(
            text = description,
            style = AppTheme.typography.body,
            maxLines = MaxLinesOption.UNLIMITED,
        )

        val checkboxSubtitle = model.checkbox.description.collectAsState().value
        // The spacer and caption appear only when the checkbox has a description.
        if (checkboxSubtitle != null) {
            Spacer(modifier = Modifier.height(getPadding().Between.X0_5_4))

            SegmentedText(
                text = checkboxSubtitle,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * [WidgetSubComponent] with the row as the first argument, the form the short and expandable
 * checkbox rows call it in.
 */
@Composable
fun widgetSubComponent(
    item: DelegatingSelectionItem,
    modifier: Modifier,
    content: @Composable () -> Unit = { TextContent(item) },
) = item.WidgetSubComponent(modifier, content)
