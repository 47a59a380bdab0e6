/*
 * Holds the composable lambdas for the standing order history screen. One draws a
 * StandingOrderHistoryView through StandingOrderHistoryScreen on the receiving RenderContext, and
 * the other draws a list skeleton as the shimmer.
 */
package pl.dorlelor.square.app.screen.payments.standingorders.detail.history

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext

/** Composable lambdas shared by the standing order history screen. */
object HistoryComposables {

    val showHistoryListView: @Composable RenderContext.(StandingOrderHistoryView) -> Unit = { view ->
        StandingOrderHistoryScreen(this, view)
    }

    /**
     * appTheme() is read during composition, so the skeleton takes the current theme.
     */
    val showHistoryListShimmerView: @Composable () -> Unit = {
        ListSkeleton(
            theme = appTheme()
        )
    }
}
