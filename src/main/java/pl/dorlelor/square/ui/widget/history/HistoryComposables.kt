package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.internal.c
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.u

/**
 * Composable lambda singletons used by history.kt.
 */
object HistoryComposables {

    /**
     * The key 1343119479 is also passed to n.P inside HistoryLambda1. The other two properties
     * pair their keys with their bodies the same way.
     */
    val historyLambda1: (l, Int) -> Unit = c.c(1343119479, false, HistoryLambda1)

    val historyLambda2: (l, Int) -> Unit = c.c(-1715894557, false, HistoryLambda2)

    val historyLambda3: (l, Int) -> Unit = c.c(1632845628, false, HistoryLambda3)

    private object HistoryLambda1 : u<Unit>(2), (l, Int) -> Unit {
        override fun invoke(composer: l, changed: Int): Unit {
            // `changed and 11` keeps bits 0, 1 and 3. B() is reached only when that result is 2
            // and s() is true. For example, changed 2 or 6 can reach it, while 3 or 10 never can.
            if (changed and 11 != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(
                        1343119479,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.widget.history.ComposableSingletons\$HistoryKt.lambda-1.<anonymous> (history.kt:57)",
                    )
                }
                HistoryScreen.HistoryEmpty(composer, 0)
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
            return Unit
        }
    }

    private object HistoryLambda2 : u<Unit>(2), (l, Int) -> Unit {
        override fun invoke(composer: l, changed: Int): Unit {
            if (changed and 11 != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(
                        -1715894557,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.widget.history.ComposableSingletons\$HistoryKt.lambda-2.<anonymous> (history.kt:117)",
                    )
                }
                HistoryScreen.HistoryEmpty(composer, 0)
                if (n.D()) {
                    n.O()
                }
            } else {
                composer.B()
            }
            return Unit
        }
    }

    private object HistoryLambda3 : u<Unit>(2), (l, Int) -> Unit {
        override fun invoke(composer: l, changed: Int): Unit {
            if (changed and 11 != 2 || !composer.s()) {
                if (n.D()) {
                    n.P(
                        1632845628,
                        changed,
                        -1,
                        "pl.dorlelor.square.ui.widget.history.ComposableSingletons\$HistoryKt.lambda-3.<anonymous> (history.kt:192)",
                    )
                }
                // Unlike the first two lambdas, nothing is emitted between the n.P and n.O calls
                // here.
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
