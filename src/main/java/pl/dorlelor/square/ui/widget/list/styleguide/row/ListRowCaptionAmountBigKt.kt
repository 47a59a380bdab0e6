/*
 * Lays out a big-amount row: a caption and title stacked above a description, all inset by the
 * extra-large horizontal padding. The function is private, so only code in this file can call it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.lists.CaptionAmountBigModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
private fun CaptionAmountBigModel.Widget() {
    Column(modifier = Modifier
            .padding(horizontal = getPadding().horizontal.xLarge)
    ) {
        SegmentedText(
            text = caption,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme2.typography.body
        )

        // The caption and title are cut off with an ellipsis when too long. The description below
        // the large spacer sets no overflow, so it uses SegmentedText's default overflow.
        SegmentedText(
            text = title,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme2.typography.title
        )

        Spacer(modifier = Modifier.height(getPadding().vertical.large))

        SegmentedText(
            text = description,
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.body
        )
    }
}
