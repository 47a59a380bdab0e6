package pl.dorlelor.square.ui.screen.settings.security.channel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

/**
 * Loading placeholder for channel settings; lambda3 draws both section cards inside the padded
 * column.
 */
@Composable
fun ChannelSettingsScreenLoading() {

    FullColumnSkeleton(
        contentAlignment = Alignment.CenterHorizontally,
        applyPadding = true,
        content = ChannelSettingsSingletons.lambda3
    )
}
