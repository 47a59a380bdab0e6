/*
 * Defines a two-argument content lambda that calls FinancesScreen with changed 0. It calls
 * composer.B() instead only when (changed and 0xB) == 2 and composer.s() is true.
 * FinancesScreenLambdas wraps it with the key -1023977491, the same number its n.P call uses.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda

/**
 * Content lambda that shows the finances screen.
 */
internal val FinancesScreenLambda1: Function2<l, Int, Unit> = object : Lambda<Unit>(2), Function2<l, Int, Unit> {
    override fun invoke(composer: l, changed: Int) {
        // For example, changed 2 or 6 with composer.s() true skips the screen, while changed 3
        // always shows it.
        if ((changed and 0xB) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(-1023977491, changed, -1,
                    "pl.dorlelor.square.app.screen.finance.ComposableSingletons\$FinancesScreenKt.lambda-1.<anonymous> (FinancesScreen.kt:58)")
            }
            // FinancesScreen receives 0 whatever changed value this lambda was given.
            FinancesScreen(composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }
}
