/*
 * Holds one composable lambda that draws a SuspendStandingOrderView through
 * StandingOrderSuspendScreen.
 */
package pl.dorlelor.square.app.screen.payments.standingorders.detail.suspend

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView
import pl.dorlelor.square.ui.nav.RenderContext

/** Composable lambdas shared by the standing order suspend screen. */
object SuspendComposables {

    /**
     * The lambda is an extension on RenderContext and passes that receiver on as this.
     */
    val showSuspendScreen: @Composable RenderContext.(SuspendStandingOrderView) -> Unit = { view ->
        StandingOrderSuspendScreen(this, view)
    }
}
