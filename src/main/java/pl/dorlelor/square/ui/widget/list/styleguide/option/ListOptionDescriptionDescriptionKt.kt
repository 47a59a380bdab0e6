/*
 * Draws a TitleDescriptionOption as a padded row: a caption-styled title on the left and a
 * body-styled description at the right. It also provides a separate loading layout that shows
 * fixed-width shimmer bars at line height in place of text.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.ui.SegmentedText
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
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun TitleDescriptionOption.Widget() {
    Row(
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium
            ),
        horizontalArrangement = Arrangement.End
    ) {
        // With weight 1f the title is measured last and takes whatever width the spacer and
        // description leave. The description keeps its natural width, so a long description
        // squeezes the title.
        SegmentedText(
            title,
            modifier = Modifier
                .weight(1f),
            style = AppTheme.typography.caption
        )

        Spacer(Modifier.width(getPadding().vertical.medium))

        SegmentedText(
            description,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun ListOptionDescriptionDescriptionLoading() {
    // This layout uses large horizontal padding, where Widget uses medium.
    Column(
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.large,
                vertical = getPadding().vertical.medium
            )
            .fillMaxWidth()
    ) {
        // The 100.dp and 30.dp bars sit side by side at the end of the row, with no gap between
        // them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Shimmer(Modifier.height(Dimensions.lineHeight).width(100.dp))
            Shimmer(Modifier.height(Dimensions.lineHeight).width(30.dp))
        }

        // A single 45.dp bar centred below the first row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Shimmer(Modifier.height(Dimensions.lineHeight).width(45.dp))
        }
    }
}
