/*
 * Wraps the interest-frequency render function and the skeleton preview function as composable
 * lambdas. Each one is keyed with the number its function passes to traceEventStart, and the false
 * argument creates it untracked.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.internal.composableLambdaInstance

internal object DepositEditInterestFrequencyLambdas {
    val renderLambda =
        composableLambdaInstance(
            -1053318288,
            false,
            InterestFrequencyRenderLambda,
        )

    val previewLambda =
        composableLambdaInstance(
            -1677418289,
            false,
            InterestFrequencyPreviewLambda,
        )
}
