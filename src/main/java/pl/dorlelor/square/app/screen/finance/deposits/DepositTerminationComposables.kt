package pl.dorlelor.square.app.screen.finance.deposits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferFormLoading

/**
 * renderLambda hands its RenderContext receiver on as renderContext. widgetLambda reuses
 * PrepaidTransferFormLoading instead of a termination-specific loader.
 */
object DepositTerminationComposables {
    val renderLambda: @Composable RenderContext.(DepositTerminationScreen) -> Unit = { presentation ->
        DepositTerminationScreen(
            renderContext = this,
            presentation = presentation,
        )
    }

    val widgetLambda: @Composable () -> Unit = {
        PrepaidTransferFormLoading()
    }
}
