/*
 * Draws shimmer placeholders for caption-style rows while their data loads. ListRowCaptionLoading
 * stacks a short bar over one or two long bars separated by medium spacing. TitleEnum supplies
 * title widths, and OneRowText draws one bar of that width inside ListRowBox.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun ListRowCaptionLoading(twoRows: Boolean = false) {
    Column {
        // Padding comes after width, so the horizontal spacing is taken from within the 150 dp,
        // not added to it.
        Shimmer(
            Modifier
                .requiredHeight(PaddingTokens.textHeight)
                .width(150.dp)
                .padding(horizontal = dimens().spacing.small),
        )

        Spacer(Modifier.height(dimens().spacing.medium))

        Shimmer(
            Modifier
                .requiredHeight(PaddingTokens.textHeight)
                .width(300.dp)
                .padding(horizontal = dimens().spacing.small),
        )

        // When twoRows is false, only the short bar and one long bar are drawn; true adds a second
        // spaced long bar.
        if (twoRows) {
            Spacer(Modifier.height(dimens().spacing.medium))

            Shimmer(
                Modifier
                    .requiredHeight(PaddingTokens.textHeight)
                    .width(300.dp)
                    .padding(horizontal = dimens().spacing.small),
            )
        }
    }
}

/** Length of the title line a loading row stands in for. */
enum class TitleEnum(val width: Dp) {
    /**
     * MEDIUM is the only entry, so every OneRowText bar is 140 dp wide.
     */
    MEDIUM(140.dp),
}

/** Loading row with one text-line shimmer of the given title length, in the row container. */
@Composable
fun OneRowText(modifier: Modifier = Modifier, titleLength: TitleEnum) {
    ListRowBox(modifier) {
        // The 16 dp is fixed here rather than taken from PaddingTokens.textHeight, and plain
        // height lets parent constraints shrink it.
        Shimmer(Modifier.height(16.dp).width(titleLength.width))
    }
}
