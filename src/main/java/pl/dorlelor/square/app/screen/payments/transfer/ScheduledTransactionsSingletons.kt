package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

object ScheduledTransactionsSingletons {
    /**
     * Created once per process; this key must equal the traceEventStart key in
     * ScheduledTransactionsLambda.
     */
    private var lambda1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1539150350, false, ScheduledTransactionsLambda)
    val content: Function2<Composer, Int, Any?> get() = lambda1
}
