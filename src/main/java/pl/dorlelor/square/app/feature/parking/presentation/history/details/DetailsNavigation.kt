/*
 * Holds the one ConfirmAction item, which the details presenter turns into opening the
 * confirmation PDF.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details

import pl.dorlelor.square.app.action.ActionItem

sealed class DetailsNavigation : ActionItem {

    object ConfirmAction : DetailsNavigation()
}
