package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object LoginQrPlaceholderLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // 11 is 0b1011. The body is skipped only when those bits equal 2 and the composer is
        // skipping. Otherwise the loading screen is emitted with flags 0.
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    355173908,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.loginqr.ComposableSingletons\$LoginQrOperationDetailsScreenKt.lambda-2.<anonymous> (LoginQrOperationDetailsScreen.kt:62)"
                )
            }
            LoginQrOperationDetailsScreenLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
