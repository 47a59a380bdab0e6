/*
 * Holds five composable lambda instances for the recipient pick screen, each wrapping one
 * RecipientPickScreenLambda object or value with a fixed key and tracked set to false; each key
 * equals the one that lambda passes to traceEventStart.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object RecipientPickScreenComposables {

    /**
     * Takes the render context and the view; like the other fields it is a var, so reassigning it
     * changes what every later reader gets.
     */
    var Lambda1: Function4<Any?, Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                198020932,
                false,
                RecipientPickScreenLambda1
            )

    var Lambda2: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                1706853332,
                false,
                RecipientPickScreenLambda2
            )

    var Lambda3: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                1910743760,
                false,
                RecipientPickScreenLambda3
            )

    var Lambda4: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                2101398032,
                false,
                RecipientPickScreenLambda4
            )

    var Lambda5: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(
                2042611085,
                false,
                RecipientPickScreenLambda5
            )
}
