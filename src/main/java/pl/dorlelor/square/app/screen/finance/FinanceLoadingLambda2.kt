/*
 * Supplies the second ScreenComponent's content in the pager skeleton: one HistoryLoading
 * placeholder, called with 1, 0, 6 and 2. It uses the same 0x51 mask test as the other
 * three-argument lambdas.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.widget.history.HistoryLoading

/**
 * Screen component content showing a single history loading item.
 */
internal object FinanceLoadingLambda2 : Lambda<Unit>(3), Function3<j, l, Int, Unit> {
    override fun invoke(screenComponent: j, composer: l, changed: Int) {
        // A changed value of 0x10 with composer.s() true skips HistoryLoading; 0x11 always emits
        // it.
        if ((changed and 0x51) == 0x10 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // -1723842924 equals loadingLambda2's key in FinanceLoadingLambdas.
                n.P(-1723842924, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$Finance_loadingKt.lambda-2.<anonymous> (finance_loading.kt:37)")
            }
            HistoryLoading(1, 0, composer, 6, 2)
            if (n.D()) {
                n.O()
            }
        }
    }
}
