/*
 * Keeps one shared composable lambda for the active cheques screen that draws the skeleton from
 * blikListWithTopAddSkeletonLoading.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.blik.blikListWithTopAddSkeletonLoading

internal object ActiveChequesComposableSingletons {
    val skeletonLoading: @Composable () -> Unit = {
        blikListWithTopAddSkeletonLoading()
    }
}
