/*
 * Renders light text rows and loading placeholders for a styled list. All three text rows share
 * one layout: a full-width, vertically centred Row with the list item's start padding and trailing
 * end padding. Their text takes weight 1f, so it fills whatever the trailing tooltip icon or
 * spacer leaves. A boolean on two of the rows switches that text between centred and start
 * alignment. The loading composables place a spinner or a shimmer bar in the shared row container,
 * and the remaining functions only forward to these under other names.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonPadding

@Composable
fun TaggedFlagRow.Widget() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getPadding().listItem.padding,
                end = getPadding().listItem.trailingPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SegmentedText(
            description,
            Modifier
                .weight(1f),
            textAlign = if (flag) TextAlign.Center else TextAlign.Start,
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme2.typography.descriptionSmall,
        )

        // The property is copied to a local so the null check below narrows it for the TooltipIcon
        // call.
        val icon = accessory
        if (icon != null) {
            TooltipIcon(model = icon)
        } else {
            // Without an icon, this gap keeps the text off the trailing edge.
            Spacer(modifier = Modifier.width(getPadding().listItem.internalSpacing))
        }
    }
}

/** The row's text at full width, with its tooltip icon at the end when it has one. */
@Composable
fun AbstractTextRow.StyledRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getPadding().listItem.padding,
                end = getPadding().listItem.trailingPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SegmentedText(
            text.collectAsState().value,
            Modifier
                .weight(1f),
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme2.typography.onSurface,
        )
        // Unlike the other rows, no spacer stands in for a missing icon, so the text runs up to
        // the end padding.
        accessory?.let { TooltipIcon(model = it) }
    }
}

@Composable
fun TwoFlagTextRow.Widget() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getPadding().listItem.padding,
                end = getPadding().listItem.trailingPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cast throws ClassCastException if the collected value is not RichText.
        SegmentedText(
            text.collectAsState().value as RichText,
            Modifier
                .weight(1f),
            textAlign = if (selected) TextAlign.Center else TextAlign.Start,
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme2.typography.onSurface,
        )

        val icon = accessory
        if (icon != null) {
            TooltipIcon(model = icon, enabled = enabled)
            // The extra gap after the icon appears only when the icon is enabled, so a disabled
            // icon sits right at the end padding.
            if (enabled) {
                Spacer(modifier = Modifier.width(ButtonPadding.horizontalPadding))
            }
        } else {
            Spacer(modifier = Modifier.width(getPadding().listItem.internalSpacing))
        }
    }
}

@Composable
fun ListRowDescriptionSmallLightLoading() {
    // Shows an indeterminate spinner in the shared row container.
    ListRowBox(content = { CircularProgressIndicator() })
}

/** [ListRowDescriptionSmallLightLoading] under the name the BLIK sent request details call. */
@Composable
fun drawSmallLightLoadingRow() = ListRowDescriptionSmallLightLoading()

/** One full-width text-line shimmer in the row container, standing in for a row still loading. */
@Composable
fun showLoadingRow() {
    // The 12 dp above and below the 16 dp shimmer make 40 dp of content, before any spacing the
    // container itself adds.
    ListRowBox(Modifier.padding(vertical = 12.dp)) {
        Shimmer(Modifier.fillMaxWidth().height(16.dp))
    }
}

/** [StyledRow] under the name the deposit interest card calls it by: the text with its icon at the end. */
@Composable
fun AbstractTextRow.IconRow() = StyledRow()

/** [TwoFlagTextRow.Widget] (the light text row with its tooltip icon) under the name the deposit renewal option screen calls. */
@Composable
fun drawLightRowWithTooltip(row: TwoFlagTextRow) = row.Widget()
