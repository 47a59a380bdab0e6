package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.picker.PickerComposables

internal object ScreenComponentPickerLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(scope: j, composer: Composer, changed: Int) = renderScreenPicker(scope, composer, changed)
}

private fun renderScreenPicker(scope: j, composer: Composer, changed: Int) {
    // The skip test matches the other scoped lambdas. When it passes, PaymentMethodPickerLoading
    // is not recomposed and its whole group is skipped.
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(-908330213, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-6.<anonymous> (BlikReceiptShareScreen.kt:148)")
    }
    PickerComposables.PaymentMethodPickerLoading(composer, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
