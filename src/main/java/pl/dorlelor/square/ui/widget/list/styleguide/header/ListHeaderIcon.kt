package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Image

/**
 * Draws value (the icon) as the leading image and item (the ButtonHeader) as the button. By default the start padding is wider
 * than the end, and there is no gap between the image and the button.
 */
@Composable
fun ListEntry.ValueEntry.ListHeaderIcon(
    paddingValues: PaddingValues = PaddingValues(
        start = padding.horizontal.xLarge,
        end = padding.horizontal.small,
    ),
    contentPaddingSize: Dp = 0.dp,
    onClickListener: (Placeholder) -> Unit,
) {
    // The row is never shorter than HeaderDimens.height, and shorter children are centred
    // in it vertically.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = HeaderDimens.height)
            .padding(paddingValues),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            value as ImageSource,
        )
        Spacer(
            Modifier
                .width(contentPaddingSize)
        )
        (item as ButtonHeader).Widget(
            false,
            false,
            onClickListener,
        )
    }
}

/**
 * Uses the default asymmetric padding and a zero gap.
 */
@Composable
fun ContentIconHeader.Widget(
    onClickListener: (Placeholder) -> Unit = {},
) = ListHeaderIcon(
    onClickListener = onClickListener,
)
