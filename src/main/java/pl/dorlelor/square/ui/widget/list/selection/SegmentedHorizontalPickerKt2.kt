/*
 * Draws a horizontally scrolling row of toggle buttons, one for each ToggleItem in the list.
 * SegmentedPicker supplies the lazy row and indexing, and the private Item reads each item's
 * isChecked and text, with clicks calling toggle on that same item.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryButton

@Composable
private fun Item(checkbox: ToggleItem) {

    Row {
        // The branch is chosen from this observed value: true gives the active selection colour
        // and false the inactive background, and the two branches differ only in that colour.
        val isChecked by checkbox.isChecked.observeAsState()
        if (isChecked) {
            val text by checkbox.text.observeAsState()
            PrimaryButton(
                text = text,
                backgroundColor = AppTheme.colors.selection.active,
                onClick = { checkbox.toggle() }
            )
        } else {
            val text by checkbox.text.observeAsState()
            PrimaryButton(
                text = text,
                backgroundColor = AppTheme.colors.backgrounds.backgroundInactive,
                onClick = { checkbox.toggle() }
            )
        }
    }
    // Follows every item, the last one included, leaving a smallPadding gap after each button.
    Spacer(
        modifier = Modifier.width(dimens.spacing.smallPadding)
    )
}

@Composable
fun SegmentedPicker(
    checkboxes: List<ToggleItem>
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Only index 0 gets a leading Spacer of largePadding, so the row starts indented while
            // later items sit right after the previous item's trailing gap.
            items(checkboxes.size) { index ->
                if (index == 0) Spacer(
                    modifier = Modifier.padding(end = dimens.spacing.largePadding)
                )
                Item(checkboxes[index])
            }
        }
    }
}
