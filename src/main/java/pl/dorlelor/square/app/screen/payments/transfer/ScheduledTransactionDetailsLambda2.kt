package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.screen.payments.standingorders.detail.StandingOrderDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of a standing order page.
 */
internal val ScheduledTransactionDetailsLambda2: @Composable RenderContext.(StandingOrderDetailsView) -> Unit = { details ->
    StandingOrderDetailsScreen(details)
}
