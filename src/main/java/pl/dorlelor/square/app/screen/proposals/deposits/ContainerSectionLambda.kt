package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Wraps buttonLoadingLambda in a ScreenComponent with the same null, 0.0f, 0.0f, 3072 and 7
 * arguments as ContainerLambda's call.
 */
internal object ContainerSectionLambda : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    fun content(composer: l, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(2095292626, changed, -1, "pl.dorlelor.square.app.screen.proposals.deposits.ComposableSingletons\$DepositCreateScreenSkeletonKt.lambda-4.<anonymous> (DepositCreateScreenSkeleton.kt:51)")
            }
            ScreenComponent(null, 0.0f, 0.0f, DepositCreateScreenLambdas2.buttonLoadingLambda, composer, 3072, 7)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A null or non-Number p2 throws here.
        content(p1 as l, (p2 as Number).toInt())
        return Unit
    }
}
