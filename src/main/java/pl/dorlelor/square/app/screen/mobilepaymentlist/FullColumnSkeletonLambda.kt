/*
 * Builds a full-column skeleton from one SectionCard filled by shimmerCardLambda, then three
 * SectionCards filled by optionsSectionLambda, each passed 6. It uses the same skip check and
 * n.D()-guarded n.P/n.O wrapping as the other bodies here.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.container.SectionCard

internal object FullColumnSkeletonLambda {
    fun fullColumnSkeleton(columnScope: p, composer: l, changed: Int) {
        if ((changed and 81) == 16 && composer.s()) {
            composer.B()
            return
        }
        if (n.D()) {
            n.P(
                -585316600,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-6.<anonymous> (MobilePaymentListScreen.kt:137)"
            )
        }
        SectionCard(MobilePaymentListComposables.shimmerCardLambda, composer, 6)
        var i = 0
        // The counter takes the values 0, 1 and 2, so exactly three option sections follow the
        // shimmer card.
        while (i < 3) {
            SectionCard(MobilePaymentListComposables.optionsSectionLambda, composer, 6)
            i++
        }
        if (n.D()) {
            n.O()
        }
    }
}
