/*
 * Holds the composable lambdas for the standing orders list. The first draws a
 * StandingOrderListView through StandingOrdersScreen on the RenderContext it is called on, and the
 * second shows the loading content.
 */
package pl.dorlelor.square.app.screen.payments.standingorders

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.ui.nav.RenderContext

/** Composable lambdas shared by the standing orders list screen. */
object StandingOrdersComposables {

    /**
     * The RenderContext receiver is passed on as this, so this lambda can only be invoked with a
     * RenderContext in scope.
     */
    val showStandingOrdersScreenView: @Composable RenderContext.(StandingOrderListView) -> Unit = { view ->
        StandingOrdersScreen(this, view)
    }

    val showStandingOrdersLoadingView: @Composable () -> Unit = {
        StandingOrderListContentLoading()
    }
}
