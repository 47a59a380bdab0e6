/*
 * Passes all its work to InstallmentListScreenLoading and adds no layout of its own.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.runtime.Composable

internal val HeaderLambda: @Composable () -> Unit = {
    InstallmentListScreenLoading()
}
