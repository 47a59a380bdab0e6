/*
 * Renders a padded, vertically centred row of an image followed by a multi-text block, with no
 * click handler and no trailing action. The text block gets weight 1f, so it fills the rest of the
 * row.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.ImageTitleOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun ImageTitleOption.Widget() {
    Row(
        modifier = Modifier.padding(getPadding().horizontal.medium, getPadding().vertical.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cast throws ClassCastException if value is not an ImageSource. The same applies to
        // the MultiTextItem cast on item below.
        Image(value as ImageSource)
        // A small gap between the image and the text block, which renderSubComponent then draws
        // with the weighted modifier.
        Spacer(Modifier.width(getPadding().vertical.small))
        (item as MultiTextItem).renderSubComponent(
            Modifier.weight(1f)
        )
    }
}
