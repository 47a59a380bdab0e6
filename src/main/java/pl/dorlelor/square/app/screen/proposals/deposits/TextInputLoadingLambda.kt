package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading

/**
 * One of three objects here that render FormTextInputLoading, alongside TextFieldLoadingLambda and
 * TextInputLambda, each under its own key.
 */
internal object TextInputLoadingLambda : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    fun content(it: j, composer: l, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (n.D()) {
                n.P(-919519829, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-11.<anonymous> (DepositCreateScreenSkeleton.kt:88)")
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
        // A null or wrongly typed argument makes these casts throw.
        content(p1 as j, p2 as l, (p3 as Number).toInt())
        return Unit
    }
}
