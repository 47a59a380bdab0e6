package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.internal.c
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.u

/**
 * Composable lambda singleton used by last_transactions.kt.
 */
object LastTransactionsComposables {

    /**
     * The key 1403557066 is the same value the body passes to n.P, so change both together.
     */
    val lastTransactionsLambda1: (l, Int) -> Unit = c.c(
        1403557066,
        false,
        LastTransactionsLambda1,
    )

    private object LastTransactionsLambda1 : u<Unit>(2), (l, Int) -> Unit {
        override fun invoke(composer: l, changed: Int): Unit {
            // This is the same check as in the history lambdas: only (changed and 11) == 2 with
            // s() true reaches B().
            if (changed and 11 != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(
                        1403557066,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.widget.history.ComposableSingletons\$Last_transactionsKt.lambda-1.<anonymous> (last_transactions.kt:47)",
                    )
                }
                LastTransactionsScreen.LastTransactionsLoading(1, 0, composer, 6, 2)
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
            return Unit
        }
    }
}
