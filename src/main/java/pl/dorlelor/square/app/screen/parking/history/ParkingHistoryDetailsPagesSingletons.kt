/*
 * Exposes the parking history details skeleton as a reusable composable lambda.
 */
package pl.dorlelor.square.app.screen.parking.history

import androidx.compose.runtime.Composable

public object ParkingHistoryDetailsPagesSingletons {
    public val skeletonLoading: @Composable () -> Unit = {
        ParkingHistoryDetailsSkeletonLoading()
    }
}
