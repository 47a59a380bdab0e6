package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance per lambda. Each key here must equal the key that lambda passes to
 * traceEventStart. The first four are placed, in this order, by SkeletonColumnLambda.
 */
object PhoneTransferFormComposables {
    val pickerLambda: Function3<*, *, *, *> = composableLambdaInstance(
        -471116209,
        false,
        PickerLambda
    )

    val contentLambda: Function3<*, *, *, *> = composableLambdaInstance(
        1201592710,
        false,
        ContentLambda
    )

    val sectionLambda: Function3<*, *, *, *> = composableLambdaInstance(
        497729735,
        false,
        SectionLambda
    )

    val shimmerLambda: Function3<*, *, *, *> = composableLambdaInstance(
        -206133240,
        false,
        ShimmerLambda
    )

    val skeletonColumnLambda: Function3<*, *, *, *> = composableLambdaInstance(
        -52890205,
        false,
        SkeletonColumnLambda
    )

    /**
     * These two take no scope argument, only the composer and the changed flags.
     */
    val loadingColumnLambda: Function2<*, *, *> = composableLambdaInstance(
        -1794676285,
        false,
        LoadingColumnLambda
    )

    val loadingListLambda: Function2<*, *, *> = composableLambdaInstance(
        1440453204,
        false,
        LoadingListLambda
    )
}
