/*
 * Shared composable lambdas for the channel settings screen: the renderer passed to render during
 * navigation, and the loading skeleton ChannelSettingsScreen shows until its model arrives.
 */
package pl.dorlelor.square.app.screen.settings.security.channel

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.settings.security.channel.ChannelSettingsScreenLoading

/**
 * Composable singletons for ChannelSettingsScreen.
 */
object ChannelSettingsSingletons {

    /**
     * Forwards to showChannelSettings, which builds the full screen.
     */
    val settingsRender: @Composable (
        renderContext: RenderContext,
        dependencies: ChannelDependencies,
    ) -> Unit = { renderContext, dependencies ->
        showChannelSettings(renderContext, dependencies)
    }

    val channelSection: @Composable () -> Unit = { ChannelSettingsScreenLoading() }
}
