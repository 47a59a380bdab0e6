/*
 * Draws a titled checkbox item as one padded row, with the title and an optional subtitle stacked
 * on the left and an AppSwitch bound to the item's checkbox on the right. A shimmer composable
 * copies that row's shape to show while content loads. SwitchWidget forwards to Widget, so both
 * names draw the same row. All padding and gaps come from the spacing() theme scales rather than
 * fixed values, except the shimmer's fixed sizes.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.selection.TitledCheckboxItem
import pl.dorlelor.square.ui.AppDimens
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.switch_.AppSwitch

// Shimmer placeholder with the layout of the switch item: a text line on the left, the switch on the right.
@Composable
fun ListSelectionSwitchBigLoading() {
    // The placeholder pads small at the start and huge at the end, while the loaded row pads huge
    // on both sides.
    Row(
        modifier = Modifier.padding(
            start = spacing().horizontal.small,
            end = spacing().horizontal.huge,
            top = spacing().vertical.small,
            bottom = spacing().vertical.small,
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Required sizes ignore the incoming constraints, so the bars keep 160dp and 30dp even
            // in a narrower row.
            Shimmer(Modifier.requiredHeight(AppDimens.textLineHeight).requiredWidth(160.dp))
            // A weighted child makes the inner row take the full width it is offered, and this
            // spacer absorbs what is left, which pushes the 30dp square to the far end.
            Spacer(Modifier.weight(1f))
            Shimmer(Modifier.requiredHeight(30.dp).requiredWidth(30.dp))
        }
    }
}

@Composable
fun TitledCheckboxItem.Widget() {
    Row(
        modifier = Modifier.padding(
            start = spacing().horizontal.huge,
            end = spacing().horizontal.huge,
            top = spacing().vertical.medium,
            bottom = spacing().vertical.medium,
        )
    ) {
        // With weight 1f the text column gets only the width left after the spacer and switch are
        // measured, so long titles wrap instead of pushing the switch off screen.
        Column(modifier = Modifier.alignBaseline(this).weight(1f)) {
            SegmentedText(title, style = AppTheme2.typography.title)
            // The value is copied into a local so the null check can smart-cast it, which a
            // property declared elsewhere may not allow.
            val subtitleText = subtitle
            if (subtitleText != null) {
                // These gaps appear only when a subtitle is present; without one the column holds
                // just the title.
                Spacer(Modifier.height(spacing().vertical.extraLarge))
                SegmentedText(subtitleText, style = AppTheme2.typography.subtitle)
                Spacer(Modifier.height(spacing().vertical.large))
            }
        }
        Spacer(Modifier.width(spacing().vertical.small))
        // The switch gets the item's checkbox as its model, so its state is read from the item and
        // not kept here.
        AppSwitch(Modifier.alignCenter(this), checkbox)
    }
}

/** The switch row of a titled checkbox item under the name the settings screens call it by. */
@Composable
fun TitledCheckboxItem.SwitchWidget() = Widget()
