package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName")
internal object PrepaidTransferComposables {

    /**
     * One shared, untracked instance is kept here because the block captures nothing. The key must
     * stay equal to the key the block passes to traceEventStart.
     */
    val lambda1 = composableLambdaInstance(
        tracked = false,
        key = -1323236374,
        block = PrepaidTransferLambda1
    )
}
