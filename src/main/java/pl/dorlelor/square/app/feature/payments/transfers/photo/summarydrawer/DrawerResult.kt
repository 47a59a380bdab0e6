/*
 * Outcomes of a drawer button press: navigate to a transfers screen, do nothing, or close the
 * drawer.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView

sealed class DrawerResult : CommonMarker {
    class Navigate(val presentation: TransferMainView) : DrawerResult()
    object Ignored : DrawerResult()
    object Dismissed : DrawerResult()
}
