package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.transfer.TransferScreenContent

// Body of the composable lambda held by TaxTransferSingletons.
internal object TaxTransferLambda : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The form placeholder is redrawn unless the masked bits equal 0b0010 and the composer is
        // skipping.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    687173066,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$TaxTransferScreenKt.lambda-1.<anonymous> (TaxTransferScreen.kt:28)"
                )
            }

            // Takes no inputs besides the composer, so changed is passed as 0.
            TransferScreenContent.DomesticTransferFormLoading(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Moves the composer past this group's contents so later groups stay aligned when the
            // body is skipped.
            composer.skipToGroupEnd()
        }
    }

}
