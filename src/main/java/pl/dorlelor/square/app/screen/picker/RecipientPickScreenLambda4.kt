package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.Separators

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda4 : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Same skip rule as the other item lambdas: the force bit must be clear and slot 1 must
        // read 16.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2101398032,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-4.<anonymous> (RecipientPickScreen.kt:82)"
                )
            }
            // Same separator call and arguments as in the loading column, so list and skeleton
            // separators match.
            Separators.StartingLeft(0.0f, composer, 48, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
