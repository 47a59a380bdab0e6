/*
 * Keeps the phone blacklist screen's render and preview lambdas in a singleton object, so each
 * access returns the same function instance.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.settings.BlikPhoneBlacklistLoading

object PhoneBlacklistComposables {

    val cachedRender: @Composable RenderContext.(PhoneBlacklistScreen2) -> Unit = {
        BlikPhoneBlacklistScreen(this, it)
    }

    /**
     * Takes no arguments and draws only the blacklist loading placeholder.
     */
    val cachedPreview: @Composable () -> Unit = {
        BlikPhoneBlacklistLoading()
    }
}
