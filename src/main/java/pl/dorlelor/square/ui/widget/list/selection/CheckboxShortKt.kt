/*
 * Draws a checkbox row for a ToggleItem: the checkbox on the left and, beside it, a column with
 * the item's text and an optional description, both collected as state. The row applies the
 * screen's start and end padding before any caller modifier. An error on the item moves focus to
 * the checkbox. A loading variant shows shimmer blocks in place of the box and label.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun CheckboxShort(modifier: Modifier = Modifier, checkbox: ToggleItem) {
    val model = checkbox
    // Screen padding comes first, so a caller's modifier, such as CheckboxTall's vertical padding,
    // takes effect inside it.
    Row(
        Modifier
            .padding(start = getPadding().screen.start, end = getPadding().screen.end)
            .then(modifier)
    ) {
        AppCheckbox(
            modifier = Modifier
                .alignCenter(this)
                .focusOnError(model.error),
            model = model
        )

        // The description is read before the column, because whether it is null decides both the
        // column's modifier and whether the caption line is drawn.
        val labelText = collectAsState(model.description).value

        // Without a description the single line is padded to line up with the checkbox
        Column(
            if (labelText != null) Modifier.alignBaseline(this)
            else Modifier.padding(vertical = 13.dp)
        ) {
            SegmentedText(
                text = collectAsState(model.text).value,
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme.typography.body
            )

            labelText?.let {
                SegmentedText(
                    text = it,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

@Composable
fun CheckboxShortLoading() {
    // The loading placeholder is a 20 dp square for the box, an extra-small gap, and a 100 dp bar
    // as tall as the medium padding token for the label, all centred vertically.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Shimmer(
            modifier = Modifier.size(20.dp)
        )

        Spacer(modifier = Modifier.width(getPadding().spacing.extraSmall))
        Shimmer(modifier = Modifier.height(PaddingTokens.paddingMedium).width(100.dp))
    }
}
