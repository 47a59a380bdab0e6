package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

/**
 * The third row in FormFieldsLambda. AmountInputLoadingLambda renders the same
 * AmountWithCurrencyInputLoading further down.
 */
internal object AmountInputLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        // The body is skipped only when changed and 0x51 equal 16 and composer.s() is true.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-915851097, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-7.<anonymous> (DepositCreateScreenSkeleton.kt:76)")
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
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
