package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Loading placeholder for channel settings; content draws both section cards inside the padded
 * column.
 */
@Composable
fun ChannelSettingsScreenLoading() {

    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ChannelSettingsSingletons.content
    )
}
