/*
 * Draws a dropdown prompt header as a vertically centred row: an end-aligned text column, then an
 * optional tooltip icon. The column stacks the title, the caption and an error. Enabled and error
 * are collected as state, so a change to either recomposes the header.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun IconPicker.PromptHeaderWidget() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text column all the width the icon leaves.
        Column(modifier = Modifier.weight(1f)) {
            // Local copies let the nullable properties smart-cast after the null checks below.
            val title = title
            val caption = caption
            title?.let {
                SegmentedText(
                    it,
                    textAlign = TextAlign.End,
                    style = if (caption == null) {
                        AppTheme.typography.bold
                    } else {
                        AppTheme.typography.normal
                    },
                )
            }
            if (caption != null) {
                // enabled only matters while a caption is shown, where it picks the caption text
                // style (the caption's own size, under the title's).
                val enabled = enabled.collectState().value
                SegmentedText(
                    caption,
                    textAlign = TextAlign.End,
                    style = if (enabled) {
                        AppTheme.typography.caption
                    } else {
                        AppTheme.typography.thin
                    },
                )
            }

            val error = error.collectState().value
            if (error != null) {
                // The gap is added only with an error, so none is left when error is null.
                Spacer(modifier = Modifier.height(appDimensions().spacing.captionGap))
                // The error is cast to RichText and tagged with errorTag before drawing, so an
                // error of any other type throws.
                SegmentedText((error as RichText).withTestTag(errorTag), style = AppTheme.typography.caption)
            }
        }
        // The icon appears only when one is set, and its enabled flag comes from the same observed
        // state that picks the caption style.
        icon?.let {
            TooltipIcon(
                model = it,
                enabled = enabled.collectState().value,
            )
        }
    }
}
