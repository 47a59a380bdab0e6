/*
 * Shows the transfer's time and cost as rich text in a medium description row, with medium
 * vertical padding around it.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium

@Composable
fun TransferTimeAndCostRow(text: RichText) {
    ListRowDescriptionMedium(
        modifier = Modifier.padding(vertical = getPadding().vertical().medium()),
        text = text
    )
}
