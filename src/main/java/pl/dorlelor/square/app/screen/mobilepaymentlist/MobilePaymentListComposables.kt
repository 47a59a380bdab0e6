/*
 * Holds one value per body function in this package, each made by c.c from a key, false and a
 * function reference. Each key equals the one that function passes to n.P or traceEventStart.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.runtime.internal.c
import kotlin.jvm.functions.p
import kotlin.jvm.functions.q
import kotlin.jvm.functions.r

// Composable lambda singletons used by the mobile payment list screen.
object MobilePaymentListComposables {
    /**
     * Typed r for the four-parameter render, while contentLambda uses p for its two parameters and
     * the rest use q for three.
     */
    val itemLambda: r = c.c(
        -2134196989,
        false,
        ItemLambda::render
    )
    val contentLambda: p = c.c(
        -1611841047,
        false,
        ContentLambda::content
    )
    val fakerPreviewLambda: q = c.c(
        1264303352,
        false,
        FakerPreviewLambda::fakerPreview
    )
    val shimmerCardLambda: q = c.c(
        -1928903454,
        false,
        ShimmerCardLambda::shimmerCard
    )
    val optionsSectionLambda: q = c.c(
        -1481440610,
        false,
        OptionsSectionLambda::optionsSection
    )
    val fullColumnSkeletonLambda: q = c.c(
        -585316600,
        false,
        FullColumnSkeletonLambda::fullColumnSkeleton
    )
}
