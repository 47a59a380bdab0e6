/*
 * Holds one shared composable lambda that shows the skeleton loading view for operation history
 * details.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable

internal object OperationHistoryPagesSingletons {
    @JvmField
    var `lambda-1`: @Composable () -> Unit = {
        OperationHistoryDetailsSkeletonLoading()
    }
}
