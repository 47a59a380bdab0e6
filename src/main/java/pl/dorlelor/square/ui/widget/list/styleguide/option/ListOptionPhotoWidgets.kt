/*
 * Renders an image-with-labels option as a right-aligned list row: a 40dp image, a gap, the labels
 * taking the rest of the width, then a trailing gap. A click passes the option's own id to the
 * callback.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.option.ImageLabelsOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun ImageLabelsOption.Widget(onClick: (Placeholder) -> Unit) {
    Box {
        ListOption(
            alignment = OptionAlignment.Right,
            onClick = { onClick(id) },
        ) {
            Row {
                Image(
                    imageSource = image,
                    modifier = Modifier.size(40.dp),
                )
                Spacer(modifier = Modifier.width(getPadding().spacing.itemGap))
                // weight(1f) gives the labels whatever width remains after the fixed image and
                // both spacers, centred vertically against the 40dp image.
                labels.renderSubComponent(Modifier.weight(1f).align(Alignment.CenterVertically))
                // requiredWidth keeps this trailing gap at full size even under tighter
                // constraints, unlike the plain width used for the gap after the image.
                Spacer(modifier = Modifier.requiredWidth(getPadding().spacing.itemGap))
            }
        }
    }
}
