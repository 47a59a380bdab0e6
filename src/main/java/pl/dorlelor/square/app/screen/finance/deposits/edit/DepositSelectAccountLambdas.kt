/*
 * Wraps the account-selection render function and the skeleton preview function as untracked
 * composable lambdas, each keyed with its own function's trace key.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.internal.composableLambdaInstance

internal object DepositSelectAccountLambdas {
    val renderLambda =
        composableLambdaInstance(
            -849324500,
            false,
            SelectAccountRenderLambda
        )

    val previewLambda =
        composableLambdaInstance(
            2010401784,
            false,
            SelectAccountPreviewLambda
        )
}
