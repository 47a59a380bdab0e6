package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

// Shared composable lambdas used by MakeTransferScreen.
object MakeTransferScreenSingletons {
    /**
     * Each key here reappears as the trace key in the matching lambda's traceEventStart, so change
     * both together. false marks the lambda as untracked, which fits because every block is a
     * stateless object.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(842547086, false, MenuLambda)

    /**
     * lambda2 to lambda9 all take a RenderContext and then a transfer view, in that order.
     */
    val lambda2: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(622801846, false, DomesticTransferLambda)

    val lambda3: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(827716681, false, ForeignTransferLambda)

    val lambda4: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-2030606258, false, PhoneTransferLambda)

    val lambda5: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-694016500, false, PrepaidTransferLambda)

    val lambda6: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-2130690828, false, OwnTransferLambda)

    val lambda7: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-419450800, false, VatTransferLambda)

    val lambda8: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(1869918837, false, OwnVatTransferLambda)

    val lambda9: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(618174540, false, TaxTransferLambda)
}
