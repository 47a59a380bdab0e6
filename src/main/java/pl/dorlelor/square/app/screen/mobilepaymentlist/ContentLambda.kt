/*
 * Renders the skeleton loading placeholder through ShowSkeletonLoading, skips everything when the
 * skip check passes, and wraps the call in n.P and n.O only while n.D() is true.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.runtime.l
import androidx.compose.runtime.n

internal object ContentLambda {
    fun content(composer: l, changed: Int) {
        // Masking keeps only bits 1, 2 and 8, so changed = 6 also gives 2 and can skip.
        if ((changed and 11) == 2 && composer.s()) {
            composer.B()
            return
        }
        if (n.D()) {
            n.P(
                -1611841047,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-2.<anonymous> (MobilePaymentListScreen.kt:60)"
            )
        }
        ShowSkeletonLoading(composer, 0)
        if (n.D()) {
            n.O()
        }
    }
}
