/*
 * Holds the composable entry points for the repayment card screen: the full render, a loading
 * preview and a skeleton placeholder.
 */
package pl.dorlelor.square.app.screen.finance.cards.repeayment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.CurrencyDescriptionLoading

object RepaymentCardScreenLambdas {

    /**
     * The owner is cast to RepaymentScreen, so passing any other LifecycleOwner throws a
     * ClassCastException.
     */
    val renderLambda: @Composable RenderContext.(LifecycleOwner) -> Unit = { screen ->
        RepaymentCardScreen(this, screen as RepaymentScreen)
    }

    val previewLambda: @Composable () -> Unit = {
        RepaymentCardLoading()
    }

    // Two loading sections, each a header followed by three option rows
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        repeat(2) {
            // A section gap comes both before and after each section. Two neighbouring sections
            // are therefore separated by two gaps, and the whole skeleton holds four gaps.
            Spacer(Modifier.height(getPadding().spacing.section))

            ListHeaderLoading()

            // With two sections this draws six option placeholders in total.
            repeat(3) { CurrencyDescriptionLoading() }

            Spacer(Modifier.height(getPadding().spacing.section))
        }
    }

}
