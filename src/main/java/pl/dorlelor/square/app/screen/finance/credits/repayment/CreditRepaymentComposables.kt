/*
 * Holds the composable lambdas for the credit repayment screen. One forwards a RenderContext and a
 * RepaymentContract to CreditRepaymentScreenContent, and one renders CreditRepaymentScreenBody.
 * The others nest into a loading skeleton: `lambda-7` wraps `lambda-6` in a ScreenComponent, and
 * `lambda-6` stacks two ComponentCards built from `lambda-4` and `lambda-5`.
 */
package pl.dorlelor.square.app.screen.finance.credits.repayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.picker.AccordionPickerLoading

// Shared composable lambdas of the credit repayment screen, including its loading skeleton.
internal object `ComposableSingletons$CreditRepaymentScreenKt` {
    /**
     * The RenderContext receiver is passed on as an ordinary first argument, next to the contract.
     */
    val `lambda-1`: @Composable RenderContext.(RepaymentContract) -> Unit = {
        CreditRepaymentScreenContent(this, it)
    }

    val `lambda-2`: @Composable () -> Unit = {
        CreditRepaymentScreenBody()
    }

    val `lambda-3`: @Composable BoxScope.() -> Unit = {
        AccordionPickerLoading()
    }

    /**
     * Skeleton of the first card: a header placeholder, an accordion picker placeholder inside a
     * ScreenComponent, and a second header, with edge-sized spacers above and below.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().screen.edge))
            ListHeaderLoading()
            ScreenComponent(content = `lambda-3`)
            ListHeaderLoading()
            Spacer(Modifier.height(getPadding().screen.edge))
        }
    }

    val `lambda-5`: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().screen.edge))
            ListHeaderLoading()
            Spacer(Modifier.height(getPadding().screen.edge))
            // Padding is applied before fillMaxWidth, so the 300 dp shimmer fills only the width
            // left inside the horizontal edge insets.
            Shimmer(
                Modifier
                    .padding(horizontal = getPadding().screen.edge)
                    .fillMaxWidth()
                    .height(300.dp),
            )
            Spacer(Modifier.height(getPadding().screen.edge))
        }
    }

    val `lambda-6`: @Composable BoxScope.() -> Unit = {
        Column {
            ComponentCard(content = `lambda-4`)
            // Keeps an edge-sized gap between the two skeleton cards.
            Spacer(Modifier.height(getPadding().screen.edge))
            ComponentCard(content = `lambda-5`)
        }
    }

    /**
     * Has a ColumnScope receiver so it can serve as column content, and it places the whole
     * two-card skeleton in one ScreenComponent.
     */
    val `lambda-7`: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = `lambda-6`)
    }
}
