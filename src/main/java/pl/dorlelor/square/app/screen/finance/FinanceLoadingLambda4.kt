/*
 * Content that pagerLoading gives to FullColumnSkeleton. It places one PagerContentColumn whose
 * content is loadingLambda3, linking the outer skeleton to the two screen components.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * Full column skeleton content holding the pager content column.
 */
internal object FinanceLoadingLambda4 : Lambda<Unit>(3), Function3<p, l, Int, Unit> {
    override fun invoke(fullColumn: p, composer: l, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                // -1195573659 equals loadingLambda4's key in FinanceLoadingLambdas.
                n.P(-1195573659, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$Finance_loadingKt.lambda-4.<anonymous> (finance_loading.kt:32)")
            }
            // 196608 and 31 are the same pair that pagerLoading and FinanceDetailsLoading pass
            // with their content lambdas.
            PagerContentColumn(null, null, null, 0f, 0.0f, FinanceLoadingLambdas.loadingLambda3, composer, 196608, 31)
            if (n.D()) {
                n.O()
            }
        }
    }
}
