/*
 * Lays out the whole channel settings loading column: screen-height padding, two section cards in
 * order, then matching bottom padding. ChannelSettingsSingletons.content points here.
 */
package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

@Composable
internal fun ColumnScope.ChannelSettingsSkeletonContent() {
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.screen
        )
    )
    // The first card gets the header-and-option placeholder, and the second gets the status rows.
    SectionCard(
        content = ChannelSettingsSingletons.sectionCard
    )
    SectionCard(
        content = ChannelSettingsSingletons.listRows
    )
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.screen
        )
    )
}
