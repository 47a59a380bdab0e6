/*
 * Renders a PoiTitleModel as a card: full-width title and body text, a fixed gap, then a row with
 * an optional caption badge and a link button built from the model's directions. The button's
 * callback value reaches onClick only when it is non-null, so callers never receive null.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.poi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.poi.PoiTitleModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun PoiTitleModel.Widget(onClick: (Any) -> Unit) {
    // Insets are applied in order: the model's spacing inset first, then the theme content
    // padding. Top and bottom use separate item and itemBottom values.
    Column(
        modifier = Modifier
            .horizontalInset(spacing)
            .padding(horizontal = getPadding().horizontal.content)
            .padding(top = getPadding().vertical.item, bottom = getPadding().vertical.itemBottom)
    ) {
        SegmentedText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.title
        )
        SegmentedText(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.body
        )

        Spacer(Modifier.height(getPadding().vertical.gap))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no caption, the row holds only the spacer and the button, so the button still
            // sits at the trailing edge.
            caption?.let {
                SegmentedText(
                    text = it,
                    modifier = Modifier
                        .background(AppTheme.colors.badge.secondary, RoundedCornerShape(Spacing.cornerRadius))
                        .padding(
                            horizontal = 10.dp,
                            vertical = 5.dp
                        ),
                    style = AppTheme.typography.body
                )
            }

            // Weight 1 takes all the width left after the badge and the button, which pushes the
            // button to the end of the row.
            Spacer(Modifier.weight(1f))
            // Null values from the button are dropped here instead of being forwarded.
            ButtonLinkModel(model = directions, onClick = { it?.let(onClick) })
        }
    }
}
