/*
 * Draws a title-only table header: a full-width striped box holding one caption-styled title.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.table.TitleOnlyModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun TitleOnlyModel.Widget() {
    // Because the background comes before the padding, the stripe fills the whole box, and the
    // horizontal and vertical insets only set where the text sits inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.table.stripedBackgroundColor)
            .padding(
                horizontal = getPadding().outer.huge,
                vertical = getPadding().inner.extraSmall
            )
    ) {
        SegmentedText(title, style = AppTheme.typography.Caption1)
    }
}
