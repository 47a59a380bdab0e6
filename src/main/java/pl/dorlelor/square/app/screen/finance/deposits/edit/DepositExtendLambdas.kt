/*
 * Wraps DepositExtendRenderLambda as an untracked composable lambda, keyed with the same number
 * that lambda passes to traceEventStart.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.internal.composableLambdaInstance

internal object DepositExtendLambdas {
    val renderLambda =
        composableLambdaInstance(
            -217052430,
            false,
            DepositExtendRenderLambda
        )
}
