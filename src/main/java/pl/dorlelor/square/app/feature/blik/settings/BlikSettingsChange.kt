/*
 * Defines the BLIK settings changes as action items. Each subtype carries one value: a service
 * status, a PIN status or an account number. EmptyChange is the exception and carries none.
 */
package pl.dorlelor.square.app.feature.blik.settings

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse

sealed class BlikSettingsChange : ActionItem {

    /**
     * A singleton, so every use is the same instance.
     */
    object EmptyChange : BlikSettingsChange()

    data class PhoneStatusChange(
        val p2pStatus: BlikDetailsResponse.ServiceStatus
    ) : BlikSettingsChange()

    data class PaymentConfirmationChange(
        val pinStatus: BlikDetailsResponse.PinStatus
    ) : BlikSettingsChange()

    data class IncomingRequestsStatusChange(
        val serviceStatus: BlikDetailsResponse.ServiceStatus
    ) : BlikSettingsChange()

    data class RelatedAccountChange(
        val currentAccountNumber: AccountNumber
    ) : BlikSettingsChange()
}
