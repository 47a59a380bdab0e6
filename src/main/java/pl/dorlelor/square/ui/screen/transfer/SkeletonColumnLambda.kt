package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Places four ScreenComponent blocks: picker, content, section, then shimmer. Key -52890205 must
 * equal the one given for skeletonColumnLambda.
 */
internal object SkeletonColumnLambda : Function3<p, Composer, Int, Unit> {
    override fun invoke(fullColumnSkeleton: p, composer: Composer, changed: Int) {
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                -52890205,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-5.<anonymous> (phone_transfer_form.kt:130)"
            )
            // The lambdas are read from PhoneTransferFormComposables, so each block reuses the
            // same instance on every call. All four calls pass the same 3072, which is 3 shl 10,
            // and 7.
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                PhoneTransferFormComposables.pickerLambda,
                composer,
                3072,
                7
            )
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                PhoneTransferFormComposables.contentLambda,
                composer,
                3072,
                7
            )
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                PhoneTransferFormComposables.sectionLambda,
                composer,
                3072,
                7
            )
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                PhoneTransferFormComposables.shimmerLambda,
                composer,
                3072,
                7
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
