/*
 * Holds the shared composable lambda instances for the highway activation screen, each wrapping
 * one implementation under a fixed key. lambda-8 nests lambda-7, which nests lambda-3 to lambda-6;
 * lambda-1 renders the screen and lambda-2 the skeleton preview.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.ui.nav.RenderContext

object HighwaysActivationSingletons {
    /**
     * Each key here must equal the one its implementation passes to traceEventStart; the false
     * argument leaves every instance untracked.
     */
    val `lambda-1`: Function4<RenderContext, HighwayActivationScreen, Composer, Int, Any?> =
        composableLambdaInstance(419633917, false, ActivationContentLambda)

    val `lambda-2`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(80924640, false, PreviewLambda)

    val `lambda-3`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-953420191, false, ShimmerSkeletonLambda)

    val `lambda-4`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1273066984, false, PickerLambda)

    val `lambda-5`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1079791257, false, HeaderInputLambda)

    val `lambda-6`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-862317798, false, HeaderOptionLambda)

    val `lambda-7`: Function3<BoxScope, Composer, Int, Any?> =
        composableLambdaInstance(779458958, false, ContainerListLambda)

    val `lambda-8`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(835232994, false, FullColumnSkeletonLambda)
}
