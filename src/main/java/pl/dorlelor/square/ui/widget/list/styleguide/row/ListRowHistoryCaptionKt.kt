/*
 * Draws one row of a history list from an IdentifiedAmountRow: a leading image, a multi-text block
 * that takes the free width, and a trailing segmented amount text, all inside a ListOption that
 * passes the row's id to the click callback. A loading version lays out three shimmer blocks in
 * the same order, with the same spacers between them, so the placeholder lines up with the loaded
 * row. The shared sizes value keeps the leading image and its shimmer at the same 40 by 25 dp.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.row.IdentifiedAmountRow
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
internal fun ListRowHistoryCaptionLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = getPadding().spacing.small,
                horizontal = getPadding().horizontal.large,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the shared sizes, so this block stands in for the leading image at 40 dp wide and
        // 25 dp tall.
        Shimmer(
            modifier = Modifier
                .size(
                    width = sizes.width,
                    height = sizes.height,
                )
        )

        Spacer(
            Modifier.width(getPadding().spacing.medium)
        )
        // weight(1f) gives this block the width left over after the fixed blocks and spacers, as
        // the text block gets in the loaded row.
        Shimmer(
            modifier = Modifier
                .height(Dimens.textLineHeight)
                .weight(1f)
                .width(140.dp)
        )
        Spacer(
            Modifier.width(getPadding().spacing.small)
        )
        // A fixed 60 dp block stands in for the trailing amount text.
        Shimmer(
            modifier = Modifier
                .height(Dimens.textLineHeight)
                .width(60.dp)
        )
    }
}

@Composable
private fun ListRowHistoryCaptionModelWidget(
    model: IdentifiedAmountRow,
    onClickListener: (Placeholder) -> Unit,
) {
    // The click hands model.id to the callback, so the caller learns which row was tapped.
    ListOption(
        alignment = OptionAlignment.None,
        onClick = { onClickListener(model.id) }
    ) {
        // The row expects first to be an ImageSource, item to be a MultiTextItem and second to be
        // a RichText. Each is cast without a check, so any other type throws ClassCastException
        // during composition.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(
                    width = sizes.width,
                    height = sizes.height,
                ),
                imageSource = model.first as ImageSource
            )

            Spacer(
                Modifier.width(getPadding().spacing.medium)
            )

            (model.item as MultiTextItem).renderSubComponent(
                modifier = Modifier.weight(1f)
            )

            Spacer(
                Modifier.width(getPadding().spacing.small)
            )

            SegmentedText(model.second as RichText)
        }
    }
}

/**
 * Public entry point that passes this row and the callback to the private layout.
 */
@Composable
fun IdentifiedAmountRow.Widget(onClickListener: (Placeholder) -> Unit) {
    ListRowHistoryCaptionModelWidget(this, onClickListener)
}

/**
 * Width and height shared by the leading image and its loading shimmer.
 */
private data class ShimmerSizes(
    val height: Dp,
    val width: Dp,
)

// Size of the leading image and of its loading placeholder.
private val sizes = ShimmerSizes(
    height = 25.dp,
    width = 40.dp
)

/** [ListRowHistoryCaptionLoading] under the name the gift card history list calls. */
@Composable
fun historyCaptionLoading() = ListRowHistoryCaptionLoading()
