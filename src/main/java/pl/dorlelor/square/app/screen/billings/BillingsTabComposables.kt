/*
 * Holds six composable lambdas for the billings tab, each created once with
 * composableLambdaInstance around a BillingsTabLambda object and cast to the function type its
 * caller expects. lambda1, lambda2 and lambda6 take no scope. lambda3 to lambda5 run in a
 * ColumnScope, and lambda5 nests lambda3 and lambda4 inside SectionCards.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

@Suppress("UNCHECKED_CAST")
object BillingsTabComposables {
    val lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1453699633, false, BillingsTabLambda1) as Function2<Composer, Int, Unit>

    val lambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(143911807, false, BillingsTabLambda2) as Function2<Composer, Int, Unit>

    val lambda3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1621145937,
        false,
        BillingsTabLambda3
    ) as Function3<ColumnScope, Composer, Int, Unit>

    val lambda4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1388801082,
        false,
        BillingsTabLambda4
    ) as Function3<ColumnScope, Composer, Int, Unit>

    val lambda5: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1409138923,
        false,
        BillingsTabLambda5
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * The key of each lambda equals the trace key of its object, here -1899622573.
     */
    val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1899622573,
        false,
        BillingsTabLambda6
    ) as Function2<Composer, Int, Unit>
}
