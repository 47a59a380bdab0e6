/*
 * Renders a list option with a title and a description on one row, plus a shimmer skeleton for its
 * loading state. The option is drawn by ListOption, and a click forwards the option's own id to
 * the caller's callback. The title sits at the start of the row and the description at the end.
 * The loading composable takes no input, and the two composables share no state.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Shimmer placeholder laid out like the option's title, description and trailing line.
@Composable
fun ListOptionDescriptionChevronLoading() {
    // The vertical padding uses the content spacing and the horizontal padding uses the screen
    // margin, both read from getPadding().
    Column(
        modifier = Modifier
            .padding(vertical = getPadding().spacings.content, horizontal = getPadding().margins.horizontal)
            .fillMaxWidth(),
    ) {
        // SpaceBetween pushes the 100dp bar to the start and the 30dp bar to the end, matching a
        // title on the left and a value on the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Shimmer(modifier = Modifier
                .height(Dimensions.shimmerLineHeight)
                .width(100.dp),
            )
            Shimmer(modifier = Modifier
                .height(Dimensions.shimmerLineHeight)
                .width(30.dp),
            )
        }
        // Arrangement.End right-aligns the single 45dp bar, so the second line sits under the
        // short trailing bar rather than under the title bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            Shimmer(modifier = Modifier
                .height(Dimensions.shimmerLineHeight)
                .width(45.dp),
            )
        }
    }
}

@Composable
fun TitleDescriptionIdOption.Widget(onClick: (Placeholder) -> Unit) {
    // A click anywhere on the option reports this option's id, with nothing else added.
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = {
            onClick(id)
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            SegmentedText(
                text = title,
                style = AppTheme2.typography.listTitle,
            )

            // SpaceBetween adds no gap once the row is full, so this spacer keeps at least the
            // content spacing between a long title and a long description.
            Spacer(modifier = Modifier.width(getPadding().spacings.content))
            // TextAlign.End keeps wrapped description lines flush with the right edge of the row.
            SegmentedText(
                text = description,
                textAlign = TextAlign.End,
            )
        }
    }
}
