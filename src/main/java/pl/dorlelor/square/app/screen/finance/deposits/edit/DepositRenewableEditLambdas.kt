/*
 * Wraps the renewal-option render function and the skeleton preview function as untracked
 * composable lambdas, each keyed with its own function's trace key.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.internal.composableLambdaInstance

internal object DepositRenewableEditLambdas {
    val renderLambda =
        composableLambdaInstance(
            1522483884,
            false,
            RenewableEditRenderLambda,
        )

    val previewLambda =
        composableLambdaInstance(
            33853448,
            false,
            RenewableEditPreviewLambda,
        )
}
