package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading

/**
 * The fifth row in FormFieldsLambda, rendering the same FormTextInputLoading as the first and
 * seventh rows.
 */
internal object TextInputLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        // When the body is skipped, composer.B() below is the only call made.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-917685463, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-9.<anonymous> (DepositCreateScreenSkeleton.kt:82)")
            }
            FormTextInputLoading(composer, 0)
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
