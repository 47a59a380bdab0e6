/*
 * Holds seven composable lambdas for the billings host screen, each built once with
 * composableLambdaInstance around one of the BillingsHostScreenLambda objects and cast to the
 * plain function type its callers expect. lambda1 draws the host skeleton. lambda2 to lambda4 pass
 * a render context and one presentation type on to the matching tab. lambda5 to lambda7 are
 * loading placeholders drawn in a ColumnScope, and lambda7 places lambda5 and lambda6 in
 * SectionCards.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsContent
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsFullView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsSettingsView
import pl.dorlelor.square.ui.nav.RenderContext

@Suppress("UNCHECKED_CAST")
object BillingsHostScreenComposables {
    /**
     * Each key passed here is the same number the wrapped object gives to traceEventStart, for
     * example -853407160 for lambda1, so the two must be changed together.
     */
    val lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-853407160, false, BillingsHostScreenLambda1) as Function2<Composer, Int, Unit>

    val lambda2: Function4<RenderContext, BillingsStatementsFullView, Composer, Int, Unit> =
        composableLambdaInstance(-1548190720, false, BillingsHostScreenLambda2)
            as Function4<RenderContext, BillingsStatementsFullView, Composer, Int, Unit>

    val lambda3: Function4<RenderContext, BillingsStatementsSettingsView, Composer, Int, Unit> =
        composableLambdaInstance(1406927305, false, BillingsHostScreenLambda3)
            as Function4<RenderContext, BillingsStatementsSettingsView, Composer, Int, Unit>

    val lambda4: Function4<RenderContext, BillingsStatementsContent, Composer, Int, Unit> =
        composableLambdaInstance(-40271282, false, BillingsHostScreenLambda4)
            as Function4<RenderContext, BillingsStatementsContent, Composer, Int, Unit>

    val lambda5: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-1485817050, false, BillingsHostScreenLambda5) as Function3<ColumnScope, Composer, Int, Unit>

    val lambda6: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(663338589, false, BillingsHostScreenLambda6) as Function3<ColumnScope, Composer, Int, Unit>

    val lambda7: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(586752204, false, BillingsHostScreenLambda7) as Function3<ColumnScope, Composer, Int, Unit>
}
