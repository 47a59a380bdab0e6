/*
 * Shared composable lambdas for biometry settings: one renders the biometry screen inside a
 * RenderContext, the other shows the channel loading placeholder.
 */
package pl.dorlelor.square.app.screen.settings.security.biometry

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryDependencies
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.settings.security.channel.ChannelSettingsScreenLoading

/**
 * Composable singletons for BiometrySettingsScreen.
 */
object BiometrySettingsSingletons {

    /**
     * Passes the dependencies straight to the BiometrySettingsScreen extension on the given
     * context.
     */
    val settingsRender: @Composable (
        renderContext: RenderContext,
        dependencies: BiometryDependencies,
    ) -> Unit = { renderContext, dependencies ->
        renderContext.BiometrySettingsScreen(dependencies)
    }

    val channelSection: @Composable () -> Unit = { ChannelSettingsScreenLoading() }
}
