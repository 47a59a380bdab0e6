/*
 * Keeps the settings edit screen's render and preview lambdas in a singleton object, so each
 * access returns the same function instance.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.settings.edit.BlikSettingsEditScreen as BlikSettingsEditPresentation
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading

object BlikEditComposables {

    /**
     * Forwards the receiver render context and the edit presentation to BlikSettingsEditScreen.
     */
    val cachedRender: @Composable RenderContext.(BlikSettingsEditPresentation) -> Unit = {
        BlikSettingsEditScreen(this, it)
    }

    val cachedPreview: @Composable () -> Unit = {
        BlikActivationPhoneRegulationsLoading()
    }
}
