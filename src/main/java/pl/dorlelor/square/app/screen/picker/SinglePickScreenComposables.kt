/*
 * Holds four composable lambda instances for the single pick screen, each wrapping a
 * SinglePickScreenLambda object with a fixed key and tracked set to false; the keys match each
 * lambda's traceEventStart key.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object SinglePickScreenComposables {

    var Lambda1: Function4<Any?, Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                493447703,
                false,
                SinglePickScreenLambda1
            )

    var Lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1202137087,
        false,
        SinglePickScreenLambda2
    )

    var Lambda3: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                1450446843,
                false,
                SinglePickScreenLambda3
            )

    /**
     * Lambda4 reads Lambda3 from this object each time it runs, so reassigning Lambda3 changes
     * what Lambda4 draws.
     */
    var Lambda4: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                -739431385,
                false,
                SinglePickScreenLambda4
            )
}
