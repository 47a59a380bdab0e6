/*
 * Lays out a vertical column of loading widgets: a header, three description rows and a closing
 * short-model widget. The header and each row are preceded by a spacer of the same field-bottom
 * height.
 */
package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.selection.shortModelLoadingWidget

@Composable
internal fun RegulationsContentLambda() {
    Column {
        Spacer(Modifier.height(getPadding().vertical().fieldBottom()))
        ListHeaderLoading()
        // The row count is fixed at three, and each pass adds its own spacer, so the column holds
        // four spacers in total.
        repeat(3) {
            Spacer(Modifier.height(getPadding().vertical().fieldBottom()))
            ListRowDescriptionMediumLoading()
        }
        shortModelLoadingWidget()
    }
}
