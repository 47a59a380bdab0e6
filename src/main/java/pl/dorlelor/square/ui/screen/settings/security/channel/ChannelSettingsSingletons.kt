/*
 * Holds the three composable lambdas of the loading skeleton: content draws the whole column, and
 * that column hands sectionCard and listRows to its two cards.
 */
package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Content lambdas of the channel settings loading skeleton.
internal object ChannelSettingsSingletons {
    /**
     * Each lambda is a var, so assigning a new one changes what later compositions draw.
     */
    var sectionCard: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsSectionCardContent()
    }

    var listRows: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsListRowsContent()
    }

    var content: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsSkeletonContent()
    }
}
