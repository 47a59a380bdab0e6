package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance per lambda. The first four are placed, in this order, by
 * SkeletonColumnLambda.
 */
object PhoneTransferFormComposables {
    val pickerLambda: @Composable BoxScope.() -> Unit = { PickerLambda() }

    val contentLambda: @Composable BoxScope.() -> Unit = { ContentLambda() }

    val sectionLambda: @Composable BoxScope.() -> Unit = { SectionLambda() }

    val shimmerLambda: @Composable BoxScope.() -> Unit = { ShimmerLambda() }

    val skeletonColumnLambda: @Composable ColumnScope.() -> Unit = { SkeletonColumnLambda() }

    /**
     * These two take no scope.
     */
    val loadingColumnLambda: @Composable () -> Unit = { LoadingColumnLambda() }

    val loadingListLambda: @Composable () -> Unit = { LoadingListLambda() }
}
