/*
 * Keeps the phone assignment screen's render and preview lambdas in a singleton object, so each
 * access returns the same function instance.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading

object PhoneAssignmentComposables {

    /**
     * Forwards the receiver render context and the screen to BlikPhoneAssignmentScreen.
     */
    val cachedRender: @Composable RenderContext.(PhoneAssignmentScreen) -> Unit = {
        BlikPhoneAssignmentScreen(this, it)
    }

    val cachedPreview: @Composable () -> Unit = {
        BlikActivationPhoneRegulationsLoading()
    }
}
