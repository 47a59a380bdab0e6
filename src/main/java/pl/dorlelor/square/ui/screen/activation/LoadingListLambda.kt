/*
 * Draws a loading placeholder list: a header and then three thin description rows, with spacing
 * from appDimensions around the header and below each row. LoadingOverlayLambda shows it inside a
 * card.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading

@Composable
internal fun LoadingListLambda() {
    Column {
        Modifier.also { modifier ->
            Spacer(modifier = modifier.height(appDimensions().spacing.header))
            ListHeaderLoading()
            Spacer(modifier = modifier.height(appDimensions().spacing.header))
            // 0..2 is inclusive, so three rows are drawn, and each one is followed by a row
            // spacer, including the last.
            for (i in 0..2) {
                ListRowDescriptionThinLoading()
                Spacer(modifier = modifier.height(appDimensions().spacing.row))
            }
        }
    }
}
