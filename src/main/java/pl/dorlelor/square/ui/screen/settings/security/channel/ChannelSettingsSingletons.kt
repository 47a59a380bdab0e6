package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Content lambdas of the channel settings loading skeleton.
internal object ChannelSettingsSingletons {
    /**
     * These are mutable vars, so reassigning one changes what every later skeleton composition
     * draws.
     */
    var lambda1: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsSectionCardContent()
    }

    var lambda2: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsListRowsContent()
    }

    var lambda3: @Composable ColumnScope.() -> Unit = {
        ChannelSettingsSkeletonContent()
    }
}
