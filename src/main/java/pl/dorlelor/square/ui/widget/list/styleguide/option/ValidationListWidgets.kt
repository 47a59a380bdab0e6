/*
 * Displays a validation checklist: an optional header, then one row per result with a status
 * marker and a description. The model's rows are read as state. Each row pairs a status
 * subcomponent with baseline-aligned text. The status enum picks a check icon, a close icon or a
 * neutral dot.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel.ValidationResult
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel.ValidationStatus
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.icon.AppIcon

// Size of the status icon and of the placeholder dot.
private val rowSpacing = 14.dp

@Composable
fun ValidationListModel.Widget() {
    Column(
        modifier = Modifier.padding(horizontal = getPadding().horizontal.content, vertical = getPadding().vertical.content)
    ) {
        // A null header is skipped, so the column starts directly with the rows.
        header?.let {
            SegmentedText(
                text = it,
                style = AppTheme.typography.body,
            )
        }
        // Rows are read through collectAsState, so the list drawn is the current value of that
        // state at composition time.
        rows.collectAsState().value.ValidationRows()
    }
}

@Composable
private fun List<ValidationResult>.ValidationRows() =
    Column(Modifier.fillMaxWidth()) {
        for (index in this@ValidationRows.indices) {
            val row = this@ValidationRows[index]
            // The spacer comes before every row, including the first, so it also separates the
            // header from the first result.
            Spacer(Modifier.requiredHeight(getPadding().vertical.item))
            Row {
                // The marker box is centered in the row and padded at its end, which keeps a small
                // gap before the description.
                Box(
                    modifier = Modifier
                        .alignCenter(this)
                        .padding(end = getPadding().horizontal.small)
                ) {
                    row.status.ValidationStatusSubcomponent()
                }
                SegmentedText(
                    text = row.description,
                    style = AppTheme.typography.body,
                    modifier = Modifier.alignBaseline(this),
                )
            }
        }
    }

@Composable
private fun ValidationStatus.ValidationStatusSubcomponent() : Unit =
    when (this) {
        // The check and close icons both use rowSpacing, so the descriptions line up whatever the
        // status.
        ValidationStatus.VALID ->
            AppIcon(
                model = AppIcons.Check,
                size = rowSpacing,
            )

        ValidationStatus.INVALID ->
            AppIcon(
                model = AppIcons.Close,
                size = rowSpacing,
            )

        // Padding applied after size shrinks the dot inside the 14 dp slot, so the circle is
        // smaller than the icons but takes the same space.
        ValidationStatus.UNDEFINED ->
            Box(
                modifier = Modifier
                    .size(rowSpacing)
                    .padding(getPadding().horizontal.small)
                    .clip(shape = CircleShape)
                    .background(color = AppTheme.colors.neutral.subtle),
            )

        else -> Unit
    }
