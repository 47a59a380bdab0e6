/*
 * Renders a two-column row model by handing it to tableHeader2Column with a striped background and
 * vertical padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.table.tableHeader2Column

@Composable
fun TwoColumnRowModel.Widget() {
    // The padding comes before the background here, so the vertical padding stays outside the
    // stripe and is left unpainted.
    tableHeader2Column(
        modifier = Modifier
            .padding(vertical = getPadding().inner.extraSmall)
            .background(AppTheme.colors.table.stripedBackgroundColor),
        model = this
    )
}
