/*
 * Draws the first channel settings placeholder card: a loading header with item-height spacers
 * above and below it, then a separator and a loading option description. The skeleton reaches it
 * through ChannelSettingsSingletons.sectionCard.
 */
package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

@Composable
internal fun ColumnScope.ChannelSettingsSectionCardContent() {
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    ListHeaderLoading()
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    // No spacer follows the separator, so the option placeholder sits directly under it and ends
    // the card.
    Separators.StartingLeft()
    ListOptionDescriptionLoading()
}
