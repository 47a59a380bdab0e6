package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName")
internal object ScheduledTransactionDetailsComposables {

    /**
     * Each block below captures nothing, so one untracked instance per key is kept. Each key must
     * match the one its block passes to traceEventStart.
     */
    val lambda1 = composableLambdaInstance(
        tracked = false,
        key = 1522564222,
        block = ScheduledTransactionDetailsLambda1
    )

    val lambda2 = composableLambdaInstance(
        tracked = false,
        key = 1306754311,
        block = ScheduledTransactionDetailsLambda2
    )

    val lambda3 = composableLambdaInstance(
        tracked = false,
        key = -1576508367,
        block = ScheduledTransactionDetailsLambda3
    )
}
