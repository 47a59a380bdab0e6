/*
 * Supplies the first ScreenComponent's content in the pager skeleton. It calls showDetailsLoading
 * with changed 0 unless the mask test together with composer.s() leaves only composer.B() to run.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda

/**
 * Screen component content showing the finance details skeleton.
 */
internal object FinanceLoadingLambda1 : Lambda<Unit>(3), Function3<j, l, Int, Unit> {
    override fun invoke(screenComponent: j, composer: l, changed: Int) {
        // (changed and 0x51) == 0x10 holds for changed 0x10 or 0x14 but not for 0x11 or 0x50.
        if ((changed and 0x51) == 0x10 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // 1530876843 equals the key this object is registered with as loadingLambda1 in
                // FinanceLoadingLambdas.
                n.P(1530876843, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$Finance_loadingKt.lambda-1.<anonymous> (finance_loading.kt:34)")
            }
            showDetailsLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }
}
