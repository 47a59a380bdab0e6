/*
 * Two entities that the mapper attaches to header buttons and the presenter turns into actions.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.progress

import pl.dorlelor.square.app.action.ActionItem

sealed class VirtualCardProgress : ActionItem {

    object Processing : VirtualCardProgress()

    object Failed : VirtualCardProgress()
}
