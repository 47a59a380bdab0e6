/*
 * Holds two composable lambdas for the credit schedule: one renders a ScheduleContract in a
 * RenderContext, the other draws the loading skeleton.
 */
package pl.dorlelor.square.app.screen.finance.credits.schedule

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.credit.schedule.CreditScheduleScreenLoading

object CreditScheduleComposables {
    val renderLambda: @Composable RenderContext.(ScheduleContract) -> Unit = { presentation ->
        CreditScheduleScreen(this, presentation)
    }

    /**
     * Passed as the skeleton to SkeletonLoading while the schedule content is not yet available.
     */
    val widgetLambda: @Composable () -> Unit = {
        CreditScheduleScreenLoading()
    }
}
