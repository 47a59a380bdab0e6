/*
 * Draws the placeholder rows for the second channel settings card: a loading status header, then a
 * bold description row. It runs inside the SectionCard that receives
 * ChannelSettingsSingletons.listRows.
 */
package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderStatusLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading

@Composable
internal fun ColumnScope.ChannelSettingsListRowsContent() {
    // The same item padding sits above, between and below both placeholders, so the rows keep even
    // gaps from each other and from the card's edges.
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    ListHeaderStatusLoading()
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    ListRowDescriptionBoldLoading()
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
}
