package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.widget.picker.AccordionPickerLoading

/**
 * The second row in FormFieldsLambda, rendering the same AccordionPickerLoading as
 * PickerSpinnerLambda and PickerLoadingLambda.
 */
internal object PickerLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(1232549734, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-6.<anonymous> (DepositCreateScreenSkeleton.kt:73)")
            }
            AccordionPickerLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A null or wrongly typed argument makes these casts throw.
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
