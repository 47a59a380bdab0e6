/*
 * Draws a labels row by rendering the model itself as a sub-component inside a Box with the row's
 * horizontal padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun ListRowLabelsModel.Widget() {
    Box(
        modifier = Modifier
            .padding(horizontal = getPadding().row.padding),
    ) {
        // The label is needed because a bare this here is the Box's scope, not the model.
        this@Widget.renderSubComponent()
    }
}
