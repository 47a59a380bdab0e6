package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

/**
 * Renders the same AmountWithCurrencyInputLoading as AmountInputLambda, but is a separate object
 * registered under its own key.
 */
internal object AmountInputLoadingLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(1228881002, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-10.<anonymous> (DepositCreateScreenSkeleton.kt:85)")
            }
            AmountWithCurrencyInputLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A null or non-Number p3 throws here, and a wider Number is narrowed by toInt.
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
