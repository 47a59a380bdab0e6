package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

object VatTransferSingletons {
    /**
     * Created once per process; key must stay equal to VatTransferLambda's traceEventStart key.
     */
    private var lambda1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(143737482, false, VatTransferLambda)
    val content: Function2<Composer, Int, Any?> get() = lambda1
}
