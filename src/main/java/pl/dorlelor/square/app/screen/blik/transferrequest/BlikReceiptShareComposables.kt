/*
 * Gathers the receipt share screen's composable lambdas into one object so each is built once when
 * the object initializes. Three wrap function objects with composableLambdaInstance, two more
 * point at plain composable values, and FullColumnSkeletonLambda reads the shimmer, header and
 * both screen component fields when it draws.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.ui.nav.RenderContext

// Shared composable lambda instances used by the receipt share screen
internal object BlikReceiptShareComposables {

    /**
     * The key -2006104881 equals the key ReceiptRenderLambda passes to traceEventStart, so change
     * both together.
     */
    val renderLambda: Function4<RenderContext, TransferRequestReceiptScreen, Composer, Int, Any?> =
        composableLambdaInstance(-2006104881, false, ReceiptRenderLambda)

    /**
     * The key -1973929597 likewise equals the trace key used in ShareScreenContentLambda.
     */
    val contentLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1973929597, false, ShareScreenContentLambda)

    val sectionCardShimmer: @Composable ColumnScope.() -> Unit = SectionCardShimmerLambda.content

    val sectionCardHeader: @Composable ColumnScope.() -> Unit = SectionCardHeaderLambda.content

    val screenComponent: Function3<BoxScope, Composer, Int, Any?> =
        composableLambdaInstance(1833449380, false, ScreenComponentLambda)

    val screenPicker: Function3<BoxScope, Composer, Int, Any?> =
        composableLambdaInstance(-908330213, false, ScreenComponentPickerLambda)

    val fullColumnSkeleton: @Composable ColumnScope.() -> Unit = FullColumnSkeletonLambda.content
}
