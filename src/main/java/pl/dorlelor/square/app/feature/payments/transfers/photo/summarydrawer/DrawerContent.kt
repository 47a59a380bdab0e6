/*
 * Messages the summary drawer's two buttons send back: proceed with the transfer, or dismiss.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer

import pl.dorlelor.square.app.action.ActionItem

sealed class DrawerContent : ActionItem {
    object Proceed : DrawerContent()
    object Dismiss : DrawerContent()
}
