/*
 * Holds one shared composable lambda that draws the plain list skeleton loading placeholder.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist

import androidx.compose.runtime.Composable

import pl.dorlelor.square.ui.screen.blik.blikListSkeletonLoading

object BlikArchiveSentTransferRequestListSingletons {
    val lambda: @Composable () -> Unit = {
        blikListSkeletonLoading()
    }
}
