/*
 * Draws a caption row: a title over a subtitle in a column, with an optional link button at the
 * row's end whose tap calls back with no argument.
 */
package pl.dorlelor.square.ui.widget.list.option

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.buttons.ButtonLink

/**
 * A caption option: [title] over [subtitle], and at the row's end the optional [action] as a link
 * button; a tap on it calls [onActionClick].
 */
@Composable
fun ListOptionCaption(
    title: RichText,
    subtitle: RichText,
    action: TextAction?,
    onActionClick: () -> Unit,
) {
    // The row fills the width with the theme's horizontal padding and centres its children
    // vertically, so the button lines up with the middle of the two text lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions().padding.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the button does not need, which keeps the
        // button at the row's end; with no action, the column spans the whole row.
        Column(modifier = Modifier.weight(1f)) {
            SegmentedText(title, style = AppTheme.typography.title)
            Spacer(Modifier.height(dimensions().spacing.small))
            SegmentedText(subtitle, style = AppTheme.typography.description)
        }
        action?.let {
            ButtonLink(text = it.text) { onActionClick() }
        }
    }
}
