/*
 * Draws the loading payment method picker inside a Box scope for the receipt share skeleton.
 * ScreenComponentPickerLambda forwards to renderScreenPicker, which skips the group or calls a
 * private wrapper around the picker widget's loading composable, with trace events around it when
 * tracing is on.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ScreenComponentPickerLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = renderScreenPicker(scope, composer, changed)
}

private fun renderScreenPicker(scope: BoxScope, composer: Composer, changed: Int) {
    // The same skip test as the recipient section: among bits 0, 4 and 6 only bit 4 may be set for
    // a skipping composer to jump ahead.
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(-908330213, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-6.<anonymous> (BlikReceiptShareScreen.kt:148)")
    }
    PaymentMethodPickerLoading(composer, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}

/**
 * [pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading] in the lowered form this lambda calls it (as
 * TransferScreenContent.RecipientSectionLoading does for the recipient row): only the force bit of the changed flags
 * applies to the wrapped call.
 */
private fun PaymentMethodPickerLoading(composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading() }
    // renderScreenPicker passes 0, so the wrapped call gets 0; a caller passing 17 would hand on
    // 1.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
}
