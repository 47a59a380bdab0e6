/*
 * Provides three checkbox list options for a ToggleItem. The first is a short checkbox with
 * caption padding above and below. The second is a full-width shimmer inside a list row, shown
 * while loading. The third is a row with the checkbox beside rich text collected from the item's
 * text flow. Every padding is read from getPadding() when the option composes.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShort

@Composable
fun listOptionCheckbox(
    checkboxText: ToggleItem,
    modifier: Modifier = Modifier
) {
    // The caption padding comes before the caller's modifier, so any padding the caller adds sits
    // inside it.
    CheckboxShort(
        checkbox = checkboxText,
        modifier = Modifier
            .padding(
                top = getPadding().cardListItemPadding.captionPadding,
                bottom = getPadding().cardListItemPadding.captionPadding,
            )
            .then(modifier)
    )
}

@Composable
fun listOptionCheckboxLoading() {
    ListRowBox {
        Shimmer(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Spacing.smallSpacing)
        )
    }
}

@Composable
fun listOptionCheckboxWithRichText(
    checkboxText: ToggleItem
) {
    // The row is padded unevenly, with borderPadding at the start and containerPadding at the end.
    // Top alignment keeps the checkbox level with the first line when the text wraps.
    Row(
        Modifier
            .padding(
                start = getPadding().cardRowPadding.borderPadding,
                top = getPadding().cardListItemPadding.captionPadding,
                end = getPadding().cardRowPadding.containerPadding,
                bottom = getPadding().cardListItemPadding.captionPadding,
            ),
        verticalAlignment = Alignment.Top
    ) {
        AppCheckbox(
            model = checkboxText
        )
        // The extra top padding of borderPadding moves the text down against the checkbox, and the
        // weight gives the text all remaining width.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = getPadding().cardRowPadding.borderPadding,
                )
        ) {
            // Collecting the text as state here means each new value from the flow recomposes the
            // segmented text.
            val value by checkboxText.text.collectAsState()
            SegmentedText(value)
        }
    }
}
