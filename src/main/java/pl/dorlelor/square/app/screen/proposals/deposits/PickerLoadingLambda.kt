package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.widget.picker.AccordionPickerLoading

/**
 * Renders AccordionPickerLoading, as PickerLambda and PickerSpinnerLambda also do.
 * SelectionListLambda places it after its radio rows.
 */
internal object PickerLoadingLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        // Skippable only when changed and 0x51 equals 16 and composer.s() is true, so 17 always
        // runs.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-1847410613, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-13.<anonymous> (DepositCreateScreenSkeleton.kt:106)")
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
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
