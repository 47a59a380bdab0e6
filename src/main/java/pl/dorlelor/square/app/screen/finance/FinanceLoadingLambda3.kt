/*
 * Fills the pager content column with two ScreenComponents, emitted in order. The first holds
 * loadingLambda1, the details skeleton, and the second holds loadingLambda2, the history
 * placeholder.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Pager content column with two screen components.
 */
internal object FinanceLoadingLambda3 : Lambda<Unit>(3), Function3<p, l, Int, Unit> {
    override fun invoke(pagerColumn: p, composer: l, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // 519964119 equals loadingLambda3's key in FinanceLoadingLambdas.
                n.P(519964119, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$Finance_loadingKt.lambda-3.<anonymous> (finance_loading.kt:33)")
            }
            // 12 * 256 is 3072. Both ScreenComponent calls pass it with 7 and differ only in their
            // content lambda.
            ScreenComponent(null, 0f, 0f, FinanceLoadingLambdas.loadingLambda1, composer, 12 * 256, 7)
            ScreenComponent(null, 0f, 0f, FinanceLoadingLambdas.loadingLambda2, composer, 12 * 256, 7)
            if (n.D()) {
                n.O()
            }
        }
    }
}
