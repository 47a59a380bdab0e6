package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.picker.TransactionSourceDestinationPickerLoading

/**
 * Each lambda is built once when this object is first loaded, and the getters return that same
 * instance, so callers receive a stable lambda on every recomposition.
 */
object OwnTransferFormComposables {
        @JvmField
        var screenComponentLambda: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            1289147279, false,
            { scope: androidx.compose.foundation.layout.j, composer: Composer, changed: Int ->
                if ((changed and 0x51) == 16 && composer.skipping)
                    // The body is skipped only when the changed flags report nothing new and the
                    // composer allows skipping. Otherwise the whole placeholder is drawn again.
                    composer.skipToGroupEnd()
                else {
                    // Start and end are guarded by the same check, so trace events stay paired and
                    // cost nothing when tracing is off. The first argument repeats this lambda's
                    // key.
                    if (isTraceInProgress())
                        traceEventStart(1289147279, changed, -1, "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Own_transfer_formKt.lambda-1.<anonymous> (own_transfer_form.kt:126)")
                    transferInputSectionLoading(composer, 0)
                    if (isTraceInProgress())
                        traceEventEnd()
                }
            },
        )

        @JvmField
        var shimmerLambda: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -817722810, false,
            { scope: androidx.compose.foundation.layout.j, composer: Composer, changed: Int ->
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-817722810, changed, -1, "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Own_transfer_formKt.lambda-2.<anonymous> (own_transfer_form.kt:129)")
                    }
                    Shimmer(
                        Modifier.height(Dimens.fieldHeight()).fillMaxWidth(),
                        null, composer, 0, 2
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )

        @JvmField
        var fullColumnSkeletonLambda: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            2122398947, false,
            { scope: androidx.compose.foundation.layout.p, composer: Composer, changed: Int ->
                if ((changed and 0x51) == 16 && composer.skipping)
                    composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress())
                        traceEventStart(2122398947, changed, -1, "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Own_transfer_formKt.lambda-3.<anonymous> (own_transfer_form.kt:124)")
                    TransactionSourceDestinationPickerLoading(true, composer, 6, 0)
                    // Call order is screen order: picker placeholder first, then the input-section
                    // placeholder, then a field-height shimmer. The last two are each wrapped in
                    // ScreenComponent.
                    ScreenComponent(null, 0f, 0f, getScreenComponentLambda(), composer, 3072, 7)
                    ScreenComponent(null, 0f, 0f, getShimmerLambda(), composer, 3072, 7)
                    if (isTraceInProgress())
                        traceEventEnd()
                }
            },
        )

        @JvmField
        var skeletonScreenLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -824258753, false,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping)
                    // This mask differs from the other three lambdas because this one takes no
                    // scope argument, only the composer and flags.
                    composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress())
                        traceEventStart(-824258753, changed, -1, "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Own_transfer_formKt.lambda-4.<anonymous> (own_transfer_form.kt:141)")
                    // Horizontal padding applies to the whole column. Vertical padding is set on
                    // each shimmer line so every line gets its own spacing.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = getPadding(composer, 0).horizontal().standard()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Shimmer(
                                Modifier
                                    .padding(vertical = getPadding(composer, 0).vertical().standard())
                                    .height(Dimens.lineHeight())
                                    .width(200.dp),
                                null, composer, 0, 2
                            )
                            repeat(5) {
                                // Each of the 5 rows puts a separator above a 100dp shimmer. The
                                // column therefore shows 11 items: one 200dp heading line plus 5
                                // separator-and-line pairs.
                                Separators.StartingLeft(0f, composer, 48, 1)
                                Shimmer(
                                    Modifier
                                        .padding(vertical = getPadding(composer, 0).vertical().standard())
                                        .height(Dimens.lineHeight())
                                        .width(100.dp),
                                    null, composer, 0, 2
                                )
                            }
                        }
                    )
                    if (isTraceInProgress())
                        traceEventEnd()
                }
            },
        )

        fun getScreenComponentLambda(): Function3<Any?, Composer, Int, Any?> = screenComponentLambda

        fun getShimmerLambda(): Function3<Any?, Composer, Int, Any?> = shimmerLambda

        fun getFullColumnSkeletonLambda(): Function3<Any?, Composer, Int, Any?> = fullColumnSkeletonLambda

        fun getSkeletonScreenLambda(): Function2<Composer, Int, Any?> = skeletonScreenLambda
    }
