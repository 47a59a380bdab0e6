package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

object TaxTransferSingletons {
    /**
     * Created once per process; keep this key equal to the one TaxTransferLambda traces with.
     */
    private var lambda1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(687173066, false, TaxTransferLambda)
    val content: Function2<Composer, Int, Any?> get() = lambda1
}
