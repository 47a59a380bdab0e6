/*
 * Sealed call actions; the only one dials the given phone number.
 */
package pl.dorlelor.square.app.feature.communication.call

import pl.dorlelor.square.app.action.ActionItem

sealed interface CallAction : ActionItem {

    data class DialPhoneNumber(
        val phoneNumber: String,
    ) : CallAction
}
