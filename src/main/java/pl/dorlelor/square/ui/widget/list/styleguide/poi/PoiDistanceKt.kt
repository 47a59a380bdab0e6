/*
 * Renders a PoiDirectionsModel as a single row inside the same inset and padding as the title
 * card. An optional title badge in the primary badge color sits at the start, and a directions
 * link button sits at the end. Link taps reach onClick only with a non-null value.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.poi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.poi.PoiDirectionsModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun PoiDirectionsModel.Widget(onClick: (Any) -> Unit) {
    // Uses the same modifier order as the title card: the model inset, then content padding, then
    // distinct top and bottom item padding.
    Column(
        modifier = Modifier
            .horizontalInset(spacing)
            .padding(horizontal = getPadding().horizontal.content)
            .padding(top = getPadding().vertical.item, bottom = getPadding().vertical.itemBottom)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title leaves only the spacer and the button, and the button still ends up at
            // the trailing edge.
            title?.let {
                SegmentedText(
                    text = it,
                    modifier = Modifier
                        .background(AppTheme.colors.badge.primary, RoundedCornerShape(Spacing.cornerRadius))
                        .padding(
                            horizontal = 10.dp,
                            vertical = 5.dp
                        ),
                    style = AppTheme.typography.body
                )
            }

            // The spacer absorbs the remaining row width, so the badge's length never shifts the
            // button's end position.
            Spacer(Modifier.weight(1f))
            // The lambda filters out null button values before invoking onClick.
            ButtonLinkModel(model = directions, onClick = { it?.let(onClick) })
        }
    }
}
