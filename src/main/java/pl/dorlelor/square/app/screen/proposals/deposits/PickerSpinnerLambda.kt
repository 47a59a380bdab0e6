package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.widget.picker.AccordionPickerLoading

/**
 * The fourth row in FormFieldsLambda, passed with h.n(0.0f) like PickerLambda, and rendering
 * AccordionPickerLoading.
 */
internal object PickerSpinnerLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(1230715368, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-8.<anonymous> (DepositCreateScreenSkeleton.kt:79)")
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
        // A null p3, or one that is not a Number, throws here.
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
