/*
 * Forwards a RenderContext and a CardListScreen2 to ShowMobilePaymentListScreen. It first fills in
 * per-argument bits of changed from composer.R, so the body can be skipped when the composer
 * allows it.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.ui.nav.RenderContext

internal object ItemLambda {
    fun render(renderContext: RenderContext, screen: CardListScreen2, composer: l, changed: Int) {
        var changed = changed
        if ((changed and 14) == 0) {
            changed = changed or (if (composer.R(renderContext)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            changed = changed or (if (composer.R(screen)) 32 else 16)
        }
        // Example: incoming changed = 0, R(renderContext) true and R(screen) false give 4 or 16 =
        // 20. Then 20 and 731 = 16, not 146, so the body runs and ShowMobilePaymentListScreen
        // receives (20 and 14) or (20 and 112) = 20.
        if ((changed and 731) == 146 && composer.s()) {
            composer.B()
            return
        }
        if (n.D()) {
            n.P(
                -2134196989,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-1.<anonymous> (MobilePaymentListScreen.kt:43)"
            )
        }
        ShowMobilePaymentListScreen(renderContext, screen, composer, changed and 14 or (changed and 112))
        if (n.D()) {
            n.O()
        }
    }
}
