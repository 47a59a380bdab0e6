package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Draws a single shimmer block. Key -206133240 must equal the one given for shimmerLambda.
 */
internal object ShimmerLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(screenComponent: j, composer: Composer, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                -206133240,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-4.<anonymous> (phone_transfer_form.kt:140)"
            )
            // The size given to SizeKt.l here is Dimens.paddingXLarge, while the loading columns
            // use Dimens.shimmerLineSize, so changing one leaves the other as it is.
            Shimmer(
                SizeKt.h(
                    SizeKt.l(Modifier, Dimens.paddingXLarge),
                    0.0f,
                    1,
                    null
                ),
                null,
                composer,
                0,
                2
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
